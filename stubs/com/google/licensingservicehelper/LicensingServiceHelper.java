/*
 * Stand-in for Google's Play Pass licensing helper, which no package registry serves. It reaches
 * no licence server and always refuses: checkLicense answers dontAllow, on the main thread, with a
 * paywall that views this app's store page, and showPaywall sends it.
 */
package com.google.licensingservicehelper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class LicensingServiceHelper {

    private static final int PAYWALL_REQUEST_CODE = 1;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The public key is ignored here, while the real helper uses it to verify signed licence
     * responses.
     */
    public LicensingServiceHelper(Activity activity, String publicKey) {
        this.activity = activity;
    }

    public void checkLicense(final LicensingServiceCallback callback) {
        Intent storePage = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        final PendingIntent paywallIntent = PendingIntent.getActivity(activity, 0, storePage,
                PendingIntent.FLAG_IMMUTABLE);
        handler.post(new Runnable() {
            public void run() {
                callback.dontAllow(paywallIntent);
            }
        });
    }

    public void showPaywall(PendingIntent paywallIntent) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(paywallIntent.getIntentSender(), PAYWALL_REQUEST_CODE,
                null, 0, 0, 0);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
