/*
 * Displays one PDF from a local file path, with a page counter, a password prompt and an optional
 * delete. initMethod takes the path from an ACTION_VIEW intent, from a "path" extra when
 * isFromComplete is set, or from a FileData "model" extra otherwise; showPDF then loads it.
 * isFromComplete is true for every source but the model and decides whether the delete menu is
 * shown. Deleting returns the model with isDelete to the calling screen.
 */
package com.ixlevex.pdfconverter.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.baseClass.BaseActivity;
import com.ixlevex.pdfconverter.utils.Constant;
import com.ixlevex.pdfconverter.databinding.ActivityPdfViewerBinding;
import com.ixlevex.pdfconverter.databinding.DialogDeleteBinding;
import com.ixlevex.pdfconverter.databinding.DialogPasswordBinding;
import com.ixlevex.pdfconverter.model.FileData;
import com.ixlevex.pdfconverter.utils.Ad_Global;
import com.ixlevex.pdfconverter.utils.AppConstant;
import com.ixlevex.pdfconverter.utils.FileUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class PdfViewerActivity extends BaseActivity implements View.OnClickListener {

    ActivityPdfViewerBinding binding;

    boolean isFromComplete;
    String path, fileName;
    FileData fileData;
    /**
     * Last page reported by the viewer. showPDF uses it as defaultPage, so a reload with a
     * password opens on the stored page.
     */
    Integer pageNumber = 0;

    DialogDeleteBinding deleteBinding;
    Dialog deleteDialog;

    @Override
    public void setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_viewer);
    }

    @Override
    public void setToolBar() {
        setSupportActionBar(binding.toolBar);
    }

    @Override
    public void initMethod() {

        Ad_Global.loadBannerAd(this,  binding.frmMainBannerView, binding.frmShimmer, binding.bannerView);

        // deleteDialog is left unset in this branch; isFromComplete is true, so the delete menu
        // that would open it stays hidden.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            //noinspection ConstantConditions
            Uri uri = getIntent().getData();
            if (!uri.toString().contains(Constant.pdfPattern)) {
                String name = new File(uri.toString()).getName();
                String rootPath = AppConstant.getRootPath(this);
                File file = new File(rootPath, name);
                try {
                    copyFile(uri.toString(), file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                path = file.getPath();
                isFromComplete = true;
                if (AppConstant.fileIsCorrupted(this, path)) {
                    Toast.makeText(this, "file Corrupted", Toast.LENGTH_SHORT).show();
                    // Returns before fileName and showPDF, leaving the screen without a document,
                    // but with its back control.
                    binding.cardBack.setOnClickListener(this);
                    return;
                }
                fileName = name;
            } else {
                // Other URIs are resolved to a file path and opened in place.
                path = FileUtils.getPath(this, uri);
                fileName = new File(path).getName();
                isFromComplete = true;
            }
        } else {

            deleteDialog = new Dialog(this);

            // Extras from in-app screens: with isFromComplete the raw path is given, otherwise a
            // FileData whose name and path are used as they are.
            isFromComplete = getIntent().getBooleanExtra("isFromComplete", false);
            if (isFromComplete) {
                //noinspection ConstantConditions
                path = getIntent().getStringExtra("path");
                fileName = path.substring(path.lastIndexOf("/") + 1);
            } else {
                //noinspection ConstantConditions
                fileData = getIntent().getParcelableExtra("model");
                fileName = fileData.getName();
                //noinspection ConstantConditions
                path = fileData.getPath();
            }
        }

        // The first load has no password; an encrypted file fails in onError, which opens the
        // prompt.
        showPDF(null);
        binding.tvTitle.setText(fileName);
        binding.cardBack.setOnClickListener(this);
    }

    /**
     * Copies through a descriptor from the content resolver, moving src.size() bytes from channel
     * to channel and overwriting destPath. Exceptions are caught inside, so the IOException in the
     * signature does not reach the caller's catch.
     */
    public void copyFile(String srcPath, String destPath) throws IOException {
        try {
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(Uri.parse(srcPath), "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            FileInputStream fis = new FileInputStream(fileDescriptor);
            FileOutputStream fos = new FileOutputStream(destPath);
            FileChannel src = fis.getChannel();
            FileChannel dst = fos.getChannel();
            src.transferTo(0, src.size(), dst);
            fis.close();
            fos.close();
            parcelFileDescriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole viewer configuration on each call, so a password retry reloads the file
     * from the start. The page counter is 1-based: page index 0 of 12 shows "1 / 12".
     */
    private void showPDF(String password) {

        binding.pdfView.fromFile(new File(path))
                .defaultPage(pageNumber)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        pageNumber = page;
                        binding.pageNumber.setText(String.format("%s / %s", page + 1, pageCount));
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {

                    }
                })
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {

                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // Only this message text leads to the prompt; every other load or page
                        // error leaves the view as it is.
                        if (t.getMessage().contains("Password required or incorrect password")) {
                            getPdfPass();
                        }
                    }
                })
                .pageFitPolicy(FitPolicy.BOTH)
                .password(password)
                .load();


    }

    /**
     * Inside this method the local binding hides the activity's field of the same name. Close
     * finishes the activity, since nothing can be shown without a password. Save rejects empty
     * input, otherwise it reloads with the text; a wrong password fails in onError again and opens
     * a fresh dialog.
     */
    private void getPdfPass() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PdfViewerActivity.this);
        DialogPasswordBinding binding = DataBindingUtil.inflate(LayoutInflater.from(PdfViewerActivity.this), R.layout.dialog_password, null, false);
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PdfViewerActivity.this.finish();
            }
        });
        dialog.setCanceledOnTouchOutside(true);

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!binding.password.getText().toString().isEmpty()) {
                    showPDF(binding.password.getText().toString());
                    dialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardBack:
                onBackPressed();
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.delete_menu, menu);
        MenuItem deleteMenu = menu.findItem(R.id.delete);
        // Delete is offered only for a file opened from a FileData model, the one source whose
        // path the delete handler reads.
        if (isFromComplete) {
            deleteMenu.setVisible(false);
        } else {
            deleteMenu.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            // A second tap on the menu doesn't open a second dialog.
            if (!deleteDialog.isShowing()) {
                openDeleteDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * A new binding is inflated on each open and set into the reused dialog, so the listeners
     * below always belong to the visible views.
     */
    private void openDeleteDialog() {
        deleteBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.dialog_delete, null, false);

        deleteDialog.setContentView(deleteBinding.getRoot());
        deleteDialog.setCancelable(true);
        deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.show();

        deleteBinding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        deleteBinding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                // Only a model-sourced file that still exists is deleted; otherwise the dialog
                // just closes and the screen stays.
                if (!isFromComplete) {
                    //noinspection ConstantConditions
                    File file = new File(fileData.getPath());
                    if (file.exists()) {
                        file.delete();
                        AppConstant.refreshFiles(PdfViewerActivity.this, file);
                        // The incoming intent is reused as the result, carrying the same model
                        // plus isDelete and RESULT_OK, so the calling screen can drop that entry
                        // before this activity finishes.
                        Intent intent = getIntent();
                        intent.putExtra("model", fileData);
                        intent.putExtra("isDelete", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }
}
