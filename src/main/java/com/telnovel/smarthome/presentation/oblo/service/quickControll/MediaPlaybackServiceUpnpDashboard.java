/*
 * Builds a dashboard control for a UPnP media playback service with play, pause, previous and next
 * buttons. setContainerLayout inflates the layout, and initContainerViews finds and wires the
 * buttons. initContainerViews must therefore run before updateServiceChildClass, which changes
 * those buttons. updateServiceChildClass caches the option lists of the controlled alarm, radio or
 * mysonos, and speech services. It then sets the buttons from the playback service's State and
 * Playlist properties. Clicks send property-change commands for the playback service's Source and
 * State and for the Content of the chosen controlled service.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds2;
import app.res.LayoutIds;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import app.model2.DeviceProperty;
import app.model2.Service2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ControlOptionsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ObloServiceView(names = { "MediaPlaybackServiceUpnp" }, type = "MediaPlaybackServiceUpnp")
public class MediaPlaybackServiceUpnpDashboard extends ControlOptionsView implements
        View.OnClickListener {

    private static final String SERVICE_TYPE = "MediaPlaybackServiceUpnp";
    private static final String SERVICE_NAME = SERVICE_TYPE;
    private static final String CONTROL_SERVICE_TYPE = "MediaSourceService";
    private static final String CONTROL_SERVICE_COMMAND_PROPERTY = "";
    private static final String CONTENT_PROP = "Content";
    private static final String SOURCE_PROP = "Source";
    private static final String STATE_PROP = "State";
    private static final String PROPERTY_PLAYLIST = "Playlist";

    private String propertyUpdated = "";

    // Values written to the playback service's State property, from play at 0 to next at 4.
    private static final int PLAY_VALUE = 0;
    private static final int PAUSE_VALUE = 1;
    private static final int STOP_VALUE = 2;
    private static final int PREVIOUS_VALUE = 3;
    private static final int NEXT_VALUE = 4;

    private static final String ALARM_SERVICE = "alarm";
    private static final String RADIO_SERVICE = "radio";
    private static final String MY_SONOS_SERVICE = "mysonos";
    private static final String SPEECH_SERVICE = "speech";

    // Source indices are sent as strings. Radio and mysonos share index 1, which matches
    // getSourceNameByIndex, where 1 maps to either one depending on isSonosDevice.
    private final static String ALARM_INDEX = "0";
    private final static String RADIO_INDEX = "1";
    private final static String MY_SONOS_INDEX = "1";
    private final static String SPEECH_INDEX = "2";

    private LinearLayout mediaPlaybackLayout;

    private ImageView pauseButton;
    private ImageView playButton;
    private ImageView previousButton;
    private ImageView nextButton;

    // Option labels taken from each controlled service's Content property. The alarm and speech
    // lists are filled once, and the radio list is rebuilt whenever its options change.
    private ArrayList<String> alarmOptions = new ArrayList<>();
    private ArrayList<String> radioOptions = new ArrayList<>();
    private ArrayList<String> speechOptions = new ArrayList<>();

    public MediaPlaybackServiceUpnpDashboard(Context context) {
        super(context, null, SERVICE_TYPE, CONTROL_SERVICE_TYPE, CONTROL_SERVICE_COMMAND_PROPERTY);
    }

    // Reads the named controlled service's Content value as an int, or 0 when the value is null.
    // It assumes both the service and its Content property are present.
    private int getCurrentOptionAsInt(String controlledServiceName) {
        DeviceProperty contentProperty = this.getDevice()
                .getServiceMap().get(controlledServiceName).getPropertyMap()
                .get("Content");
        ServiceValue value = contentProperty.getValue();
        int currentOption = 0;
        if (value != null) {
            currentOption = value.getIntValue();
        }
        return currentOption;
    }

    // Applies the same null-to-0 rule to the playback service's own Source property, and the
    // result picks the branch in sendPlayCommand.
    private int getCurrentSourceAsInt() {
        DeviceProperty sourceProperty = this.getDevice()
                .getServiceMap().get(SERVICE_TYPE).getPropertyMap().get(SOURCE_PROP);
        ServiceValue value = sourceProperty.getValue();
        int currentSource = 0;
        if (value != null) {
            currentSource = value.getIntValue();
        }
        return currentSource;
    }

    // Index 0 maps to alarm, and 1 maps to mysonos on a device that has a mysonos service or to
    // radio otherwise. Every other value, negatives included, maps to speech.
    private String getSourceNameByIndex(int currentValue) {
        if (currentValue == 0)
            return ALARM_SERVICE;
        else if (currentValue == 1) {
            return isSonosDevice() ? MY_SONOS_SERVICE : RADIO_SERVICE;
        } else {
            return SPEECH_SERVICE;
        }
    }

    // Used only for logging: 0 is play, 1 is pause, and any other value prints stop, so previous
    // (3) and next (4) also show as stop.
    private static String getStateNameByIndex(int currentValue) {
        if (currentValue == 0)
            return "play";
        else if (currentValue == 1) {
            return "pause";
        } else {
            return "stop";
        }
    }

    // Matches on the lowercased service name, so "Radio" and "MySonos" also match, and names
    // outside the four constants are ignored. The alarm and speech lists are filled only while
    // they are empty, so later option changes there are not picked up. Radio and mysonos share one
    // list, which is refilled whenever shouldUpdateRadioOptions reports a difference.
    private void initOptionItems(Service2 controlledService) {
        switch (controlledService.getName().toLowerCase()) {
            case ALARM_SERVICE:
                for (DeviceProperty prop : controlledService.getPropertyMap()) {
                    if (prop.getPropertyName().equals(CONTENT_PROP) && alarmOptions.size() == 0) {
                        alarmOptions
                                .addAll(transformJSONElementsToStrings(prop.getOptions()));
                    }
                }
                break;
            case RADIO_SERVICE:
            case MY_SONOS_SERVICE:
                for (DeviceProperty prop : controlledService.getPropertyMap()) {
                    if (prop.getPropertyName().equals(CONTENT_PROP) && shouldUpdateRadioOptions(prop)) {
                        // Clearing first stops the list from growing with every refresh.
                        radioOptions.clear();
                        radioOptions.addAll(transformJSONElementsToStrings(prop
                                .getOptions()));
                    }
                }
                break;
            case SPEECH_SERVICE:
                for (DeviceProperty prop : controlledService.getPropertyMap()) {
                    if (prop.getPropertyName().equals(CONTENT_PROP) && speechOptions.size() == 0) {
                        speechOptions
                                .addAll(transformJSONElementsToStrings(prop.getOptions()));
                    }
                }
                // speechOptions should never be updated
                break;
        }

    }

    // Shows pause while State is 0 (playing) and play for any other value, so after a State
    // property is seen exactly one of the two is visible. Without a State property the buttons
    // stay as they are.
    private void initPlaybackStates(Service2 mediaPlaybackService) {
        if (mediaPlaybackService == null ||
                mediaPlaybackService.getPropertyMap() == null)
            return;
        for (DeviceProperty prop : mediaPlaybackService.getPropertyMap()) {
            if (prop.getPropertyName().equals(STATE_PROP)) {
                int state = prop.getValue().getIntValue();
                pauseButton.setVisibility((state == 0) ? View.VISIBLE : View.GONE);
                playButton.setVisibility((state == 0) ? View.GONE : View.VISIBLE);
            }
        }
    }

    // Previous and next get full alpha 255 and become clickable only when a Playlist property
    // exists and is true. A false value dims them to alpha 50 and makes them unclickable, and so
    // does a missing Playlist property. A null service or property map leaves them untouched.
    private void initPreviousNextButtonVisibility(Service2 mediaPlaybackService) {
        if (mediaPlaybackService == null ||
                mediaPlaybackService.getPropertyMap() == null)
            return;
        for (DeviceProperty prop : mediaPlaybackService.getPropertyMap()) {
            if (prop.getPropertyName().equals(PROPERTY_PLAYLIST)) {
                previousButton.setImageAlpha(
                        prop.getValue().getBooleanValue() ? 255 : 50);
                nextButton.setImageAlpha(
                        prop.getValue().getBooleanValue() ? 255 : 50);
                previousButton.setClickable(prop.getValue().getBooleanValue());
                nextButton.setClickable(prop.getValue().getBooleanValue());
                // Returning here means the disabled defaults below apply only when no Playlist
                // property is found.
                return;
            }
        }
        previousButton.setImageAlpha(50);
        nextButton.setImageAlpha(50);
        previousButton.setClickable(false);
        nextButton.setClickable(false);
    }

    // The buttons are found through this view's own findViewById, not through the container passed
    // to initContainerViews. One listener serves all four, and onClick tells them apart by id.
    private void initViews() {
        propertyUpdated = "";
        playButton = findViewById(ResourceIds2.resourceIdPlay);
        pauseButton = findViewById(ResourceIds2.resourceIdPause);
        previousButton = findViewById(ResourceIds2.resourceIdPrevious);
        nextButton = findViewById(ResourceIds2.resourceIdNext);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    // A device counts as Sonos when its service map has an entry keyed "mysonos".
    private boolean isSonosDevice() {
        return this.getDevice().getServiceMap().get(MY_SONOS_SERVICE) != null ? true : false;
    }

    // Debug logging of the playback service's Source and State that prints "null" for a null
    // value. It assumes both properties exist.
    private void printSourceAndState(String label) {
        Service2 mediaPlayBackServiceUpnp = this.getDevice()
                .getServiceMap().get(SERVICE_TYPE);
        DeviceProperty sourceProperty = mediaPlayBackServiceUpnp
                .getPropertyMap().get(SOURCE_PROP);
        DeviceProperty stateProperty = mediaPlayBackServiceUpnp
                .getPropertyMap().get(STATE_PROP);
        Log.d(label,
                "Source is " + (sourceProperty.getValue() == null ? "null"
                        : getSourceNameByIndex(sourceProperty.getValue().getIntValue()))
                        + ", state is " + (stateProperty.getValue() == null ? "null"
                        : getStateNameByIndex(stateProperty.getValue().getIntValue())));
    }

    // Replays the stored source. The alarm and speech branches send the controlled service's
    // current Content, then Source, then State play, in that order. For example, Source 2 with
    // speech Content 3 sends speech Content 3, then Source "2", then State 0. The radio branch
    // sends Source and then Content, with no State command. A Source outside 0 to 2 sends nothing.
    private void sendPlayCommand() {
        if (getCurrentSourceAsInt() == Integer.parseInt(ALARM_INDEX)) {
            Integer currentOption = getCurrentOptionAsInt(ALARM_SERVICE);
            sendChangePropertyCommand(ALARM_SERVICE, CONTENT_PROP,
                    new PrimitiveValue(currentOption), false);
            sendChangePropertyCommand(SERVICE_TYPE, SOURCE_PROP,
                    new PrimitiveValue(ALARM_INDEX), false);
            sendChangePropertyCommand(SERVICE_TYPE, STATE_PROP,
                    new PrimitiveValue(PLAY_VALUE), false);
        } else if (getCurrentSourceAsInt() == Integer.parseInt(RADIO_INDEX)) {
            Integer currentOption;
            boolean isSonosDevice = isSonosDevice();
            // On a Sonos device, Source is sent as MY_SONOS_INDEX, which is "1" just like
            // RADIO_INDEX, and Content goes to the mysonos service instead of radio.
            sendChangePropertyCommand(SERVICE_TYPE, SOURCE_PROP,
                    new PrimitiveValue(isSonosDevice ? MY_SONOS_INDEX : RADIO_INDEX), false);
            String serviceName = isSonosDevice() ? MY_SONOS_SERVICE : RADIO_SERVICE;
            currentOption = getCurrentOptionAsInt(isSonosDevice() ? MY_SONOS_SERVICE : RADIO_SERVICE);
            sendChangePropertyCommand(serviceName, CONTENT_PROP,
                    new PrimitiveValue(currentOption), false);
        } else if (getCurrentSourceAsInt() == Integer.parseInt(SPEECH_INDEX)) {
            Integer currentOption = getCurrentOptionAsInt(SPEECH_SERVICE);
            sendChangePropertyCommand(SPEECH_SERVICE, CONTENT_PROP,
                    new PrimitiveValue(currentOption), false);
            sendChangePropertyCommand(SERVICE_TYPE, SOURCE_PROP,
                    new PrimitiveValue(SPEECH_INDEX), false);
            sendChangePropertyCommand(SERVICE_TYPE, STATE_PROP,
                    new PrimitiveValue(PLAY_VALUE), false);
        }
    }

    // Example: a cache of [A, B] with new options [A, C] returns true at index 1. Options [A, B]
    // return false, and [A] returns true because the counts differ.
    private boolean shouldUpdateRadioOptions(DeviceProperty deviceProperty) {
        // for the first initiation, radioOptions is empty, so we have to add items to it
        if (radioOptions.size() == 0
                || deviceProperty.getOptions().size() != radioOptions.size())
            return true;

        //If all the items are the same, shouldUpdate should return false
        List<ServiceValue> newOptionList = deviceProperty.getOptions();
        for (int i = 0; i < newOptionList.size(); i++) {
            if (!newOptionList.get(i).getStringValue().equals(radioOptions.get(i)))
                return true;
        }
        return false;
    }

    // Copies each option's string value, in order, into a new list, so an empty input gives an
    // empty list.
    private List<String> transformJSONElementsToStrings(List<ServiceValue> oldOptions) {
        List<String> result = new ArrayList<>();
        for (ServiceValue object : oldOptions) {
            result.add(object.getStringValue());
        }
        return result;
    }

    // Looks up the media layout in containerView, then wires the buttons through initViews.
    @Override
    public void initContainerViews(RelativeLayout containerView) {
        mediaPlaybackLayout = (LinearLayout) containerView
                .findViewById(ResourceIds2.resourceIdMediaPlaybackLayout);
        initViews();
    }

    // Play and pause swap visibility at once, before any state update comes back. Play replays the
    // current source through sendPlayCommand. Pause, previous and next each send a single State
    // value: 1, 3 or 4.
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.resourceIdPlay) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            sendPlayCommand();
        } else if (v.getId() == ResourceIds2.resourceIdPause) {
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            sendChangePropertyCommand(SERVICE_TYPE, STATE_PROP,
                    new PrimitiveValue(PAUSE_VALUE), false);
        } else if (v.getId() == ResourceIds2.resourceIdPrevious) {
            sendChangePropertyCommand(SERVICE_TYPE, STATE_PROP,
                    new PrimitiveValue(PREVIOUS_VALUE), false);
        } else if (v.getId() == ResourceIds2.resourceIdNext) {
            sendChangePropertyCommand(SERVICE_TYPE, STATE_PROP,
                    new PrimitiveValue(NEXT_VALUE), false);
        }
    }

    @Override
    public void propertyClicked(String actionPropertyName, int propertyActionType) {
    }

    @Override
    public void setContainerLayout(RelativeLayout containerLayout) {
        // Because the layout is inflated with a null parent, its root's own layout parameters are
        // not applied when it is added to containerLayout.
        containerLayout.addView(LayoutInflater.from(getContext())
                .inflate(LayoutIds.mediaPlaybackUpnpDashboard, null));
    }

    @Override
    public void updateSceneServiceView() {

    }

    @Override
    public void updateServiceChildClass() {
        Log.d(LOG_TAG, "updateServiceChildClass: ");
        // Sorts the service's property list in place, using the properties' natural ordering.
        Collections.sort(getService().getProperties());
        // controlledServices comes from the base class, and each entry refreshes its own option
        // cache.
        for (Service2 controlledService : controlledServices) {
            initOptionItems(controlledService);
        }
        printSourceAndState("UpdateService entering");
        // Both init methods take the device's playback service entry and return early if it is
        // null.
        initPlaybackStates(this.getDevice().getServiceMap().get(SERVICE_TYPE));
        initPreviousNextButtonVisibility(this.getDevice().getServiceMap()
                .get(SERVICE_TYPE));
        printSourceAndState("UpdateService exiting");
    }
}
