/*
 * Abstract view that describes wall remote devices known to the device cache. After the layout is
 * inflated once, initFields counts every cached device whose class name contains "RemoteZC" and
 * builds a description from string resources. It then sets accessibility descriptions. It offers
 * no service value, and its updateService does nothing.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.model2.ObloDevice;
import app.DeviceCacheManager;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

abstract public class WallmoteView extends DeviceControlView implements ContentDescriber {
    protected TextView wallmoteDescriptionText;
    protected ImageView wallmoteImage;
    protected Context mContext;


    // Initializes all necessary variables
    public WallmoteView(Context context, String propertyName, String secondaryPropertyName) {
        super(context, propertyName, secondaryPropertyName);

        mContext = context;
    }

    @Override
    public void updateService() {
    }

    @Override
    public void onFinishInflate()
    {
        if(!alreadyInflated_) {
            // call inflate once
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.wallmoteView, this);
        }

        super.onFinishInflate();
    }


    @Override
    public ServiceValue getCurrentServiceValue() {
        // Returns null, so callers get no value from this view.
        return null;
    }

    @Override
    public void initFields() {

        //
        // find View elements to be used later
        //
        wallmoteDescriptionText = findViewById(ResourceIds2.wallmoteDescriptionText);
        wallmoteImage = findViewById(ResourceIds2.wallmoteImage);
        // The loop keeps only the name from the last matching device; the count decides which text
        // is shown.
        int numDevices = 0;
        String wallmote = "";

        for (ObloDevice device: DeviceCacheManager.getInstance().getDevicesAllRx())
            if (device.getClassName().contains("RemoteZC")) {
                wallmote = DeviceCacheManager.getInstance().getZoneMemberOrNew(device.getSortOrder()).getName();
                numDevices++;
            }

        // With no match, the image visibility and the text stay as the layout defined them, and no
        // content descriptions are set.
        if (numDevices != 0) {
            wallmoteImage.setVisibility(VISIBLE);

            String wallmoteText = "";

            // For example, one match named Kitchen gives prefix + " Kitchen " + suffix; two
            // matches give the multiple-device text and the name is not used.
            if (numDevices == 1) {
                wallmoteText += getResources().getString(StringIds2.wallmoteSinglePrefix) + " " + wallmote + " "
                        + getResources().getString(StringIds2.wallmoteSingleSuffix);
            } else {
                wallmoteText += (getResources().getString(StringIds2.wallmoteMultiple));
            }

            wallmoteDescriptionText.setText(wallmoteText);
            // Passes null because the override ignores both arguments and always uses fixed string
            // resources.
            setContentDescriptions(null);
        }
    }

    @Override
    public void setContentDescriptions(String accessibilityLabelText, Object...args) {
        wallmoteDescriptionText.setContentDescription(getResources().getString(StringIds2.wallmoteDescriptionContentDescription));
        wallmoteImage.setContentDescription(getResources().getString(StringIds2.wallmoteImageContentDescription));
    }

}
