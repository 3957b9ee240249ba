/*
 * Binds dialog_rename: the etName EditText and the ok and cancel TextViews.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/dialog_rename, written as the data binding compiler would make it.
 */
public class DialogRenameBinding extends SimpleBinding {

    /**
     * etName's content comes back as an Editable from getText. The binding does no checking of it,
     * so empty or repeated names reach the caller as typed.
     */
    public final EditText etName;
    public final TextView ok, cancel;

    public DialogRenameBinding(DataBindingComponent component, View root) {
        super(component, root);
        etName = root.findViewById(R.id.etName);
        ok = root.findViewById(R.id.ok);
        cancel = root.findViewById(R.id.cancel);
    }
}
