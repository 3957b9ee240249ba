/*
 * End-to-end tests of converting Word and PowerPoint files to PDF through the real screens. Main's
 * chooser opens the list, a row opens the viewer, and Convert runs the conversion and opens
 * Complete. Helpers build real .docx, .pptx and .ppt files with Apache POI in public folders.
 * convert checks the written PDF with PDFBox for its page count and for ink on each page. Screens
 * are chained with Host.next and results are passed back with Host.deliver, so each test follows
 * the order a user would.
 */
package com.ixlevex.pdfconverter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixlevex.pdfconverter.Host;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.utils.AppPref;
import com.ixlevex.pdfconverter.utils.Constant;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.TextBox;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Main's Word/PPT card, the list, the viewer, the conversion and the Complete screen, as a user
 * runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    @Before
    public void setUp() {
        Host.setUpStorage();
        // Main then starts as it would for a user who has already accepted the terms.
        AppPref.setIsTermsAcceptMain(RuntimeEnvironment.getApplication(), true);
    }

    static File docx(String name, int pages) throws IOException {
        XWPFDocument document = new XWPFDocument();
        for (int page = 1; page <= pages; page++) {
            XWPFRun run = document.createParagraph().createRun();
            run.setText("Page " + page + " of the report");
            // Puts a break after every page but the last, so pages 3 gives two breaks and three
            // pages.
            if (page < pages) run.addBreak(BreakType.PAGE);
        }
        // Word files go to Downloads, on the external storage that the list walks.
        File file = Host.publicFile(Environment.DIRECTORY_DOWNLOADS, name);
        try (OutputStream out = new FileOutputStream(file)) {
            document.write(out);
        }
        return file;
    }

    /**
     * Generic over the slide show, so an XMLSlideShow writes .pptx and an HSLFSlideShow writes
     * .ppt with the same code.
     */
    static File slides(SlideShow<?, ?> show, String name, int slides) throws IOException {
        for (int i = 1; i <= slides; i++) {
            TextBox<?, ?> box = show.createSlide().createTextBox();
            // Each slide gets one text box at x 50, y 50, 400 by 100, holding its number as text.
            box.setAnchor(new Rectangle(50, 50, 400, 100));
            box.setText("Slide " + i);
        }
        // Slides go to Documents while Word files go to Downloads, so the list must find files in
        // both folders.
        File file = Host.publicFile(Environment.DIRECTORY_DOCUMENTS, name);
        try (OutputStream out = new FileOutputStream(file)) {
            show.write(out);
        }
        return file;
    }

    /**
     * Main, its Word/PPT card, then Word or PowerPoint in the chooser sheet.
     */
    static ListActivity openList(boolean word) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cardInternalStorage).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(word ? R.id.cardWord : R.id.cardPpt).performClick();
        ListActivity list = Host.next(main);
        // The list loads on a background thread, and this wait needs at least one matching file or
        // it times out.
        Host.waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        return list;
    }

    static void clickRow(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Robolectric does not lay out views by itself. Without this measure and layout at 1000 by
        // 2000, no row has a view holder and the lookup gives null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Converts the viewer's document, checks the PDF, and backs out of the Complete screen.
     */
    static void convert(DocumentViewerActivity viewer, int pages) throws IOException {
        viewer.findViewById(R.id.cardConvert).performClick();
        Activity_Convert convert = Host.next(viewer);
        // Peeking leaves the started Complete in the queue for Host.next below.
        Host.waitFor(() -> shadowOf(convert).peekNextStartedActivityForResult() != null);
        // Progress must read 100% by the time Complete is started.
        assertEquals("100%", ((TextView) convert.findViewById(R.id.txtPercentage)).getText().toString());
        CompleteActivity complete = Host.next(convert);
        String path = ((TextView) complete.findViewById(R.id.txtPath)).getText().toString();
        File pdf = new File(path);
        // The canonical folder path is compared, so the shown path's parent must be the canonical
        // output folder in Downloads.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Constant.FOLDER_NAME).getCanonicalPath(), pdf.getParent());
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(pages, document.getNumberOfPages());
            for (int i = 0; i < pages; i++) {
                BufferedImage image = new PDFRenderer(document).renderImage(i);
                boolean ink = false;
                // Masking drops alpha, so any pixel that is not pure white counts as ink, and the
                // scan stops at the first one.
                for (int x = 0; x < image.getWidth() && !ink; x++)
                    for (int y = 0; y < image.getHeight() && !ink; y++) ink = (image.getRGB(x, y) & 0xffffff) != 0xffffff;
                assertTrue("page " + i + " shows ink", ink);
            }
        }
        // Back once shows the rating, back again returns isComplete to the viewer and the list.
        complete.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        complete.onBackPressed();
        assertTrue(complete.isFinishing());
        // Results travel back one step at a time, from Complete to Convert and then from Convert
        // to the viewer, each screen finishing in turn.
        Host.deliver(complete, convert);
        assertTrue(convert.isFinishing());
        Host.deliver(convert, viewer);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void wordFileIsListedViewedAndConverted() throws IOException {
        docx("report.docx", 3);
        ListActivity list = openList(true);
        clickRow(list, 0);
        DocumentViewerActivity viewer = Host.next(list);
        assertEquals("report.docx", ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
        convert(viewer, 3);
        // The viewer's result finishes the list as well.
        Host.deliver(viewer, list);
        assertTrue(list.isFinishing());
    }

    @Test
    public void powerPointFilesAreConverted() throws IOException {
        slides(new XMLSlideShow(), "deck.pptx", 2);
        // A last-modified time of 0 makes old.ppt the older file; the test expects deck.pptx at
        // row 0 and old.ppt at row 1.
        slides(new HSLFSlideShow(), "old.ppt", 3).setLastModified(0);
        ListActivity list = openList(false);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount());
        clickRow(list, 0);
        // convert stops after the viewer, so the list stays open for the second row.
        convert(Host.next(list), 2);
        clickRow(list, 1);
        convert(Host.next(list), 3);
    }

    @Test
    public void wordListShowsOnlyWordFilesOrTheEmptyState() throws IOException {
        // Built directly with isWord and no files yet, so the empty state must show.
        ListActivity empty = Robolectric.buildActivity(ListActivity.class, new Intent().putExtra("isWord", true)).setup().get();
        Host.waitFor(() -> empty.findViewById(R.id.linNoData).getVisibility() == View.VISIBLE);
        docx("a.docx", 1);
        File older = Host.publicFile(Environment.DIRECTORY_DOCUMENTS, "b.doc");
        older.createNewFile();
        older.setLastModified(0);
        // Neither the .txt nor the .pptx may appear, and names are compared as ListToolsTest.names
        // reads them, without extensions.
        Host.publicFile(Environment.DIRECTORY_DOCUMENTS, "c.txt").createNewFile();
        slides(new XMLSlideShow(), "d.pptx", 1);
        assertEquals(Arrays.asList("a", "b"), ListToolsTest.names(openList(true)));
    }

    @Test
    public void pickedFileIsViewedAndConverted() throws IOException {
        File file = docx("picked.docx", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cardPickFile).performClick();
        Intent picker = Host.sent(main);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picker's answer is given as a file URI for the new document.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        DocumentViewerActivity viewer = Host.next(main);
        assertEquals("picked.docx", ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
        convert(viewer, 1);
        // Opened from the picker, the viewer ends without setting RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
    }

    @Test
    public void conversionThatCannotWriteStillOpensComplete() throws IOException {
        // A plain file with the output folder's name takes the folder's place, so the folder
        // cannot be created and nothing can be written.
        Host.publicFile(Environment.DIRECTORY_DOWNLOADS, Constant.FOLDER_NAME).createNewFile();
        docx("report.docx", 1);
        slides(new XMLSlideShow(), "deck.pptx", 1);
        for (boolean word : new boolean[]{true, false}) {
            ListActivity list = openList(word);
            clickRow(list, 0);
            DocumentViewerActivity viewer = Host.next(list);
            viewer.findViewById(R.id.cardConvert).performClick();
            Activity_Convert convert = Host.next(viewer);
            Host.waitFor(() -> shadowOf(convert).peekNextStartedActivityForResult() != null);
            // Complete is still started, but with no path extra.
            assertNull(Host.sent(convert).getStringExtra("path"));
        }
    }

    @Test
    public void unreadableFileGivesToast() throws IOException {
        File file = Host.publicFile(Environment.DIRECTORY_DOWNLOADS, "broken.docx");
        try (OutputStream out = new FileOutputStream(file)) {
            // A .docx is a zip package, so this text cannot be parsed, yet the name alone puts it
            // in the list.
            out.write("not a zip".getBytes());
        }
        ListActivity list = openList(true);
        clickRow(list, 0);
        // The viewer starts, then finishes itself at once with a toast.
        assertTrue(Host.<Activity>next(list).isFinishing());
        assertEquals("Unable to open this file", ShadowToast.getTextOfLatestToast());
    }
}
