/*
 * Adds roller-shutter buttons to the DualSliderService sliders. Up, down and stop act on the first
 * slider property, while the slat left and right buttons, in both the normal and dashboard rows,
 * act on the second. Up and down write 99 or 0 to propertyNameFirst, and left and right write 0 or
 * 100 to propertyNameSecond. setViewForDashboard hides the sliders and shows the dashboard slat
 * row only if setSlatButtonsVisibility(true) was called earlier.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.json.PrimitiveValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;

public abstract class RollerShutterView extends DualSliderService implements View.OnClickListener {
    private static final String PROP_MOVE_TO_DEFAULT_POSITION = "MoveToDefaultPosition";
    private static final String PROP_STOP_LEVEL_CHANGE = "StopLevelChange";
    private LinearLayout mDoubleSliderContainer;
    private LinearLayout mDashboardButtonsContainer;
    /**
     * Remembers the last slat visibility so setViewForDashboard can decide on the dashboard row.
     */
    private boolean mSlatButtonsVisible = false;
    protected ImageButton buttonDown;
    protected ImageButton buttonUp;
    protected ImageButton buttonStop;
    protected ImageButton buttonLeft;
    protected ImageButton buttonRight;
    protected ImageButton buttonLeftDashboard;
    protected ImageButton buttonRightDashboard;
    protected LinearLayout mButtonsContainer;

    public RollerShutterView(Context context, String propertyName, String serviceName) {
        super(context, propertyName, serviceName);
    }

    @Override
    public void initFields() {
        buttonDown = findViewById(ResourceIds2.buttonDown);
        buttonUp = findViewById(ResourceIds2.buttonUp);
        buttonStop = findViewById(ResourceIds2.buttonStop);
        buttonLeft = findViewById(ResourceIds2.buttonLeft);
        buttonRight = findViewById(ResourceIds2.buttonRight);
        buttonLeftDashboard = findViewById(ResourceIds2.buttonLeftDashboard);
        buttonRightDashboard = findViewById(ResourceIds2.buttonRightDashboard);

        mDoubleSliderContainer = findViewById(ResourceIds2.doubleSliderContainer);
        mButtonsContainer = findViewById(ResourceIds2.buttonsContainer);
        mDashboardButtonsContainer = findViewById(ResourceIds2.dashboardButtonsContainer);

        buttonDown.setOnClickListener(this);
        buttonStop.setOnClickListener(this);
        buttonUp.setOnClickListener(this);
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        buttonLeftDashboard.setOnClickListener(this);
        buttonRightDashboard.setOnClickListener(this);

        // The parent's field setup runs only after all buttons and containers are bound here.
        super.initFields();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Down sends 0 and up sends 99. Each left or right id shares its command with its
        // dashboard twin.
        if(id == ResourceIds2.buttonDown)
            sendRollerShutterUpDownCommand(true);
        else if(id == ResourceIds2.buttonUp)
            sendRollerShutterUpDownCommand(false);
        else if(id == ResourceIds2.buttonDefaultPosition)
            sendRollerShutterCommand(PROP_MOVE_TO_DEFAULT_POSITION, new PrimitiveValue(true));
        else if(id == ResourceIds2.buttonStop)
            sendRollerShutterCommand(PROP_STOP_LEVEL_CHANGE, new PrimitiveValue(true));
        else if(id == ResourceIds2.buttonLeft || id == ResourceIds2.buttonLeftDashboard)
            sendRollerShutterLeftRightCommand(true);
        else if(id == ResourceIds2.buttonRight || id == ResourceIds2.buttonRightDashboard)
            sendRollerShutterLeftRightCommand(false);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.rollerShutterLayout, this);
        }
        super.onFinishInflate();
    }

    public void sendRollerShutterLeftRightCommand(boolean flag) {
        // Left sends 0 and right sends 100 to the slat property.
        int mValue = flag ? 0 : 100;
        sendRollerShutterCommand(propertyNameSecond, new PrimitiveValue(mValue));
    }

    public void sendRollerShutterUpDownCommand(boolean flag) {
        // Down sends 0 and up sends 99 to the position property.
        int mValue = flag ? 0 : 99;
        sendRollerShutterCommand(propertyNameFirst, new PrimitiveValue(mValue));
    }

    public void setSlatButtonsVisibility(boolean flag) {
        mSlatButtonsVisible = flag;
        buttonLeft.setVisibility(flag ? View.VISIBLE : View.GONE);
        buttonRight.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setStopButtonVisibility(boolean flag) {
        buttonStop.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setUpDownButtonsVisibility(boolean flag) {
        buttonUp.setVisibility(flag ? View.VISIBLE : View.GONE);
        buttonDown.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setViewForDashboard() {
        mDoubleSliderContainer.setVisibility(View.GONE);
        // The flag is read before the next line sets it to false. A second call therefore hides
        // the dashboard row as well.
        mDashboardButtonsContainer.setVisibility(mSlatButtonsVisible ? View.VISIBLE : View.GONE);
        setSlatButtonsVisibility(false);
    }
}
