/*
 * Stand-in for the pdfium renderer class of this name (com.github.mhiew:pdfium-android holds only
 * Android native libraries, which cannot load here). The renderer is not rebuilt: the work is
 * handed on to PDFBox.
 */
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {

    public PdfPasswordException(String message) {
        super(message);
    }
}
