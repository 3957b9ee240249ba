/*
 * Turns a file URI or content URI into a filesystem path. getPath branches on the document
 * provider's authority. Where the URI only names a row, it asks a content provider for that row's
 * data column through getDataColumn.
 */
package com.ixlevex.pdfconverter.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * The file path behind a picker or ACTION_VIEW URI, or null when the URI names no file.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:Download/a.docx" is a path on the primary storage.
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            // The split has a limit of 2, so any further colon stays in the path part; only the
            // volume named primary resolves, and any other volume gives null.
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            String id = DocumentsContract.getDocumentId(uri);
            if (id.startsWith("raw:")) {
                // A raw id is already a path, so raw:/storage/x.pdf gives /storage/x.pdf.
                return id.substring(4);
            }
            // Otherwise the id must be a number, the row in the public downloads table.
            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
            return getDataColumn(context, contentUri, null, null);
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            // "document:42" is row 42 of the media files.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // The number after the colon is passed as a bound argument, not pasted into the
            // selection.
            return getDataColumn(context, MediaStore.Files.getContentUri("external"),
                    MediaStore.Files.FileColumns._ID + "=?", new String[]{split[1]});
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Any other content URI is asked for its data column directly.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            // Null is returned for a null cursor, for no rows, or for any exception, which is
            // printed; the cursor is closed in every case.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
