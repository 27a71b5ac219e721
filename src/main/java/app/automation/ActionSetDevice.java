/*
 * Pairs an action id with a device and a list of settings, and setSettings writes each setting's
 * value into the matching property of that device's services. clone shares the device and the
 * settings list with the source instead of copying them.
 */
package app.automation;

import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;

import logging.Logger2;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

import app.collections.PropertyMap;

public class ActionSetDevice implements ActionSetItem, Cloneable {

    public Logger2 logger = Logger2.forClass(ActionSetDevice.class);

    public FunctionalList<ActionSetDeviceSettings> settings = CollectionFactory.newList();
    public Integer id;
    public ObloDevice device;

    /**
     * Stores a clone of the device; if cloning fails, including for a null obloDevice, the error
     * is logged and device stays null.
     */
    public ActionSetDevice(Integer id, ObloDevice obloDevice) {
       this.id = id;
       try {
           this.device = (ObloDevice) obloDevice.clone();
       } catch (Exception e) {
           logger.error("ActionSetDevice: ", e);
       }
    }

    @Override
    public ActionSetDevice clone() {
        ActionSetDevice actionSetDevice = new ActionSetDevice();
        actionSetDevice.setId(id);
        // The device must be set before setSettings, which reads this.device; in the reverse order
        // the lookup would hit null and no value would be applied.
        actionSetDevice.setDevice(device);
        actionSetDevice.setSettings(settings);

        return actionSetDevice;
    }

    public ActionSetDevice() {
    }

    public Integer getId() {
        return this.id;
    }

    /**
     * The id of the device the action set controls (null without a device).
     */
    public Integer getDeviceId() {
        return device == null ? null : device.getDeviceId();
    }

    public ObloDevice getDevice() {
        return this.device;
    }

    /**
     * True only when both ids are non-null and equal; the argument is cast without a type check.
     */
    public boolean equals(Object o) {
        if (id != null) {
            ActionSetDevice device = (ActionSetDevice) o;
            if (device.getId() != null && id.intValue() == device.getId().intValue()) {
                return true;
            }
        }
        return false;
    }

    public FunctionalList<ActionSetDeviceSettings> getSettings() {
        return this.settings;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setDevice(ObloDevice obloDevice) {
        this.device = obloDevice;
    }

    /**
     * The list is stored first, so it is kept even if applying fails. A missing device, service or
     * property raises NullPointerException, which is caught and logged; the loop stops there, so
     * later settings are not applied.
     */
    public void setSettings(FunctionalList<ActionSetDeviceSettings> settings) {
        this.settings = settings;
        try {
            PropertyMap services = this.device.getServices();

            for (ActionSetDeviceSettings setting : settings) {
                Service2 test = (Service2)services.get(setting.getServiceName());
                DeviceProperty devProp = test.getPropertyMap().get(setting.getProperty());

                devProp.setValue(setting.getValue());
                logger.debug("setSettings: ");
            }
        } catch (NullPointerException e) {
            logger.warning("setScene device property failed: NOT FOUND");
        }
    }

    public String toString() {
        return "\n" +
                "ActionSetDevice{" +
                "obloDevice=" + (device != null ? device.getDeviceId() : "obloDevice is null") +
                ", id=" + id +
                ", settings=" + settings +
                '}';
    }
}
