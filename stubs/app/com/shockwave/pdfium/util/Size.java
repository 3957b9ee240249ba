/*
 * Stand-in for the pdfium renderer class of this name (com.github.mhiew:pdfium-android holds only
 * Android native libraries, which cannot load here). The renderer is not rebuilt: the work is
 * handed on to PDFBox.
 */
package com.shockwave.pdfium.util;

public class Size {

    private final int width, height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
