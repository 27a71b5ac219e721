/*
 * A card view for one air conditioner preset: the constructor inflates the preset layout and finds
 * its children, and bind fills them from a Preset. bind takes the title from the service Name
 * property or the predefined name, and dims the configuration area when the Config property is
 * empty. It then picks an editable or locked background and shows either the temperature, mode and
 * fan icons or a single line of text. getSettings exposes the settings icon so the adapter can
 * attach its click handler.
 */
package com.telnovel.smarthome.presentation.mvp.fullView.broadLink;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.StatusMaps;

public class ACPresetItemView extends LinearLayout {

    /**
     * Appended to the raw temperature string, so "22" is shown as "22℃".
     */
    private static final String UNIT = "℃";
    private static final float ENABLED_ALPHA = 1f;
    /**
     * Opacity of the configuration area when the preset's Config property is empty.
     */
    private static final float DISABLED_ALPHA = 0.3f;

    private ImageView settings;
    private TextView presetName;
    private ImageView mode;
    private TextView temperatureValue;
    private ImageView fanLevel;
    private TextView presetText;
    private LinearLayout configurationContainerLayout;

    public ACPresetItemView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the layout root's own layout params are dropped and
        // addView applies LinearLayout defaults.
        final View view = inflater.inflate(LayoutIds.acPresetItem, null);
        addView(view);

        settings = this.findViewById(ResourceIds2.presetSettings);
        presetName = this.findViewById(ResourceIds2.presetName);
        temperatureValue = this.findViewById(ResourceIds2.presetTemperatureValue);
        mode = this.findViewById(ResourceIds2.presetMode);
        fanLevel = this.findViewById(ResourceIds2.presetFanLevel);
        presetText = this.findViewById(ResourceIds2.presetText);
        configurationContainerLayout = this.findViewById(ResourceIds2.presetConfigurationContainer);
    }

    public void bind(Preset preset) {

        presetName.setText(preset.isServicePropertyNameSet() ? preset.getServiceNamePropertyValue() : preset.getPredefinedName());
        setConfigurationContainerAlpha(preset.isConfigPropertySet());
        configurationContainerLayout.setBackground(preset.getConfiguration().isEditable() ? ContextCompat.getDrawable(getContext(), ResourceIds.editablePresetBackground) : ContextCompat.getDrawable(getContext(), ResourceIds.lockedPresetBackground));

        // There are three cases: all three config fields non-empty shows the icons; otherwise a
        // mode of exactly "OFF" shows the off text; anything else shows the not-configured text. A
        // fully set OFF preset takes the first branch.
        if (preset.isConfigurationSet()) {
            temperatureValue.setText(String.valueOf(preset.getConfiguration().getTemperature()).concat(UNIT));
            // StatusMaps turns the mode and fan-level strings into drawable ids.
            mode.setImageResource(StatusMaps.getAcMode(preset.getConfiguration().getMode()));
            fanLevel.setImageResource(StatusMaps.getFanLevel(preset.getConfiguration().getFanLevel()));
            showPresetConfigurationViews();
        } else if (preset.getConfiguration().getMode().equals(ACMode.OFF.getValue())) {
            presetText.setText(StringIds2.presetModeOff);
            showTextOnly();
        } else {
            presetText.setText(StringIds2.presetNotConfigured);
            showTextOnly();
        }


    }

    public ImageView getSettings() {
        return this.settings;
    }

    private void setConfigurationContainerAlpha(boolean settingsEditable) {
        // True gives full opacity and false gives 0.3; the caller passes whether the Config
        // property is set.
        configurationContainerLayout.setAlpha(settingsEditable ? ENABLED_ALPHA : DISABLED_ALPHA);
    }

    private void showTextOnly() {
        // This method and showPresetConfigurationViews set opposite visibilities, so each bind
        // fully resets whatever an earlier bind left on a reused view.
        temperatureValue.setVisibility(GONE);
        mode.setVisibility(GONE);
        fanLevel.setVisibility(GONE);
        presetText.setVisibility(VISIBLE);
    }

    private void showPresetConfigurationViews() {
        temperatureValue.setVisibility(VISIBLE);
        mode.setVisibility(VISIBLE);
        fanLevel.setVisibility(VISIBLE);
        presetText.setVisibility(GONE);
    }


}
