/*
 * Builds a numeric keypad screen: ten digit buttons, a back button, a button held in the field
 * none, and power on and off. Each button is found in the inflated layout, linked to a key name
 * string in the inherited mappedKeys and given this fragment as click listener. initView runs
 * initFields, mapKeysOnButtons and initListeners in that order. It must come after onCreateView so
 * that getView() returns the inflated layout.
 */
package com.telnovel.smarthome.presentation.mvp.fullView.fragments;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import annotations.DeviceModes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.mvp.fullView.BaseControlFragment;
import com.telnovel.smarthome.presentation.widgets.ObloImageButton;

import java.util.HashMap;

/**
 * Declares three device names but only the TV and STB modes; DVD is not listed here.
 */
@DeviceModes(
        devices = {
                "Heiman IR Transciever",
                "Not supported",
                "Not supported"},
        modes = {
                ModesEnum.TV,
                ModesEnum.STB})
public class TVNumericKeysFragment extends BaseControlFragment {

    private static final String LOG_TAG = "TVNumericKeysFragment";


    private ObloImageButton keyOne;
    private ObloImageButton keyTwo;
    private ObloImageButton keyThree;
    private ObloImageButton keyFour;
    private ObloImageButton keyFive;
    private ObloImageButton keySix;
    private ObloImageButton keySeven;
    private ObloImageButton keyEight;
    private ObloImageButton keyNine;
    private ObloImageButton keyZero;

    private ObloImageButton back;
    private ObloImageButton none;

    private ObloImageButton powerBtnOn;
    private ObloImageButton powerBtnOff;


    public TVNumericKeysFragment() {
        // Hands the log tag, the keypad's resource id and its title string id to the base
        // fragment.
        super(LOG_TAG, ResourceIds.tvNumericKeys, StringIds2.tvNumericKeysTitle);
    }

    // Registers this fragment on all fourteen buttons; every field must already be assigned by
    // initFields or this throws a NullPointerException.
    private void initListeners() {
        keyOne.setOnClickListener(this);
        keyTwo.setOnClickListener(this);
        keyThree.setOnClickListener(this);
        keyFour.setOnClickListener(this);
        keyFive.setOnClickListener(this);
        keySix.setOnClickListener(this);
        keySeven.setOnClickListener(this);
        keyEight.setOnClickListener(this);
        keyNine.setOnClickListener(this);
        keyZero.setOnClickListener(this);

        back.setOnClickListener(this);
        none.setOnClickListener(this);

        powerBtnOn.setOnClickListener(this);
        powerBtnOff.setOnClickListener(this);
    }

    // Builds a new map each call, keyed by view id; for example the id of keyOne maps to "Key1",
    // so a tap on that button resolves to that name.
    private void mapKeysOnButtons() {

        mappedKeys = new HashMap<>();

        this.mappedKeys.put(keyOne.getId(), "Key1");
        this.mappedKeys.put(keyTwo.getId(), "Key2");
        this.mappedKeys.put(keyThree.getId(), "Key3");
        this.mappedKeys.put(keyFour.getId(), "Key4");
        this.mappedKeys.put(keyFive.getId(), "Key5");
        this.mappedKeys.put(keySix.getId(), "Key6");
        this.mappedKeys.put(keySeven.getId(), "Key7");
        this.mappedKeys.put(keyEight.getId(), "Key8");
        this.mappedKeys.put(keyNine.getId(), "Key9");
        this.mappedKeys.put(keyZero.getId(), "Key0");

        // The button held in the field none carries the key name "Delete", and back carries "Menu
        // back".
        this.mappedKeys.put(back.getId(), "Menu back");
        this.mappedKeys.put(none.getId(), "Delete");

        this.mappedKeys.put(powerBtnOn.getId(), "On");
        this.mappedKeys.put(powerBtnOff.getId(), "Off");
    }

    @Override
    public void initFields() {

        // Every lookup goes through getView(), which is only non-null once onCreateView has
        // returned the inflated layout.
        keyOne = getView().findViewById(ResourceIds2.keyOne);
        keyTwo = getView().findViewById(ResourceIds2.keyTwo);
        keyThree = getView().findViewById(ResourceIds2.keyThree);
        keyFour = getView().findViewById(ResourceIds2.keyFour);
        keyFive = getView().findViewById(ResourceIds2.keyFive);
        keySix = getView().findViewById(ResourceIds2.keySix);
        keySeven = getView().findViewById(ResourceIds2.keySeven);
        keyEight = getView().findViewById(ResourceIds2.keyEight);
        keyNine = getView().findViewById(ResourceIds2.keyNine);
        keyZero = getView().findViewById(ResourceIds2.keyZero);
        none = getView().findViewById(ResourceIds2.none);

        back = getView().findViewById(ResourceIds2.back);

        powerBtnOn = getView().findViewById(ResourceIds2.powerOn);
        powerBtnOff = getView().findViewById(ResourceIds2.powerOff);
    }

    @Override
    public void initView() {
        // Mapping and listener registration both call methods on the buttons, so the lookups must
        // come first.
        initFields();
        mapKeysOnButtons();
        initListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the container to the fragment framework; the returned
        // view is what getView() yields afterwards.
        return inflater.inflate(LayoutIds.fragmentTvNumericKeys, container, false);
    }


}
