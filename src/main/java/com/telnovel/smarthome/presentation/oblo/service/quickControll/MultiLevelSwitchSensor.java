/*
 * Drives a slider for a multilevel switch's Level property. The first two option values of Level
 * set the range, and its current value sets the position. The constructor sets rounding and a step
 * of 1 once, and updateService refreshes only while the seek bar is not held.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SliderServiceView;

import logging.Logger2;

import java.util.List;

@ObloServiceView(names = { "multilevel0" }, type = "MultilevelSwitchService")
public class MultiLevelSwitchSensor extends SliderServiceView {

    private Logger2 mLogger = Logger2.forClass(MultiLevelSwitchSensor.class);

    private static final String TYPE = "MultilevelSwitchService";
    private static final String PROP_LEVEL = "Level";

    public MultiLevelSwitchSensor(Context context) {
        // The type and Level go to SliderServiceView with true as its last flag, and the rounding
        // and step settings set next last for the life of the view.
        super(context, TYPE, PROP_LEVEL, true);
        setRoundValue(true);
        setStep(1.0);
    }

    @Override
    public void updateService() {
        // if seekBar is pressed we will not update it
        if (isSeekBarPressed == false) {
            // Without a Level property the slider keeps its previous range and position.
            if (service.getPropertyMap().containsKey(PROP_LEVEL)) {
                mLogger.debug("updateService: " + service.getName() + "properties :"
                        + service.getProperties());
                DeviceProperty sensitivityProp = service.getPropertyMap().get(PROP_LEVEL);
                List<ServiceValue> props = sensitivityProp.getOptions();
                // Level's options need at least two entries: index 0 is the minimum and index 1
                // the maximum, so options [0, 99] give a 0 to 99 range. With fewer entries
                // List.get throws IndexOutOfBoundsException.
                setMin(props.get(0).getIntValue());
                setMax(props.get(1).getIntValue());
                // The position comes from the value's getProgress rather than getIntValue, and it
                // is set after the new minimum and maximum.
                setProgress(sensitivityProp.getValue().getProgress());
            }
        }
        else {
            mLogger.debug("updateService: SeekBar is pressed");
        }
    }
}
