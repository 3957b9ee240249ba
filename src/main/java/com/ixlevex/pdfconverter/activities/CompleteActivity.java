/*
 * Shows where the converted PDF was saved and offers opening it in PdfViewerActivity, sharing it,
 * rating the app, and a native ad. The isClick flag ties feedback and back navigation together:
 * until a rating button has been tapped, the first back press shows the rating dialog instead of
 * leaving. Once isClick is set, back finishes the screen and returns RESULT_OK with isComplete
 * true to a caller inside this app.
 */
package com.ixlevex.pdfconverter.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.baseClass.BaseActivity;
import com.ixlevex.pdfconverter.databinding.ActivityCompleteBinding;
import com.ixlevex.pdfconverter.utils.Ad_Global;
import com.ixlevex.pdfconverter.utils.AppConstant;

import java.io.File;

public class CompleteActivity extends BaseActivity implements View.OnClickListener {

    ActivityCompleteBinding binding;
    /**
     * Set by any rating button or by the first back press and never cleared, so this screen opens
     * the rating dialog at most once.
     */
    boolean isClick = false;
    String path;
    /**
     * The ad on screen; it is destroyed when replaced or in onDestroy.
     */
    public NativeAd nativeAd;

    @Override
    public void setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_complete);
        // Started right after the layout is set, because the ad callbacks write into binding.
        refreshAd();

    }

    @Override
    public void initMethod() {
        // May be null when conversion failed; the share methods then fail inside their try blocks,
        // because new File(null) throws.
        path = getIntent().getStringExtra("path");
        Glide.with(CompleteActivity.this).load(R.drawable.completed).into(binding.imgComplete);
        binding.txtPath.setText(path);
        clicks();
    }

    private void clicks() {
        binding.cardCancel.setOnClickListener(this);
        binding.cardOpenWith.setOnClickListener(this);
        binding.cardShare.setOnClickListener(this);
        binding.cardGmail.setOnClickListener(this);
        binding.cardInsta.setOnClickListener(this);
        binding.cardTwitter.setOnClickListener(this);
        binding.cardWhatsapp.setOnClickListener(this);
        binding.cardAverage.setOnClickListener(this);
        binding.cardBad.setOnClickListener(this);
        binding.cardGood.setOnClickListener(this);
        binding.cardHappy.setOnClickListener(this);
        binding.cardSmile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardCancel:

                onBackPressed();
                break;
            case R.id.cardOpenWith:
                Intent intent = new Intent(this, PdfViewerActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("isFromComplete", true);
                startActivity(intent);
                break;
            case R.id.cardShare:
                // An empty package name leaves the intent untargeted, so the chooser lists every
                // app that accepts a PDF.
                share("");
                break;
            case R.id.cardGmail:
                share("com.google.android.gm");
                break;
            case R.id.cardInsta:
                share("com.instagram.android");
                break;
            case R.id.cardTwitter:
                share("com.twitter.android");
                break;
            case R.id.cardWhatsapp:
                share("com.whatsapp");
                break;

            // Low ratings only thank the user; setting isClick also stops a later back press from
            // opening the rating dialog.
            case R.id.cardAverage:
            case R.id.cardBad:
            case R.id.cardGood:
                isClick = true;
                Toast.makeText(this, "Thank You For Your Feedback", Toast.LENGTH_SHORT).show();
                break;

            case R.id.cardHappy:
            case R.id.cardSmile:
                // Positive ratings open the rating dialog only if no rating or back press came
                // first.
                if (!isClick) {
                    isClick = true;
                    checkRating();
                } else {
                    Toast.makeText(this, "Thank You For Your Feedback", Toast.LENGTH_SHORT).show();

                }
                break;

        }
    }

    private void checkRating() {
        AppConstant.showRatingDialogAction(this);
    }


    @Override
    public void onBackPressed() {
        if (!isClick) {
            isClick = true;
            checkRating();
        } else {

            // getCallingActivity is non-null only when this screen was started for a result. The
            // isComplete reply goes only to a caller in this package; any other caller gets
            // RESULT_CANCELED.
            if (getCallingActivity() != null && getCallingActivity().getPackageName().equals(getPackageName())) {
                Intent data = getIntent();
                data.putExtra("isComplete", true);

                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();

        }
    }


    private void share(String type) {

        // Twitter uses a separate intent with a fixed data URI, no MIME type and no chooser; a
        // failure there shows a toast, unlike shareTo.
        if (type.equalsIgnoreCase("com.twitter.android")) {
            shareToTwitter();
        } else {
            shareTo(type);
        }

    }

    private void shareToTwitter() {

        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setData(Uri.parse("https://twitter.com/intent/tweet?video/*"));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus .provider and must match this app's
            // FileProvider declaration, or getUriForFile throws and the toast is shown.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)));
            startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Application not available", Toast.LENGTH_SHORT).show();
        }

    }


    private void shareTo(String packageName) {
        try {
            Intent intent = new Intent();
            if (!packageName.isEmpty()) {
                intent.setPackage(packageName);
            }
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)));
            startActivity(Intent.createChooser(intent, getString(R.string.share_image)));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads one native ad with muted video and AdChoices at the top right. A loaded ad is inflated
     * into the medium layout, replaces the shimmer and is kept in nativeAd; if loading fails, the
     * whole ad area is hidden.
     */
    public void refreshAd() {


        try {
            AdLoader.Builder builder = new AdLoader.Builder(this, Ad_Global.NATIVE_ID);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                    // An ad that arrives after the activity is destroyed is destroyed at once and
                    // never shown.
                    if (isDestroyed()) {
                        unifiedNativeAd.destroy();
                        return;
                    }
                    // Destroy the previous ad before replacing it.
                    if (nativeAd != null) {
                        nativeAd.destroy();

                    }
                    nativeAd = unifiedNativeAd;


                    if (nativeAd != null) {
                        try {
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_admob_native_medium, null);

                            Ad_Global.populateMedium(nativeAd, adView);
                            binding.adShimmerLayout.setVisibility(View.GONE);
                            // Any earlier ad view is removed, so only the new one sits in the
                            // placeholder.
                            binding.flAdplaceholder.removeAllViews();
                            binding.flAdplaceholder.addView(adView);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }


                }


            });

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions).setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build();
            builder.withNativeAdOptions(nativeAdOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    binding.nativeAdMainLayout.setVisibility(View.GONE);
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onDestroy() {
        // Releases the last shown ad before the activity is torn down.
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void setToolBar() {

    }
}
