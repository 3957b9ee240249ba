/*
 * Binds dialog_select_file, looking up its two cards, cardWord and cardPpt, once by id.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/dialog_select_file, written as the data binding compiler would make it.
 */
public class DialogSelectFileBinding extends SimpleBinding {

    /**
     * The binding only holds the cards. What each one does is set by the listeners callers attach.
     */
    public final CardView cardWord, cardPpt;

    public DialogSelectFileBinding(DataBindingComponent component, View root) {
        super(component, root);
        cardWord = root.findViewById(R.id.cardWord);
        cardPpt = root.findViewById(R.id.cardPpt);
    }
}
