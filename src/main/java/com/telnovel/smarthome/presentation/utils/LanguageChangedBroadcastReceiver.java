/*
 * Restarts the app's navigation screen when the system locale changes, and records in a static
 * flag that this happened.
 */
package com.telnovel.smarthome.presentation.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import logging.Logger2;

public class LanguageChangedBroadcastReceiver extends BroadcastReceiver {

    private Logger2 logger = Logger2.forClass(LanguageChangedBroadcastReceiver.class);

    /**
     * Static, so every caller in the process sees it; the shown code only sets it to true and
     * never clears it.
     */
    private static boolean languageChanged;

    public static boolean isLanguageChanged(){
        return languageChanged;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action, or with no action, are ignored.
        if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            logger.debug("Language is changed, RESTART Application");
            languageChanged = true;
            if(context != null) {
                Intent mStartActivity = new Intent(context, NavigationActivity.class);
                // Starting an activity from a non-activity context, such as a receiver, requires
                // FLAG_ACTIVITY_NEW_TASK.
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mStartActivity);
            }
        }
    }
}
