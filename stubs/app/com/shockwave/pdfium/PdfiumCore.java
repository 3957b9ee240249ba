/*
 * Stand-in for the pdfium renderer class of this name (com.github.mhiew:pdfium-android holds only
 * Android native libraries, which cannot load here). The renderer is not rebuilt: the work is
 * handed on to PDFBox.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    /**
     * This stub reads the whole file into memory, unlike the library, which opens the document
     * natively from the descriptor.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // The stream is left open: the caller owns the descriptor.
        return newDocument(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), password);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        try {
            return new PdfDocument(PDDocument.load(data, password == null ? "" : password));
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException("Password required or incorrect password");
        }
    }

    public synchronized int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    /**
     * This stub opens nothing and returns the index as the handle, so rendering works without it;
     * the library must open a page before it can render that page.
     */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public synchronized Size getPageSize(PdfDocument doc, int index) {
        PDPage page = doc.document.getPage(index);
        PDRectangle box = page.getCropBox();
        if (page.getRotation() % 180 != 0) {
            return new Size((int) box.getHeight(), (int) box.getWidth());
        }
        return new Size((int) box.getWidth(), (int) box.getHeight());
    }

    /**
     * Draws the page, scaled to drawSizeX x drawSizeY and moved to (startX, startY), into bitmap.
     */
    public synchronized void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                              int drawSizeX, int drawSizeY, boolean renderAnnot) {
        Size size = getPageSize(doc, pageIndex);
        BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(startX, startY, drawSizeX, drawSizeY);
        graphics.translate(startX, startY);
        try {
            // renderAnnot is ignored, so PDFBox draws the page's annotations every time, unlike
            // the library, which draws them only when renderAnnot is true.
            new PDFRenderer(doc.document).renderPageToGraphics(pageIndex, graphics,
                    (float) drawSizeX / size.getWidth(), (float) drawSizeY / size.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
        graphics.dispose();
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        bitmap.setPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    }

    public synchronized PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        PDDocumentInformation info = doc.document.getDocumentInformation();
        PdfDocument.Meta meta = new PdfDocument.Meta();
        meta.title = info.getTitle();
        meta.author = info.getAuthor();
        return meta;
    }

    public synchronized List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        List<PdfDocument.Bookmark> bookmarks = new ArrayList<>();
        if (doc.document.getDocumentCatalog().getDocumentOutline() != null) {
            addBookmarks(doc, doc.document.getDocumentCatalog().getDocumentOutline(), bookmarks);
        }
        return bookmarks;
    }

    private void addBookmarks(PdfDocument doc, PDOutlineNode node, List<PdfDocument.Bookmark> into) {
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = item.getTitle();
            try {
                PDPage page = item.findDestinationPage(doc.document);
                bookmark.pageIdx = page == null ? 0 : doc.document.getPages().indexOf(page);
            } catch (IOException e) {
                e.printStackTrace();
            }
            addBookmarks(doc, item, bookmark.children);
            into.add(bookmark);
        }
    }

    /**
     * The page's links, their bounds in page coordinates (left, top, right, bottom), each with its
     * web address or the index of the page it goes to.
     */
    public synchronized List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        List<PdfDocument.Link> links = new ArrayList<>();
        try {
            for (PDAnnotation annotation : doc.document.getPage(pageIndex).getAnnotations()) {
                if (!(annotation instanceof PDAnnotationLink)) continue;
                PDAnnotationLink link = (PDAnnotationLink) annotation;
                PDRectangle r = link.getRectangle();
                PDAction action = link.getAction();
                PDDestination destination = action instanceof PDActionGoTo ? ((PDActionGoTo) action).getDestination() : link.getDestination();
                Integer page = destination instanceof PDPageDestination ? ((PDPageDestination) destination).retrievePageNumber() : null;
                String uri = action instanceof PDActionURI ? ((PDActionURI) action).getURI() : null;
                links.add(new PdfDocument.Link(new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(), r.getLowerLeftY()), page, uri));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return links;
    }

    /**
     * Maps a rectangle in page coordinates (y up) to the device rectangle of the page drawn at
     * (startX, startY) with size sizeX x sizeY.
     */
    public synchronized RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                              int rotate, RectF coords) {
        // The rotate argument is ignored, unlike the library, which maps the rectangle for the
        // rotation it is given.
        PDRectangle box = doc.document.getPage(pageIndex).getCropBox();
        float scaleX = sizeX / box.getWidth(), scaleY = sizeY / box.getHeight();
        return new RectF(startX + (coords.left - box.getLowerLeftX()) * scaleX,
                startY + (box.getUpperRightY() - coords.top) * scaleY,
                startX + (coords.right - box.getLowerLeftX()) * scaleX,
                startY + (box.getUpperRightY() - coords.bottom) * scaleY);
    }

    public synchronized void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
