/*
 * Stand-in for the pdfium renderer class of this name (com.github.mhiew:pdfium-android holds only
 * Android native libraries, which cannot load here). The renderer is not rebuilt: the work is
 * handed on to PDFBox.
 */
package com.shockwave.pdfium;

import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }

    /**
     * Meta here keeps only title and author, unlike the library's Meta, which also gives subject,
     * keywords, creator, producer and the creation and modification dates.
     */
    public static class Meta {
        String title, author;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }
    }

    public static class Bookmark {
        final List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }

    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
