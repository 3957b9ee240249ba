/*
 * Keeps the app's three on/off flags in one private preferences file: terms accepted, rated, and
 * rated after a conversion. Each getter reads false until its setter has stored true.
 */
package com.ixlevex.pdfconverter.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {

    private static final String PREF_NAME = "pdf_converter_pref";
    private static final String TERMS_ACCEPT = "isTermsAccept";
    private static final String RATE_US = "isRateUs";
    private static final String RATE_US_ACTION = "isRateUsAction";

    /**
     * Each call looks the file up again; no preferences object is cached here.
     */
    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean IsTermsAcceptMain(Context context) {
        return pref(context).getBoolean(TERMS_ACCEPT, false);
    }

    public static void setIsTermsAcceptMain(Context context, boolean value) {
        // apply writes to disk in the background, but a getter called right after already sees the
        // new value.
        pref(context).edit().putBoolean(TERMS_ACCEPT, value).apply();
    }

    public static boolean IsRateUs(Context context) {
        return pref(context).getBoolean(RATE_US, false);
    }

    public static void setRateUs(Context context, boolean value) {
        pref(context).edit().putBoolean(RATE_US, value).apply();
    }

    public static boolean IsRateUsAction(Context context) {
        return pref(context).getBoolean(RATE_US_ACTION, false);
    }

    public static void setRateUsAction(Context context, boolean value) {
        pref(context).edit().putBoolean(RATE_US_ACTION, value).apply();
    }
}
