/*
 * Device view on AbstractDeviceCellView that maps three driver name strings to one AlarmService
 * registration. Because ObloDeviceView carries @IndexAnnotated, ClassIndex can list this class at
 * runtime.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(
        names = {"Aeotec indoor siren ZW080-C15", "Hogar siren", "Not supported"}
)
public class AeotecIndoorSiren extends AbstractDeviceCellView {
    public AeotecIndoorSiren() {
        // AlarmService is the only service this view registers, at IntQuad(0, 0).
        addPriorityService(AlarmService.class, new BindingKey.IntQuad(0, 0));
    }
}
