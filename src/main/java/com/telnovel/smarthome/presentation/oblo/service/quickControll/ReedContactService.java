/*
 * Registers the reedContact and reedContact0 names against ContactBaseService. Only the title
 * changes from the inherited behaviour: it is set to the reed-contact string. The constructor
 * passes just the context, and TYPE is used only by the annotation.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.ContactBaseService;

@ObloServiceView(names = {"reedContact",
                          "reedContact0"}, type = ReedContactService.TYPE)
public class ReedContactService extends ContactBaseService
{
    public static final String TYPE = "ContactService";
    private static final String PROP_CONTACT_STATE = "State";


    public ReedContactService(Context aContext)
    {
        super(aContext);
    }

    @Override
    public void setSensorTitle()
    {
        sensorTitle.setText(StringIds.reedContactTitle);
    }
}
