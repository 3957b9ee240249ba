/*
 * Stand-in for the office renderer (the engine that lays out and draws Word and PowerPoint files),
 * which is not rebuilt: reading the files is handed on to Apache POI.
 */
package com.ixlevex.pdfconverter.wp.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.xmlbeans.XmlCursor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;

/**
 * A Word document's text laid out into pages, at its page breaks and then every LINES_PER_PAGE
 * lines, each page drawn as text on a white A4-sized page. Shows its pages one under another.
 */
public class Word extends LinearLayout {

    static final int PAGE_WIDTH = 595, PAGE_HEIGHT = 842, MARGIN = 48, LINE_HEIGHT = 18, LINES_PER_PAGE = 40;

    private final List<List<String>> pages = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Word(Context context, File file) throws IOException {
        super(context);
        setOrientation(VERTICAL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(14);
        for (String pageText : readPages(file)) {
            layout(pageText);
        }
        for (int i = 1; i <= getPageCount(); i++) {
            ImageView page = new ImageView(context);
            page.setAdjustViewBounds(true);
            page.setImageBitmap(pageToImage(i));
            page.setPadding(0, 8, 0, 8);
            addView(page);
        }
    }

    /**
     * The document's text, split at its page breaks.
     */
    private static String[] readPages(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            if (file.getName().toLowerCase(Locale.ROOT).endsWith(".doc")) {
                // In a .doc's text a page break is a form feed and a paragraph ends with \r.
                return new HWPFDocument(in).getRange().text().replace('\r', '\n').split("\f", -1);
            }
            StringBuilder text = new StringBuilder();
            for (XWPFParagraph paragraph : new XWPFDocument(in).getParagraphs()) {
                if (paragraph.isPageBreak()) text.append('\f');
                for (XWPFRun run : paragraph.getRuns()) {
                    XmlCursor cursor = run.getCTR().newCursor();
                    for (boolean more = cursor.toFirstChild(); more; more = cursor.toNextSibling()) {
                        String element = cursor.getName().getLocalPart();
                        if (element.equals("t")) text.append(cursor.getTextValue());
                        else if (element.equals("tab")) text.append('\t');
                        else if (element.equals("br")) {
                            String type = cursor.getAttributeText(new QName(cursor.getName().getNamespaceURI(), "type"));
                            text.append("page".equals(type) ? '\f' : '\n');
                        }
                    }
                    cursor.dispose();
                }
                text.append('\n');
            }
            return text.toString().split("\f", -1);
        }
    }

    /**
     * Wraps the page's text to the page width and cuts it into pages of LINES_PER_PAGE lines.
     */
    private void layout(String pageText) {
        List<String> lines = new ArrayList<>();
        for (String line : pageText.split("\n", -1)) {
            line = line.replace('\t', ' ');
            do {
                int count = Math.max(1, paint.breakText(line, true, PAGE_WIDTH - 2 * MARGIN, null));
                lines.add(line.substring(0, Math.min(count, line.length())));
                line = line.substring(Math.min(count, line.length()));
            } while (!line.isEmpty());
        }
        while (!lines.isEmpty() && lines.get(lines.size() - 1).trim().isEmpty()) {
            lines.remove(lines.size() - 1);
        }
        for (int start = 0; start < Math.max(lines.size(), 1); start += LINES_PER_PAGE) {
            pages.add(lines.subList(start, Math.min(start + LINES_PER_PAGE, lines.size())));
        }
    }

    public int getPageCount() {
        return pages.size();
    }

    /**
     * A new bitmap of the page (1-based), which the caller may recycle.
     */
    public Bitmap pageToImage(int page) {
        Bitmap bitmap = Bitmap.createBitmap(PAGE_WIDTH, PAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        List<String> lines = pages.get(page - 1);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), MARGIN, MARGIN + (i + 1) * LINE_HEIGHT, paint);
        }
        return bitmap;
    }
}
