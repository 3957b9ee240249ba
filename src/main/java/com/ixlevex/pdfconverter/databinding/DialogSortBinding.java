/*
 * Binds dialog_sort: five LinearLayout rows, linSize through linDsc, each paired by name with an
 * ImageView, plus the cardOk and cardClose cards.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/dialog_sort, written as the data binding compiler would make it.
 */
public class DialogSortBinding extends SimpleBinding {

    public final LinearLayout linSize, linName, linDate, linAsc, linDsc;
    /**
     * The images pair with the rows by name only. Nothing here links a row to its image or keeps a
     * selection, so that state lives with the caller.
     */
    public final ImageView imgSize, imgName, imgDate, imgAsc, imgDsc;
    public final CardView cardOk, cardClose;

    public DialogSortBinding(DataBindingComponent component, View root) {
        super(component, root);
        linSize = root.findViewById(R.id.linSize);
        linName = root.findViewById(R.id.linName);
        linDate = root.findViewById(R.id.linDate);
        linAsc = root.findViewById(R.id.linAsc);
        linDsc = root.findViewById(R.id.linDsc);
        imgSize = root.findViewById(R.id.imgSize);
        imgName = root.findViewById(R.id.imgName);
        imgDate = root.findViewById(R.id.imgDate);
        imgAsc = root.findViewById(R.id.imgAsc);
        imgDsc = root.findViewById(R.id.imgDsc);
        cardOk = root.findViewById(R.id.cardOk);
        cardClose = root.findViewById(R.id.cardClose);
    }
}
