/*
 * View for three scene-controller names whose constructor only runs the superclass constructor and
 * registers no services of its own.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;

@ObloDeviceView(names = {"ObloSceneControllerD1", "ObloSceneControllerE1", "ObloSceneControllerE2"})
public class ObloSceneController extends ObloDeviceServices {

    public ObloSceneController() {
        super();

    }
}
