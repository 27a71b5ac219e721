/*
 * Contact sensor view on the sensory-controller base, carrying the same annotation name and type
 * as ContactService. It only sets the contact title and adds no content descriptions.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.ContactBaseServiceSensoryController;

@ObloServiceView(names = {"ContactService"}, type = "ContactService")
public class ContactServiceSeeMore extends ContactBaseServiceSensoryController {
    public ContactServiceSeeMore(Context context) {
        super(context);
    }

    @Override
    public void setSensorTitle() {
        this.sensorTitle.setText(StringIds2.contactTitle);
    }
}
