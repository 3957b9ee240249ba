/*
 * Stand-in for the User Messaging Platform (consent SDK) class of this name, which no registry here
 * serves: consent services are not rebuilt. The consent update succeeds and there is no form to show.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
