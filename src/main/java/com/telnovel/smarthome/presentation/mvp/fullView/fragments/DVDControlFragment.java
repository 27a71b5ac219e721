/*
 * Builds a DVD player remote screen with sixteen buttons. onCreateView inflates the DVD layout,
 * and initView finds every button. It then records each button's view id with the command name it
 * sends in the inherited mappedKeys map, and makes this fragment the click listener of each one.
 * Every button appears once in each of these three steps, so adding a button means adding it to
 * initFields, mapKeysOnButtons and initListeners alike.
 */
package com.telnovel.smarthome.presentation.mvp.fullView.fragments;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import annotations.DeviceModes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.mvp.fullView.BaseControlFragment;
import com.telnovel.smarthome.presentation.widgets.ObloImageButton;

import java.util.HashMap;

@DeviceModes(devices = { "Heiman IR Transciever", "Not supported", "Not supported" }, modes = ModesEnum.DVD)
public class DVDControlFragment extends BaseControlFragment {
    private static final String LOG_TAG = "DVDControlFragment";

    // The two declarations together hold sixteen buttons; each is null until initFields runs.
    private ObloImageButton audio, sub, menu, back, home, eject, backward, forward, playPause, stop;
    private ObloImageButton rewind, fastForward, powerBtnOn, powerBtnOff, record, stopRecording;

    public DVDControlFragment() {
        super(LOG_TAG, DrawableIds.icDvd, StringIds.titleDvd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentDvdControl, container, false);
    }

    @Override
    public void initFields() {
        audio = getView().findViewById(ResourceIds.audio);
        // Field names do not always match their ids: sub reads subtitle, backward reads
        // playBackward and rewind reads playRewind.
        sub = getView().findViewById(ResourceIds.subtitle);
        menu = getView().findViewById(ResourceIds.menu);
        back = getView().findViewById(ResourceIds.back);
        home = getView().findViewById(ResourceIds.home);
        eject = getView().findViewById(ResourceIds.eject);
        backward = getView().findViewById(ResourceIds.playBackward);
        stop = getView().findViewById(ResourceIds.playStop);
        playPause = getView().findViewById(ResourceIds.playPause);
        forward = getView().findViewById(ResourceIds.playForward);
        rewind = getView().findViewById(ResourceIds.playRewind);
        record = getView().findViewById(ResourceIds.record);
        stopRecording = getView().findViewById(ResourceIds.stopRecording);
        fastForward = getView().findViewById(ResourceIds.fastForward);
        powerBtnOn = getView().findViewById(ResourceIds.powerOn);
        powerBtnOff = getView().findViewById(ResourceIds.powerOff);
    }

    @Override
    public void initView() {
        // Buttons are looked up before the map and listeners are built, because both of those
        // steps dereference the fields.
        initFields();
        mapKeysOnButtons();
        initListeners();
    }

    private void initListeners() {
        audio.setOnClickListener(this);
        sub.setOnClickListener(this);
        menu.setOnClickListener(this);
        back.setOnClickListener(this);
        home.setOnClickListener(this);
        eject.setOnClickListener(this);
        backward.setOnClickListener(this);
        stop.setOnClickListener(this);
        playPause.setOnClickListener(this);
        forward.setOnClickListener(this);
        rewind.setOnClickListener(this);
        record.setOnClickListener(this);
        stopRecording.setOnClickListener(this);
        fastForward.setOnClickListener(this);
        powerBtnOn.setOnClickListener(this);
        powerBtnOff.setOnClickListener(this);
    }

    private void mapKeysOnButtons() {
        // Each call starts a fresh map, so the sixteen entries here are the complete set.
        mappedKeys = new HashMap<>();
        mappedKeys.put(audio.getId(), "Audio");
        mappedKeys.put(sub.getId(), "Subtitle");
        // The menu and back buttons send the menu commands "Menu ok" and "Menu back", while home
        // sends "Home".
        mappedKeys.put(menu.getId(), "Menu ok");
        mappedKeys.put(back.getId(), "Menu back");
        mappedKeys.put(home.getId(), "Home");
        mappedKeys.put(eject.getId(), "Eject");
        mappedKeys.put(backward.getId(), "Play backward");
        mappedKeys.put(stop.getId(), "Play stop");
        mappedKeys.put(playPause.getId(), "Play pause");
        mappedKeys.put(forward.getId(), "Play forward");
        // rewind sends "Play fast backward" and fastForward sends "Play fast forward"; backward
        // and forward send the plain "Play backward" and "Play forward".
        mappedKeys.put(rewind.getId(), "Play fast backward");
        mappedKeys.put(record.getId(), "Start recording");
        mappedKeys.put(stopRecording.getId(), "Stop recording");
        mappedKeys.put(fastForward.getId(), "Play fast forward");
        mappedKeys.put(powerBtnOn.getId(), "On");
        mappedKeys.put(powerBtnOff.getId(), "Off");
    }

}
