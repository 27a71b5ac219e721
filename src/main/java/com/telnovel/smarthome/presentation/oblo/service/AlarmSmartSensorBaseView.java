/*
 * Shows an alarm sensor's alarm type and which of its known statuses are enabled, and lets the
 * user enable all, disable all or customize those statuses. On each updateService the status list
 * is rebuilt from the device cache with every state off. The "Conditions" property then switches
 * matching entries on, and the summary text is built from the result. The "Type" property picks
 * the sensor image and event text through the alarm type registry, with fallbacks for two fixed
 * codes. The options button opens a list dialog that either sends a rebuilt Conditions property or
 * opens a separate configuration activity.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.model2.LocalizedValue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.automation.ObloStatus;
import app.DeviceCacheManager;
import app.gateway.model.DeviceType;
import app.model2.DeviceProperty;
import app.model2.DeviceTypeItem;
import app.res.R;
import app.ui.device.DeviceTypeRegistry;
import app.util2.ContentDescriber;
import app.util2.StatusMaps;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure.alarmSmartConfigure.AlarmSmartStatusConfigActivity;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the rest of the DeviceControlView contract; this class binds the shared
 * alarm-sensor layout and handles its options button as its own click listener.
 */
public abstract class AlarmSmartSensorBaseView extends DeviceControlView implements View.OnClickListener, ContentDescriber {

    private static final String PROPERTY_CONDITION = "Conditions";
    private static final String PROPERTY_TYPE = "Type";
    private static final String PROPERTY_GROUP = "Group";

    /**
     * Type values used only when the registry has no alarm type for the id: 9 selects the offline
     * image and text, 13 the online ones.
     */
    private static final int TYPE_OFFLINE = 9;
    public static final int TYPE_ONLINE = 13;

    protected TextView mSensorTypeEventDescription;
    protected TextView mConfigDescriptionDetaild;
    protected ImageView mSensorImage;
    protected ImageView mSettingsBtn;
    /**
     * Working list of every cached status, rebuilt on each updateService; its order sets the order
     * of the summary text and of the JSON built for sending.
     */
    protected List<ObloStatus>mStatusConfigItems = new ArrayList<>();
    /**
     * Replaced by setConfigStatusesAllEnabled each time it runs, then sent as a string through
     * sendConditionsValue.
     */
    protected app.json.JsonPayloadBuilder mStatusConfigConditionValue = new app.json.JsonPayloadBuilder();

    /**
     * Used by the dialog callback to reach this view's private sending method.
     */
    public static void sendConditionsFor(AlarmSmartSensorBaseView view,String value){
        view.sendConditionsValue(value);
    }

    public static void setConfigStatusesEnabledFor(AlarmSmartSensorBaseView view,boolean value){
        view.setConfigStatusesAllEnabled(value);
    }


    public AlarmSmartSensorBaseView(Context context, String serviceName, String deviceId) {
        super(context, serviceName, deviceId);
    }

    @Override
    public app.json.ServiceValue getCurrentServiceValue() {
        return null;
    }


    @Override
    public void initFields() {
        mSensorTypeEventDescription = findViewById(R.id.sensor_type_event_text_view);
        mConfigDescriptionDetaild = findViewById(R.id.state_text_view);
        mSensorImage = findViewById(R.id.sensor_image_view);
        mSettingsBtn = findViewById(R.id.back_button_away_active);
        mSettingsBtn.setOnClickListener(this);
        mConfigDescriptionDetaild.setSelected(true);
        mSensorTypeEventDescription.setSelected(true);
    }

    /**
     * Any type outside these cases yields an empty string, which is then shown and also fed into
     * the content descriptions.
     */
    private String generateTypeEventText(DeviceType deviceType){
        switch (deviceType){
            case PIR:
                return getResources().getString(R.string.alarm_type_pir);
            case GAS:
                return getResources().getString(R.string.alarm_type_gas);
            case SMOKE:
                return getResources().getString(R.string.alarm_type_smoke);
            case ALARM:
                return getResources().getString(R.string.alarm_type_alarm);
            case BATTERY:
                return getResources().getString(R.string.alarm_type_battery);
            case FLOOD:
                return getResources().getString(R.string.alarm_type_flood);
            case HEAT:
                return getResources().getString(R.string.alarm_type_heat);
            case TAMPER:
                return getResources().getString(R.string.alarm_type_tamper);
            case CONTACT:
                return getResources().getString(R.string.alarm_type_contact);
            case ACTIVE_POWER_LIMIT:
                return getResources().getString(R.string.alarm_type_active_power_limit);
            default:
                return "";
        }
    }

    /**
     * Example: A on, B off, C on gives the prefix, a space, then "A, C"; all on gives the
     * all-statuses text and none on the no-statuses text. An empty input list leaves isAll true,
     * so it also returns the all-statuses text.
     */
    private String generateConfigurationDescriptionDetaild(List<ObloStatus> obloStatusList){

        boolean isAll = true;
        List<ObloStatus>statusList = new ArrayList<>();
        for(ObloStatus status:obloStatusList){
            isAll &= status.getState();
            if(status.getState())
                statusList.add(status);
        }

        if(isAll)
            return getResources().getString(R.string.alarm_smart_all_statuses);

        if(statusList.isEmpty())
            return getResources().getString(R.string.alarm_smart_no_statuses);

        String descriptionText = getResources().getString(R.string.alarm_smart_statuses_prefix) +" ";
        for (ObloStatus obloStatus:statusList){

            // Use the localized label when one is known, else the raw status name
            descriptionText += StatusMaps.getLabelResId(obloStatus.getName()) !=
                    -1? getResources().getString(StatusMaps.getLabelResId(obloStatus.getName()))
            : obloStatus.getName();

            // A comma follows each entry except the one whose first index is the last position;
            // indexOf scans the list on every pass.
            descriptionText+= statusList.indexOf(obloStatus) == statusList.size()-1 ? "": ", ";
        }

        return descriptionText;
    }


    @Override
    public void updateService() {
        // Rebuilding first means statuses that are absent from the Conditions property stay
        // disabled.
        initAlarmSmartConfigurationStatuses();
        if(service.getPropertyMap().containsKey(PROPERTY_CONDITION)){
            extractStatusSettingsListFromProperty(service.getPropertyMap().get(PROPERTY_CONDITION));
            // Without a Conditions property the summary keeps whatever text it showed before.
            mConfigDescriptionDetaild.setText(generateConfigurationDescriptionDetaild(mStatusConfigItems));
        }

        if(service.getPropertyMap().containsKey(PROPERTY_TYPE)){
            DeviceProperty deviceProperty = service.getPropertyMap().get(PROPERTY_TYPE);
            // The Type value is read as an int and looked up as an alarm type id.
            DeviceTypeItem item = DeviceTypeRegistry.findAlarmTypeById(deviceProperty.getValue().getAsInt());
            if(item != null){
                mSensorImage.setImageResource(item.getImageResource());
                mSensorTypeEventDescription.setText(generateTypeEventText(item.getDeviceType()));
            }
            else{
                // If the code is neither fallback value, the image and event text keep their
                // previous contents.
                if(deviceProperty.getValue().getAsInt() == TYPE_OFFLINE){
                    mSensorImage.setImageResource(R.drawable.ic_sensor_offline);
                    mSensorTypeEventDescription.setText(getResources().getString(R.string.alarm_type_offline));
                }
                else if(deviceProperty.getValue().getAsInt() == TYPE_ONLINE){
                    mSensorImage.setImageResource(R.drawable.ic_sensor_online);
                    mSensorTypeEventDescription.setText(R.string.alarm_type_online);
                }
            }
        }

        // Content descriptions follow the event text currently shown, which may be left over from
        // an earlier update.
        setContentDescriptions(mSensorTypeEventDescription.getText().toString());

    }

    private void initAlarmSmartConfigurationStatuses(){
        mStatusConfigItems.clear();
        // Start from a copy of every known status, all disabled
        for(ObloStatus as:DeviceCacheManager.getInstance().getActionSetsRx()){
           mStatusConfigItems.add((ObloStatus) as.clone());
        }

        // Every state starts false so that only entries enabled by the Conditions property end up
        // on.
        mStatusConfigItems.forEach(x->x.setState(false));


    }

    /**
     * The property value may be a JSON payload or a JSON string, and both are parsed as an array
     * of id/enabled entries. Ids that match no status are ignored, and an id listed twice keeps
     * the last flag.
     */
    private void extractStatusSettingsListFromProperty(DeviceProperty property){

        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        LocalizedValue[] statuses;
        if(property.getValue() instanceof app.json.JsonPayloadBuilder) {
            statuses = jsonParser.fromJson(property.getValue().toJsonElement(), LocalizedValue[].class);
        }
        else{
            statuses = jsonParser.fromJson(property.getValue().getAsString(), LocalizedValue[].class);
        }
        for(LocalizedValue value:statuses){
            for(ObloStatus as:mStatusConfigItems){
                if(as.getName().equals(value.getIdValue())){
                    as.setState(value.getEnabledFlag());
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures the layout is inflated into this view only once, even if the callback
        // runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_alarm_smart_sensor, this);
        }
        super.onFinishInflate();

    }


    private void sendConditionsValue(String value){
        // The condition list travels as a single primitive string value, not as a nested JSON
        // structure.
        sendChangePropertyCommand(PROPERTY_CONDITION,new app.json.PrimitiveValue(value));
    }

    @Override
    public void setContentDescriptions(String description, Object... objects) {
        // Each view id embeds the description; for example, "Motion" gives
        // "alarm_smart_Motion_text_view".
        mSensorTypeEventDescription.setContentDescription(String.format("alarm_smart_%s_text_view",description));
        mSensorImage.setContentDescription(String.format("alarm_smart_%s_image_view",description));
        mConfigDescriptionDetaild.setContentDescription(String.format("alarm_smart_%s_subtitle_text_view",description));
        mSettingsBtn.setContentDescription(String.format("alarm_smart_%s_options_button",description));
    }


    @Override
    public void onClick(View v) {

        // Only the options button is handled; clicks from any other view are ignored.
        if(v.getId() != R.id.back_button_away_active)
            return;


        List<ListDialog.ListItem> list = new ArrayList<>();
        list.add(new ListDialog.ListItem(getResources().getString(R.string.alarm_smart_enable_all)));
        list.add(new ListDialog.ListItem(getResources().getString(R.string.alarm_smart_disable_all)));
        list.add(new ListDialog.ListItem(getResources().getString(R.string.alarm_smart_customize)));

        // Dialog indices follow the list above: 0 enables all, 1 disables all, 2 opens
        // customization.
        new ListDialog<ListDialog.ListItem>(getContext(),
                R.string.alarm_smart_options_title,list) {

            @Override
            public void onItemClick(DialogInterface dialogInterface, int index) {
                switch (index){
                    case 0: {
                        // The JSON is rebuilt before sending, because sendConditionsFor sends
                        // whatever value mStatusConfigConditionValue currently holds.
                        setConfigStatusesEnabledFor(AlarmSmartSensorBaseView.this,true);
                        sendConditionsFor(AlarmSmartSensorBaseView.this,mStatusConfigConditionValue.toString());
                        break;
                    }
                    case 1:{
                        setConfigStatusesEnabledFor(AlarmSmartSensorBaseView.this,false);
                        sendConditionsFor(AlarmSmartSensorBaseView.this,mStatusConfigConditionValue.toString());
                        break;
                    }
                    case 2:{
                        Intent intent = new Intent(getContext(), AlarmSmartStatusConfigActivity.class);
                        // The activity receives the service name and the device id as an int to
                        // find what to configure.
                        intent.putExtra("customizeService",AlarmSmartSensorBaseView.this.service.getName())
                                .putExtra("deviceId",AlarmSmartSensorBaseView.this.deviceId.intValue());
                        getContext().startActivity(intent);
                        break;
                    }
                }

            }

            @Override
            public void onPositiveClick(int i) {

            }
        };

    }

    /**
     * Builds one object per entry in mStatusConfigItems, with "en" set to the given flag and "id"
     * set to the status name. Given A and B with true, that is two objects, both with "en" true.
     * The item states themselves are not changed, so the summary stays as it is until the next
     * updateService.
     */
    private void setConfigStatusesAllEnabled( boolean value){
        mStatusConfigConditionValue = new app.json.JsonPayloadBuilder();
        for(ObloStatus as: mStatusConfigItems){
            app.json.JsonObject jsonObject = new app.json.JsonObject();
            jsonObject.add("en",new app.json.PrimitiveValue(Boolean.valueOf(value)));
            jsonObject.add("id",new app.json.PrimitiveValue(as.getName()));
            mStatusConfigConditionValue.add(jsonObject);
        }

    }


}
