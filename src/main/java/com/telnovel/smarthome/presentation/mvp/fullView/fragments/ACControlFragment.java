/*
 * Drives an air-conditioner remote screen. It inflates the AC control layout and looks up eleven
 * buttons. It maps each button's view id to a preset command name in the inherited mappedKeys map,
 * and registers this fragment as each button's click listener. initView fixes the order: buttons
 * are found first, the map is built from their ids second, and listeners are attached last.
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

@DeviceModes(devices = { "Heiman IR Transciever", "Not supported", "Not supported" }, modes = ModesEnum.AC)
public class ACControlFragment extends BaseControlFragment {
    private static final String LOG_TAG = "ACControlFragment";

    // Filled by initFields from the inflated view; they stay null until initView runs.
    private ObloImageButton off, heat, fan, moreHeat, cold, moreCold, dry;
    private ObloImageButton mode1, mode2, mode3, mode4;

    public ACControlFragment() {
        super(LOG_TAG, DrawableIds.icAc, StringIds.titleAc);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragmentAcControl, container, false);
    }

    @Override
    public void initFields() {
        off = getView().findViewById(ResourceIds.acOff);
        heat = getView().findViewById(ResourceIds.acHeat);
        moreHeat = getView().findViewById(ResourceIds.acMoreHeat);
        fan = getView().findViewById(ResourceIds.acFan);
        cold = getView().findViewById(ResourceIds.acCold);
        moreCold = getView().findViewById(ResourceIds.acMoreCold);
        dry = getView().findViewById(ResourceIds.acDry);

        mode1 = getView().findViewById(ResourceIds.acMode1);
        mode2 = getView().findViewById(ResourceIds.acMode2);
        mode3 = getView().findViewById(ResourceIds.acMode3);
        mode4 = getView().findViewById(ResourceIds.acMode4);
    }

    @Override
    public void initView() {
        // Must come first, since mapKeysOnButtons and initListeners call methods on these fields
        // and would throw NullPointerException on nulls.
        initFields();
        mapKeysOnButtons();
        initListeners();
    }

    private void initListeners() {
        off.setOnClickListener(this);
        heat.setOnClickListener(this);
        fan.setOnClickListener(this);
        moreHeat.setOnClickListener(this);
        cold.setOnClickListener(this);
        moreCold.setOnClickListener(this);
        dry.setOnClickListener(this);
        mode1.setOnClickListener(this);
        mode2.setOnClickListener(this);
        mode3.setOnClickListener(this);
        mode4.setOnClickListener(this);
    }

    private void mapKeysOnButtons() {
        // Each call replaces any earlier map, so rebuilding never leaves stale ids behind; for
        // example, the heat button maps to "Preset heat" and the cold button to "Preset cool".
        mappedKeys = new HashMap<>();
        mappedKeys.put(off.getId(), "Off");
        mappedKeys.put(heat.getId(), "Preset heat");
        mappedKeys.put(fan.getId(), "Preset fan");
        mappedKeys.put(moreHeat.getId(), "Preset more heat");
        mappedKeys.put(cold.getId(), "Preset cool");
        mappedKeys.put(moreCold.getId(), "Preset more cool");
        mappedKeys.put(dry.getId(), "Preset dry");

        mappedKeys.put(mode1.getId(), "Preset mode 1");
        mappedKeys.put(mode2.getId(), "Preset mode 2");
        mappedKeys.put(mode3.getId(), "Preset mode 3");
        mappedKeys.put(mode4.getId(), "Preset mode 4");
    }

}
