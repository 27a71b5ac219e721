/*
 * Shows the current media item as one text label, built from the service's Author and Name
 * properties. An empty or missing property counts as an empty string.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ValueLabelService;

@ObloServiceView(names = { "MediaInfoService" }, type = "MediaInfoService")
public class MediaInfoService extends ValueLabelService {
    public static final String TYPE = "MediaInfoService";
    public static final String PROP_AUTHOR = "Author";
    public static final String PROP_NAME = "Name";

    public MediaInfoService(Context context) {
        // The base label gets an empty property name, and updateService reads Author and Name
        // itself instead.
        super(context, "", TYPE);
    }

    @Override
    public void updateService() {
        // Check if Author property exist.
        String author = "";
        String songName = "";
        if (service.getPropertyMap().containsKey(PROP_AUTHOR)) {
            DeviceProperty prop = service.getPropertyMap().get(PROP_AUTHOR);
            if (prop.getValue().getStringValue().length() > 0)
                author = prop.getValue().getStringValue();
        }
        // Check if Name property exist.
        if (service.getPropertyMap().containsKey(PROP_NAME)) {
            DeviceProperty prop = service.getPropertyMap().get(PROP_NAME);
            if (prop.getValue().getStringValue().length() > 0)
                songName = prop.getValue().getStringValue();
        }
        // The format is chosen by a non-empty author and by whether a Name property exists, not by
        // whether its value is empty. For example, Author "X" with Name "Y" shows "X  -  Y", and
        // Author "X" with an empty Name shows "X  -  ". Author "X" with no Name property shows an
        // empty label.
        if (!author.equals("") && service.getPropertyMap().containsKey(PROP_NAME))
            mValueLabel.setText(String.format("%s  -  %s", author, songName));
        else
            mValueLabel.setText(songName);
    }
}
