/*
 * Stand-in for the User Messaging Platform (consent SDK) class of this name, which no registry here
 * serves: consent services are not rebuilt. The consent update succeeds and there is no form to show.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // The request parameters and the failure listener are never used.
            new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        // This always gives NOT_REQUIRED, unlike the SDK, which reports the status stored by the
        // last consent update.
        @Override
        public int getConsentStatus() {
            return ConsentInformation.ConsentStatus.NOT_REQUIRED;
        }
    };

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    /**
     * There is no form to load: the load fails on the main thread.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> onFailure.onConsentFormLoadFailure(new FormError(1, "No available form.")));
    }
}
