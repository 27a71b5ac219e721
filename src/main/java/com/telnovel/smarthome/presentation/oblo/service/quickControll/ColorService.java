/*
 * RGB colour picker view that reads a hex "RGB" property, converts it to hue and saturation for
 * the picker, and greys the picker out when the light is off. updateService drives everything: it
 * caches the hex string in rgb, which getCurrentServiceValue and getSceneSettings later hand back,
 * and it consults the parent's "Level" and the first LightService's "State". Touches on the picker
 * pass through a 500 ms debounce before reaching the inherited onTouch.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.DeviceProperty;
import app.model2.Service2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.DebouncedTouchListener;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView.SceneSetting;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.RgbColorPickerServiceView;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

@ObloServiceView(names = {"ColorService", "color0"}, type = ColorService.TYPE)
public class ColorService extends RgbColorPickerServiceView {
    public static final String TYPE = "ColorService";

    private static final String PROP_COLOR_LEVEL = "RGB";
    private static final int DEBOUNCE_PERIOD = 500;

    private Logger2 mLogger = Logger2.forClass(ColorService.class);

    // Last hex colour read in updateService. It stays null until an update carries "RGB", which
    // keeps getSceneSettings empty and makes the hex parse in updateService fail.
    private String rgb;

    // Static, so the last light state read is shared by every ColorService instance.
    private static boolean switchState = false;

    public ColorService(final Context context) {
        super(context, TYPE, PROP_COLOR_LEVEL);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        return new PrimitiveValue(rgb);
    }

    @Override
    public List<SceneSetting> getSceneSettings() {
        List<SceneSetting> list = new ArrayList<>();
         // A scene records the colour only once one has been received.
         if(rgb != null)
            list.add(new SceneSetting(this.service.getName(), this.service.getType(), PROP_COLOR_LEVEL, new PrimitiveValue(rgb)));
        return list;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initFields() {
        super.initFields();
        colorPickerView.setOnTouchListener(new DebouncedTouchListener(DEBOUNCE_PERIOD) {
            @Override
            public boolean onDebouncedTouch(View v, MotionEvent event) {
                return ColorService.this.onTouch(v, event);
            }
        });
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()" + this.service.getPropertyMap().toString());

        if (this.service.getPropertyMap().containsKey(PROP_COLOR_LEVEL)) {
            DeviceProperty lightColorProperty = this.service.getPropertyMap().get(PROP_COLOR_LEVEL);
            rgb = lightColorProperty.getValue().asString();
        }

        if (this.service.getParentService() != null &&
                this.service.getParentService().getPropertyMap().containsKey("Level")) {
            DeviceProperty lightLevelProperty = this.service.getParentService().getPropertyMap().get("Level");

            // A level of 0 already disables the picker, and a switched-off light with no actionSet
            // forces the same result below.
            int progress = lightLevelProperty.getValue().asInt();
            FunctionalList<Service2> list;
            if(getSmart() != null)
                list = getSmart().findServicesByName("LightService");
            else
                list = new CollectionFactory<>();
            // With the light switched off and no action set, the picker shows as disabled
            if(list.size() >= 1) {
                switchState = list.get(0).getPropertyMap().get("State").getValue().asBoolean();
                if(!switchState && actionSet == null) {
                    progress = 0;
                }
            }
            // The picker is enabled only for a non-zero level, and a disabled picker is drawn at
            // 40% opacity.
            colorPickerView.setEnabled(progress != 0);
            colorPickerView.setAlpha(progress != 0 ? 1.0f : 0.4f);
        }


        try {
            // For example, "FF8000" gives red 255, green 128 and blue 0, which is hue about 30 and
            // saturation 1. Only the lowest six hex digits count, and a null or non-hex rgb lands
            // in the catch.
            long rgbVal = Long.parseLong(rgb, 16);
            float hsv[] = new float[3];
            int red =  (int) (rgbVal >> 16) & 0xFF;
            int green = (int) (rgbVal >> 8) & 0xFF;
            int blue = (int) rgbVal & 0xFF;
            Color.RGBToHSV(red, green, blue, hsv);

            mLogger.debug("updateService: " + hsv[0] +" "+ hsv[1] +" "+ hsv[2]);
            // Brightness (hsv[2]) is not passed on, because the picker takes only hue and
            // saturation.
            colorPickerView.setCurrentValues(hsv[0], hsv[1]);
        }
        catch (NumberFormatException e) {
            mLogger.warning("ColorService not getting correct value.");
        }

        // Called whether or not the parse succeeded.
        setDashboardColorPicker();

        mLogger.verbose("<--- updateService() ");
    }

}
