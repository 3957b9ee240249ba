/*
 * Screen that opens the document from the "model" FileData extra in a MainControl view and offers
 * conversion. setBinding must run before setToolBar and initMethod, because both of them read
 * binding. A static instance lets other screens reach the live activity and its public control.
 * onDestroy clears that reference only while it still points at this activity. Conversion results
 * come back through activityLauncher.
 */
package com.ixlevex.pdfconverter.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.baseClass.BaseActivity;
import com.ixlevex.pdfconverter.databinding.ActivityDocumentViewerBinding;
import com.ixlevex.pdfconverter.model.FileData;
import com.ixlevex.pdfconverter.officereader.MainControl;

/**
 * Shows the pages or slides of the Word or PowerPoint file given as "model", and converts it to a
 * PDF through Activity_Convert, which reads this screen's control.
 */
public class DocumentViewerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initMethod and cleared in onDestroy, so it stays null until a viewer has initialised.
     */
    private static DocumentViewerActivity instance;

    ActivityDocumentViewerBinding binding;
    /**
     * Public so other code can read the opened document. It stays null if the MainControl
     * constructor throws.
     */
    public MainControl control;
    FileData model;
    boolean isFromPicker;

    public static DocumentViewerActivity getInstance() {
        return instance;
    }

    @Override
    public void setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_document_viewer);
    }

    @Override
    public void setToolBar() {
        binding.cardBack.setOnClickListener(this);
        binding.cardConvert.setOnClickListener(this);
    }

    @Override
    public void initMethod() {
        instance = this;
        model = getIntent().getParcelableExtra("model");
        isFromPicker = getIntent().getBooleanExtra("isFromPicker", false);
        binding.tvTitle.setText(model.getName());
        // Any failure while building the control or adding its view is caught here. The user sees
        // a toast and the screen finishes instead of crashing.
        try {
            control = new MainControl(this, model.getPath());
            binding.container.addView(control.getView());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open this file", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardBack:
                onBackPressed();
                break;
            case R.id.cardConvert:
                Intent intent = new Intent(this, Activity_Convert.class);
                intent.putExtra("path", model.getPath());
                // A finished conversion closes this screen, and the list under it when it came
                // from one.
                activityLauncher.launch(intent, result -> {
                    Intent data = result.getData();
                    // All three conditions must hold: a cancelled or plain return leaves this
                    // screen open.
                    if (result.getResultCode() == RESULT_OK && data != null && data.getBooleanExtra("isComplete", false)) {
                        if (!isFromPicker) {
                            setResult(RESULT_OK, new Intent().putExtra("isComplete", true));
                        }
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A newer DocumentViewerActivity may already have replaced instance. Clearing the field
        // only when it still points here keeps that newer one reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
