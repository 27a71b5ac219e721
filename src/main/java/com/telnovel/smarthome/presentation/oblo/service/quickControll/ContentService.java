/*
 * Radio, alarm and text-to-speech view for a content service, built on RadioAlarmTextView.
 * updateService fills the radio and alarm choice lists and the speech text from this service's
 * properties. It then reads the parent service's "Source" property to mark which of the three
 * modes is active.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.RadioAlarmTextView;

import logging.Logger2;

import java.util.ArrayList;

/**
 * ContentService
 */

@ObloServiceView(names = {ContentService.TYPE}, type = ContentService.TYPE)
public class ContentService extends RadioAlarmTextView {
    public final static String TYPE =  "VocoContentService";
    public final static String PROPERTY_RADIO = "Radio";
    public final static String PROPERTY_TEXT =  "TextToSpeech";
    public final static String PROPERTY_ALARM = "Alarm";
    // Text compared against the Source value to select text-to-speech. It is a separate string
    // from PROPERTY_TEXT, which names the property holding the speech text.
    public final static String TTS = "TextToSpech";
    private Logger2 mLogger = Logger2.forClass(ContentService.class);

    public ContentService(Context context) {
        super(context, "Radio", "Alarm", "TextToSpeech", TYPE);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        // Radio and Alarm follow one pattern: every option becomes a string, and the property's
        // integer value is passed as the selected position in that list.
        if (this.service.getPropertyMap().containsKey(PROPERTY_RADIO)) {
            DeviceProperty deviceProperty = this.service.getPropertyMap().get(PROPERTY_RADIO);
            ArrayList<String> list = new ArrayList<>();

            for (ServiceValue serviceValue : deviceProperty.getOptions()) {
                list.add(serviceValue.asString());
            }
            setRadioList(list, deviceProperty.getValue().asInt());
        }if (this.service.getPropertyMap().containsKey(PROPERTY_ALARM)) {
            DeviceProperty deviceProperty = this.service.getPropertyMap().get(PROPERTY_ALARM);
            ArrayList<String> list = new ArrayList<>();

            for (ServiceValue serviceValue : deviceProperty.getOptions()) {
                list.add(serviceValue.asString());
            }
            setAlarmList(list, deviceProperty.getValue().asInt());
        }

        if (this.service.getPropertyMap().containsKey(PROPERTY_TEXT)) {
            DeviceProperty deviceProperty = this.service.getPropertyMap().get(PROPERTY_TEXT);

            setTextToSpeech(deviceProperty.getValue().asString());

        }

        if (this.service.getParentService().getPropertyMap().containsKey("Source")) {
            DeviceProperty deviceProperty = this.service.getParentService().getPropertyMap().get("Source");

            String val;
            try {
                // A numeric Source is an index into its options, so 1 with options [Radio, Alarm]
                // gives "Alarm". If asInt throws NumberFormatException, the raw string value is
                // used instead.
                final int index = deviceProperty.getValue().asInt();
                val = deviceProperty.getOptions().get(index).asString();
            }
            catch (NumberFormatException nme) {
                val = deviceProperty.getValue().asString();
            }

            // Only values equal to PROPERTY_RADIO, PROPERTY_ALARM or TTS select a mode, and any
            // other value calls no setter.
            switch (val) {
                case PROPERTY_RADIO:
                    setRadioActive();
                    break;
                case PROPERTY_ALARM:
                    setAlarmActive();
                    break;
                case TTS:
                    setTextToSpeechActive();
                    break;
            }

        }
        mLogger.verbose("<--- updateService() ");
    }
}
