/*
 * Binds the activity_disclosure layout. The constructor finds one image and four text views by id
 * and keeps them in final fields for the screen to use.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/activity_disclosure, written as the data binding compiler would make it.
 */
public class ActivityDisclosureBinding extends SimpleBinding {

    public final ImageView imgs;
    /**
     * These are TextViews, not buttons, but any of them can still take a click listener, as every
     * View can.
     */
    public final TextView agreeAndContinue, userAgreement, privacyPolicy, termsOfService;

    public ActivityDisclosureBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgs = root.findViewById(R.id.imgs);
        agreeAndContinue = root.findViewById(R.id.agreeAndContinue);
        userAgreement = root.findViewById(R.id.userAgreement);
        privacyPolicy = root.findViewById(R.id.privacyPolicy);
        termsOfService = root.findViewById(R.id.termsOfService);
    }
}
