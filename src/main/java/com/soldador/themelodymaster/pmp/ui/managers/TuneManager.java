/*
 * Creates one shared TuneManager on first call and keeps that call's context. Later calls return
 * the same manager and ignore their context.
 */
package com.soldador.themelodymaster.pmp.ui.managers;

import android.content.Context;

/**
 * Manages tunes. The splash creates it on a background thread.
 */
public class TuneManager {

    private static TuneManager instance = null;

    private Context mContext;

    private TuneManager(Context context) {
        mContext = context;
    }

    public static TuneManager getInstance(Context context) {
        if(instance == null) {
            instance = new TuneManager(context);
        }

        return instance;
    }
}
