/*
 * Drives a numeric service property from a seek bar, mapping integer progress to a value by value
 * = progress × STEP + MIN. While the user drags, a java.util.Timer samples the position every
 * SENDING_DELAY ms and sends a command only if progress moved since the last tick; releasing the
 * thumb cancels the timer and sends the final value. When an action set is being edited, a slider
 * at zero with a qualifying associated service writes 0 into the action set rather than sending
 * the slider value. Incoming values through setProgress are ignored while a timer exists, so the
 * thumb does not jump mid-drag, and getSceneSettings rebuilds the slider value from a cached
 * action set.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.model2.Service2;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.DeviceCacheManager;

import logging.Logger2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.ObloSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class SliderServiceView2 extends 
		DeviceControlView implements SeekBar.OnSeekBarChangeListener {

    private static final Logger2 mLogger = Logger2.forClass(SliderServiceView2.class);

    /**
     * A new Timer is made for each drag by sendProgress and cancelled in onStopTrackingTouch;
     * isTimerCreated records whether one is live.
     */
    private Timer timer;

    protected ObloSeekBar seekBar;
    protected TextView sensorValue;
    protected TextView sensorUnit;
    protected LinearLayout serviceTextContainer;

    // True while the user is touching the seekBar
    protected boolean isSeekBarPressed;

    /**
     * Lower bound and step of the value range; setMax and setProgress divide by STEP and subtract
     * MIN, so set these first.
     */
    protected int MIN = 0;
    protected double STEP = 1;

    /**
     * Milliseconds between timer ticks; INITIAL_DELAY is the wait before the first tick.
     */
    protected final static int SENDING_DELAY = 300;
	private final static int INITIAL_DELAY = 300;
    protected String defaultText = getResources().getString(StringIds2.sliderDefaultText);
    protected boolean roundValue = false;
    /**
     * Appended to every displayed value; the second constructor empties it for the Temperature
     * property.
     */
    protected String defaultUnit = " %";
    /**
     * Empty means no associated service, which makes getAssociatedService return null at once.
     */
    protected String associatedServiceType = "";
    private boolean isTimerCreated = false;

    /**
     * Volatile because the timer thread reads and writes these while the UI thread sets
     * currentSeekState. Both start at -1, below any progress, so the first tick of the first drag
     * sees a change.
     */
    private volatile int previousSeekState = -1;
    private volatile int currentSeekState = -1;

    public SliderServiceView2(Context context, String serviceId, String propertyName) {
        super(context, propertyName, serviceId);

        // setView acts only if serviceTextContainer is already set; otherwise the text row keeps
        // its layout visibility.
        setView(false);
    }

    public SliderServiceView2(Context context, String serviceId, String propertyName, boolean isTextVisible,
            String associatedServiceType) {
        super(context, propertyName, serviceId);

        setView(isTextVisible);
        this.associatedServiceType = associatedServiceType;
        // Any property other than Temperature keeps the " %" unit.
        defaultUnit = !propertyName.equals("Temperature") ? defaultUnit : "";
    }

    /**
     * Called when the user starts work(moving the thumb) with the seekBar.
     */
    @Override
	public void onStartTrackingTouch(SeekBar seekBar) {

        mLogger.verbose("---> onStartTrackingTouch()");

        this.isSeekBarPressed = true;

        mLogger.verbose("<--- onStartTrackingTouch() ");
    }

    /**
     * Called when the user stops working with the seekBar. This method stops
     * the sending timer and sends the current value.
     */
    @Override
	public void onStopTrackingTouch(SeekBar seekBar) {

        mLogger.verbose("---> onStopTrackingTouch()");

        // Cancelling first means no further tick is scheduled after the final send below; purge
        // drops the cancelled task, and clearing the flag lets the next drag start a new timer and
        // lets setProgress update the bar again.
        if (timer != null) {
            timer.cancel();
            timer.purge();

            isTimerCreated = false;
        }

		// Outside an action set the value goes straight out as a command; inside one, a zero
		// slider whose associated service qualifies stores 0 for this service's property instead.
		if (actionSetId == null) 
			sendSeekBarCommand(selectedProperty, getSliderValue(), roundValue);
		else {
			Service2 associatedService = getAssociatedService(associatedServiceType, getSliderValue());

			if (associatedService == null) 
				sendSeekBarCommand(selectedProperty, getSliderValue(),
						roundValue);
			else {
				updateActionSetDeviceProperty(service.getName(),selectedProperty,
						new PrimitiveValue(0));
			}
		}

        // Cleared only after the final value has gone out.
        this.isSeekBarPressed = false;

        mLogger.verbose("<--- onStopTrackingTouch() ");
    }

    /**
     * Called when the user moves the thumb. This method updates sensorValue
     * to the new position(value) and starts the periodic sending.
     */
    @Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

        // Only user drags count; progress set from code also fires this callback with fromUser
        // false and is ignored here.
        if (fromUser == true) {
            // Starts the timer on the first move of a drag; later calls find isTimerCreated set
            // and do nothing. The first tick, INITIAL_DELAY later, sees the currentSeekState
            // stored just after.
            sendProgress();
            this.currentSeekState = progress;
            String textValue = "";
            // With rounding the (int) cast truncates, so 12.5 is shown as 12; without it the
            // double is printed as is.
            if (roundValue == true)
                textValue = defaultText + " " + (int) getSliderValue() + defaultUnit;
            else
                textValue = defaultText + " " + getSliderValue() + defaultUnit;
            sensorValue.setText(textValue);
        }

    }

    public void sendProgress() {

        // Guarded so one drag makes one timer; only onStopTrackingTouch clears the flag.
        if (isTimerCreated == false) {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the UI thread. A tick sends only if
                    // progress differs from the last tick's: ticks seeing 40, 40, 42 send, skip,
                    // then send.
                    if (getCurrentSeekState(SliderServiceView2.this) != getPreviousSeekState(SliderServiceView2.this)) {
						if (actionSetId == null) {
							sendSeekBarCommand(selectedProperty,getSliderValue(), roundValue);
						}
						else {
							Service2 associatedService = findAssociatedService(SliderServiceView2.this, associatedServiceType, getSliderValue());

							if(associatedService == null) {
								sendSeekBarCommand(selectedProperty, getSliderValue(), roundValue);
							}
							else {
								updateActionSetDeviceProperty(service.getName(), selectedProperty, new PrimitiveValue(0));
							}
						}
                    }
                    // Recorded on every tick, sent or not, so a pause mid-drag sends once and then
                    // stays quiet.
                    setPreviousSeekState(SliderServiceView2.this, getCurrentSeekState(SliderServiceView2.this));
                }
            };
            timer.scheduleAtFixedRate(task, INITIAL_DELAY, SENDING_DELAY);
            isTimerCreated = true;
        }
    }

    /**
     * Static accessors taking the instance; the TimerTask reaches the view's volatile fields
     * through them with SliderServiceView2.this.
     */
    public static int getCurrentSeekState(SliderServiceView2 sliderServiceView){
        return sliderServiceView.currentSeekState;
    }

    public static int getPreviousSeekState(SliderServiceView2 sliderServiceView){
        return sliderServiceView.previousSeekState;
    }

    public static void setPreviousSeekState(SliderServiceView2 sliderServiceView, int previousSeekState){
        sliderServiceView.previousSeekState = previousSeekState;
    }

    /**
     * Static route to the private getAssociatedService, used by the timer task.
     */
    public static Service2 findAssociatedService(SliderServiceView2 sliderServiceView, String associatedService, double sliderValue){
        return sliderServiceView.getAssociatedService(associatedService, sliderValue);
    }

    private Service2 getAssociatedService(String associatedServiceType, double sliderValue) {

        // Null for an empty type or when the device has no service of that type.
        if (associatedServiceType.isEmpty() || getDevice().findServices(associatedServiceType).isEmpty())
            return null;

        // Only the first match is checked. sliderValue == 0 is an exact comparison: with MIN 0 and
        // a positive STEP it holds only at progress 0.
        Service2 associatedService = getDevice().findServices(associatedServiceType).get(0);
		// Only used when its parent has this service's type and the slider is at zero
		if (associatedService.getParentService() != null
				&& associatedService.getParentService().getType() != null
				&& associatedService.getParentService().getType()
						.equals(service.getType()) && sliderValue == 0)
			return associatedService;

        return null;
    }

    private void setView(boolean isVisible) {
        if (serviceTextContainer != null)
            serviceTextContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * This method sets max value of the seekBar.
     */
    public void setMax(Integer maxValue) {
		// Turns the value maximum into a step count: MIN 10, STEP 0.5 and maxValue 30 give (30 −
		// 10) / 0.5 = 40. A null maxValue fails on unboxing.
		seekBar.setMax((int) ((maxValue - MIN) / STEP));
    }

    /**
     * This method sets min value of the seekBar.
     */
    public void setMin(int minValue) {
        MIN = minValue;
    }

    /**
     * This method sets STEP of the seekBar.
     */
    public void setStep(double step) {
        // setMax and setProgress divide by this value, so call setMax again after changing it to
        // keep the step count right.
        STEP = step;
    }

    /**
     * This method sets progress of the seekBar and new number
     * sensorValue. While the sending timer is running, nothing is changed.
     */
    public void setProgress(Double newProgress) {
        if (isTimerCreated == false) {
            mLogger.debug("setProgress(), progress = " + newProgress);

			// Inverse of getSliderValue, truncated by the cast: with MIN 10 and STEP 0.5, 13.7
			// gives progress 7, which reads back as 13.5.
			seekBar.setProgress((int) ((newProgress - MIN) / STEP));

            String textValue = "";
            // The text uses Math.round on the incoming value, so 13.7 shows as 14 while the thumb
            // sits at 13.5.
            if (roundValue == true)
                textValue = defaultText + " " + Math.round(newProgress)
                        + defaultUnit;
			else
				textValue = defaultText + " " + newProgress + defaultUnit;
            sensorValue.setText(textValue);
        }
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        PrimitiveValue primitiveValue;
        // Rounded sliders report the slider value truncated to int, others the double.
        if (roundValue)
            primitiveValue = new PrimitiveValue((int) getSliderValue());
        else
			primitiveValue = new PrimitiveValue(getSliderValue());

        mLogger.debug("getCurrentServiceValue: " + primitiveValue);

        return primitiveValue;
    }

    @Override
    public List<SceneSetting> getSceneSettings(Integer actionSetId) {
        List<SceneSetting> list = new ArrayList<SceneSetting>();

        // Finds this view's device in the cached action set by comparing ids with deviceId; no
        // match leaves the list empty.
        ActionSetDevice appSetDevice = DeviceCacheManager.getInstance().getActionSetById(actionSetId).getDevices()
                .find(actionSetDevice -> {
					return actionSetDevice.getId().equals(deviceId);
				});

        if (appSetDevice != null) {
            List<ActionSetDeviceSettings> settings = appSetDevice.getSettings();
            for (ActionSetDeviceSettings setting : settings) {
                ServiceValue serviceValue = setting.getValue();

				// In case of DimService handle "State" property
				if (service.getType().equals("DimService")
						&& setting.getServiceType().equals(
								associatedServiceType)
						&& setting.getProperty().equals("State")
						&& setting.getValue().asBoolean() == false) {
					// A stored State of false on the associated service type is shown as Level 0
					// for this service; a Level setting in the same set is still added by the next
					// branch on its own pass.
					list.add(new SceneSetting(service.getName(), service
							.getType(), "Level", new PrimitiveValue(0)));
				} else if (setting.getProperty().equals(selectedProperty))
                    list.add(new SceneSetting(service.getName(), service.getType(), selectedProperty,
                        roundValue ? new PrimitiveValue(serviceValue.asInt()) : new PrimitiveValue(serviceValue.asDouble())));
            }
        }
        return list;
    }

    /*
     * Maps the seek bar progress to the actual value range of the slider
     */
    public double getSliderValue() {
		// Example: progress 7 with STEP 0.5 and MIN 10 gives 13.5.
		return seekBar.getProgress() * STEP + MIN;
    }

    public void setSliderText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * Changes the on-screen text, the type of getCurrentServiceValue and scene values, and the
     * flag passed with every seek bar command.
     */
    public void setRoundValue(boolean roundValue) {
        this.roundValue = roundValue;
    }

    public void setAssociatedServiceType(String associatedServiceType) {
        this.associatedServiceType = associatedServiceType;
    }

    @Override
    public void initFields() {
        // Registering the listener here is what lets drags reach the timer and send logic above.
        seekBar = findViewById(ResourceIds2.sliderSeekBar);
        seekBar.setOnSeekBarChangeListener(this);

        sensorValue = findViewById(ResourceIds2.sliderSensorValue);
        // The selected state is what a marquee-ellipsized TextView needs in order to scroll.
        sensorValue.setSelected(true);

        sensorUnit = findViewById(ResourceIds2.sliderSensorUnit);
        serviceTextContainer = findViewById(ResourceIds2.sliderServiceTextContainer);
        // the shared layout's other slider row is SliderServiceView's
        ((View) findViewById(ResourceIds2.seekBar).getParent()).setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.sliderServiceView, this);
        }
        super.onFinishInflate();
    }

    public void setViewForDashboard() {
        // Applies only in favorite mode when the text row exists; it changes the label prefix for
        // later updates and never restores the normal text or hides the row.
        if (serviceTextContainer != null && isFavorite()) {
            defaultText = getResources().getString(StringIds2.sliderDashboardText);
            serviceTextContainer.setVisibility(View.VISIBLE);
        }
    }

}
