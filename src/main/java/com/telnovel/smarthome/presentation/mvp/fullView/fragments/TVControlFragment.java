/*
 * Builds a TV remote screen whose buttons are found in the inflated layout, tied to key name
 * strings and given this fragment as click listener. onCreateView inflates the layout first;
 * initView must run after it, because every lookup goes through getView(), which has no view to
 * return before then. initView calls initFields, mapKeysOnButtons and initListeners in that order,
 * and the button fields filled by the first are the state the other two share. The key map is
 * keyed by each button's view id, and every button reports its clicks to the inherited handler.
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
 * Declares one device name and three modes, TV, DVD and STB, for this screen.
 */
@DeviceModes(
        devices = {
                "Heiman IR Transciever",
                "Not supported",
                "Not supported"},
        modes = {
                ModesEnum.TV,
                ModesEnum.DVD,
                ModesEnum.STB
        }
)
public class TVControlFragment extends BaseControlFragment {

    private final static String LOG_TAG = "TVControlFragment";


    private ObloImageButton menu;
    private ObloImageButton up;
    private ObloImageButton info;
    private ObloImageButton left;
    private ObloImageButton ok;
    private ObloImageButton right;
    private ObloImageButton exit;
    private ObloImageButton down;
    private ObloImageButton source;

    private ObloImageButton volumeUp;
    private ObloImageButton volumeDown;
    private ObloImageButton muteOn;
    private ObloImageButton muteOff;

    private ObloImageButton channelUp;
    private ObloImageButton channelDown;

    private ObloImageButton powerBtnOn;
    private ObloImageButton powerBtnOff;

    public TVControlFragment() {
        // Hands the log tag, the screen's resource id and its title string id to the base
        // fragment.
        super(LOG_TAG, ResourceIds.tvControl, StringIds2.tvControlTitle);
    }


    // Registers this fragment on all seventeen buttons; each field must already be set by
    // initFields, or the call throws a NullPointerException.
    private void initListeners() {
        menu.setOnClickListener(this);
        up.setOnClickListener(this);

        info.setOnClickListener(this);
        left.setOnClickListener(this);

        ok.setOnClickListener(this);
        right.setOnClickListener(this);
        exit.setOnClickListener(this);
        down.setOnClickListener(this);
        source.setOnClickListener(this);

        volumeUp.setOnClickListener(this);
        volumeDown.setOnClickListener(this);

        muteOn.setOnClickListener(this);
        muteOff.setOnClickListener(this);

        channelUp.setOnClickListener(this);
        channelDown.setOnClickListener(this);

        powerBtnOn.setOnClickListener(this);
        powerBtnOff.setOnClickListener(this);
    }

    // Replaces the inherited mappedKeys with a fresh map from button view id to key name, so a
    // repeated initView keeps no stale entries. Ids are the keys, so two buttons sharing an id
    // would collide and the later put would win; for example, if the power on and off buttons had
    // one id, only "Off" would remain.
    private void mapKeysOnButtons() {

        mappedKeys = new HashMap<>();

        this.mappedKeys.put(menu.getId(), "Go to");
        this.mappedKeys.put(up.getId(), "Menu up");

        this.mappedKeys.put(info.getId(), "Info");
        this.mappedKeys.put(left.getId(), "Menu left");

        this.mappedKeys.put(ok.getId(), "Menu ok");
        this.mappedKeys.put(right.getId(), "Menu right");
        this.mappedKeys.put(exit.getId(), "Menu exit");
        this.mappedKeys.put(down.getId(), "Menu down");
        this.mappedKeys.put(source.getId(), "Source");

        this.mappedKeys.put(volumeUp.getId(), "Vol up");
        this.mappedKeys.put(volumeDown.getId(), "Vol down");

        this.mappedKeys.put(muteOn.getId(), "Mute on");
        this.mappedKeys.put(muteOff.getId(), "Mute off");

        this.mappedKeys.put(channelUp.getId(), "Ch up");
        this.mappedKeys.put(channelDown.getId(), "Ch down");

        this.mappedKeys.put(powerBtnOn.getId(), "On");
        this.mappedKeys.put(powerBtnOff.getId(), "Off");
    }

    @Override
    public void initFields() {
        // Reads each button from the root view returned by getView(); the assignment order differs
        // from the declaration order, which has no effect.
        menu = getView().findViewById(ResourceIds2.menu);
        up = getView().findViewById(ResourceIds2.up);

        info = getView().findViewById(ResourceIds2.info);
        left = getView().findViewById(ResourceIds2.left);

        ok = getView().findViewById(ResourceIds2.ok);
        right = getView().findViewById(ResourceIds2.right);
        exit = getView().findViewById(ResourceIds2.exit);
        down = getView().findViewById(ResourceIds2.down);
        source = getView().findViewById(ResourceIds2.source);

        volumeUp = getView().findViewById(ResourceIds2.volumeUp);
        volumeDown = getView().findViewById(ResourceIds2.volumeDown);

        channelUp = getView().findViewById(ResourceIds2.channelUp);
        channelDown = getView().findViewById(ResourceIds2.channelDown);

        powerBtnOn = getView().findViewById(ResourceIds2.powerOn);
        powerBtnOff = getView().findViewById(ResourceIds2.powerOff);

        muteOn = getView().findViewById(ResourceIds2.muteOn);
        muteOff = getView().findViewById(ResourceIds2.muteOff);
    }

    @Override
    public void initView() {
        // Fields come first because both the mapping and the listener registration dereference the
        // buttons.
        initFields();
        mapKeysOnButtons();
        initListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the container to the fragment framework; the returned
        // view is what getView() yields afterwards.
        return inflater.inflate(LayoutIds.fragmentTvControl, container, false);
    }


}
