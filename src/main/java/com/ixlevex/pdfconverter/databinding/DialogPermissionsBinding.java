/*
 * Binds dialog_permissions: one image and two cards, cardPermission and cardPermissionCancel,
 * found by id when the binding is built.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/dialog_permissions, written as the data binding compiler would make it.
 */
public class DialogPermissionsBinding extends SimpleBinding {

    public final ImageView imgPermission;
    public final CardView cardPermission, cardPermissionCancel;

    public DialogPermissionsBinding(DataBindingComponent component, View root) {
        // super must run first, and SimpleBinding's constructor tags the root with this binding
        // before any lookup below.
        super(component, root);
        imgPermission = root.findViewById(R.id.imgPermission);
        cardPermission = root.findViewById(R.id.cardPermission);
        cardPermissionCancel = root.findViewById(R.id.cardPermissionCancel);
    }
}
