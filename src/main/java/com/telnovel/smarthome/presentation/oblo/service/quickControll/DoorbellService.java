/*
 * Shows a doorbell tile that reports whether the device's Ring property is true and, when tapped,
 * opens an external app by package name. onLiveStreamClick tries the app's launch intent first,
 * then its Play Store page through the market: URI, then the same page over https. updateService
 * repaints the live-stream icon and label on every call, but fills the doorbell image and ringing
 * state only when the bound service carries a Ring property. The Context given to the constructor
 * is cast to Activity on click, so it must be one.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.LiveStreamService;

import logging.Logger2;

import androidx.core.content.ContextCompat;

@ObloServiceView(names = DoorbellService.TYPE, type = DoorbellService.TYPE)
public class DoorbellService extends LiveStreamService {

    private Logger2 mLogger = Logger2.forClass(DoorbellService.class);

    public static final String TYPE = "DoorbellService";
    public  static final String PROPERTY = "Ring";
    public static final String PLAY_STORE_DOORBIRD_APP_LOCATION="market://details?id=com.doorbird.doorbird";
    public static final String DOORBIRD_BROWSER_APK_DOWNLOAD_URL="https://play.google.com/store/apps/details?id=com.doorbird.doorbird";
    public static final String DOORBIRD_PACKAGE_NAME="com.doorbird.doorbird";
    /**
     * Request code passed to every startActivityForResult call here, so the host Activity's
     * onActivityResult receives 1001 whichever of the three intents was started.
     */
    public static final int ACTIVITY_RESULT_CODE=1001;
    private Context context;
    /**
     * Last Ring property read by updateService; it stays null until a call finds Ring in the
     * property map.
     */
    DeviceProperty obloProperty;

    public DoorbellService(Context context) {
        super(context, TYPE, PROPERTY);
        this.context=context;

        mLogger.debug("DoorbellService: constructor");
    }

    @Override
    public void onLiveStreamClick() {
        mLogger.debug("onLiveStreamClick: " + context.getClass().getSimpleName());
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity, and that null selects the store fallback.
        Intent launchDoorbellIntent = context.getPackageManager().getLaunchIntentForPackage(DOORBIRD_PACKAGE_NAME);
        if (launchDoorbellIntent != null) {
                      ((Activity)context).startActivityForResult(launchDoorbellIntent, ACTIVITY_RESULT_CODE);
        } else {
            // The market: URI needs an app that handles it; without one, startActivityForResult
            // throws ActivityNotFoundException and the catch retries with the web URL, whose own
            // failure is not caught here.
            try {
                //Open the app's page in the Play Store app:
               launchDoorbellIntent =new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_DOORBIRD_APP_LOCATION));
                ((Activity)context).startActivityForResult(launchDoorbellIntent, ACTIVITY_RESULT_CODE);
            } catch (ActivityNotFoundException e)
            {
                //No Play Store app, open the app's page on the web:
                launchDoorbellIntent =new Intent(Intent.ACTION_VIEW, Uri.parse(DOORBIRD_BROWSER_APK_DOWNLOAD_URL));
                ((Activity)context).startActivityForResult(launchDoorbellIntent, ACTIVITY_RESULT_CODE);
            }

          }

    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        liveStreamImage.setBackground(ContextCompat.getDrawable(context,
                ResourceIds.resourceIdLiveStream));

        liveStreamLabel.setText(context.getString(
                StringIds2.stringIdLiveStream));

        if ( service.getPropertyMap().containsKey(PROPERTY) ) {
                obloProperty = service.getPropertyMap().get(PROPERTY);

            doorbirdImage.setBackground(ContextCompat.getDrawable(context, ResourceIds.resourceIdDoorbird
               ));
            // For example, a true Ring value shows the ringing string and false shows the
            // not-ringing string.
            stateText.setText(obloProperty.getValue().asBoolean() ? context.getString(StringIds2.stringIdRinging) : context.getString(StringIds2.stringIdNotRinging));
            }
        mLogger.verbose("<--- updateService() ");
    }


}
