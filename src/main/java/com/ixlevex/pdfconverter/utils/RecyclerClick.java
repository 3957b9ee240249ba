/*
 * Callbacks for a tapped list row, given its position and view.
 */
package com.ixlevex.pdfconverter.utils;

import android.view.View;

public interface RecyclerClick {

    void clickRecyclerPos(int pos);

    void onItemClick(int pos, View view);
}
