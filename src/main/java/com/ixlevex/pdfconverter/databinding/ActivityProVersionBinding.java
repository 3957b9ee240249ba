/*
 * Binds activity_pro_version for ProVersionActivity, which wires cardBack to back navigation and
 * gives viewPager an ImagePagerAdapter.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/activity_pro_version, written as the data binding compiler would make it.
 */
public class ActivityProVersionBinding extends SimpleBinding {

    public final CardView cardBack;
    /**
     * This is the support-library ViewPager, so it takes a PagerAdapter rather than a RecyclerView
     * adapter.
     */
    public final ViewPager viewPager;

    public ActivityProVersionBinding(DataBindingComponent component, View root) {
        super(component, root);
        cardBack = root.findViewById(R.id.cardBack);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
