/*
 * Shows and edits four per-period choices (Morning, Day, Evening, Sleep) of an absence service,
 * each held in an EditText that works as a button. initFields binds the views of the inflated
 * layout and registers this view as their click listener. updateService copies each of the four
 * properties the service has into its field, as a translated label. A click on a field opens a
 * list dialog over the four option strings, and the chosen row index is sent back as that period's
 * new value; the info icon opens a message picked by service name. This view gives no scene
 * settings and a null current value.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.model2.DeviceProperty;

import app.util2.ContentDescriber;
import app.util2.ValueTranslator;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ResourceIds2;

import logging.Logger2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsenceSmartConfigView extends DeviceControlView implements View.OnClickListener, ContentDescriber {

	private static final Logger2 mLogger = Logger2.forClass(AbsenceSmartConfigView.class);

    protected static final String PROP_LIGHT            = "Light";
    protected static final String PROP_NOISE            = "Noise";

    protected static final String ABSENCE_CONTROL_SERVICE = "AbsenceControlService";
    private   static final String PROPERTY_MORNING        = "Morning";
    private   static final String PROPERTY_DAY            = "Day";
    private   static final String PROPERTY_EVENING        = "Evening";
    private   static final String PROPERTY_SLEEP          = "Sleep";
    private   static final String LIGHT_SIMULATION_SERVICE_NAME  = "LightSimulationService";

    protected TextView                  mSmartItemName;
    protected ImageView                 mSmartItemImage;
    protected TextView                  mMorningLabel;
    protected EditText                  mMorningSelectedProperty;
    protected TextView                  mDayLabel;
    protected EditText                  mDaySelectedProperty;
    protected TextView                  mEveningLabel;
    protected EditText                  mEveningSelectedProperty;
    protected TextView                  mSleepLabel;
    protected EditText                  mSleepSelectedProperty;
    protected ImageView                 mSmartSimulationInfoImage;
    protected RelativeLayout            mSmartConfigurationItemContainer;
    /**
     * Option labels in display order; a label's index in this list is the value sent for a period,
     * so the four adds in the constructor fix the mapping of indexes 0 to 3.
     */
    private   ArrayList<String>         mItems = new ArrayList<>();


    /**
     * The two strings reach the base constructor as (propertyName, serviceId), the reverse of this
     * constructor's parameter order.
     */
    public AbsenceSmartConfigView(Context context, String serviceId, String propertyName) {
        super(context, propertyName, serviceId);

        // Loaded once from resources so the list is ready before any click; the order of these
        // adds decides which index each option carries.
        mItems.add(getResources().getString(StringIds2.absenceOptionFirst));
        mItems.add(getResources().getString(StringIds2.absenceOptionSecond));
        mItems.add(getResources().getString(StringIds2.absenceOptionThird));
        mItems.add(getResources().getString(StringIds2.absenceOptionFourth));
    }

    @Override
	public void initFields() {
        // Every lookup needs the absence layout to be inflated already; a missing id leaves a
        // field null, and the listener registration below would then throw.
        mSmartItemImage = findViewById(ResourceIds2.smartItemImage);
        mSmartItemName = findViewById(ResourceIds2.smartItemName);
        mMorningLabel = findViewById(ResourceIds2.morningLabel);
        mMorningSelectedProperty = findViewById(ResourceIds2.morningSelectedProperty);
        mDayLabel = findViewById(ResourceIds2.dayLabel);
        mDaySelectedProperty = findViewById(ResourceIds2.daySelectedProperty);
        mEveningLabel = findViewById(ResourceIds2.eveningLabel);
        mEveningSelectedProperty = findViewById(ResourceIds2.eveningSelectedProperty);
        mSleepLabel = findViewById(ResourceIds2.sleepLabel);
        mSleepSelectedProperty = findViewById(ResourceIds2.sleepSelectedProperty);
        mSmartSimulationInfoImage = findViewById(ResourceIds2.smartSimulationInfoImage);
        mSmartConfigurationItemContainer = findViewById(ResourceIds2.smartConfigurationItemContainer);

        // The four period fields and the info icon share this one listener; onClick tells them
        // apart by view id.
        mMorningSelectedProperty.setOnClickListener(this);
        mDaySelectedProperty.setOnClickListener(this);
        mEveningSelectedProperty.setOnClickListener(this);
        mSleepSelectedProperty.setOnClickListener(this);
        mSmartSimulationInfoImage.setOnClickListener(this);
    }

    @Override
	public void onFinishInflate() {
        // The flag keeps the layout from being inflated into this view a second time if
        // onFinishInflate runs again; inflation is done before the base call.
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.absenceSmartConfigView, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {
    	mLogger.verbose("---> updateService()");

        // Each period is updated only when the property map has that key, so a service without,
        // say, Sleep leaves that field's text unchanged.
        if(service.getPropertyMap().containsKey(PROPERTY_MORNING))      setValue(PROPERTY_MORNING, mMorningSelectedProperty);
        if(service.getPropertyMap().containsKey(PROPERTY_DAY))          setValue(PROPERTY_DAY, mDaySelectedProperty);
        if(service.getPropertyMap().containsKey(PROPERTY_EVENING))      setValue(PROPERTY_EVENING, mEveningSelectedProperty);
        if(service.getPropertyMap().containsKey(PROPERTY_SLEEP))        setValue(PROPERTY_SLEEP, mSleepSelectedProperty);

    	mLogger.verbose("<--- updateService() ");
    }

    @Override
    public final void onClick(View view) {
        // Held in a final local so the anonymous dialog can tell, after a row is picked, which of
        // the four fields opened it.
        final View touchedView = view;

        if (view.getId() == ResourceIds2.morningSelectedProperty    ||
            view.getId() == ResourceIds2.daySelectedProperty    ||
            view.getId() == ResourceIds2.eveningSelectedProperty    ||
            view.getId() == ResourceIds2.sleepSelectedProperty) {
            // All four period fields open the same dialog over mItems; which period gets the value
            // is decided later from touchedView.
            new ListDialog(getContext(), StringIds2.absenceOptionDialogTitle, mItems) {
                @Override
                public void onItemClick(DialogInterface dialog, int position) {

                    // The row position is sent as a string: picking the third row from the evening
                    // field sends "2" for Evening. An id matching none of the four sends nothing.
                    if (touchedView.getId() == ResourceIds2.morningSelectedProperty)     sendChangePropertyCommand(PROPERTY_MORNING, new PrimitiveValue(String.valueOf(position)));
                    else if (touchedView.getId() == ResourceIds2.daySelectedProperty)    sendChangePropertyCommand(PROPERTY_DAY, new PrimitiveValue(String.valueOf(position)));
                    else if (touchedView.getId() == ResourceIds2.eveningSelectedProperty)    sendChangePropertyCommand(PROPERTY_EVENING, new PrimitiveValue(String.valueOf(position)));
                    else if (touchedView.getId() == ResourceIds2.sleepSelectedProperty)    sendChangePropertyCommand(PROPERTY_SLEEP, new PrimitiveValue(String.valueOf(position)));
                }

                @Override
                public void onPositiveClick(int position) {}
            };
        }
        else if(view.getId() == ResourceIds2.smartSimulationInfoImage) {
            // Only a service named exactly LightSimulationService gets the light-simulation text;
            // any other name gets the general smart-simulation text.
            int messageId = service.getName().equals(LIGHT_SIMULATION_SERVICE_NAME) ? StringIds2.lightSimulationInfoMessage : StringIds2.smartSimulationInfoMessage;

            new MessageDialog(getContext(), StringIds2.infoDialogTitle, messageId, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    // Returning true is the only handling of the positive button; no command is
                    // sent from the info dialog.
                    return true;
                }
            };
        }
    }

    @Override
    public List<SceneSetting> getSceneSettings() {
        // A new empty list on each call; this view contributes no scene settings.
        return new ArrayList<SceneSetting>();
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Returns null, so callers get no value from this view.
        return null;
    }

    @Override
    public void setContentDescriptions(String name, Object... params) {
        // Each description is the view's role with the given name inserted. The Sleep views use
        // "night" rather than "sleep", so name "hall" gives "absence_smart_hall_night_edit_text".
        // The params argument is not read.
        mSmartItemName.setContentDescription(String.format("absence_smart_%s_text_view", name));
        mSmartItemImage.setContentDescription(String.format("absence_smart_%s_image_view", name));
        mSmartSimulationInfoImage.setContentDescription(String.format("absence_smart_%s_info_image_view", name));
        mMorningLabel.setContentDescription(String.format("absence_smart_%s_morning_text_view", name));
        mMorningSelectedProperty.setContentDescription(String.format("absence_smart_%s_morning_edit_text", name));
        mDayLabel.setContentDescription(String.format("absence_smart_%s_day_text_view", name));
        mDaySelectedProperty.setContentDescription(String.format("absence_smart_%s_day_edit_text", name));
        mEveningLabel.setContentDescription(String.format("absence_smart_%s_evening_text_view", name));
        mEveningSelectedProperty.setContentDescription(String.format("absence_smart_%s_evening_edit_text", name));
        mSleepLabel.setContentDescription(String.format("absence_smart_%s_night_text_view", name));
        mSleepSelectedProperty.setContentDescription(String.format("absence_smart_%s_night_edit_text", name));
    }

    // ------------------------------------------------ Private methods ---------------------------------------------------


    private void setValue(String propertyName, EditText view) {
        // Callers check the key first, so the null test here covers only a key mapped to null. The
        // value is read as a string and passed through ValueTranslator.getLevelLabel before
        // display.
        DeviceProperty property = service.getPropertyMap().get(propertyName);

        if(property != null)
            view.setText(ValueTranslator.getLevelLabel(property.getValue().asString()));
    }

}
