/*
 * Builds a set-top-box remote screen with twelve buttons. The STB layout is inflated, then
 * initView finds the buttons, maps each button's view id to a command name in the inherited
 * mappedKeys map, and registers this fragment as their click listener. Unlike the AC and DVD
 * screens, onResume rebuilds the map and reattaches the listeners on every resume, before the base
 * class's onResume runs.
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

@DeviceModes(devices = { "Heiman IR Transciever", "Not supported", "Not supported" }, modes = ModesEnum.STB)
public class STBControlFragment extends BaseControlFragment {
    private static final String LOG_TAG = "STBControlFragment";

    // Null until initFields reads them from the inflated view.
    private ObloImageButton rewind, stop, playPause, fastForward, backward, record, stopRecording;
    private ObloImageButton forward, powerBtnOn, powerBtnOff, tv, stb;

    public STBControlFragment() {
        super(LOG_TAG, DrawableIds.icStb, StringIds.titleStb);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentStbControl, container, false);
    }

    @Override
    public void initFields() {
        rewind = getView().findViewById(ResourceIds.playRewind);
        stop = getView().findViewById(ResourceIds.playStop);
        playPause = getView().findViewById(ResourceIds.playPause);
        fastForward = getView().findViewById(ResourceIds.fastForward);
        backward = getView().findViewById(ResourceIds.playBackward);
        record = getView().findViewById(ResourceIds.record);
        stopRecording = getView().findViewById(ResourceIds.stopRecording);
        forward = getView().findViewById(ResourceIds.playForward);
        powerBtnOn = getView().findViewById(ResourceIds.powerOn);
        powerBtnOff = getView().findViewById(ResourceIds.powerOff);
        tv = getView().findViewById(ResourceIds.tv);
        stb = getView().findViewById(ResourceIds.stb);
    }

    @Override
    public void initView() {
        // Finding the buttons first matters because the next two calls dereference every field.
        initFields();
        mapKeysOnButtons();
        initListeners();
    }

    private void initListeners() {
        rewind.setOnClickListener(this);
        stop.setOnClickListener(this);
        playPause.setOnClickListener(this);
        fastForward.setOnClickListener(this);
        backward.setOnClickListener(this);
        record.setOnClickListener(this);
        stopRecording.setOnClickListener(this);
        forward.setOnClickListener(this);
        tv.setOnClickListener(this);
        stb.setOnClickListener(this);
        powerBtnOn.setOnClickListener(this);
        powerBtnOff.setOnClickListener(this);
    }

    private void mapKeysOnButtons() {
        // Each call builds a fresh map, so repeated calls from onResume replace the entries rather
        // than adding to an old map.
        mappedKeys = new HashMap<>();
        // rewind maps to "Play fast backward" while backward maps to "Play backward".
        mappedKeys.put(rewind.getId(), "Play fast backward");
        mappedKeys.put(stop.getId(), "Play stop");
        mappedKeys.put(playPause.getId(), "Play pause");
        mappedKeys.put(fastForward.getId(), "Play fast forward");
        mappedKeys.put(backward.getId(), "Play backward");
        mappedKeys.put(record.getId(), "Start recording");
        mappedKeys.put(stopRecording.getId(), "Stop recording");
        mappedKeys.put(forward.getId(), "Play forward");
        // The tv and stb buttons send "TV" and "STB", alongside the playback, recording and power
        // commands.
        mappedKeys.put(tv.getId(), "TV");
        mappedKeys.put(stb.getId(), "STB");
        mappedKeys.put(powerBtnOn.getId(), "On");
        mappedKeys.put(powerBtnOff.getId(), "Off");
    }

    @Override
    public void onResume() {
        // Requires initFields to have run already, since both calls read the button fields; the
        // map and listeners are in place before super.onResume is called.
        mapKeysOnButtons();
        initListeners();
        super.onResume();
    }
}
