/*
 * Binds dialog_convert: a progress image, a percentage text, a ProgressBar and a cancel card. All
 * are found once by id so the dialog can update them.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/dialog_convert, written as the data binding compiler would make it.
 */
public class DialogConvertBinding extends SimpleBinding {

    public final ImageView imgProgress;
    public final TextView txtPercentage;
    /**
     * setProgress clamps the value to 0..max, and max defaults to 100, so a percentage fits
     * without rescaling.
     */
    public final ProgressBar progress;
    public final CardView cardCancels;

    public DialogConvertBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgProgress = root.findViewById(R.id.imgProgress);
        txtPercentage = root.findViewById(R.id.txtPercentage);
        progress = root.findViewById(R.id.progress);
        cardCancels = root.findViewById(R.id.cardCancels);
    }
}
