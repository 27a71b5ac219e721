/*
 * Compound control with three modes (text to speech, radio, alarm), a value label and decrease and
 * increase arrows. The selected state of the three mode buttons decides what the label shows and
 * which index the arrows move. The activated state decides what getValue returns. User actions
 * become commands through the RemoteCommandSender. Before the user interacts, setContentListener
 * must be called. setRadioOptions and setAlarmOptions must also be called before radio or alarm
 * mode is shown or the arrows are pressed.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.controls.RemoteCommandSender;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;

import logging.Logger2;

import java.util.ArrayList;

public class ContentViewControl extends FrameLayout implements View.OnClickListener {

    Logger2 logger = null;

    TextView textButton = null;
    TextView radioButton = null;
    TextView alarmButton = null;
    ImageView decreaseButton = null;
    ImageView increaseButton = null;
    TextView valueText = null;
    /**
     * Current speech text; it is shown in the label only while the text mode is selected.
     */
    String textToSpeech = "";

    RemoteCommandSender contentListener;

    /**
     * Label texts for radio mode; radioIndex points into this list and must stay within it.
     */
    private ArrayList<String> radioOptions;
    private int radioIndex;

    private ArrayList<String> alarmOptions;
    private int alarmIndex;

    public ContentViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        logger = Logger2.forClass(ContentViewControl.class);
        initViews();
    }

    private void initViews() {

        LayoutInflater.from(getContext()).inflate(LayoutIds.contentViewControl, this, true);

        valueText = findViewById(ResourceIds2.valueText);
        textButton = findViewById(ResourceIds2.textButton);
        radioButton = findViewById(ResourceIds2.radioButton);
        alarmButton = findViewById(ResourceIds2.alarmButton);
        decreaseButton = findViewById(ResourceIds2.decreaseButton);
        increaseButton = findViewById(ResourceIds2.increaseButton);

        textButton.setOnClickListener(this);
        radioButton.setOnClickListener(this);
        alarmButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        valueText.setOnClickListener(this);

        // The arrows start hidden because the control has no mode yet.
        decreaseButton.setVisibility(INVISIBLE);
        increaseButton.setVisibility(INVISIBLE);
    }

    /**
     * controlsVisible drives only the decrease arrow and sendControlVisible only the increase
     * arrow. The label is refreshed after the selection flags are set and before the activation
     * flags are set.
     */
    private void setActiveState(boolean asText, boolean asRadio, boolean asAlarm, boolean controlsVisible, boolean sendControlVisible, boolean sendCommand)
    {
        textButton.setSelected(asText);
        radioButton.setSelected(asRadio);
        alarmButton.setSelected(asAlarm);

        decreaseButton.setVisibility(controlsVisible ? VISIBLE : INVISIBLE);
        increaseButton.setVisibility(sendControlVisible ? VISIBLE : INVISIBLE);

        // setOption reads isSelected, so the selected flags must already hold the new mode here.
        setOption(sendCommand);

        textButton.setActivated(asText);
        radioButton.setActivated(asRadio);
        alarmButton.setActivated(asAlarm);
    }

    private void setText(String text) {
        textToSpeech = text;
        valueText.setText(textToSpeech);
    }

    private void setOption(boolean sendCommand)
    {
        if(radioButton.isSelected())
        {
            // Fails if the radio options were never set or the index is outside the list.
            valueText.setText(radioOptions.get(radioIndex));

            if(sendCommand) {
                contentListener.sendRadioCommand(radioIndex);
            }
        }
        else if(alarmButton.isSelected())
        {
            valueText.setText(alarmOptions.get(alarmIndex));

            if(sendCommand) {
                contentListener.sendAlarmCommand(alarmIndex);
            }
        }
        else
        {
            // Text mode never sends a command from here, even when sendCommand is true.
            valueText.setText(textToSpeech);
        }
    }

    public RemoteCommandSender getContentListener() {
        return contentListener;
    }

    public void setContentListener(RemoteCommandSender contentListener) {
        this.contentListener = contentListener;
    }

    public void setTextToSpeechActive(){
        logger.debug("setTextToSpeechActive: ");
        // Switching modes through these setters updates the view only; no command is sent.
        setActiveState(true, false, false, false, false, false);
    }

    public void setRadioActive(){
        logger.debug("setRadioActive: ");
        setActiveState(false, true, false, true, true, false);
    }

    public void setAlarmActive(){
        logger.debug("setAlarmActive: ");
        setActiveState(false, false, true, true, true, false);
    }

    public void setTextToSpeech(String text) {
        this.textToSpeech = text;
    }

    public void setRadioOptions(ArrayList<String> options, int index) {
        this.radioOptions = options;
        this.radioIndex = index;
    }

    public void setAlarmOptions(ArrayList<String> options, int index) {
        this.alarmOptions = options;
        this.alarmIndex = index;
    }

    /**
     * Uses the activated flags, which the mode setters and clicks keep equal to the selected
     * flags. If no mode was ever activated, the alarm index is returned.
     */
    public ServiceValue getValue()
    {
        if(textButton.isActivated())
        {
            return new PrimitiveValue(textToSpeech);
        }
        else if(radioButton.isActivated())
        {
            return new PrimitiveValue(radioIndex);
        }
        else
        {
            return new PrimitiveValue(alarmIndex);
        }
    }

    private void showTextInputDialog() {

        // The context must be an Activity, or the cast throws.
        InputDialog inputDialog = new InputDialog((Activity)getContext(), StringIds2.enterSpeechText, StringIds2.speechTextHint) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog, String text) {
                // Confirmed text replaces the label and the stored speech text, then it is sent as
                // a text command.
                ContentViewControl.this.setText(text);
                contentListener.sendTextCommand(text);
                return true;
            }
        };
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if(id == ResourceIds2.textButton) {
            // Each mode button sends the command for its mode first and then switches the view.
            // For text, the later setOption(true) sends nothing more.
            contentListener.sendTextCommand(textToSpeech);
            setActiveState(true, false, false, false, false, true);
            return;
        }

        if(id == ResourceIds2.radioButton) {
            contentListener.sendRadioCommand(radioIndex);
            setActiveState(false, true, false, true, true, false);
            return;
        }

        if(id == ResourceIds2.alarmButton) {
            contentListener.sendAlarmCommand(alarmIndex);
            setActiveState(false, false, true, true, true, false);
            return;
        }

        if(id == ResourceIds2.valueText) {

            // The label opens the text dialog only in text mode; in the other modes, clicks on it
            // do nothing.
            if(textButton.isSelected()){
                showTextInputDialog();
            }

            return;
        }

        if(id == ResourceIds2.decreaseButton) {

            // Only the selected mode's index moves, and it stops at 0; with radio selected,
            // radioIndex 2 becomes 1 and alarmIndex stays as it is.
            radioIndex = radioIndex > 0 && radioButton.isSelected() ? radioIndex-1 : radioIndex;
            alarmIndex = alarmIndex > 0 && alarmButton.isSelected() ? alarmIndex-1 : alarmIndex;

            setOption(true);

            return;
        }

        if(id == ResourceIds2.increaseButton) {

            // size() is read before the selection check, so both option lists must be set even if
            // only one mode is used. With 3 radio options, index 2 stays at 2.
            radioIndex = radioIndex < radioOptions.size() -1 && radioButton.isSelected() ? radioIndex+1 : radioIndex;
            alarmIndex = alarmIndex < alarmOptions.size() -1 && alarmButton.isSelected() ? alarmIndex+1 : alarmIndex;

            // The current option is sent even when the index was already at a bound and did not
            // change.
            setOption(true);

            return;
        }

    }
}
