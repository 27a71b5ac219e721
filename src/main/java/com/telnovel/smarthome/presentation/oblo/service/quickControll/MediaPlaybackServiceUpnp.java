/*
 * Builds the control panel for a device's media playback service: play, pause, previous, next,
 * volume buttons, a ten-point volume scale and one content label per source, with clicks turned
 * into property changes through the inherited sendChangePropertyCommand. Values come from the
 * playback service's State, Source and Playlist, VolumeService's Level and each source service's
 * Content options, cached in three string lists and volumeValue. When actionSet is non-null a
 * stored scene is being edited, so reads prefer its saved settings. Expected order:
 * setContainerLayout, initContainerViews, then updateServiceChildClass, which fills caches,
 * redraws and finally overlays scene values.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.DeviceCacheManager;
import app.automation.ActionSet;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ControlOptionsView;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registered through the ObloServiceView annotation under the playback service name and type. The
 * reads below chain the device's MediaPlaybackServiceUpnp service with its State and Source
 * properties and VolumeService with Level, so the device is expected to expose them.
 */
@ObloServiceView(names = "MediaPlaybackServiceUpnp", type = "MediaPlaybackService")
public class MediaPlaybackServiceUpnp extends ControlOptionsView implements View.OnClickListener {

    private static final String SERVICE_TYPE = "MediaPlaybackService";
    private static final String SERVICE_NAME = "MediaPlaybackServiceUpnp";
    private static final String CONTROL_SERVICE_COMMAND_PROPERTY = "";
    private static final String CONTROL_SERVICE_TYPE = "MediaSourceService";
    private static final String PROPERTY_PLAYLIST = "Playlist";
    /**
     * Property names; the lower-case _SERVICE constants below are service names, matched against
     * lower-cased names in initOptionItems and against exact names everywhere else.
     */
    private static final String STATE_PROP = "State";
    private static final String SOURCE_PROP = "Source";
    private static final String VOLUME_SERVICE = "VolumeService";
    private static final String LEVEL_PROP = "Level";
    private static final String CONTENT_PROP = "Content";
    private static final String ALARM_SERVICE = "alarm";
    private static final String RADIO_SERVICE = "radio";
    private static final String SPEECH_SERVICE = "speech";
    private static final String MY_SONOS_SERVICE = "mysonos";
    /**
     * Source values written to the playback service's Source property, passed to PrimitiveValue as
     * strings; radio content on a device with a "mysonos" service also uses RADIO_INDEX, and
     * isSonosDevice only chooses which service receives the Content index.
     */
    private static final String ALARM_INDEX = "0";
    private static final String RADIO_INDEX = "1";
    private static final String SPEECH_INDEX = "2";
    private static final String MY_SONOS_INDEX = "1";
    /**
     * State values; every transport button writes one of these to the same State property, so
     * previous and next are sent as State 3 and 4 rather than as separate commands.
     * getSourceNameByIndex also compares source numbers against PLAY_VALUE and PAUSE_VALUE, so
     * changing these numbers changes that mapping too.
     */
    private static final int PLAY_VALUE = 0;
    private static final int PAUSE_VALUE = 1;
    private static final int STOP_VALUE = 2;
    private static final int PREVIOUS_VALUE = 3;
    private static final int NEXT_VALUE = 4;
    /**
     * Tags handed to initListDialog so its click handler knows which source's content list was
     * opened; they are compared in a switch, so they must stay distinct.
     */
    private static final String ALARM_VALUE = "Alarm";
    private static final String RADIO_VALUE = "Radio";
    private static final String SPEECH_VALUE = "Speech";

    private LinearLayout mediaPlaybackLayout;
    private ConstraintLayout volumeControlLayout;

    /**
     * The ten scale images, first to tenth, repainted as filled or empty by setVolumeScale; they
     * get no click listeners.
     */
    private ImageView playButton, pauseButton, previousButton, nextButton, plusButton, minusButton,
            firstPointScale, secondPointScale, thirdPointScale, fourthPointScale, fifthPointScale,
            sixthPointScale, seventhPointScale, eightPointScale, ninthPointScale, tenthPointScale;


    /**
     * selectProperOptionItem makes exactly one of these labels visible, and sendPlayCommand uses
     * that visibility to decide which source to play; each label's text is also looked up in its
     * option list to recover the Content index.
     */
    private TextView contentSourceAlarm, contentSourceRadio, contentSourceSpeech;

    private String propertyUpdated = "";

    /**
     * Cached Content option names per source, in the order the device lists them, so a list
     * position equals the Content value sent or received: for options [A, B, C], picking B sends
     * Content 1. Alarm and speech lists are filled once per view; the radio list is refilled when
     * the device's options change.
     */
    private ArrayList<String> alarmOptions = new ArrayList<>();
    private ArrayList<String> radioOptions = new ArrayList<>();
    private ArrayList<String> speechOptions = new ArrayList<>();

    /**
     * Last known volume Level; set from the device or scene by setSourceUpdate and stepped by ten
     * by the plus and minus buttons, which send the new absolute value rather than a relative
     * change.
     */
    private int volumeValue = 0;

    /**
     * Hands the base view the playback service type and the media source service type;
     * controlledServices, actionSet, deviceId and sendChangePropertyCommand used below all come
     * from the base class.
     */
    public MediaPlaybackServiceUpnp(Context context) {
        super(context, null, SERVICE_TYPE, CONTROL_SERVICE_TYPE, CONTROL_SERVICE_COMMAND_PROPERTY);
    }

    /**
     * Reads the live Source value of the playback service as last reported by the device, ignoring
     * any scene being edited.
     */
    private int getCurrentSourceAsInt() {
        return getDevice().getServices().get(SERVICE_NAME).getPropertyMap().get(SOURCE_PROP).getValue().intValue();
    }

    /**
     * Source value as seen while editing a scene: the saved Source setting for this device in
     * actionSet if one exists, otherwise the live value. It falls back to the live value both when
     * the set has no entry for this device and when that entry has no playback Source setting.
     * Needs a non-null actionSet; selectProperOptionItem only calls it in that case.
     */
    private int getCurrentSourceAsIntFromActionSet() {
        int ret;
        final ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().find(i -> i.getId().equals(getDeviceId()));
        if(actionSetDevice == null)
            return getCurrentSourceAsInt();
        final ActionSetDeviceSettings actionsetProperty = actionSetDevice
                .getSettings().find(p -> p.getServiceName().equals(SERVICE_NAME) && p.getProperty().equals(SOURCE_PROP));
        if(actionsetProperty != null) {
            ret = actionsetProperty.getValue().intValue();
            return ret;
        }
        return getCurrentSourceAsInt();
    }

    /**
     * Live State value of the playback service, read the same way as getCurrentSourceAsInt.
     */
    private int getCurrentStateAsInt() {
        return getDevice().getServices().get(SERVICE_NAME).getPropertyMap().get(STATE_PROP).getValue().intValue();
    }

    /**
     * State counterpart of getCurrentSourceAsIntFromActionSet, with the same two fallbacks to the
     * live value and the same need for a non-null actionSet.
     */
    private int getCurrentStateAsIntFromActionSet() {
        int ret;
        final ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().find(i -> i.getId().equals(getDeviceId()));
        if(actionSetDevice == null)
            return getCurrentStateAsInt();
        final ActionSetDeviceSettings actionsetProperty = actionSetDevice
                .getSettings().find(p -> p.getServiceName().equals(SERVICE_NAME) && p.getProperty().equals(STATE_PROP));
        if(actionsetProperty != null) {
            ret = actionsetProperty.getValue().intValue();
            return ret;
        }
        return getCurrentStateAsInt();
    }

    /**
     * Converts a Source value to the position of the matching source service in
     * controlledServices, which updateServiceChildClass uses as the selected index of a collection
     * built in that same order. Returns the first match, or 0 when no service has that name; for
     * example source 1 on a device without a "radio" or "mysonos" service selects the first entry.
     */
    private int getOptionItemIndexForService(int sourceIdx) {
        int ret = 0;
        final String sourceName = getSourceNameByIndex(sourceIdx);
        for (int i = 0; i < controlledServices.size(); i++)
            if (controlledServices.get(i).getName().equals(sourceName)) {
                ret = i;
                break;
            }

        return ret;
    }

    /**
     * Maps a Source value to a source service name: 0 gives "alarm", 1 gives "mysonos" when the
     * device has that service and "radio" otherwise, and every other value, including -1 or 2,
     * gives "speech". The comparisons reuse PLAY_VALUE and PAUSE_VALUE, whose numbers 0 and 1 line
     * up with the alarm and radio source indexes.
     */
    private String getSourceNameByIndex(int propertyValue) {
        String returnString = SPEECH_SERVICE;
        if(propertyValue == PLAY_VALUE)
            returnString = ALARM_SERVICE;
        else if(propertyValue == PAUSE_VALUE){
            if(isSonosDevice())
                returnString = MY_SONOS_SERVICE;
            else
                returnString = RADIO_SERVICE;
        }
        return returnString;
    }


    /**
     * Names a State value for log lines only: 0 is "play", 1 is "pause", and everything else,
     * including previous (3) and next (4), prints as "stop".
     */
    private static String getStateNameByIndex(int propertyValue){
        String returnString = "stop";
        if(propertyValue == PLAY_VALUE)
            returnString = "play";
        else if(propertyValue == PAUSE_VALUE)
            returnString = "pause";
        return returnString;
    }

    /**
     * Opens the content picker for one source. An empty cache, for example before
     * updateServiceChildClass has filled it or when the service listed no Content options, creates
     * a MessageDialog instead of a picker. Otherwise a pick writes its list position as the
     * Content value, so the label, the device's content and its Source change together.
     */
    private void initListDialog(final ArrayList<String> options, final String contentSource) {
        if (options.size() == 0) {
            new MessageDialog(getContext(), StringIds2.noOptionsTitle, StringIds2.noOptionsMessage, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        } else {
            new ListDialog(getContext(), StringIds2.chooseContentTitle, options.toArray(), true, false, -1) {

                @Override
                public void onItemClick(DialogInterface dialog, int position) {
                    // Each branch sends commands in a fixed order. Alarm and speech send Content
                    // to their own service, then Source, then State play; radio sends Source
                    // first, then Content to "mysonos" or "radio" depending on isSonosDevice, and
                    // sends play only while a scene is edited. Speech falls through to the empty
                    // default.
                    switch (contentSource) {
                        case ALARM_VALUE:
                            // options.toArray()[position] is the same string the dialog showed, so
                            // the label keeps matching the cache entry that sendPlayCommand later
                            // finds with indexOf.
                            contentSourceAlarm.setText(options.toArray()[position].toString());
                            sendChangePropertyCommand(ALARM_SERVICE, CONTENT_PROP, new PrimitiveValue(position), false);
                            sendChangePropertyCommand(SERVICE_NAME, SOURCE_PROP, new PrimitiveValue(ALARM_INDEX), false);
                            sendChangePropertyCommand(SERVICE_NAME, STATE_PROP, new PrimitiveValue(PLAY_VALUE), false);
                            break;
                        case RADIO_VALUE:
                            isSonosDevice();
                            sendChangePropertyCommand(SERVICE_NAME, SOURCE_PROP, new PrimitiveValue(RADIO_INDEX), false);
                            contentSourceRadio.setText(options.toArray()[position].toString());
                            sendChangePropertyCommand(isSonosDevice() ? MY_SONOS_SERVICE : RADIO_SERVICE, CONTENT_PROP, new PrimitiveValue(position), false);
                            // Outside scene editing, picking radio content does not send play;
                            // only alarm and speech start playing on pick.
                            if(actionSet != null)
                                sendChangePropertyCommand(SERVICE_NAME, STATE_PROP, new PrimitiveValue(PLAY_VALUE), false);
                            break;
                        case SPEECH_VALUE:
                            contentSourceSpeech.setText(options.toArray()[position].toString());
                            sendChangePropertyCommand(SPEECH_SERVICE, CONTENT_PROP, new PrimitiveValue(position), false);
                            sendChangePropertyCommand(SERVICE_NAME, SOURCE_PROP, new PrimitiveValue(SPEECH_INDEX), false);
                            sendChangePropertyCommand(SERVICE_NAME, STATE_PROP, new PrimitiveValue(PLAY_VALUE), false);
                        default:
                            break;
                    }
                }

                @Override
                public void onPositiveClick(int buttonValue) {
                }

            }.showDialog();
        }
    }

    /**
     * Loads a source service's Content options into the matching cache and sets that source's
     * label from the service's current Content value. The name is lower-cased first, so "Alarm" or
     * "ALARM" land in the alarm case; names other than alarm, speech, radio and mysonos leave
     * every cache and label untouched.
     */
    private void initOptionItems(Service2 item) {
        int tempCurrentVal = item.getPropertyMap().get(CONTENT_PROP).getValue().intValue();
        switch (item.getName().toLowerCase()) {
            case ALARM_SERVICE:
                for (final DeviceProperty prop : item.getPropertyMap()) {
                    // The cache is filled only while it is still empty, so it keeps its first
                    // contents for the life of this view. The else branches run for every other
                    // property too, re-applying the label. With options [A, B, C]: value 1 shows
                    // B, value 5 shows the no-content text, and value -1 shows the no-content text
                    // on the Content property but A once a later property is visited, so the final
                    // label depends on property order.
                    if (prop.getPropertyName().equals(CONTENT_PROP) && alarmOptions.size() == 0) {
                        alarmOptions.addAll(transformJSONElementsToStrings(prop.getOptions()));
                        if (tempCurrentVal != -1 && alarmOptions.size() > tempCurrentVal)
                            contentSourceAlarm.setText(alarmOptions.get(tempCurrentVal));
                        else
                            contentSourceAlarm.setText(StringIds2.noContentText);
                    } else if (alarmOptions.size() != 0 && tempCurrentVal != -1 && alarmOptions.size() > tempCurrentVal)
                        contentSourceAlarm.setText(alarmOptions.get(tempCurrentVal));
                    else if (tempCurrentVal == -1 && alarmOptions.size() > 0)
                        contentSourceAlarm.setText(alarmOptions.get(0));
                }
                contentSourceAlarm.setSelected(true);
                break;
            case SPEECH_SERVICE:
                for (final DeviceProperty prop : item.getPropertyMap()) {
                    // Same fill-once rule and label logic as the alarm case, applied to the speech
                    // cache and label.
                    if (prop.getPropertyName().equals(CONTENT_PROP) && speechOptions.size() == 0) {
                        speechOptions.addAll(transformJSONElementsToStrings(prop.getOptions()));
                        if (tempCurrentVal != -1 && speechOptions.size() > tempCurrentVal)
                            contentSourceSpeech.setText(speechOptions.get(tempCurrentVal));
                        else
                            contentSourceSpeech.setText(StringIds2.noContentText);
                    } else if (speechOptions.size() != 0 && tempCurrentVal != -1 && speechOptions.size() > tempCurrentVal)
                        contentSourceSpeech.setText(speechOptions.get(tempCurrentVal));
                    else if (tempCurrentVal == -1 && speechOptions.size() > 0)
                        contentSourceSpeech.setText(speechOptions.get(0));
                }
                contentSourceSpeech.setSelected(true);
                break;
            case RADIO_SERVICE:
            case MY_SONOS_SERVICE:
                for (final DeviceProperty prop : item.getPropertyMap()) {
                    // Unlike alarm and speech, the radio cache is cleared and refilled whenever
                    // shouldUpdateRadioOptions reports a difference, so a changed option list
                    // reaches the picker; "radio" and "mysonos" share this one cache and label.
                    if (prop.getPropertyName().equals(CONTENT_PROP) && shouldUpdateRadioOptions(prop)) {
                        radioOptions.clear();
                        radioOptions.addAll(transformJSONElementsToStrings(prop.getOptions()));
                        if (tempCurrentVal != -1 && radioOptions.size() > tempCurrentVal)
                            contentSourceRadio.setText(radioOptions.get(tempCurrentVal));
                        else
                            contentSourceRadio.setText(StringIds2.noContentText);
                    } else if (radioOptions.size() != 0 && tempCurrentVal != -1 && radioOptions.size() > tempCurrentVal)
                        contentSourceRadio.setText(radioOptions.get(tempCurrentVal));
                    else if (tempCurrentVal == -1 && radioOptions.size() > 0)
                        contentSourceRadio.setText(radioOptions.get(0));
                }
                contentSourceRadio.setSelected(true);
                break;
            default:
                break;

        }
    }

    /**
     * Shows pause while State is 0 (playing) and play for any other value, so stop, pause,
     * previous and next all leave the play button showing. A null service or property map leaves
     * both buttons as they are.
     */
    private void initPlaybackStates(Service2 service) {
        if (service != null && service.getPropertyMap() != null) {
            for (final DeviceProperty prop : service.getPropertyMap()) {
                if (prop.getPropertyName().equals(STATE_PROP)) {
                    final int stateValue = prop.getValue().intValue();
                    pauseButton.setVisibility(stateValue == 0 ? View.VISIBLE : View.GONE);
                    playButton.setVisibility(stateValue == 0 ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Enables previous and next only when the Playlist property is true: full opacity 255 and
     * clickable, otherwise dimmed to 50 and not clickable. The loop returns at the first Playlist
     * property; with none, both buttons are dimmed and disabled. A null service or map leaves them
     * unchanged.
     */
    private void initPreviousNextButtonVisibility(Service2 service) {
        if (service != null && service.getPropertyMap() != null) {
            for (final DeviceProperty prop : service.getPropertyMap()) {
                if (prop.getPropertyName().equals(PROPERTY_PLAYLIST)) {
                    previousButton.setImageAlpha(prop.getValue().booleanValue() ? 255 : 50);
                    nextButton.setImageAlpha(prop.getValue().booleanValue() ? 255 : 50);
                    previousButton.setClickable(prop.getValue().booleanValue());
                    nextButton.setClickable(prop.getValue().booleanValue());
                    return;
                }
            }
            previousButton.setImageAlpha(50);
            nextButton.setImageAlpha(50);
            previousButton.setClickable(false);
            nextButton.setClickable(false);
        }
    }

    /**
     * Binds the inflated layout's views and registers this object as click listener for the four
     * transport buttons, the two volume buttons and the three content labels; onClick tells them
     * apart by view id. The lookups need the layout already added, so this runs from
     * initContainerViews after setContainerLayout.
     */
    private void initViews() {
        propertyUpdated = "";
        playButton = findViewById(ResourceIds2.playButton);
        pauseButton = findViewById(ResourceIds2.pauseButton);
        previousButton = findViewById(ResourceIds2.previousButton);
        nextButton = findViewById(ResourceIds2.nextButton);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        plusButton = findViewById(ResourceIds2.plusButton);
        minusButton = findViewById(ResourceIds2.minusButton);
        firstPointScale = findViewById(ResourceIds2.firstPointScale);
        secondPointScale = findViewById(ResourceIds2.secondPointScale);
        thirdPointScale = findViewById(ResourceIds2.thirdPointScale);
        fourthPointScale = findViewById(ResourceIds2.fourthPointScale);
        fifthPointScale = findViewById(ResourceIds2.fifthPointScale);
        sixthPointScale = findViewById(ResourceIds2.sixthPointScale);
        seventhPointScale = findViewById(ResourceIds2.seventhPointScale);
        eightPointScale = findViewById(ResourceIds2.eightPointScale);
        ninthPointScale = findViewById(ResourceIds2.ninthPointScale);
        tenthPointScale = findViewById(ResourceIds2.tenthPointScale);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        contentSourceAlarm = findViewById(ResourceIds2.contentSourceAlarm);
        contentSourceAlarm.setOnClickListener(this);
        contentSourceRadio = findViewById(ResourceIds2.contentSourceRadio);
        contentSourceRadio.setOnClickListener(this);
        contentSourceSpeech = findViewById(ResourceIds2.contentSourceSpeech);
        contentSourceSpeech.setOnClickListener(this);
    }

    /**
     * True when the device has a service named "mysonos"; decides whether radio content goes to
     * that service or to "radio", and whether source 1 is named "mysonos" in getSourceNameByIndex.
     */
    private boolean isSonosDevice(){
        return getDevice().getServices().get("mysonos") != null;
    }

    /**
     * Logs the live source and state names using the caller's text as the log tag, producing for
     * example "Source is alarm, state is play".
     */
    private void printSourceAndState(String txt) {
        Service2 service = getDevice().getServices().get(SERVICE_NAME);
        DeviceProperty prop_src = service.getPropertyMap().get(SOURCE_PROP);
        DeviceProperty prop_state = service.getPropertyMap().get(STATE_PROP);
        Log.d(txt, "Source is " + getSourceNameByIndex(prop_src.getValue().intValue()) + ", state is " + getStateNameByIndex(prop_state.getValue().intValue()));
    }

    /**
     * Switches the panel to one source: first stops playback when the chosen name differs from the
     * current source and the state is not already stop, then shows only that source's content
     * label and, when savePropertyState is true, writes the source's index to Source. The current
     * source comes from the scene while one is edited, else from the live device. propertyClicked
     * passes true for a user choice, setSourceUpdate passes false; the stop check runs in both
     * cases.
     */
    private void selectProperOptionItem(String item, boolean savePropertyState) {
        if(actionSet != null){
            int currState = getCurrentStateAsIntFromActionSet();
            String actionSetSource = getSourceNameByIndex(getCurrentSourceAsIntFromActionSet());
            Log.d("selectProperDbgDev", "Source is " + actionSetSource + ", item is " + item + ", state is " + getStateNameByIndex(currState));
            // Exact string comparison: item must be spelled as getSourceNameByIndex returns it
            // ("alarm", "radio", "mysonos", "speech"), otherwise a playing device is stopped.
            // Example: source 1 on a device without "mysonos" is "radio", so choosing "radio"
            // while playing sends nothing, while choosing "speech" sends State 2 first.
            if(!item.equals(actionSetSource) && currState != STOP_VALUE)
                sendChangePropertyCommand(SERVICE_NAME, STATE_PROP, new PrimitiveValue(STOP_VALUE), false);
        }
        else {
            int currState = getCurrentStateAsInt();
            String currSource = getSourceNameByIndex(getCurrentSourceAsInt());
            Log.d("selectProperDbgDev", "Source is " + currSource + ", item is " + item + ", state is " + getStateNameByIndex(currState));
            if(!item.equals(currSource) && currState != STOP_VALUE)
                sendChangePropertyCommand(SERVICE_NAME, STATE_PROP, new PrimitiveValue(STOP_VALUE), false);
        }

        // Labels are set INVISIBLE rather than GONE, so hidden ones keep their layout space. A
        // name matching no case leaves visibilities and Source unchanged; speech falls through to
        // the empty default.
        switch (item){
            case ALARM_SERVICE:
                contentSourceAlarm.setVisibility(View.VISIBLE);
                contentSourceRadio.setVisibility(View.INVISIBLE);
                contentSourceSpeech.setVisibility(View.INVISIBLE);
                if (savePropertyState) {
                    sendChangePropertyCommand(SERVICE_NAME, SOURCE_PROP, new PrimitiveValue(ALARM_INDEX), false);
                }
                break;
            case RADIO_SERVICE:
            case MY_SONOS_SERVICE:
                contentSourceAlarm.setVisibility(View.INVISIBLE);
                contentSourceRadio.setVisibility(View.VISIBLE);
                contentSourceSpeech.setVisibility(View.INVISIBLE);
                if (savePropertyState) {
                    sendChangePropertyCommand(SERVICE_NAME, SOURCE_PROP, new PrimitiveValue(RADIO_INDEX), false);
                }
                break;
            case SPEECH_SERVICE:
                contentSourceAlarm.setVisibility(View.INVISIBLE);
                contentSourceRadio.setVisibility(View.INVISIBLE);
                contentSourceSpeech.setVisibility(View.VISIBLE);
                if (savePropertyState) {
                    sendChangePropertyCommand(SERVICE_NAME, SOURCE_PROP, new PrimitiveValue(SPEECH_INDEX), false);
                }
            default:
                break;
        }
    }

    /**
     * Starts playback of the source whose label is visible, recovering the Content index by
     * looking the label text up in that source's cache. A text not in the cache, such as the
     * no-content text, gives indexOf -1, which is sent as Content; with duplicate names the first
     * match wins. When no label is visible nothing is sent.
     */
    private void sendPlayCommand() {
        if (contentSourceAlarm.getVisibility() == View.VISIBLE) {
            String contentText = contentSourceAlarm.getText().toString();
            Integer contentIndex = alarmOptions.indexOf(contentText);
            sendChangePropertyCommand(ALARM_SERVICE, CONTENT_PROP, new PrimitiveValue(contentIndex), false);
            sendChangePropertyCommand(SERVICE_NAME, SOURCE_PROP, new PrimitiveValue(ALARM_INDEX), false);
            sendChangePropertyCommand(SERVICE_NAME, STATE_PROP, new PrimitiveValue(PLAY_VALUE), false);
        } else if (contentSourceRadio.getVisibility() == View.VISIBLE) {
            isSonosDevice();
            sendChangePropertyCommand(SERVICE_NAME, SOURCE_PROP, new PrimitiveValue(RADIO_INDEX), false);
            String contentText = contentSourceRadio.getText().toString();
            String radioService = isSonosDevice() ?  MY_SONOS_SERVICE : RADIO_SERVICE;
            Integer contentIndex = radioOptions.indexOf(contentText);
            sendChangePropertyCommand(radioService, CONTENT_PROP, new PrimitiveValue(contentIndex), false);
            // As in the content picker, the radio path sends play only while a scene is edited;
            // otherwise it sends just Source and Content.
            if(actionSet != null)
                sendChangePropertyCommand(SERVICE_NAME, STATE_PROP, new PrimitiveValue(PLAY_VALUE), false);
        } else if (contentSourceSpeech.getVisibility() == View.VISIBLE) {
            String contentText = contentSourceSpeech.getText().toString();
            Integer contentIndex = speechOptions.indexOf(contentText);
            sendChangePropertyCommand(SPEECH_SERVICE, CONTENT_PROP, new PrimitiveValue(contentIndex), false);
            sendChangePropertyCommand(SERVICE_NAME, SOURCE_PROP, new PrimitiveValue(SPEECH_INDEX), false);
            sendChangePropertyCommand(SERVICE_NAME, STATE_PROP, new PrimitiveValue(PLAY_VALUE), false);
        }
    }

    /**
     * Lowers the level by ten only when at least ten remain, then redraws the scale either way.
     * Example: 35 becomes 25 and is sent; 5 stays 5 and nothing is sent.
     */
    private void sendVolumeDownCommand() {
        if (volumeValue >= 10) {
            volumeValue = volumeValue - 10;
            sendChangePropertyCommand(VOLUME_SERVICE, LEVEL_PROP, new PrimitiveValue(volumeValue), false);
        }
        setVolumeScale(volumeValue);
    }

    /**
     * Raises the level by ten while it is below 91, then redraws. Example: 90 becomes 100 and is
     * sent; 95 stays 95 and nothing is sent, so from multiples of ten the top is 100.
     */
    private void sendVolumeUpCommand() {
        if (volumeValue < 91) {
            volumeValue = volumeValue + 10;
            sendChangePropertyCommand(VOLUME_SERVICE, LEVEL_PROP, new PrimitiveValue(volumeValue), false);
        }
        setVolumeScale(volumeValue);
    }

    /**
     * Takes the current Source value, turns it into a source name through the Source property's
     * own option list, selects that source without saving it, and loads the volume. While a scene
     * with a saved Source setting is edited, index, options and volume all come from the device
     * object stored in that scene; otherwise from the live device. The Source value is used as a
     * list index, so it must lie within that option list.
     */
    private void setSourceUpdate() {
        int tempType = -1;
        if (actionSet != null) {
            final ActionSetDevice actionSetDevice = actionSet.getActionSetDevices()
                    .find(device -> device.getId().equals(getDeviceId()));
            // When a scene is edited but has no entry for this device, nothing is redrawn,
            // volumeValue keeps its previous value and the log shows -1.
            if(actionSetDevice != null) {
                final ObloDevice obloDevice = actionSetDevice.getDevice();
                final ActionSetDeviceSettings actionsetProperty = actionSetDevice.getSettings()
                        .find(p -> p.getServiceName().equals(SERVICE_NAME) && p.getProperty().equals(SOURCE_PROP));
                if (actionsetProperty != null) {
                    tempType = actionsetProperty.getValue().intValue();
                    // The option string at the Source index is used as the source name, so the
                    // Source options must carry the same lower-case names that
                    // selectProperOptionItem switches on.
                    final String selectedItem = obloDevice.getServices().get(SERVICE_NAME)
                            .getPropertyMap().get(SOURCE_PROP).getOptions().get(tempType).stringValue();
                    selectProperOptionItem(selectedItem, false);
                    // Volume here comes from the scene's device object, not the live device, so
                    // the plus and minus buttons then step from the saved level.
                    volumeValue = obloDevice.getServices().get(VOLUME_SERVICE)
                            .getPropertyMap().get(LEVEL_PROP).getValue().intValue();
                    setVolumeScale(volumeValue);
                } else {
                    // The scene has this device but no Source setting, so the live device supplies
                    // the index, options and volume.
                    tempType = getDevice().getServices().get(SERVICE_NAME).getPropertyMap().get(SOURCE_PROP).getValue().intValue();
                    final String selectedItem = getDevice().getServices().get(SERVICE_NAME)
                            .getPropertyMap().get(SOURCE_PROP).getOptions().get(tempType).stringValue();
                    selectProperOptionItem(selectedItem, false);
                    volumeValue = getDevice().getServices().get(VOLUME_SERVICE)
                            .getPropertyMap().get(LEVEL_PROP).getValue().intValue();
                    setVolumeScale(volumeValue);
                }
            }
        } else {
            tempType = getDevice().getServices().get(SERVICE_NAME).getPropertyMap().get(SOURCE_PROP).getValue().intValue();
            final String selectedItem = getDevice().getServices().get(SERVICE_NAME)
                    .getPropertyMap().get(SOURCE_PROP).getOptions().get(tempType).stringValue();
            selectProperOptionItem(selectedItem, false);
            volumeValue = getDevice().getServices().get(VOLUME_SERVICE)
                    .getPropertyMap().get(LEVEL_PROP).getValue().intValue();
            setVolumeScale(volumeValue);
        }

        Log.d(LOG_TAG, "setSourceUpdate, selected type: " + tempType);
    }

    // Each started ten units of volume fill one more point of the scale.
    private void setVolumeScale(int volValue) {
        // Worked examples: 0 fills none, 1 to 10 fill one point, 11 to 20 two, 35 four, 81 to 90
        // nine, and everything else, including 100 and any negative value, fills all ten because
        // it reaches the final else.
        if (volValue == 0) {
            firstPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            secondPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            thirdPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            fourthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            fifthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            sixthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            seventhPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            eightPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            ninthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            tenthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
        } else if (volValue > 0 && volValue < 11) {
            firstPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            secondPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            thirdPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            fourthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            fifthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            sixthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            seventhPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            eightPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            ninthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            tenthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
        } else if (volValue > 10 && volValue < 21) {
            firstPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            secondPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            thirdPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            fourthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            fifthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            sixthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            seventhPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            eightPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            ninthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            tenthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
        } else if (volValue > 20 && volValue < 31) {
            firstPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            secondPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            thirdPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fourthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            fifthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            sixthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            seventhPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            eightPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            ninthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            tenthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
        } else if (volValue > 30 && volValue < 41) {
            firstPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            secondPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            thirdPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fourthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fifthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            sixthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            seventhPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            eightPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            ninthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            tenthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
        } else if (volValue > 40 && volValue < 51) {
            firstPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            secondPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            thirdPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fourthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fifthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            sixthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            seventhPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            eightPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            ninthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            tenthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
        } else if (volValue > 50 && volValue < 61) {
            firstPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            secondPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            thirdPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fourthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fifthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            sixthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            seventhPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            eightPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            ninthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            tenthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
        } else if (volValue > 60 && volValue < 71) {
            firstPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            secondPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            thirdPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fourthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fifthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            sixthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            seventhPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            eightPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            ninthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            tenthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
        } else if (volValue > 70 && volValue < 81) {
            firstPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            secondPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            thirdPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fourthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fifthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            sixthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            seventhPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            eightPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            ninthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
            tenthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
        } else if (volValue > 80 && volValue < 91) {
            firstPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            secondPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            thirdPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fourthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fifthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            sixthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            seventhPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            eightPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            ninthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            tenthPointScale.setImageResource(ResourceIds.volumeScalePointEmpty);
        } else {
            firstPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            secondPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            thirdPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fourthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            fifthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            sixthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            seventhPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            eightPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            ninthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
            tenthPointScale.setImageResource(ResourceIds.volumeScalePointFilled);
        }
    }

    /**
     * Tells whether the radio cache differs from the property's options: true when the cache is
     * empty, the counts differ or any name differs at the same position, false only for the same
     * names in the same order. An empty option list with an empty cache still returns true, which
     * just clears the cache and leaves it empty.
     */
    private boolean shouldUpdateRadioOptions(DeviceProperty prop) {
        if (radioOptions.size() == 0 || prop.getOptions().size() != radioOptions.size())
            return true;

        List<ServiceValue> newOptions = prop.getOptions();
        for (int i = 0; i < newOptions.size(); i++) {
            if (!newOptions.get(i).stringValue().equals(radioOptions.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts option values to their string forms in the same order, which keeps list positions
     * equal to Content values.
     */
    private List<String> transformJSONElementsToStrings(List<ServiceValue> options) {
        List<String> returnList = new ArrayList<>();
        for (ServiceValue item : options)
            returnList.add(item.stringValue());
        return returnList;
    }

    /**
     * Reports the live device state as scene settings: one Content entry per media source service
     * in the order CommonUtils.sortPresetsByName returns, then the playback Source and State, then
     * the VolumeService Level, which is tagged with the playback service type.
     */
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings() {
        List<DeviceControlView.SceneSetting> ret = new ArrayList<>();

        List<Service2> presetServices = CommonUtils.sortPresetsByName(getDevice().findServices(CONTROL_SERVICE_TYPE));
        for (Service2 service : presetServices) {
            ret.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), CONTENT_PROP,
                    new PrimitiveValue(getDevice().getServices().get(service.getName()).getPropertyMap().get(CONTENT_PROP).getValue().intValue())));
        }

        ret.add(new DeviceControlView.SceneSetting(SERVICE_NAME, SERVICE_TYPE, SOURCE_PROP, new PrimitiveValue(getDevice().getServices().get(SERVICE_NAME)
                .getPropertyMap().get(SOURCE_PROP).getValue().intValue())));
        ret.add(new DeviceControlView.SceneSetting(SERVICE_NAME, SERVICE_TYPE, STATE_PROP, new PrimitiveValue(getDevice().getServices().get(SERVICE_NAME)
                .getPropertyMap().get(STATE_PROP).getValue().intValue())));
        ret.add(new DeviceControlView.SceneSetting(VOLUME_SERVICE, SERVICE_TYPE, LEVEL_PROP, new PrimitiveValue(getDevice().getServices().get(VOLUME_SERVICE)
                .getPropertyMap().get(LEVEL_PROP).getValue().intValue())));

        return ret;
    }

    /**
     * Receives the container holding the inflated layout, looks up the two section layouts there,
     * then binds every other view through initViews.
     */
    @Override
    public void initContainerViews(RelativeLayout container) {
        mediaPlaybackLayout = container.findViewById(ResourceIds2.mediaPlaybackLayout);
        volumeControlLayout = container.findViewById(ResourceIds2.volumeControlLayout);
        initViews();
    }

    /**
     * Dispatches by view id. Play and pause swap the two buttons at once, before the device
     * reports anything, and a later updateServiceChildClass redraws them from State. Previous and
     * next send State 3 and 4.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.contentSourceAlarm)
            initListDialog(alarmOptions, ALARM_VALUE);
        else if (v.getId() == ResourceIds2.contentSourceRadio)
            initListDialog(radioOptions, RADIO_VALUE);
        else if (v.getId() == ResourceIds2.contentSourceSpeech)
            initListDialog(speechOptions, SPEECH_VALUE);
        else if (v.getId() == ResourceIds2.playButton) {
            // Pause shows right away even when sendPlayCommand finds no visible label and sends
            // nothing.
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            sendPlayCommand();
        } else if (v.getId() == ResourceIds2.pauseButton) {
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            sendChangePropertyCommand(SERVICE_NAME, STATE_PROP, new PrimitiveValue(PAUSE_VALUE), false);
        } else if (v.getId() == ResourceIds2.plusButton) {
            sendVolumeUpCommand();
        } else if (v.getId() == ResourceIds2.minusButton) {
            sendVolumeDownCommand();
        } else if (v.getId() == ResourceIds2.previousButton) {
            sendChangePropertyCommand(SERVICE_NAME, STATE_PROP, new PrimitiveValue(PREVIOUS_VALUE), false);
        } else if (v.getId() == ResourceIds2.nextButton) {
            sendChangePropertyCommand(SERVICE_NAME, STATE_PROP, new PrimitiveValue(NEXT_VALUE), false);
        }
    }

    /**
     * Called with a source name picked from the option collection; selects that source and writes
     * it to Source, stopping current playback first when it came from another source.
     */
    @Override
    public void propertyClicked(String propertyName, int propertyValue) {
        selectProperOptionItem(propertyName, true);
    }

    /**
     * Inflates the media playback layout and adds it to the container; this has to happen before
     * initContainerViews, which looks these views up.
     */
    @Override
    public void setContainerLayout(RelativeLayout container) {
        container.addView(LayoutInflater.from(getContext()).inflate(LayoutIds.mediaPlaybackUpnp, null));
    }

    /**
     * Overlays the saved scene values for this device on the panel, one setting at a time; does
     * nothing when no scene is edited or the scene has no entry whose stored device id matches. It
     * reads the option caches, so it must run after initOptionItems has filled them, as
     * updateServiceChildClass does.
     */
    @Override
    public void updateSceneServiceView() {
        if(actionSet == null)
            return;
        final ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().stream()
                .filter(device2 -> device2.getDevice().getDeviceId().equals(deviceId))
                .findFirst().orElse(null);
        final List<ActionSetDeviceSettings> settings = actionSetDevice != null ? actionSetDevice.getSettings() : null;
        if(settings != null) {
            for(ActionSetDeviceSettings setting : settings){
                switch (setting.getProperty()){
                    case STATE_PROP:
                        // State play shows pause; previous (3) and next (4) mark their button as
                        // pressed, and every other State value leaves both unpressed.
                        playButton.setVisibility(setting.getValue().intValue() == PLAY_VALUE ? View.GONE : View.VISIBLE);
                        pauseButton.setVisibility(setting.getValue().intValue() == PLAY_VALUE ? View.VISIBLE : View.GONE);
                        previousButton.setPressed(setting.getValue().intValue() == PREVIOUS_VALUE);
                        nextButton.setPressed(setting.getValue().intValue() == NEXT_VALUE);
                        break;
                    case CONTENT_PROP:
                        final int contentValue = setting.getValue().intValue();
                        switch (setting.getServiceName()) {
                            case ALARM_SERVICE:
                                // A Content index is applied only when it is not -1 and falls
                                // inside the cache: with three alarm options, 2 sets the third
                                // name and 3 leaves the label as it was.
                                if(contentValue != -1 && alarmOptions.size() > contentValue)
                                    contentSourceAlarm.setText(alarmOptions.get(contentValue));
                                break;
                            case RADIO_SERVICE:
                            case MY_SONOS_SERVICE:
                                if(contentValue != -1 && radioOptions.size() > contentValue)
                                    contentSourceRadio.setText(radioOptions.get(contentValue));
                                break;
                            case SPEECH_SERVICE:
                                if(contentValue != -1 && speechOptions.size() > contentValue)
                                    contentSourceSpeech.setText(speechOptions.get(contentValue));
                            default:
                                break;
                        }
                        break;
                    case SOURCE_PROP:
                        // setSelectedControlService and updatePosition are inherited; both receive
                        // the raw saved Source value.
                        setSelectedControlService(setting.getValue().intValue());
                        updatePosition(setting.getValue().intValue());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Full redraw from the device: sorts getService()'s properties, collects the controlled
     * service names while filling each option cache, restores source label and volume, then
     * play/pause and previous/next state, and sets the option collection to those names with the
     * live source selected. When a scene is edited, updateSceneServiceView runs last so saved
     * values override the live ones just drawn.
     */
    @Override
    public void updateServiceChildClass() {
        Log.d(LOG_TAG, "updateServiceChildClass: ");
        final ArrayList<String> items = new ArrayList<>();
        // Collections.sort reorders the property list in place by the elements' natural ordering,
        // so they must be Comparable.
        Collections.sort(getService().getProperties());

        for (Service2 service : controlledServices) {
            items.add(service.getName());
            initOptionItems(service);
        }

        printSourceAndState("UpdateService entering");

        setSourceUpdate();
        initPlaybackStates(getDevice().getServices().get(SERVICE_NAME));
        initPreviousNextButtonVisibility(getDevice().getServices().get(SERVICE_NAME));
        // The selected index comes from the live Source even while a scene is edited;
        // updateSceneServiceView then passes the saved Source to setSelectedControlService. Names
        // were added in controlledServices order, so getOptionItemIndexForService's position
        // matches this list.
        setCollection(items, getOptionItemIndexForService(getDevice().getServices().get(SERVICE_NAME).getPropertyMap().get(SOURCE_PROP).getValue().intValue()));

        printSourceAndState("UpdateService exiting");

        if (actionSet != null)
            updateSceneServiceView();
    }

    /**
     * Builds the same settings as getSceneSettings() but from the device stored in the action set
     * with this id, fetched from DeviceCacheManager. Returns an empty list for a null id, an
     * unknown set or a set without this device; here the device entry is matched by its own id.
     */
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(Integer id) {
        List<DeviceControlView.SceneSetting> ret = new ArrayList<>();
        if(id == null)
            return ret;
        final ActionSet set = DeviceCacheManager.getInstance().getActionSetById(id);
        if (set == null)
            return ret;
        final ActionSetDevice actionSetDevice = set.getActionSetDevices().stream()
                .filter(device2 -> device2.getId().equals(deviceId))
                .findFirst().orElse(null);
        if(actionSetDevice != null) {
            final ObloDevice device = actionSetDevice.getDevice();
            List<Service2> presetServices = CommonUtils.sortPresetsByName(device.findServices(CONTROL_SERVICE_TYPE));
            for (Service2 service : presetServices) {
                ret.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), CONTENT_PROP,
                        new PrimitiveValue(device.getServices().get(service.getName()).getPropertyMap().get(CONTENT_PROP).getValue().intValue())));
            }

            ret.add(new DeviceControlView.SceneSetting(SERVICE_NAME, SERVICE_TYPE, SOURCE_PROP, new PrimitiveValue(device.getServices().get(SERVICE_NAME)
                    .getPropertyMap().get(SOURCE_PROP).getValue().intValue())));
            ret.add(new DeviceControlView.SceneSetting(SERVICE_NAME, SERVICE_TYPE, STATE_PROP, new PrimitiveValue(device.getServices().get(SERVICE_NAME)
                    .getPropertyMap().get(STATE_PROP).getValue().intValue())));
            ret.add(new DeviceControlView.SceneSetting(VOLUME_SERVICE, SERVICE_TYPE, LEVEL_PROP, new PrimitiveValue(device.getServices().get(VOLUME_SERVICE)
                    .getPropertyMap().get(LEVEL_PROP).getValue().intValue())));
        }

        return ret;
    }
}
