/*
 * Abstract base for device cell views that adds nothing to ObloDeviceServices.
 */
package com.telnovel.smarthome.presentation.oblo;

public abstract class AbstractDeviceCellView extends ObloDeviceServices {
}
