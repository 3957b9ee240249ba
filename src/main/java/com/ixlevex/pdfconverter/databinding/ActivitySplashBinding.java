/*
 * Binds activity_splash, whose only looked-up view is the txts TextView.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/activity_splash, written as the data binding compiler would make it.
 */
public class ActivitySplashBinding extends SimpleBinding {

    public final TextView txts;

    public ActivitySplashBinding(DataBindingComponent component, View root) {
        super(component, root);
        // If txts is absent from the layout, the field holds null rather than failing here.
        txts = root.findViewById(R.id.txts);
    }
}
