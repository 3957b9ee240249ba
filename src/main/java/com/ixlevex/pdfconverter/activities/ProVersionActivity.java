/*
 * Shows the Pro feature pages. setBinding inflates the layout, setToolBar makes the back card act
 * like the back key, and initMethod gives the ViewPager an ImagePagerAdapter over three image
 * names.
 */
package com.ixlevex.pdfconverter.activities;

import androidx.databinding.DataBindingUtil;

import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.adapter.ImagePagerAdapter;
import com.ixlevex.pdfconverter.baseClass.BaseActivity;
import com.ixlevex.pdfconverter.databinding.ActivityProVersionBinding;

import java.util.Arrays;

/**
 * The Pro version's page: its features, one image a page.
 */
public class ProVersionActivity extends BaseActivity {

    ActivityProVersionBinding binding;

    @Override
    public void setBinding() {
        // This must run before setToolBar and initMethod, because both of them dereference
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pro_version);
    }

    @Override
    public void setToolBar() {
        binding.cardBack.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void initMethod() {
        binding.viewPager.setAdapter(new ImagePagerAdapter(this, Arrays.asList("pro1.png", "pro2.png", "pro3.png")));
    }
}
