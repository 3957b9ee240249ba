/*
 * Stand-in for the pdfium renderer class of this name (com.github.mhiew:pdfium-android holds only
 * Android native libraries, which cannot load here). The renderer is not rebuilt: the work is
 * handed on to PDFBox.
 */
package com.shockwave.pdfium.util;

public class SizeF {

    private final float width, height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
