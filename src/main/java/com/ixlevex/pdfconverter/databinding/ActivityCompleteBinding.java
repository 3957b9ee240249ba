/*
 * Holds direct references to the views of the activity_complete layout. They are looked up once by
 * id in the constructor, so callers read fields instead of searching the tree. Any id missing from
 * the inflated layout leaves its field null, because findViewById returns null rather than
 * throwing.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/activity_complete, written as the data binding compiler would make it.
 */
public class ActivityCompleteBinding extends SimpleBinding {

    public final ImageView imgComplete;
    public final TextView txtPath;
    public final CardView cardCancel, cardOpenWith, cardShare, cardGmail, cardInsta, cardTwitter, cardWhatsapp, cardBad, cardAverage, cardGood, cardHappy, cardSmile;
    /**
     * Both are plain FrameLayouts, so whatever ad view appears in them has to be added at run
     * time.
     */
    public final FrameLayout nativeAdMainLayout, flAdplaceholder;
    public final ShimmerFrameLayout adShimmerLayout;

    public ActivityCompleteBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById is generic, so the cast happens at each assignment. A view whose type
        // differs from its field's type throws ClassCastException here, when the binding is built.
        imgComplete = root.findViewById(R.id.imgComplete);
        txtPath = root.findViewById(R.id.txtPath);
        cardCancel = root.findViewById(R.id.cardCancel);
        cardOpenWith = root.findViewById(R.id.cardOpenWith);
        cardShare = root.findViewById(R.id.cardShare);
        cardGmail = root.findViewById(R.id.cardGmail);
        cardInsta = root.findViewById(R.id.cardInsta);
        cardTwitter = root.findViewById(R.id.cardTwitter);
        cardWhatsapp = root.findViewById(R.id.cardWhatsapp);
        cardBad = root.findViewById(R.id.cardBad);
        cardAverage = root.findViewById(R.id.cardAverage);
        cardGood = root.findViewById(R.id.cardGood);
        cardHappy = root.findViewById(R.id.cardHappy);
        cardSmile = root.findViewById(R.id.cardSmile);
        nativeAdMainLayout = root.findViewById(R.id.nativeAdMainLayout);
        flAdplaceholder = root.findViewById(R.id.flAdplaceholder);
        adShimmerLayout = root.findViewById(R.id.adShimmerLayout);
    }
}
