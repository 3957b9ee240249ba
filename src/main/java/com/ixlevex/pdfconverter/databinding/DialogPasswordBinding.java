/*
 * Binds dialog_password: an EditText named password, plus save and close TextViews.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/dialog_password, written as the data binding compiler would make it.
 */
public class DialogPasswordBinding extends SimpleBinding {

    /**
     * getText on this field returns an Editable, so callers need toString to get a String.
     */
    public final EditText password;
    public final TextView save, close;

    public DialogPasswordBinding(DataBindingComponent component, View root) {
        super(component, root);
        password = root.findViewById(R.id.password);
        save = root.findViewById(R.id.save);
        close = root.findViewById(R.id.close);
    }
}
