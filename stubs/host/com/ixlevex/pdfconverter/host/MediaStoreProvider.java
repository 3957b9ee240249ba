/*
 * Stand-in for the device's media provider ("media" authority), which Robolectric (this app's host
 * here) has only as an empty table: it answers MediaStore.Files queries from the files really on
 * the emulated storage. Registered with Robolectric.setupContentProvider by the start and the tests.
 */
package com.ixlevex.pdfconverter.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.net.URLConnection;
import java.util.TreeSet;

/**
 * Each query indexes the files under external storage and the Downloads folder's parent afresh and
 * ignores the uri, which the media provider uses to pick its table; inserts store nothing and
 * return null.
 */
public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Indexes the storage's files into a fresh table and runs the query on it, so the selection,
     * its arguments and the sort order mean what they mean to the media provider.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        TreeSet<File> files = new TreeSet<>();
        collect(Environment.getExternalStorageDirectory(), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile(), files);
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " date_modified INTEGER, mime_type TEXT)");
        for (File file : files) {
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", file.getName());
            values.put("_size", file.length());
            values.put("date_modified", file.lastModified() / 1000);
            values.put("mime_type", URLConnection.guessContentTypeFromName(file.getName()));
            db.insert("files", null, values);
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void collect(File dir, TreeSet<File> into) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, into);
            else into.add(child.getAbsoluteFile());
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
