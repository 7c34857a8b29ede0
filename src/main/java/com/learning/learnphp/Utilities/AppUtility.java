/*
 * Builds the intents behind the rate, share, more-apps and contact actions and starts each one
 * from the passed activity. Each action leaves the app for a store page, a share chooser or a mail
 * app.
 */
package com.learning.learnphp.Utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The home dialog's and the lesson page's actions: rate, share, more apps and contact.
 */
public class AppUtility {

    /**
     * The app's own listing is this prefix followed by the package name, and both rateApp and
     * shareApp build it this way.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    /** The store's listing of the publisher's apps. */
    static final String PUBLISHER_PAGE = "https://play.google.com/store/apps/developer?id=Learning";

    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(STORE_PAGE + activity.getPackageName())));
    }

    public static void shareApp(Activity activity, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The shared text puts the app name on its first line and the listing link on the second.
        intent.putExtra(Intent.EXTRA_TEXT, appName + "\n" + STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share " + appName));
    }

    public static void moreApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PUBLISHER_PAGE)));
    }

    public static void sendEmail(Activity activity, String address) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }
}
