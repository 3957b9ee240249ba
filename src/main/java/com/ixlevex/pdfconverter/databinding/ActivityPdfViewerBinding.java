/*
 * Binds activity_pdf_viewer: a toolbar with a title and back card, a PDFView from the barteksc
 * viewer library, a pageNumber text, and the banner ad slot.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/activity_pdf_viewer, written as the data binding compiler would make it.
 */
public class ActivityPdfViewerBinding extends SimpleBinding {

    public final Toolbar toolBar;
    /**
     * pageNumber is a plain TextView, so any page text shown in it has to be set by the screen.
     */
    public final TextView tvTitle, pageNumber;
    public final CardView cardBack;
    public final PDFView pdfView;
    /**
     * These two, with frmShimmer, go together to Ad_Global.loadBannerAd. It puts the AdView in
     * bannerView and hides the outer frmMainBannerView if loading fails.
     */
    public final FrameLayout frmMainBannerView, bannerView;
    public final ShimmerFrameLayout frmShimmer;

    public ActivityPdfViewerBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolBar = root.findViewById(R.id.toolBar);
        tvTitle = root.findViewById(R.id.tvTitle);
        pageNumber = root.findViewById(R.id.pageNumber);
        cardBack = root.findViewById(R.id.cardBack);
        pdfView = root.findViewById(R.id.pdfView);
        frmMainBannerView = root.findViewById(R.id.frmMainBannerView);
        bannerView = root.findViewById(R.id.bannerView);
        frmShimmer = root.findViewById(R.id.frmShimmer);
    }
}
