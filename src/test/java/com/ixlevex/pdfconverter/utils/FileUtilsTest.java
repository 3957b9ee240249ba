/*
 * Runs FileUtils.getPath under Robolectric against every URI form the test builds and checks the
 * path or null it gives. The forms are a plain file URI, external-storage document ids on the
 * primary volume and on another volume, a downloads document with a raw path, a media document
 * addressed by its MediaStore id, the MediaStore Files collection URI, and a web URL. One real
 * file is created under the public Documents folder, and the file URI, media document and
 * collection cases all expect its path.
 */
package com.ixlevex.pdfconverter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.ixlevex.pdfconverter.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

/**
 * FileUtils.getPath for each kind of URI that the picker and other apps hand over.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    /**
     * Builds a DocumentsContract document URI from a provider authority and a document id, the
     * form the document-provider cases below use.
     */
    static Uri document(String authority, String id) {
        return DocumentsContract.buildDocumentUri(authority, id);
    }

    @Test
    public void eachKindOfUriGivesItsFilePath() throws IOException {
        Host.setUpStorage();
        File file = Host.publicFile(Environment.DIRECTORY_DOCUMENTS, "a.docx");
        file.createNewFile();
        assertEquals(file.getPath(), FileUtils.getPath(Host.app(), Uri.fromFile(file)));
        // On the primary volume the part of the id after "primary:" is expected to be joined to
        // the external storage root, so "primary:Download/a.docx" gives the root plus
        // "/Download/a.docx".
        assertEquals(Environment.getExternalStorageDirectory() + "/Download/a.docx",
                FileUtils.getPath(Host.app(), document("com.android.externalstorage.documents", "primary:Download/a.docx")));
        // A volume id other than "primary" is expected to give no path at all.
        assertNull(FileUtils.getPath(Host.app(), document("com.android.externalstorage.documents", "1A2B-3C4D:a.docx")));
        // With the "raw:" prefix the id already carries the path, so the expected result is just
        // the text after the prefix.
        assertEquals("/sdcard/Download/a.docx",
                FileUtils.getPath(Host.app(), document("com.android.providers.downloads.documents", "raw:/sdcard/Download/a.docx")));

        // The media document id is the _id found by querying the Files collection with _data equal
        // to the created file's path; moveToFirst assumes that query returned a row.
        Uri files = MediaStore.Files.getContentUri("external");
        String id;
        try (Cursor cursor = Host.app().getContentResolver().query(files, new String[]{"_id"}, "_data=?", new String[]{file.getPath()}, null)) {
            cursor.moveToFirst();
            id = cursor.getString(0);
        }
        assertEquals(file.getPath(), FileUtils.getPath(Host.app(), document("com.android.providers.media.documents", "document:" + id)));
        assertEquals(file.getPath(), FileUtils.getPath(Host.app(), files));
        assertNull(FileUtils.getPath(Host.app(), Uri.parse("https://example.com/a.docx")));
    }
}
