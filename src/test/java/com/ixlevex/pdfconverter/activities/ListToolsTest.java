/*
 * Robolectric tests of the file lists in ListActivity, opened with "isWord" for Word files in
 * Downloads, and in SavedActivity, which lists PDFs in the app's folder under Downloads. place()
 * writes three files of known size and age, and wordList() and saved() open a screen and wait for
 * its background load. The static helpers sort, search and open a row's popup through the real
 * toolbar, dialogs and views, and names() is also used by PdfViewerTest. Most tests loop over both
 * screens. dir holds the folder of the last place() call, so file checks follow the screen opened
 * in the same iteration.
 */
package com.ixlevex.pdfconverter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevex.pdfconverter.Host;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.adapter.FilesAdapter;
import com.ixlevex.pdfconverter.model.FileData;
import com.ixlevex.pdfconverter.utils.Constant;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list tools of ListActivity and SavedActivity: sort, search, and each row's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ListToolsTest {

    /**
     * Positions of the items in a row's popup menu, in the order Host.popupItem counts them.
     */
    static final int OPEN = 0, RENAME = 1, SHARE = 2, DELETE = 3;
    /**
     * Folder written by the latest place() call; the file assertions build their paths from it.
     */
    File dir;

    @Before
    public void setUp() {
        Host.setUpStorage();
    }

    /**
     * alpha (30 bytes, oldest), beta (20 bytes) and Zeta (10 bytes, newest).
     */
    void place(File dir, String wordExtension, String extension) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        // Rounds down to a whole second and starts one minute back, then spaces the files 10 s
        // apart, so alpha is oldest and Zeta newest even where modification times are kept only to
        // the second.
        long time = System.currentTimeMillis() / 1000 * 1000 - 60000;
        // beta takes the word extension, .doc in the Word list, so that list mixes .doc and .docx.
        // Sizes run 30, 20 and 10 bytes from oldest to newest.
        String[][] files = {{"alpha" + extension, "30"}, {"beta" + wordExtension, "20"}, {"Zeta" + extension, "10"}};
        for (int i = 0; i < files.length; i++) {
            File file = new File(dir, files[i][0]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[Integer.parseInt(files[i][1])]);
            }
            file.setLastModified(time + i * 10000);
        }
    }

    ListActivity wordList() throws IOException {
        place(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ".doc", ".docx");
        ListActivity list = Robolectric.buildActivity(ListActivity.class,
                new Intent().putExtra("isWord", true)).setup().get();
        // The list fills in the background, so the test waits until all three rows are in the
        // adapter before acting on them.
        Host.waitFor(() -> names(list).size() == 3);
        return list;
    }

    SavedActivity saved() throws IOException {
        place(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Constant.FOLDER_NAME), ".pdf", ".pdf");
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
        Host.waitFor(() -> names(saved).size() == 3);
        return saved;
    }

    static List<String> names(Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter();
        List<String> names = new ArrayList<>();
        // The regex removes everything from the first dot, so "beta.doc" and "Zeta.docx" compare
        // as bare names. A missing adapter gives an empty list rather than an exception.
        if (adapter != null) for (FileData data : ((FilesAdapter) adapter).getList()) names.add(data.getName().replaceAll("\\..*", ""));
        return names;
    }

    static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolBar)).getMenu();
    }

    static void sort(Activity activity, int key, int direction) {
        // Opens the sort dialog from its toolbar item, ticks the key row and the direction row,
        // then confirms with OK.
        menu(activity).performIdentifierAction(R.id.sort, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(key).performClick();
        dialog.findViewById(direction).performClick();
        dialog.findViewById(R.id.cardOk).performClick();
    }

    static void search(Activity activity, String query) {
        // Expands the search action first so its SearchView exists. The query is set without
        // submitting, so only the text change drives the filter.
        menu(activity).performIdentifierAction(R.id.search, 0);
        ((SearchView) menu(activity).findItem(R.id.search).getActionView()).setQuery(query, false);
    }

    static void rowMenu(Activity activity, int row, int item) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // An explicit measure and layout make the RecyclerView bind its rows; without them
        // findViewHolderForAdapterPosition can return null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        int windows = WindowManagerGlobal.getInstance().getViewRootNames().length;
        recycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cardMore).performClick();
        // Counting window roots before and after the tap checks that exactly one new window, the
        // row's popup, appeared before an item is picked from it.
        assertEquals("one menu", windows + 1, WindowManagerGlobal.getInstance().getViewRootNames().length);
        Host.popupItem(item);
    }

    static void rename(Activity activity, int row, String name) {
        rowMenu(activity, row, RENAME);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void listSortsByEachKeyInBothDirections() throws IOException {
        ListActivity list = wordList();
        // Newest first, as the sort dialog first shows.
        assertEquals(Arrays.asList("Zeta", "beta", "alpha"), names(list));
        // Zeta, beta and alpha weigh 10, 20 and 30 bytes, so ascending size gives the same order
        // as newest first.
        sort(list, R.id.linSize, R.id.linAsc);
        assertEquals(Arrays.asList("Zeta", "beta", "alpha"), names(list));
        sort(list, R.id.linSize, R.id.linDsc);
        assertEquals(Arrays.asList("alpha", "beta", "Zeta"), names(list));
        // Names compare case-sensitively: capitals first.
        sort(list, R.id.linName, R.id.linAsc);
        assertEquals(Arrays.asList("Zeta", "alpha", "beta"), names(list));
        sort(list, R.id.linName, R.id.linDsc);
        assertEquals(Arrays.asList("beta", "alpha", "Zeta"), names(list));
        sort(list, R.id.linDate, R.id.linAsc);
        assertEquals(Arrays.asList("alpha", "beta", "Zeta"), names(list));
        sort(list, R.id.linDate, R.id.linDsc);
        assertEquals(Arrays.asList("Zeta", "beta", "alpha"), names(list));
    }

    @Test
    public void searchIgnoresCaseAndBlankRestores() throws IOException {
        // Runs once on the Word list and once on the saved list. "ZE" matches only Zeta, and a
        // single space brings all three back.
        for (int i = 0; i < 2; i++) {
            Activity activity = i == 0 ? wordList() : saved();
            search(activity, "ZE");
            assertEquals(Arrays.asList("Zeta"), names(activity));
            search(activity, " ");
            assertEquals(3, names(activity).size());
        }
    }

    @Test
    public void listSortsTheShownResultWhileSavedSortsItsFullList() throws IOException {
        ListActivity list = wordList();
        // "a" occurs in all three names, so the filtered list holds every file. ListActivity
        // reorders these shown rows to Zeta, alpha, beta. SavedActivity leaves them newest first,
        // and its sorted order appears only once the query is cleared.
        search(list, "a");
        sort(list, R.id.linName, R.id.linAsc);
        assertEquals(Arrays.asList("Zeta", "alpha", "beta"), names(list));
        SavedActivity saved = saved();
        search(saved, "a");
        sort(saved, R.id.linName, R.id.linAsc);
        assertEquals(Arrays.asList("Zeta", "beta", "alpha"), names(saved));
        search(saved, "");
        assertEquals(Arrays.asList("Zeta", "alpha", "beta"), names(saved));
    }

    @Test
    public void renameKeepsTheExtensionAndRefusesATakenName() throws IOException {
        for (int i = 0; i < 2; i++) {
            Activity activity = i == 0 ? wordList() : saved();
            String extension = activity instanceof ListActivity ? ".docx" : ".pdf";
            // row is alpha's position, and the test expects each renamed entry to stay at that
            // same position.
            int row = names(activity).indexOf("alpha");
            rename(activity, row, "report");
            assertTrue(new File(dir, "report" + extension).exists());
            assertFalse(new File(dir, "alpha" + extension).exists());
            assertEquals("report", names(activity).get(row));
            // A typed extension is not doubled.
            rename(activity, row, "notes" + extension);
            assertTrue(new File(dir, "notes" + extension).exists());
            // Zeta already exists on disk, so the rename is refused with a toast and notes keeps
            // its name.
            rename(activity, row, "Zeta");
            assertEquals("Name already available", ShadowToast.getTextOfLatestToast());
            assertTrue(new File(dir, "notes" + extension).exists());
            // A file gone from disk is not renamed in the list.
            new File(dir, "notes" + extension).delete();
            rename(activity, row, "gone");
            assertEquals("notes", names(activity).get(row));
        }
    }

    @Test
    public void deleteAsksFirstAndDuringASearchAlsoLeavesTheFullList() throws IOException {
        for (int i = 0; i < 2; i++) {
            Activity activity = i == 0 ? wordList() : saved();
            File alpha = new File(dir, activity instanceof ListActivity ? "alpha.docx" : "alpha.pdf");
            // "alp" leaves only alpha, at row 0 of the shown list. Cancel keeps the file and OK
            // deletes it. Clearing the query then shows that alpha is also gone from the full list
            // of two.
            search(activity, "alp");
            rowMenu(activity, 0, DELETE);
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            assertTrue(alpha.exists());
            rowMenu(activity, 0, DELETE);
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            assertFalse(alpha.exists());
            assertEquals(0, names(activity).size());
            search(activity, "");
            assertEquals(2, names(activity).size());
            assertFalse(names(activity).contains("alpha"));
        }
        // A saved entry that will not go stays listed.
        SavedActivity saved = saved();
        File beta = new File(dir, "beta.pdf");
        beta.delete();
        // A directory with a child in place of beta.pdf makes File.delete return false, so the
        // confirmed delete fails on disk.
        new File(beta, "kept").mkdirs();
        rowMenu(saved, names(saved).indexOf("beta"), DELETE);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(names(saved).contains("beta"));
    }

    @Test
    public void openAndShareARow() throws IOException {
        ListActivity list = wordList();
        // Row 0 is Zeta.docx, the newest. Open sends its FileData under "model". Share sends a
        // chooser whose inner intent holds a content URI under the package's ".provider"
        // authority.
        rowMenu(list, 0, OPEN);
        FileData model = Host.sent(list).getParcelableExtra("model");
        assertEquals("Zeta.docx", model.getName());
        rowMenu(list, 0, SHARE);
        Uri stream = Host.sent(list).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(list.getPackageName() + ".provider", stream.getAuthority());
        SavedActivity saved = saved();
        rowMenu(saved, 0, OPEN);
        // A saved PDF opens directly in PdfViewerActivity.
        assertEquals(PdfViewerActivity.class.getName(), Host.sent(saved).getComponent().getClassName());
    }
}
