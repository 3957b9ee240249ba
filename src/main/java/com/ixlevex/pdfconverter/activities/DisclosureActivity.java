/*
 * Shows a disclosure screen. The agree button records acceptance with AppPref and opens
 * MainActivity; the other buttons show the user agreement text in a dialog or open the privacy
 * policy and terms URLs through AppConstant.openUrl.
 */
package com.ixlevex.pdfconverter.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.baseClass.BaseActivity;
import com.ixlevex.pdfconverter.databinding.ActivityDisclosureBinding;
import com.ixlevex.pdfconverter.utils.AppConstant;
import com.ixlevex.pdfconverter.utils.AppPref;
import com.ixlevex.pdfconverter.utils.Constant;

public class DisclosureActivity extends BaseActivity implements View.OnClickListener {

    ActivityDisclosureBinding binding;

    @Override
    public void setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_disclosure);
    }

    @Override
    public void initMethod() {
        Glide.with(DisclosureActivity.this).load(R.drawable.disclosure).into(binding.imgs);
        clicks();
    }

    private void clicks() {
        binding.agreeAndContinue.setOnClickListener(DisclosureActivity.this);
        binding.userAgreement.setOnClickListener(DisclosureActivity.this);
        binding.privacyPolicy.setOnClickListener(DisclosureActivity.this);
        binding.termsOfService.setOnClickListener(DisclosureActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.agreeAndContinue:
                // Acceptance is stored first, because goToMainScreen reads it back and moves on
                // only when it is true.
                AppPref.setIsTermsAcceptMain(DisclosureActivity.this, true);
                goToMainScreen();
                break;

            case R.id.userAgreement:
                userAgreementDialog();
                break;

            case R.id.privacyPolicy:
                AppConstant.openUrl(DisclosureActivity.this, Constant.PRIVACY_POLICY_URL);
                break;

            case R.id.termsOfService:
                AppConstant.openUrl(DisclosureActivity.this, Constant.TERMS_OF_SERVICE_URL);
                break;

        }
    }

    public void userAgreementDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Constant.DISCLOSURE_DIALOG_DESC);
        // Not cancelable, so the dialog closes only through Ok; its empty handler relies on the
        // button's default dismissal.
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.show();

    }

    private void goToMainScreen() {

        try {
            // finish() removes this screen, so going back from MainActivity does not return here.
            // An exception is only logged, and the user stays on this screen.
            if (AppPref.IsTermsAcceptMain(DisclosureActivity.this)) {
                // The check repeats what agreeAndContinue just stored, so the preference must be
                // written before this call, never after it.
                startActivity(new Intent(DisclosureActivity.this, MainActivity.class));
                finish();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void setToolBar() {

    }
}
