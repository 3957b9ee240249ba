/*
 * Binds activity_document_viewer for DocumentViewerActivity, which wires cardBack and cardConvert
 * and adds the MainControl view into container.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/activity_document_viewer, written as the data binding compiler would make it.
 */
public class ActivityDocumentViewerBinding extends SimpleBinding {

    public final CardView cardBack, cardConvert;
    public final TextView tvTitle;
    /**
     * A ScrollView holds at most one direct child, so container can take the document view only
     * once. A second addView would throw IllegalStateException.
     */
    public final ScrollView container;

    public ActivityDocumentViewerBinding(DataBindingComponent component, View root) {
        super(component, root);
        cardBack = root.findViewById(R.id.cardBack);
        cardConvert = root.findViewById(R.id.cardConvert);
        tvTitle = root.findViewById(R.id.tvTitle);
        container = root.findViewById(R.id.container);
    }
}
