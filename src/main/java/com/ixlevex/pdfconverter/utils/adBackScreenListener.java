/*
 * A single callback with no arguments or result, BackScreen.
 */
package com.ixlevex.pdfconverter.utils;

public interface adBackScreenListener {

    void BackScreen();
}
