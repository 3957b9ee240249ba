/*
 * Runs the home screen of the converter and also owns a static interstitial-ad cycle that other
 * screens use through BackPressedAd. A home card click stores an action in type (1 saved files, 2
 * the Word/PowerPoint sheet, 3 the system document picker). readWritePermission then confirms
 * storage access, and checkngo dispatches on type. On Android R and later, access means all-files
 * access, granted in a settings screen launched from a blocking dialog; below R it means the
 * runtime read/write permissions handled through EasyPermissions. LoadAd, BackPressedAd and
 * BackScreen share admob_interstitial and the pending listener: the ad is shown or skipped, the
 * listener runs afterwards, and a new ad is requested while the limit allows.
 */
package com.ixlevex.pdfconverter.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixlevex.pdfconverter.MyApplication;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.baseClass.BaseActivity;
import com.ixlevex.pdfconverter.databinding.ActivityMainBinding;
import com.ixlevex.pdfconverter.databinding.DialogPermissionsBinding;
import com.ixlevex.pdfconverter.databinding.DialogPrivacyBinding;
import com.ixlevex.pdfconverter.databinding.DialogSelectFileBinding;
import com.ixlevex.pdfconverter.model.FileData;
import com.ixlevex.pdfconverter.utils.Ad_Global;
import com.ixlevex.pdfconverter.utils.AppConstant;
import com.ixlevex.pdfconverter.utils.AppPref;
import com.ixlevex.pdfconverter.utils.Constant;
import com.ixlevex.pdfconverter.utils.FileUtils;
import com.ixlevex.pdfconverter.utils.adBackScreenListener;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener {

    ActivityMainBinding binding;
    /**
     * Action chosen on the home screen. onClick sets it before the permission check, and checkngo
     * reads it after access is confirmed, possibly in a later callback. So it must be assigned
     * first: 1 opens SavedActivity, 2 the file-type sheet, any other value the document picker.
     */
    int type;

    Dialog dialogPermission;
    DialogPermissionsBinding permissionsBinding;

    BottomSheetDialog dialog;
    DialogSelectFileBinding selectFileBinding;

    DialogPrivacyBinding privacyBinding;
    BottomSheetDialog privacyDialog;

    /**
     * Holds at most one loaded ad; null means none is ready. It is static so any activity can show
     * it through BackPressedAd, and it is cleared once shown or on a load or show failure, so a
     * used ad is not shown again.
     */
    public static InterstitialAd admob_interstitial = null;

    @Override
    public void setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    }

    @Override
    public void setToolBar() {

    }

    @Override
    public void initMethod() {

        // The load starts first, so an interstitial may be ready by the time a later screen calls
        // BackPressedAd.
        LoadAd();


        // The three dialogs are created once and reused, which lets the isShowing checks in later
        // methods stop a second copy from stacking on top.
        dialogPermission = new Dialog(this);
        dialog = new BottomSheetDialog(this);
        privacyDialog = new BottomSheetDialog(this);

        setTexts();

        clicks();

        // A failure while deleting temporary files is only logged, so the home screen still opens.
        try {
            AppConstant.deleteTempFile(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests one interstitial for Ad_Global.AD_Full with the application context, since this
     * static method has no activity at hand. On success the ad gets the shared callback; on
     * failure admob_interstitial stays null and BackPressedAd falls through to BackScreen.
     */
    public static void LoadAd() {
        try {
            // Dismissal and a failure to show both continue navigation through BackScreen.
            // onAdShowedFullScreenContent only clears the reference, so the caller's navigation
            // waits until the user closes the ad.
            final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    BackScreen();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    admob_interstitial = null;
                    BackScreen();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    admob_interstitial = null;
                }
            };


            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(MyApplication.getAppContext(),
                    Ad_Global.AD_Full, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            admob_interstitial = interstitialAd;
                            admob_interstitial.setFullScreenContentCallback(fullScreenContentCallback);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            admob_interstitial = null;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the pending navigation first and swallows its exceptions, so a failing callback does
     * not stop the next preload. A new ad is requested only while adCount is below adLimit and
     * nothing is cached; for example, with adLimit 3, no loads happen after three shows.
     */
    private static void BackScreen() {
        if (mAdBackScreenListener != null) {
            try {
                mAdBackScreenListener.BackScreen();
            } catch (Exception e) {


            }
        }

        if (Ad_Global.adCount < Ad_Global.adLimit) {
            if (admob_interstitial == null) {
                LoadAd();
            }

        }


    }


    /**
     * Last listener handed to BackPressedAd. It is overwritten on each call, so only the most
     * recent caller's navigation runs when the ad closes.
     */
    private static adBackScreenListener mAdBackScreenListener;

    /**
     * Shows the cached ad only when adShown is even, so with an ad ready the calls alternate:
     * adShown 0 shows, 1 skips, 2 shows. adShown grows on every call; adCount grows only when a
     * show is attempted, and BackScreen compares it with the load limit. When the ad is shown, the
     * listener runs later from the dismiss callback, not here.
     */
    public static void BackPressedAd(Activity
                                             activity, adBackScreenListener adBackScreenListener) {
        mAdBackScreenListener = adBackScreenListener;

        if (admob_interstitial != null && Ad_Global.adShown % 2 == 0) {
            try {
                admob_interstitial.show(activity);
            } catch (Exception e) {
                BackScreen();
            }

            Ad_Global.adCount++;
            Ad_Global.adShown++;

        } else {
            Ad_Global.adShown++;
            BackScreen();
        }
    }


    private void setTexts() {
        binding.title.setText(Html.fromHtml("<font color=#31374d>Word, PPT to</font> <font color=#6359c9> PDF <br>Converter</font>"));
    }

    private void clicks() {
        binding.cardMore.setOnClickListener(this);
        binding.cardInternalStorage.setOnClickListener(this);
        binding.cardPickFile.setOnClickListener(this);
        binding.cardGenerated.setOnClickListener(this);
    }


    /**
     * On R and above, including Tiramisu, the runtime array is not requested and checkVersion
     * looks only at all-files access. Below R, granted permissions go straight to checkngo;
     * otherwise request code 1009 is used and the answer comes back through onPermissionsGranted
     * or onPermissionsDenied.
     */
    private void readWritePermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkVersion();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            checkVersion();
        } else if (EasyPermissions.hasPermissions(this, permissions)) {
            checkngo();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_rationale),
                    1009, permissions);
        }
    }

    private void checkngo() {
        if (type == 1) {
            startActivity(new Intent(this, SavedActivity.class));
        } else if (type == 2) {
            // Repeated taps on the card don't open a second sheet.
            if (!dialog.isShowing()) {
                openSelectFileDialog();
            }
        } else {
            picknSend();
        }
    }

    private void picknSend() {
        String[] mimetypes = {"application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        };

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        intent.setType("*/*");
        activityLauncher.launch(intent, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(MainActivity.this, uri);

                    long lastModified = new File(path).lastModified();
                    FileData model = new FileData();
                    model.setPath(path);
                    model.setName(path.substring(path.lastIndexOf("/") + 1));
                    model.setDateTime(lastModified);
                    model.setSize(new File(path).length());

                    sendDataToViewer(model);
                }
            }
        });
    }

    /**
     * The extras "model" and "isFromPicker" are what the viewer screen receives, so their keys and
     * the FileData parcel must stay in step with it.
     */
    private void sendDataToViewer(FileData model) {
        Intent intent = new Intent(this, DocumentViewerActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("isFromPicker", true);
        startActivity(intent);
    }

    /**
     * A new binding is inflated on each open and set into the reused sheet. Its Word and
     * PowerPoint cards route to onClick, which dismisses the sheet and opens ListActivity with
     * isWord.
     */
    private void openSelectFileDialog() {
        selectFileBinding = DataBindingUtil.inflate(LayoutInflater.from(MainActivity.this),
                R.layout.dialog_select_file, null, false);

        dialog.setContentView(selectFileBinding.getRoot());
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        selectFileBinding.cardPpt.setOnClickListener(this);
        selectFileBinding.cardWord.setOnClickListener(this);

    }


    /**
     * Reached only on R and above, where Environment.isExternalStorageManager exists. Without
     * all-files access it shows the grant dialog instead of continuing.
     */
    private void checkVersion() {
        if (Environment.isExternalStorageManager()) {
            checkngo();
        } else {
            if (!dialogPermission.isShowing()) {
                openDialogPermission();
            }
        }
    }

    /**
     * The dialog cannot be cancelled by touch or back, so the user must pick grant or cancel. The
     * settings screen returns no useful result code, so access is checked again on return. If
     * access is still missing, the dialog is rebuilt into the same Dialog and shown again,
     * repeating until the user grants access or cancels.
     */
    private void openDialogPermission() {
        permissionsBinding = DataBindingUtil.inflate(LayoutInflater.from(MainActivity.this),
                R.layout.dialog_permissions, null, false);

        dialogPermission.setContentView(permissionsBinding.getRoot());
        dialogPermission.setCancelable(false);
        dialogPermission.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogPermission.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogPermission.show();

        Glide.with(MainActivity.this).load(R.drawable.ss).into(permissionsBinding.imgPermission);

        permissionsBinding.cardPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                intent.setData(uri);
                activityLauncher.launch(Intent.createChooser(intent, "Get Permission"), result -> {
                    if (Environment.isExternalStorageManager()) {
                        dialogPermission.dismiss();
                        checkngo();
                    } else {
                        openDialogPermission();
                    }
                });
            }
        });

        permissionsBinding.cardPermissionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPermission.dismiss();
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what routes the answer to onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Even after the runtime grant, R and later still need all-files access before continuing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            checkVersion();
        } else {
            checkngo();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the app-settings dialog; a plain denial does nothing, and
        // tapping a card asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    /**
     * Shared handler for the home cards and the views of both sheets. The permission cards set
     * type before calling readWritePermission, because checkngo may run at once inside that call.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardInternalStorage:
                type = 2;
                readWritePermission();
                break;
            case R.id.cardPickFile:
                type = 3;
                readWritePermission();
                break;
            case R.id.cardGenerated:
                type = 1;
                readWritePermission();
                break;
            case R.id.cardMore:
                if (!privacyDialog.isShowing()) {
                    openMoreDialog();
                }
                break;
            case R.id.cardWord:
                dialog.dismiss();
                Intent intent = new Intent(this, ListActivity.class);
                intent.putExtra("isWord", true);
                startActivity(intent);
                break;
            case R.id.cardPpt:
                dialog.dismiss();
                Intent intent1 = new Intent(this, ListActivity.class);
                intent1.putExtra("isWord", false);
                startActivity(intent1);
                break;
            case R.id.cardPro:
                privacyDialog.dismiss();
                startActivity(new Intent(this, ProVersionActivity.class));
                break;
            case R.id.linShare:
                privacyDialog.dismiss();
                AppConstant.shareApp(this);
                break;
            case R.id.linRate:
                privacyDialog.dismiss();
                AppConstant.showRatingDialog(this);
                break;
            case R.id.linPrivacy:
                privacyDialog.dismiss();
                AppConstant.openUrl(this, Constant.PRIVACY_POLICY_URL);
                break;
            case R.id.linTerms:
                privacyDialog.dismiss();
                AppConstant.openUrl(this, Constant.TERMS_OF_SERVICE_URL);
                break;
        }
    }

    /**
     * Each entry dismisses the sheet before acting, so returning from the opened screen shows the
     * plain home screen.
     */
    private void openMoreDialog() {
        privacyBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.dialog_privacy, null, false);

        privacyDialog.setContentView(privacyBinding.getRoot());
        privacyDialog.setCancelable(true);
        privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        privacyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyDialog.show();

        privacyBinding.cardPro.setOnClickListener(this);
        privacyBinding.linShare.setOnClickListener(this);
        privacyBinding.linRate.setOnClickListener(this);
        privacyBinding.linPrivacy.setOnClickListener(this);
        privacyBinding.linTerms.setOnClickListener(this);
    }


    /**
     * The first back press ever shows the rating dialog and records it in AppPref, so that branch
     * runs once. Later, the action dialog appears only if no rating action is stored and
     * SplashActivity.isRate is set; both dialog branches clear isRate, so the next back press
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (!AppPref.IsRateUs(MainActivity.this)) {
            SplashActivity.isRate = false;
            AppConstant.showRatingDialog(this);
            AppPref.setRateUs(MainActivity.this, true);
        } else if (!AppPref.IsRateUsAction(MainActivity.this) && SplashActivity.isRate) {
            SplashActivity.isRate = false;
            AppConstant.showRatingDialogAction(this);
        } else {
            super.onBackPressed();
        }
    }
}
