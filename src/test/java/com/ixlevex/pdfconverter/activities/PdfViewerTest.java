/*
 * Robolectric tests of SavedActivity's list of generated PDFs and of PdfViewerActivity. The viewer
 * shows a page label, offers delete depending on how it was opened, copies files shared by other
 * apps into the app's root path and asks for the password of protected files. pdf() makes real
 * documents with PDFBox. open() opens them by path and openFromApp() through a FileProvider
 * content URI. The "current / total" label is polled with Host.waitFor because loading is
 * asynchronous. prompt() and enter() work the password dialogs, where each wrong password brings a
 * new dialog.
 */
package com.ixlevex.pdfconverter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevex.pdfconverter.Host;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.utils.AppConstant;
import com.ixlevex.pdfconverter.utils.Constant;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The saved PDFs and the PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {

    File folder;

    @Before
    public void setUp() {
        Host.setUpStorage();
        // The app's folder under Downloads, the one SavedActivity lists; it is created here so
        // tests can write PDFs into it.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Constant.FOLDER_NAME);
        folder.mkdirs();
    }

    static File pdf(File file, int pages, String password) throws IOException {
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage();
                document.addPage(page);
                // Each page gets a filled 200 by 200 rectangle so that it has content to render.
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.addRect(50, 50, 200, 200);
                    content.fill();
                }
            }
            // "owner" is the owner password and the argument is the user password, so opening the
            // file needs the password passed in.
            if (password != null) document.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
            document.save(file);
        }
        // Returned so callers can chain setLastModified or hand the file straight to open.
        return file;
    }

    static String pageNumber(Activity viewer) {
        return ((TextView) viewer.findViewById(R.id.pageNumber)).getText().toString();
    }

    static Menu menu(Activity viewer) {
        return ((Toolbar) viewer.findViewById(R.id.toolBar)).getMenu();
    }

    static PdfViewerActivity open(File file) {
        // The "path" and "isFromComplete" extras open a file by path. The tests show this hides
        // delete and puts the file name in the title.
        return Robolectric.buildActivity(PdfViewerActivity.class, new Intent()
                .putExtra("path", file.getPath()).putExtra("isFromComplete", true)).setup().get();
    }

    static PdfViewerActivity openFromApp(File file) {
        // A content URI under the package's ".provider" authority, sent with ACTION_VIEW and the
        // PDF type the way another app would send it.
        Uri uri = FileProvider.getUriForFile(Host.app(), Host.app().getPackageName() + ".provider", file);
        return Robolectric.buildActivity(PdfViewerActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")).setup().get();
    }

    @Test
    public void savedPdfsAreListedNewestFirstAndDeletedFromTheViewer() throws IOException {
        long now = System.currentTimeMillis();
        pdf(new File(folder, "old.pdf"), 3, null).setLastModified(now - 20000);
        pdf(new File(folder, "new.pdf"), 1, null).setLastModified(now);
        // The zero-byte PDF and the PDF outside the folder are both left out of the list. old.pdf
        // is 20 s older, so new comes first.
        new File(folder, "empty.pdf").createNewFile();
        pdf(Host.publicFile(Environment.DIRECTORY_DOCUMENTS, "elsewhere.pdf"), 1, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cardGenerated).performClick();
        SavedActivity saved = Host.next(main);
        Host.waitFor(() -> ListToolsTest.names(saved).size() > 0);
        assertEquals(java.util.Arrays.asList("new", "old"), ListToolsTest.names(saved));

        // Row 1 is old.pdf, which has 3 pages, hence the "1 / 3" label.
        ConvertTest.clickRow(saved, 1);
        PdfViewerActivity viewer = Host.next(saved);
        Host.waitFor(() -> "1 / 3".equals(pageNumber(viewer)));
        assertTrue(menu(viewer).findItem(R.id.delete).isVisible());
        menu(viewer).performIdentifierAction(R.id.delete, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(new File(folder, "old.pdf").exists());
        assertTrue(viewer.isFinishing());
        // Passes what the finished viewer returns to the saved screen, after which the deleted
        // entry is gone from the list.
        Host.deliver(viewer, saved);
        assertEquals(java.util.Arrays.asList("new"), ListToolsTest.names(saved));
    }

    @Test
    public void noSavedPdfsShowTheEmptyState() {
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
        // With no PDFs in the folder, the empty view shows and the recycler is hidden.
        Host.waitFor(() -> saved.findViewById(R.id.linNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, saved.findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void pdfFromCompleteShowsItsNameAndNoDelete() throws IOException {
        PdfViewerActivity viewer = open(pdf(new File(folder, "123.pdf"), 2, null));
        Host.waitFor(() -> "1 / 2".equals(pageNumber(viewer)));
        assertEquals("123.pdf", ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(menu(viewer).findItem(R.id.delete).isVisible());
    }

    @Test
    public void pdfFromAnotherAppIsCopiedAndShownUnlessCorrupted() throws IOException {
        PdfViewerActivity viewer = openFromApp(pdf(Host.publicFile(Environment.DIRECTORY_DOCUMENTS, "mail.pdf"), 2, null));
        // The shared file is copied under the root path with its own name, and its pages then
        // show.
        assertTrue(new File(AppConstant.getRootPath(viewer), "mail.pdf").exists());
        Host.waitFor(() -> "1 / 2".equals(pageNumber(viewer)));

        File broken = Host.publicFile(Environment.DIRECTORY_DOCUMENTS, "broken.pdf");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("no pdf".getBytes());
        }
        // Bytes that are not a PDF end in the "file Corrupted" toast.
        openFromApp(broken);
        assertEquals("file Corrupted", ShadowToast.getTextOfLatestToast());
    }

    static Dialog prompt(Dialog previous) {
        // Waits until a showing dialog other than previous is the latest one, so after a wrong
        // password the fresh prompt is returned. Passing null accepts the first prompt that shows.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static void enter(Dialog prompt, String password) {
        ((EditText) prompt.findViewById(R.id.password)).setText(password);
        prompt.findViewById(R.id.save).performClick();
    }

    @Test
    public void protectedPdfAsksForItsPassword() throws IOException {
        File file = pdf(new File(folder, "secret.pdf"), 1, "secret");
        PdfViewerActivity viewer = open(file);
        Dialog prompt = prompt(null);
        // An empty password only shows a toast and keeps the same prompt open.
        enter(prompt, "");
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());
        // A wrong password replaces the prompt with a new dialog, which prompt(prompt) waits for.
        enter(prompt, "wrong");
        Dialog again = prompt(prompt);
        assertNotSame(prompt, again);
        enter(again, "secret");
        Host.waitFor(() -> "1 / 1".equals(pageNumber(viewer)));

        PdfViewerActivity closed = open(file);
        // Closing the prompt of a second viewer of the same file finishes that viewer instead of
        // showing its pages.
        prompt(again).findViewById(R.id.close).performClick();
        assertTrue(closed.isFinishing());
    }
}
