/*
 * Contact sensor view on ContactBaseService that sets its title and attaches fixed accessibility
 * descriptions to the value and image views whenever the title is set.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.ContactBaseService;

import app.util2.ContentDescriber;

@ObloServiceView(names = {"ContactService"}, type = "ContactService")
public class ContactService extends ContactBaseService implements ContentDescriber{

    // Ignores message and args and always applies the two fixed resource strings, which is why
    // setSensorTitle can pass null.
    @Override
    public void setContentDescriptions(String message, Object... args) {
        sensorValue.setContentDescription(getResources().getString(StringIds2.contactValueDescription));
        sensorImage.setContentDescription(getResources().getString(StringIds2.contactImageDescription));
    }

    public ContactService(Context context) {
        super(context);
    }

    @Override
    public void setSensorTitle() {
        this.sensorTitle.setText(StringIds2.contactTitle);
        setContentDescriptions(null);
    }
}
