/*
 * Draws one day of a heating schedule as five side-by-side bars (previous night, morning, day,
 * evening, night), each with a start-time label and a temperature label. updateService copies
 * start times (seconds since midnight) and preset temperatures from the service's properties into
 * fields. It also takes the night preset of the previous weekday's service from the device cache
 * for the first bar, then calls calculateWeights. calculateWeights turns period durations into
 * layout weights, using getRecalculatedSize to enforce a minimum width, and sets each bar's height
 * relative to the highest temperature. initFields must bind the inflated views before any update,
 * and the settings icon opens the configure activity with the current schedule as extras.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.view.View.OnClickListener;
import app.gateway.model.DayPeriod;
import app.model2.Service2;
import app.DeviceCacheManager;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;
import logging.Logger2;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure.heatingSmartConfigure.HeatingControllerConfigureActivity;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * Heating Smart Controller
 */

public abstract class HeatingSmartView extends DeviceControlView implements OnClickListener, ContentDescriber{

    private static final Logger2 mLogger = Logger2.forClass(HeatingSmartView.class);

    /**
     * Protected so subclasses can set it. updateService copies the schedule properties only when
     * the service name equals this value, but the previous-day lookup and the redraw run either
     * way.
     */
    protected String mServiceName = "";
    
    /**
     * Keys into the service's property map. Values are read through intValue, so fractional
     * temperatures or times are truncated.
     */
    private static final String PROP_DAY_SET_TEMPERATURE = "DayPresetTemperature";
    private static final String PROP_EVENING_SET_TEMPERATURE = "EveningPresetTemperature";
    private static final String PROP_NIGHT_SET_TEMPERATURE = "NightPresetTemperature";
    private static final String PROP_MORNING_SET_TEMPERATURE = "MorningPresetTemperature";
    private static final String PROP_DAY_START_TIME = "DayPresetStartTime";
    private static final String PROP_EVENING_START_TIME = "EveningPresetStartTime";
    private static final String PROP_NIGHT_START_TIME = "NightPresetStartTime";
    private static final String PROP_MORNING_START_TIME = "MorningPresetStartTime";
    
    /**
     * The five period containers in day order: previous night, morning, day, evening, night.
     * calculateWeights sets their layout weights from the period durations.
     */
    protected RelativeLayout mFirstContainer;
    protected RelativeLayout mSecondContainer;
    protected RelativeLayout mThirdContainer;
    protected RelativeLayout mFourthContainer;
    protected RelativeLayout mFifthContainer;
    protected RelativeLayout mConfigurationItemContainer;
    protected RelativeLayout mOvertimeContainer;
    protected TextView mOvertimeTemperatureView;
    /**
     * Temperature labels for the same five periods, in the same order as the containers.
     */
    protected TextView mFirstTemperatureView;
    protected TextView mSecondTemperatureView;
    protected TextView mThirdTemperatureView;
    protected TextView mFourthTemperatureView;
    protected TextView mFifthTemperatureView;
    /**
     * Bars whose pixel heights setTemperatureViewHeights scales by temperature.
     */
    protected View mFirstTemperatureOverview;
    protected View mSecondTemperatureOverview;
    protected View mThirdTemperatureOverview;
    protected View mFourthTemperatureOverview;
    protected View mFifthTemperatureOverview;
    protected TextView mServiceNameLabel;
    protected TextView mOvertimeTimestamp;
    /**
     * Start-time labels that get the same weights as the containers, so each label spans the same
     * width as its bar.
     */
    protected TextView mFirstTimestamp;
    protected TextView mSecondTimestamp;
    protected TextView mThirdTimestamp;
    protected TextView mFourthTimestamp;
    protected TextView mFifthTimestamp;
    protected ImageView mSettingsImage;
    
    /**
     * Start times in seconds since midnight and integer presets per period. Each keeps its
     * previous value (initially 0) when updateService finds its property absent.
     */
    private int mMorningTime;
    private int mMorningSetTemperature;
    private int mDayTime;
    private int mDaySetTemperature;
    private int mEveningTime;
    private int mEveningSetTemperature;
    private int mNightTime;
    private int mNightSetTemperature;
    
    /**
     * Night preset of the previous weekday's service, shown in the first bar. -1 means none has
     * been read yet, and calculateWeights then falls back to today's night preset. Nothing resets
     * it, so a value once read stays for later updates.
     */
    private int mNightBeforeTemperature = -1;

    /**
     * 86400 seconds; the fifth container runs from the night start up to this value.
     */
    private static final int SIZE_OF_FULL_DAY = 60 * 60 * 24; // sec
    /**
     * Minimum weight getRecalculatedSize gives any container, about 9.5% of a full day.
     */
    private static final int MIN_SIZE_OF_CONTAINER = 8200; // sec

    /**
     * On phones the graph height is the temperature scaled by 5, capped above this temperature
     */
    private static final int MAX_PHONE_HEIGHT_TEMPERATURE = 22;
    /**
     * Because 22 * 5 = 110, the cap equals what the scaled formula gives at 22 degrees, so phone
     * heights do not jump at the cap.
     */
    private static final int MAX_PHONE_TEMPERATURE_GRAPH_HEIGHT = 110;

    public HeatingSmartView(Context context, String propertyName, String serviceName) {
        super(context, serviceName, propertyName);
    }
    
    /**
     * Calculating size fields of container for time range
     */
    private void calculateWeights() {
        // The first (previous-night) container spans midnight to the morning start, and each
        // following one spans from its start time to the next.
        int morningDuration = mMorningTime;
        int dayDuration = mDayTime - mMorningTime;
        int eveningDuration = mEveningTime - mDayTime;
        int nightDuration = mNightTime - mEveningTime;
        int nightBeforeDuration;
        // Normally the rest of the day after the night start. If the night start is at or past
        // 86400, the amount past midnight is used instead.
        if (mNightTime >= SIZE_OF_FULL_DAY)
            nightBeforeDuration = (mNightTime - SIZE_OF_FULL_DAY);
        else
            nightBeforeDuration = (SIZE_OF_FULL_DAY - mNightTime);

        // Example: starts 06:00, 08:00, 17:00, 22:00 give 21600, 7200, 32400, 18000, 7200. These
        // come back as 20934, 8200, 31734, 8200, 17334.
        int[] sizesOfContainers = getRecalculatedSize(morningDuration,
                dayDuration, eveningDuration, nightDuration, nightBeforeDuration);

        // Containers and timestamps share the same weights. setViewWeight casts their layout
        // params, so every one of these views must sit in a LinearLayout.
        setViewWeight(mFirstContainer, sizesOfContainers[0]);
        setViewWeight(mSecondContainer, sizesOfContainers[1]);
        setViewWeight(mThirdContainer, sizesOfContainers[2]);
        setViewWeight(mFourthContainer, sizesOfContainers[3]);
        setViewWeight(mFifthContainer, sizesOfContainers[4]);
        
        setViewWeight(mFirstTimestamp, sizesOfContainers[0]);
        setViewWeight(mSecondTimestamp, sizesOfContainers[1]);
        setViewWeight(mThirdTimestamp, sizesOfContainers[2]);
        setViewWeight(mFourthTimestamp, sizesOfContainers[3]);
        setViewWeight(mFifthTimestamp, sizesOfContainers[4]);
        
        // Uses the previous day's night preset when one was read, otherwise today's night preset.
        int firstTemperature = (mNightBeforeTemperature == -1) ? mNightSetTemperature : mNightBeforeTemperature;
        // All bars scale against the highest of the five temperatures, so the warmest period gets
        // the full graph height.
        int maxTemperature = Math.max(Math.max(firstTemperature, mMorningSetTemperature),
                Math.max(Math.max(mDaySetTemperature, mEveningSetTemperature), mNightSetTemperature));
        setTemperatureViewHeights(firstTemperature, maxTemperature, mFirstTemperatureOverview);
        setTemperatureViewHeights(mMorningSetTemperature, maxTemperature, mSecondTemperatureOverview);
        setTemperatureViewHeights(mDaySetTemperature, maxTemperature, mThirdTemperatureOverview);
        setTemperatureViewHeights(mEveningSetTemperature, maxTemperature, mFourthTemperatureOverview);
        setTemperatureViewHeights(mNightSetTemperature, maxTemperature, mFifthTemperatureOverview);
    }

    /**
     * Recalculates the period lengths so that every container gets at least
     * MIN_SIZE_OF_CONTAINER, taking the missing space from the larger ones.
     *
     * @return sizes of containers
     */
    private int[] getRecalculatedSize(int morningTime, int dayTime,
            int eveningTime, int nightTime, int nightTimeBefore) {
        // Any container below the minimum is raised to it, and the shortfall is taken evenly from
        // the larger containers. A large container that would drop below the minimum is pinned
        // there instead.
        int sizeOfAllContainers = 5;
        int[] sizes = new int[] { morningTime, dayTime, eveningTime, nightTime,
                nightTimeBefore };
        int[] recalculatedSize = new int[sizeOfAllContainers];

        // First pass counts undersized containers and sums their shortfall. In the example, two
        // 7200 periods give count 2 and shortfall 2 * 1000 = 2000.
        int containersTooSmall = 0;
        int sizeSpaceToTaken = 0;
        for (int i = 0; i < sizeOfAllContainers; i++) {
            if (sizes[i] < MIN_SIZE_OF_CONTAINER) {
                containersTooSmall++;
                sizeSpaceToTaken = sizeSpaceToTaken
                        + (MIN_SIZE_OF_CONTAINER - sizes[i]);
            }
        }
        int finalContainerCounts = containersTooSmall, finalTakenSpace = sizeSpaceToTaken;

        // Second pass works out each large container's even share of the shortfall, 2000 / 3 = 666
        // in the example. It pins any container that the share would push under the minimum.
        int cIter = 0;
        for (int i = 0; i < sizeOfAllContainers; i++, cIter++) {
            int containerSize = sizes[cIter];
            if (containerSize < MIN_SIZE_OF_CONTAINER)
                continue;
            // Division binds before subtraction: this compares containerSize minus the even share
            // against the minimum. The divisor is only reached when this container is large, so
            // fewer than five are undersized.
            if (containerSize - sizeSpaceToTaken
                    / (sizeOfAllContainers - containersTooSmall) < MIN_SIZE_OF_CONTAINER) {
                // Writes the pinned size back, so the third pass treats this container as
                // minimum-sized.
                sizes[cIter] = MIN_SIZE_OF_CONTAINER;
                finalContainerCounts++;
                // MIN_SIZE_OF_CONTAINER - containerSize is zero or negative here. It lowers the
                // remaining shortfall by what the pinned container gave up.
                finalTakenSpace = finalTakenSpace
                        + (MIN_SIZE_OF_CONTAINER - containerSize);
            }
        }

        cIter = 0;
        for (int i = 0; i < sizeOfAllContainers; i++, cIter++) {
            // Minimum-sized containers get exactly the minimum, and the rest lose an even share.
            // Integer division (2000 / 3 = 666) can leave the total a few seconds off 86400, as in
            // the example, which sums to 86402.
            recalculatedSize[i] = (sizes[cIter] <= MIN_SIZE_OF_CONTAINER) ? MIN_SIZE_OF_CONTAINER
                    : sizes[cIter]
                            - ((finalTakenSpace / (sizeOfAllContainers - finalContainerCounts)));
        }
        
        return recalculatedSize;
    }

    
    /**
     * Sends the whole cached schedule, the service name and deviceId as extras.
     * nightTemperatureDayBefore is -1 when no previous-day preset has been read.
     */
    private void openConfigureScreen(){
        final Intent intent = new Intent(getContext(), HeatingControllerConfigureActivity.class);
        intent.putExtra("morningTemperature", mMorningSetTemperature).putExtra("dayTemperature", mDaySetTemperature).
        putExtra("eveningTemperature", mEveningSetTemperature).putExtra("nightTemperature", mNightSetTemperature).
        putExtra("nightTemperatureDayBefore", mNightBeforeTemperature).putExtra("morningTime", mMorningTime).
        putExtra("dayTime", mDayTime).putExtra("eveningTime", mEveningTime).putExtra("nightTime", mNightTime).
        putExtra("serviceName", service.getName()).putExtra("deviceId", deviceId);
        
        getContext().startActivity(intent);
    }
    
    /**
     * Formats seconds since midnight as HH:mm
     */
    private String parseTime(int time) {
        // Hours and minutes from seconds, zero-padded; leftover seconds are dropped. For example,
        // 27000 gives 07:30, and values of 86400 or more give hours of 24 or above.
        int hh = (time / 60 / 60);
        int mm = ((time % (60 * 60)) / 60);

        String formatedTime = "";
        formatedTime = formatedTime.concat((hh < 10) ? "0" + hh
                : String.valueOf(hh));
        formatedTime = formatedTime.concat(":");
        formatedTime = formatedTime.concat((mm < 10) ? "0" + mm : String.valueOf(mm));
        return formatedTime;
    }

    /**
     * Height in pixels is the graph maximum times temperature / maxTemperature. Tablets use
     * maxTemperature * 3.5. Phones use maxTemperature * 5, capped at 110.
     */
    private void setTemperatureViewHeights(int temperature, int maxTemperature,
            View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        float max;
        if (SmartHomeApplication.isTabletLayout()) {
            max = maxTemperature * 3.5f;
            
        } else {
            if (maxTemperature > MAX_PHONE_HEIGHT_TEMPERATURE) {
                max = MAX_PHONE_TEMPERATURE_GRAPH_HEIGHT;
            } else {
                max = maxTemperature * 5;
            }
        }

        if (temperature != maxTemperature) {
            float heightFactor =  ((float) temperature) / ((float) maxTemperature);
            // Phone example: max 21 gives 105, so an 18-degree bar is 105 * 18 / 21 = 90 pixels
            // tall.
            params.height = (int) ((max) * heightFactor);
        } else {
            // The warmest bar gets the full graph maximum.
            params.height = (int) max;
        }

        view.setLayoutParams(params);
    }

    /**
     * Provide text bold
     */
    private void setTextBold(final TextView textView) {
        // Wraps the current text in b tags and parses it as HTML, adding a trailing space. Markup
        // characters in the text are therefore interpreted, and any later setText replaces the
        // bold text.
        CharSequence text = textView.getText();
        text = Html.fromHtml("<b>" + text.toString() + "</b> ");
        textView.setText(text);
    }

    private void setViewWeight(View view, float weight){
        // Requires LinearLayout.LayoutParams; a view in another parent type makes this cast throw.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
        param.weight = weight;
        view.setLayoutParams(param);
    }
    
    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    @Override
    public List<SceneSetting> getSceneSettings() {
        // Returns a new empty list on each call, so this view contributes no scene settings.
        return new ArrayList<SceneSetting>();
    }

    @Override
    public void initFields() {
        // Binds views from the inflated heating_smart_view layout. This must happen before
        // updateService, calculateWeights or setContentDescriptions, which use these fields
        // directly.
        mOvertimeContainer = findViewById(ResourceIds2.overtime_container);
        mFirstContainer = findViewById(ResourceIds2.first_container);
        mSecondContainer = findViewById(ResourceIds2.second_container);
        mThirdContainer = findViewById(ResourceIds2.third_container);
        mFourthContainer = findViewById(ResourceIds2.fourth_container);
        mFifthContainer = findViewById(ResourceIds2.fifth_container);
        mConfigurationItemContainer = findViewById(ResourceIds2.rl_configuration_item_container);
        mOvertimeTemperatureView = findViewById(ResourceIds2.overtime_temperature);
        mFirstTemperatureView = findViewById(ResourceIds2.first_temperature);
        mSecondTemperatureView = findViewById(ResourceIds2.second_temperature);
        mThirdTemperatureView = findViewById(ResourceIds2.third_temperature);
        mFourthTemperatureView = findViewById(ResourceIds2.fourth_temperature);
        mFifthTemperatureView = findViewById(ResourceIds2.fifth_temperature);
        mFirstTemperatureOverview = findViewById(ResourceIds2.first_temperature_overview);
        mSecondTemperatureOverview = findViewById(ResourceIds2.second_temperature_overview);
        mThirdTemperatureOverview = findViewById(ResourceIds2.third_temperature_overview);
        mFourthTemperatureOverview = findViewById(ResourceIds2.fourth_temperature_overview);
        mFifthTemperatureOverview = findViewById(ResourceIds2.fifth_temperature_overview);
        mServiceNameLabel = findViewById(ResourceIds2.tv_configuration_item_service_action);
        mOvertimeTimestamp = findViewById(ResourceIds2.overtime_timestamp);
        mFirstTimestamp = findViewById(ResourceIds2.first_timestamp);
        mSecondTimestamp = findViewById(ResourceIds2.second_timestamp);
        mThirdTimestamp = findViewById(ResourceIds2.third_timestamp);
        mFourthTimestamp = findViewById(ResourceIds2.fourth_timestamp);
        mFifthTimestamp = findViewById(ResourceIds2.fifth_timestamp);
        mSettingsImage = findViewById(ResourceIds2.iv_configuration_item_configure_info);
        // Clicks on the settings icon reach onClick, which opens the configure screen.
        mSettingsImage.setOnClickListener(this);
        // Bolds whatever text the label holds at this point.
        setTextBold(mServiceNameLabel);
    }

    @Override
    public void onClick(View view) {
        int the_id = view.getId();
        // Only the settings icon is handled; other ids are ignored.
        if (the_id == ResourceIds2.iv_configuration_item_configure_info) {
            openConfigureScreen();
        }
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the layout inflate into this view only once, even if onFinishInflate runs
        // again.
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.heating_smart_view, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void setContentDescriptions(String name, Object... objects) {
        // name goes into each id string. The first through fifth views map to previous night,
        // morning, day, evening and night.
        mConfigurationItemContainer.setContentDescription(String.format("heating_smart_%s_configure_cell_view", name));
        mServiceNameLabel.setContentDescription(String.format("heating_smart_%s_text_view", name));
        mSettingsImage.setContentDescription(String.format("heating_smart_%s_options_button", name));
        
        mFirstTemperatureView.setContentDescription(String.format("heating_smart_%s_previous_night_temperature_text_view", name));
        mFirstTimestamp.setContentDescription(String.format("heating_smart_%s_previous_night_timestamp_text_view", name));
        mSecondTemperatureView.setContentDescription(String.format("heating_smart_%s_morning_temperature_text_view", name));
        mSecondTimestamp.setContentDescription(String.format("heating_smart_%s_morning_timestamp_text_view", name));
        
        mThirdTemperatureView.setContentDescription(String.format("heating_smart_%s_day_temperature_text_view", name));
        mThirdTimestamp.setContentDescription(String.format("heating_smart_%s_day_timestamp_text_view", name));
        
        mFourthTemperatureView.setContentDescription(String.format("heating_smart_%s_evening_temperature_text_view", name));
        mFourthTimestamp.setContentDescription(String.format("heating_smart_%s_evening_timestamp_text_view", name));
        
        mFifthTemperatureView.setContentDescription(String.format("heating_smart_%s_night_temperature_text_view", name));
        mFifthTimestamp.setContentDescription(String.format("heating_smart_%s_night_timestamp_text_view", name));
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService() " + service.toString());

        //First check current name
        if(service.getName().equals(mServiceName)){
            // A start time that is present also updates its label. The first label is always 00:00
            // because the first container begins at midnight.
            if (service.getPropertyMap().containsKey(PROP_MORNING_START_TIME)) {
                mMorningTime = service.getPropertyMap()
                        .get(PROP_MORNING_START_TIME).getValue().intValue();
                mFirstTimestamp.setText(parseTime(0));
                mSecondTimestamp.setText(parseTime(mMorningTime));
            }
    
            if (service.getPropertyMap().containsKey(PROP_DAY_START_TIME)) {
                mDayTime = service.getPropertyMap().get(PROP_DAY_START_TIME)
                        .getValue().intValue();
                mThirdTimestamp.setText(parseTime(mDayTime));
            }
    
            if (service.getPropertyMap().containsKey(PROP_EVENING_START_TIME)) {
                mEveningTime = service.getPropertyMap()
                        .get(PROP_EVENING_START_TIME).getValue().intValue();
                mFourthTimestamp.setText(parseTime(mEveningTime));
            }
    
            if (service.getPropertyMap().containsKey(PROP_NIGHT_START_TIME)) {
                mNightTime = service.getPropertyMap()
                        .get(PROP_NIGHT_START_TIME).getValue().intValue();
                mFifthTimestamp.setText(parseTime(mNightTime));
    
            }
    
            // calculateWeights scales the bars against the highest of the shown temperatures.
            if (service.getPropertyMap()
                    .containsKey(PROP_MORNING_SET_TEMPERATURE)) {
                mMorningSetTemperature = service.getPropertyMap()
                        .get(PROP_MORNING_SET_TEMPERATURE).getValue().intValue();
                mSecondTemperatureView.setText(mMorningSetTemperature + "°");
            }
    
            if (service.getPropertyMap().containsKey(PROP_DAY_SET_TEMPERATURE)) {
                mDaySetTemperature = service.getPropertyMap()
                        .get(PROP_DAY_SET_TEMPERATURE).getValue().intValue();
                mThirdTemperatureView.setText(mDaySetTemperature + "°");
            }
    
            if (service.getPropertyMap()
                    .containsKey(PROP_EVENING_SET_TEMPERATURE)) {
                mEveningSetTemperature = service.getPropertyMap()
                        .get(PROP_EVENING_SET_TEMPERATURE).getValue().intValue();
                mFourthTemperatureView.setText(mEveningSetTemperature + "°");
            }
    
            if (service.getPropertyMap()
                    .containsKey(PROP_NIGHT_SET_TEMPERATURE)) {
                mNightSetTemperature = service.getPropertyMap()
                        .get(PROP_NIGHT_SET_TEMPERATURE).getValue().intValue();
                mFifthTemperatureView.setText(mNightSetTemperature + "°");
            }
        }

        
        
        // Finds the service of the previous weekday in the cached controller for deviceId;
        // Monday's previous day is Sunday.
        Service2 previousService = null;
        
        if(service.getName().equals(DayPeriod.MONDAY.getKey())){
            previousService = DeviceCacheManager.getInstance().getControllerById(deviceId).getServiceMap().get(DayPeriod.SUNDAY.getKey());
        }
        else if(service.getName().equals(DayPeriod.TUESDAY.getKey())){
            previousService = DeviceCacheManager.getInstance().getControllerById(deviceId).getServiceMap().get(DayPeriod.MONDAY.getKey());
        }
        else if(service.getName().equals(DayPeriod.WEDNESDAY.getKey())){
            previousService = DeviceCacheManager.getInstance().getControllerById(deviceId).getServiceMap().get(DayPeriod.TUESDAY.getKey());
        }
        else if(service.getName().equals(DayPeriod.THURSDAY.getKey())){
            previousService = DeviceCacheManager.getInstance().getControllerById(deviceId).getServiceMap().get(DayPeriod.WEDNESDAY.getKey());
        }
        else if(service.getName().equals(DayPeriod.FRIDAY.getKey())){
            previousService = DeviceCacheManager.getInstance().getControllerById(deviceId).getServiceMap().get(DayPeriod.THURSDAY.getKey());
        }
        else if(service.getName().equals(DayPeriod.SATURDAY.getKey())){
            previousService = DeviceCacheManager.getInstance().getControllerById(deviceId).getServiceMap().get(DayPeriod.FRIDAY.getKey());
        }
        else if(service.getName().equals(DayPeriod.SUNDAY.getKey())){
            previousService = DeviceCacheManager.getInstance().getControllerById(deviceId).getServiceMap().get(DayPeriod.SATURDAY.getKey());
        }
        
        // When found, its night preset fills the first label and bar. Otherwise the label keeps
        // its text and mNightBeforeTemperature keeps its last value.
        if(previousService != null){
            int number = previousService.getPropertyMap()
                    .get(PROP_NIGHT_SET_TEMPERATURE).getValue().intValue();
            mFirstTemperatureView.setText(number + "°");
            mNightBeforeTemperature = number;
        }

        // Always redraws from the stored fields, including when the name check above skipped the
        // property copy.
        calculateWeights();
         
        mLogger.verbose("<--- updateService() ");
    }
}
