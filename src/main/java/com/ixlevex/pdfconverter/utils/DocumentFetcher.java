/*
 * Searches every storage volume for documents by extension and name without blocking the main
 * thread. The constructor starts the search at once. fetch gathers the volume roots and walk
 * descends each folder tree, adding the files that match. The list is then sorted by name if asked
 * and handed to the listener on the main thread. A shared seen set keeps a file reached through
 * two roots from being listed twice.
 */
package com.ixlevex.pdfconverter.utils;

import android.content.Context;
import android.os.Environment;

import com.ixlevex.pdfconverter.model.FileData;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Walks the device's storage off the main thread for the files of one or two kinds whose names
 * contain the query, and hands them to the callback on the main thread.
 */
public class DocumentFetcher {

    public static final int ORDER_AZ = 1;

    public interface OnFetchListener {
        void onFetched(List<FileData> files);
    }

    public DocumentFetcher(Context context, FileRoot fileRoot, FileRoot otherRoot, String query, int order, OnFetchListener listener) {
        // The query is lowercased once here, and walk compares it with each lowercased file name.
        // A failed search is only printed, so the listener is never called for it.
        Observable.fromCallable(() -> fetch(context, fileRoot, otherRoot, query.toLowerCase(Locale.ROOT), order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onFetched, Throwable::printStackTrace);
    }

    private static List<FileData> fetch(Context context, FileRoot fileRoot, FileRoot otherRoot, String query, int order) {
        // Every storage volume: the primary one, and each one the app has a files folder on (an SD
        // card, for one), taken from before its "/Android/".
        Set<String> roots = new LinkedHashSet<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && dir.getPath().contains("/Android/")) {
                // For example /storage/card/Android/data/app/files gives /storage/card; the
                // primary volume's own files folder gives the primary path again, which the set
                // drops.
                roots.add(dir.getPath().substring(0, dir.getPath().indexOf("/Android/")));
            }
        }
        List<FileData> files = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String root : roots) {
            walk(new File(root), fileRoot, otherRoot, query, files, seen);
        }
        if (order == ORDER_AZ) {
            // Any other order value leaves the files in the order the walk found them.
            files.sort((f1, f2) -> f1.getName().compareToIgnoreCase(f2.getName()));
        }
        return files;
    }

    private static void walk(File dir, FileRoot fileRoot, FileRoot otherRoot, String query, List<FileData> files, Set<String> seen) {
        File[] children = dir.listFiles();
        // listFiles gives null for a folder that cannot be read, which is then skipped.
        if (children == null) return;
        for (File file : children) {
            if (file.isDirectory()) {
                walk(file, fileRoot, otherRoot, query, files, seen);
            } else if ((fileRoot.matches(file.getName()) || otherRoot.matches(file.getName()))
                    && file.getName().toLowerCase(Locale.ROOT).contains(query) && seen.add(file.getAbsolutePath())) {
                files.add(new FileData(file.getAbsolutePath(), file.getName(), file.lastModified(), file.length()));
            }
        }
    }
}
