/*
 * Abstract control view that sends a radio choice, an alarm choice or a text-to-speech string as a
 * property change. It inflates the radioAlarmTextView layout into itself once. Then initFields
 * finds the ContentViewControl and registers this view, a RemoteCommandSender, as its content
 * listener. Each send method writes a PrimitiveValue to its own property and records that property
 * in currentProperty. The set methods push state the other way, from the caller into the control.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;

import app.controls.RemoteCommandSender;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.ContentViewControl;
import logging.Logger2;

import java.util.ArrayList;

abstract public class RadioAlarmTextView extends DeviceControlView implements RemoteCommandSender{

    /**
     * Null until initFields runs; every set method dereferences it, so calling one earlier throws
     * NullPointerException.
     */
    private ContentViewControl contentViewControl;
    private final String radioPropertyName;
    private final String alarmPropertyName;
    private final String textTSPropertyName;
    /**
     * Package-private; holds the name of the property sent last, and stays null until the first
     * send.
     */
    String currentProperty;
    private static final Logger2 mLogger = Logger2.forClass(RadioAlarmTextView.class);

    //Initializes all necessary variables
    public RadioAlarmTextView(Context context, String radioPropertyName, String alarmPropertyName, String textTSPropertyName, String secondaryPropertyName) {
        // The radio property doubles as the parent's primary property, while secondaryPropertyName
        // goes only to the parent and is not stored here.
        super(context, radioPropertyName, secondaryPropertyName);
        this.radioPropertyName = radioPropertyName;
        this.alarmPropertyName = alarmPropertyName;
        this.textTSPropertyName = textTSPropertyName;
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Always reports 0, whichever option is active.
        return new PrimitiveValue(0);
    }

    @Override
    public void initFields() {
        mLogger.verbose("---> onViewChanged()");

        contentViewControl = findViewById(ResourceIds2.contentViewControl);
        contentViewControl.setContentListener(this);
    }

    @Override
    public void onFinishInflate()
    {
        mLogger.verbose("---> onFinishInflate()");

        // Setting the flag before inflating stops a repeated onFinishInflate call from adding the
        // layout's children a second time.
        if(!alreadyInflated_) {
            // call inflate once
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.radioAlarmTextView, this);
        }

        super.onFinishInflate();

        mLogger.verbose("<--- onFinishInflate() ");
    }

    //    *****************Actions****************************** //

    @Override
    public void sendRadioCommand(int value) {
        PrimitiveValue newPrimitiveValue = new PrimitiveValue(value);
        sendChangePropertyCommand(radioPropertyName, newPrimitiveValue);
        currentProperty = radioPropertyName;
    }

    @Override
    public void sendAlarmCommand(int value) {
        PrimitiveValue newPrimitiveValue = new PrimitiveValue(value);
        sendChangePropertyCommand(alarmPropertyName, newPrimitiveValue);
        currentProperty = alarmPropertyName;
    }

    @Override
    public void sendTextCommand(String value){
        PrimitiveValue newPrimitiveValue = new PrimitiveValue(value);
        sendChangePropertyCommand(textTSPropertyName, newPrimitiveValue);
        currentProperty = textTSPropertyName;
    }

    public void setRadioActive(){
        contentViewControl.setRadioActive();
    }

    public void setAlarmActive(){
        contentViewControl.setAlarmActive();
    }

    public void setTextToSpeechActive(){
        contentViewControl.setTextToSpeechActive();
    }

    public void setTextToSpeech(String text){
        contentViewControl.setTextToSpeech(text);
    }

    public void setRadioList(ArrayList<String> list, int index){
        contentViewControl.setRadioOptions(list, index);
    }

    public void setAlarmList(ArrayList<String> list, int index){
        contentViewControl.setAlarmOptions(list, index);
    }

}
