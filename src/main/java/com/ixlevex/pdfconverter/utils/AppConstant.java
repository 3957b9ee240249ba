/*
 * Small helpers that screens call for web links, sharing, the two rating prompts, media scanning,
 * the cache folder for PDFs opened from other apps, and a check that a PDF opens. The store link
 * is built from the package name at call time. Sharing and both rating dialogs use that same link.
 * Only the Rate button of showRatingDialogAction writes to AppPref; nothing else here keeps state.
 */
package com.ixlevex.pdfconverter.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;

public class AppConstant {

    public static void openUrl(Context context, String url) {
        // Any failure is printed and dropped, such as no app being able to show the URL, so
        // callers get no sign that nothing opened.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String storeLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Convert Word and PowerPoint files to PDF: " + storeLink(context));
        // The chooser makes the system ask every time instead of using a default share target.
        context.startActivity(Intent.createChooser(intent, "Share app"));
    }

    public static void showRatingDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Do you like the app? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> openUrl(activity, storeLink(activity)))
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * The rating prompt after a conversion; once the user rates, it is not asked again.
     */
    public static void showRatingDialogAction(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Your PDF is ready. Please rate the app.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    // The flag is written before the link opens, so it stays set even if opening
                    // fails; Later leaves it as it was.
                    AppPref.setRateUsAction(activity, true);
                    openUrl(activity, storeLink(activity));
                })
                .setNegativeButton("Later", null)
                .show();
    }

    public static void refreshFiles(Context context, File file) {
        // Asks the media scanner to index this one path so other apps see the new or changed file;
        // no callback is given, so callers are not told when it ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    /**
     * The app's own folder for copies of PDFs opened from other apps.
     */
    public static String getRootPath(Context context) {
        File root = new File(context.getCacheDir(), "pdf");
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getPath();
    }

    public static void deleteTempFile(Context context) {
        File[] files = new File(getRootPath(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only entries directly inside the folder are deleted; File.delete does not remove
                // a folder that still has entries.
                file.delete();
            }
        }
    }

    /**
     * True when the PDF renderer cannot open the file; a PDF that only wants a password is whole.
     */
    public static boolean fileIsCorrupted(Context context, String path) {
        PdfiumCore core = new PdfiumCore(context);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY)) {
            PdfDocument document = core.newDocument(fd, null);
            core.closeDocument(document);
            return false;
        } catch (PdfPasswordException e) {
            return false;
        } catch (Exception e) {
            // Any other failure counts as corrupt, including a path that does not exist, because
            // opening the descriptor throws before the renderer is reached.
            return true;
        }
    }
}
