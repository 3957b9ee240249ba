/*
 * Converts the document open in DocumentViewerActivity into a PDF while a progress screen is
 * shown, then passes the saved file's path to CompleteActivity. initMethod stores the viewer's
 * current view, and openDisposal then runs wordToPdf or pptToPdf on an io thread, depending on
 * whether that view is a Word or a Presentation. Each converter renders pages to bitmaps, draws
 * them onto PdfDocument pages, saves the file under the public Downloads folder and returns its
 * canonical path or null. sendData reads that path on the main thread and relays an isComplete
 * result to this activity's caller.
 */
package com.ixlevex.pdfconverter.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.baseClass.BaseActivity;
import com.ixlevex.pdfconverter.databinding.DialogConvertBinding;
import com.ixlevex.pdfconverter.pg.control.Presentation;
import com.ixlevex.pdfconverter.utils.AppConstant;
import com.ixlevex.pdfconverter.utils.Constant;
import com.ixlevex.pdfconverter.utils.adBackScreenListener;
import com.ixlevex.pdfconverter.wp.control.Word;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Activity_Convert extends BaseActivity {
    DialogConvertBinding binding;

    /**
     * Written from the io thread in openDisposal and read on the main thread by sendData, which
     * forwards it unchanged as CompleteActivity's path extra.
     */
    String path;
    View view;
    @Override
    public void setBinding() {
        binding = DataBindingUtil.setContentView(Activity_Convert.this, R.layout.dialog_convert);
    }

    @Override
    public void initMethod() {
        Glide.with(Activity_Convert.this).load(R.drawable.progresss).into(binding.imgProgress);

        // Must be assigned before openDisposal runs, because the background callable type-checks
        // this field to choose a converter.
        view = DocumentViewerActivity.getInstance().control.getView();

        openDisposal();
        binding.cardCancels.setOnClickListener(view -> finish());
    }
    private void openDisposal() {

        // The callable's false return value is never used. Success and error both end in sendData,
        // so the next screen opens even when conversion threw, with path left as it was.
        disposable.add(Observable.fromCallable(() -> {

                    // This local shadows the field, which is why results are assigned through
                    // this.path.
                    String path = getIntent().getStringExtra("path");
                    if (view instanceof Word) {
                        this.path = wordToPdf(((Word) view), Activity_Convert.this, path);
                    }
                    if (view instanceof Presentation) {
                        this.path = pptToPdf(((Presentation) view), Activity_Convert.this, path);
                    }


                    return false;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {



                    // Runs on the main thread once rendering and writing have finished, or failed.
                    // path is null if the view type was not handled or the write failed.
                    sendData();


                }, throwable -> sendData()));
    }

    /**
     * Continues only from the BackScreen callback given to MainActivity.BackPressedAd, where it
     * launches CompleteActivity with the converted file's path.
     */
    private void sendData() {
        MainActivity.BackPressedAd(Activity_Convert.this, new adBackScreenListener() {
            @Override
            public void BackScreen() {
                Intent intent = new Intent(Activity_Convert.this, CompleteActivity.class);
                intent.putExtra("path", path);
                activityLauncher.launch(intent, result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent resultData = result.getData();
                        if (resultData != null) {
                            // isRate is set for any RESULT_OK reply that carries data, before
                            // isComplete is checked.
                            SplashActivity.isRate = true;
                            boolean isComplete = resultData.getBooleanExtra("isComplete", false);
                            // Only a true isComplete closes this screen, returning its own launch
                            // intent with isComplete added; otherwise this activity stays open.
                            if (isComplete) {
                                Intent data = getIntent();
                                data.putExtra("isComplete", isComplete);
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        }
                    }
                });
            }
        });
    }




    /**
     * Renders each Word page to a bitmap and copies it onto a PDF page of the same pixel size,
     * reporting progress as it goes, then saves the document as a timestamp-named .pdf in the app
     * folder under Downloads. Returns the canonical path, or null when the stream cannot be opened
     * or writing fails with an IOException.
     */
    private String wordToPdf(Word wordcontrol, Context context, String documentPath) {

        final int wordPageCount = wordcontrol.getPageCount();

        PdfDocument pdfDocument = new PdfDocument();
        // Source pages are 1-based. A page whose bitmap is null, or whose rendering throws, is
        // skipped. In that case the PDF has fewer pages, but each kept page keeps its source
        // number. With zero pages the loop never runs, so there is no division by zero below.
        for (int i = 0; i < wordPageCount; i++) {
            try {
                int pageNum = i + 1;
                Bitmap bitmap = wordcontrol.pageToImage(pageNum);
                if (bitmap != null) {
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), pageNum).create();
                    PdfDocument.Page pdfPage = pdfDocument.startPage(pageInfo);
                    Canvas canvas = pdfPage.getCanvas();
                    Paint paint = new Paint();
                    // Painting the whole page white first gives transparent pixels in the bitmap a
                    // white backdrop.
                    paint.setColor(Color.WHITE);
                    canvas.drawPaint(paint);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    pdfDocument.finishPage(pdfPage);
                    // Recycled only after finishPage, once its pixels are on the page, so each
                    // bitmap's memory is freed before the next page is rendered.
                    bitmap.recycle();
                    // The loop runs on the io thread, so views are updated by posting to the UI
                    // thread. Integer division floors the value: page 3 of 7 gives 300 / 7 = 42%,
                    // and page 7 of 7 gives 100%.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.txtPercentage.setText((pageNum * 100) / wordPageCount + "%");
                            binding.progress.setProgress((pageNum * 100) / wordPageCount);

                        }
                    });
                }
            } catch (Exception e) {
            }
        }
        // If the folder cannot be created, opening the stream below throws FileNotFoundException
        // and the method returns null.
        File fileParent = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + Constant.FOLDER_NAME);
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }
        File file = new File(fileParent, System.currentTimeMillis() + ".pdf");

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            pdfDocument.close();
            return null;
        }
        try {
            pdfDocument.writeTo(fileOutputStream);
            // The canonical path is read before closing and serves as both the return value and
            // the file passed to AppConstant.refreshFiles.
            String canonicalPath = file.getCanonicalPath();
            pdfDocument.close();
            fileOutputStream.close();
            AppConstant.refreshFiles(context, new File(canonicalPath));
            return canonicalPath;

        } catch (IOException e) {
            // Both the document and the stream are closed; a failure while closing the stream is
            // ignored, so null is still returned.
            pdfDocument.close();
            try {
                fileOutputStream.close();
            } catch (IOException ignored) {
            }
            return null;
        } catch (Throwable e) {
            // Any other throwable escapes the callable, so the subscriber's error handler runs
            // sendData with path unchanged.
            pdfDocument.close();
            throw e;
        }
    }

    /**
     * Same steps as wordToPdf, but each slide is rendered to one PDF page.
     */
    public String pptToPdf(Presentation pres, Context context, String documentPath) {

        final int pptPageCount = pres.getSlideCount();
        PdfDocument pdfDocument = new PdfDocument();

        for (int i = 0; i < pptPageCount; i++) {

            try {
                int pageNum = i + 1;
                Bitmap bitmap = pres.slideToImage(pageNum);

                if (bitmap != null) {
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), pageNum).create();
                    PdfDocument.Page pdfPage = pdfDocument.startPage(pageInfo);
                    Canvas canvas = pdfPage.getCanvas();
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    canvas.drawPaint(paint);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    pdfDocument.finishPage(pdfPage);
                    bitmap.recycle();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Same floored percentage over the slide count: slide 2 of 3 gives 200
                            // / 3 = 66%.
                            binding.txtPercentage.setText((pageNum * 100) / pptPageCount + "%");
                            binding.progress.setProgress((pageNum * 100) / pptPageCount);


                        }
                    });
                }

            } catch (Exception e) {


            }
        }
        File fileParent = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + Constant.FOLDER_NAME);
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }
        File file = new File(fileParent, System.currentTimeMillis() + ".pdf");

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            pdfDocument.close();
            return null;
        }
        try {
            pdfDocument.writeTo(fileOutputStream);
            String canonicalPath = file.getCanonicalPath();
            pdfDocument.close();
            fileOutputStream.close();
            AppConstant.refreshFiles(context, new File(canonicalPath));
            return canonicalPath;

        } catch (IOException e) {
            pdfDocument.close();
            try {
                fileOutputStream.close();
            } catch (IOException ignored) {
            }
            return null;
        } catch (Throwable e) {
            pdfDocument.close();
            throw e;
        }
    }




    @Override
    public void setToolBar() {

    }


}
