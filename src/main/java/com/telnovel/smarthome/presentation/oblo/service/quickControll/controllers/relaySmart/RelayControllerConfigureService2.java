/*
 * Configure view registered as S2 for RelaySceneZC; it only hands that type to
 * ControllerConfigureBaseService and sets no labels of its own.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.relaySmart;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.ControllerConfigureBaseService;

@ObloServiceView(names = "S2", type = "RelaySceneZC")
public class RelayControllerConfigureService2 extends ControllerConfigureBaseService {

    private static final String TYPE = "RelaySceneZC";

    public RelayControllerConfigureService2(Context context) {
        super(context, TYPE);
    }

    /**
     * The body is empty, so unlike the light configure views no content descriptions are applied
     * when this is called.
     */
    @Override
    public void setContentDescriptions(String idBase, Object... args) {
    }
}
