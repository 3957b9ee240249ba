/*
 * Binds dialog_delete, whose only looked-up views are the ok and cancel TextViews.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/dialog_delete, written as the data binding compiler would make it.
 */
public class DialogDeleteBinding extends SimpleBinding {

    /**
     * Both fields are final, so a binding always refers to the views of the root it was built
     * with.
     */
    public final TextView ok, cancel;

    public DialogDeleteBinding(DataBindingComponent component, View root) {
        super(component, root);
        ok = root.findViewById(R.id.ok);
        cancel = root.findViewById(R.id.cancel);
    }
}
