/*
 * Stand-in for the native PDF writer behind android.graphics.pdf.PdfDocument, which Robolectric (this
 * app's host here) lacks: a shadow that gives each page a Bitmap-backed Canvas and writes the
 * finished pages as a real PDF through PDFBox. Registered for every run in robolectric.properties.
 */
package com.ixlevex.pdfconverter.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws each page onto an ARGB bitmap and saves it as a lossless PDFBox image, so pages hold
 * pixels rather than the native writer's vector content.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private final List<Bitmap> pages = new ArrayList<>();
    private final List<PdfDocument.PageInfo> pageInfos = new ArrayList<>();
    private Bitmap current;

    @Implementation
    protected void __constructor__() {
    }

    /**
     * Skips the platform's check that throws when a page is already open or the document closed.
     */
    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        current = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(current)),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(current);
        pageInfos.add(page.getInfo());
        current = null;
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return pageInfos;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        try (PDDocument document = new PDDocument()) {
            for (Bitmap bitmap : pages) {
                int width = bitmap.getWidth(), height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                image.setRGB(0, 0, width, height, pixels, 0, width);
                PDPage page = new PDPage(new PDRectangle(width, height));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.drawImage(LosslessFactory.createFromImage(document, image), 0, 0, width, height);
                }
            }
            document.save(out);
        }
    }

    @Implementation
    protected void close() {
        pages.clear();
    }
}
