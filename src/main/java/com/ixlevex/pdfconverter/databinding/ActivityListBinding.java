/*
 * Binds activity_list: its toolbar, title, RecyclerView, empty-state and progress views, and a
 * banner ad slot. The three banner fields match the arguments of Ad_Global.loadBannerAd. That
 * method places the AdView in bannerView, hides frmShimmer once an ad loads, and hides
 * frmMainBannerView if loading fails.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/activity_list, written as the data binding compiler would make it.
 */
public class ActivityListBinding extends SimpleBinding {

    public final RelativeLayout rlContainer;
    public final Toolbar toolBar;
    public final CardView cardBack;
    public final TextView tvTitle;
    /**
     * The binding sets neither a LayoutManager nor an adapter, so the screen must supply both
     * before any rows appear.
     */
    public final RecyclerView recycler;
    /**
     * Nothing here toggles this view's visibility, so showing it for an empty list is up to the
     * screen.
     */
    public final LinearLayout linNoData;
    public final ProgressBar progressBar;
    public final FrameLayout frmMainBannerView;
    public final ShimmerFrameLayout frmShimmer;
    public final FrameLayout bannerView;

    public ActivityListBinding(DataBindingComponent component, View root) {
        super(component, root);
        rlContainer = root.findViewById(R.id.rlContainer);
        toolBar = root.findViewById(R.id.toolBar);
        cardBack = root.findViewById(R.id.cardBack);
        tvTitle = root.findViewById(R.id.tvTitle);
        recycler = root.findViewById(R.id.recycler);
        linNoData = root.findViewById(R.id.linNoData);
        progressBar = root.findViewById(R.id.progressBar);
        frmMainBannerView = root.findViewById(R.id.frmMainBannerView);
        frmShimmer = root.findViewById(R.id.frmShimmer);
        bannerView = root.findViewById(R.id.bannerView);
    }
}
