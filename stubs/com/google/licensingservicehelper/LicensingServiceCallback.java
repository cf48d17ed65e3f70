/*
 * Stand-in for Google's Play Pass licensing helper, which no package registry serves.
 * The callback the licence check answers through.
 */
package com.google.licensingservicehelper;

import android.app.PendingIntent;

public interface LicensingServiceCallback {

    void allow(String payloadJson);

    void dontAllow(PendingIntent paywallIntent);

    void applicationError(String errorMessage);
}
