/*
 * Binds dialog_privacy: cardPro plus four TextViews named linShare, linRate, linPrivacy and
 * linTerms.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/dialog_privacy, written as the data binding compiler would make it.
 */
public class DialogPrivacyBinding extends SimpleBinding {

    public final CardView cardPro;
    /**
     * All four are typed TextView, whatever their names. Each assignment casts the found view, so
     * the layout's views must be TextViews or subclasses, or construction throws
     * ClassCastException.
     */
    public final TextView linShare, linRate, linPrivacy, linTerms;

    public DialogPrivacyBinding(DataBindingComponent component, View root) {
        super(component, root);
        cardPro = root.findViewById(R.id.cardPro);
        linShare = root.findViewById(R.id.linShare);
        linRate = root.findViewById(R.id.linRate);
        linPrivacy = root.findViewById(R.id.linPrivacy);
        linTerms = root.findViewById(R.id.linTerms);
    }
}
