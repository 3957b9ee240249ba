/*
 * Binds activity_main. It finds the title text and four card views by id once, so the screen can
 * attach listeners without repeated lookups.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;

/**
 * Binding of layout/activity_main, written as the data binding compiler would make it.
 */
public class ActivityMainBinding extends SimpleBinding {

    public final TextView title;
    /**
     * Each card comes from its own id. A missing id leaves that field null, and the first listener
     * call on it throws NullPointerException.
     */
    public final CardView cardMore, cardInternalStorage, cardPickFile, cardGenerated;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        title = root.findViewById(R.id.title);
        cardMore = root.findViewById(R.id.cardMore);
        cardInternalStorage = root.findViewById(R.id.cardInternalStorage);
        cardPickFile = root.findViewById(R.id.cardPickFile);
        cardGenerated = root.findViewById(R.id.cardGenerated);
    }
}
