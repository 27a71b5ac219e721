/*
 * Turns a device class string, and optionally a mode, into control fragments by scanning
 * registered fragment classes whose DeviceModes annotation lists that device. deviceClasses is the
 * registry, filled through setDeviceClasses, and deviceId is stamped on every fragment
 * createDevices builds. createDevices and hasDevice walk the registry the same way and both use
 * supportsMode for the mode filter, but they treat a null mode differently.
 */
package app.discovery;

import annotations.DeviceModes;
import logging.Logger2;

import com.telnovel.smarthome.presentation.mvp.fullView.BaseControlFragment;
import com.telnovel.smarthome.presentation.mvp.fullView.fragments.UnknownTypeFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceFinder {

    public final Logger2 logger = Logger2.forClass(DeviceFinder.class);

    /**
     * Starts empty, so until setDeviceClasses runs createDevices returns an empty list for any
     * non-null class and hasDevice returns false.
     */
    public ArrayList<Class<?>> deviceClasses = new ArrayList<>();
    public int deviceId;

    public DeviceFinder(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceClasses(ArrayList<Class<?>> deviceClasses) {
        // Keeps the caller's list itself, so later changes to that list show up in the next
        // lookup.
        this.deviceClasses = deviceClasses;
    }

    /**
     * Only modeToFind is trimmed, not the annotation values, so " cool " matches a mode value
     * "cool" but not " cool". modeToFind must be non-null; both callers check for null before
     * calling.
     */
    public final boolean supportsMode(DeviceModes deviceModes, String modeToFind) {
        for (int i = 0; i < deviceModes.modes().length; i++) {
            if (modeToFind.trim().equals(deviceModes.modes()[i].getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null device class yields a single UnknownTypeFragment, and no match yields an empty list.
     * A non-null mode keeps only classes that support it; a null mode accepts every matching
     * class. A class that lists the same device twice is instantiated once.
     */
    public List<BaseControlFragment> createDevices(String deviceClass, String deviceMode) {
        List<BaseControlFragment> fragmentList = new ArrayList<>();
        Iterator<Class<?>> iterator = deviceClasses.iterator();

        // Handled before the registry is read; the fallback fragment gets the device id but no
        // device class.
        if (deviceClass == null) {
            BaseControlFragment fragment = UnknownTypeFragment.newInstance();
            fragment.setDeviceId(deviceId);
            fragmentList.add(fragment);
            return fragmentList;
        }

        while (iterator.hasNext()) {
            Class<?> current = iterator.next();
            if (current.getAnnotations() != null && current.isAnnotationPresent(DeviceModes.class)) {
                DeviceModes annotations = current.getAnnotation(DeviceModes.class);
                for (int i = 0; i < annotations.devices().length; i++) {

                    // The trimmed device class must equal an annotation entry exactly, case
                    // included.
                    if (deviceClass.trim().equals(annotations.devices()[i])) {
                        try {
                            if (deviceMode != null) {
                                if (supportsMode(annotations, deviceMode)) {
                                    // Registry classes must be BaseControlFragment subtypes with
                                    // an accessible no-argument constructor for newInstance and
                                    // the cast to succeed.
                                    BaseControlFragment fragment = (BaseControlFragment) current.newInstance();
                                    fragment.setDeviceId(deviceId);
                                    fragment.setDeviceClass(deviceClass);
                                    fragmentList.add(fragment);
                                }
                            } else {
                                BaseControlFragment fragment = (BaseControlFragment) current.newInstance();
                                fragment.setDeviceId(deviceId);
                                fragment.setDeviceClass(deviceClass);
                                fragmentList.add(fragment);
                            }
                        } catch (InstantiationException e) {
                            logger.error("Exception occured:" + e);
                        } catch (IllegalAccessException e) {
                            logger.error("Exception occured:" + e);
                        }
                        break; // one page a class, however often its list names the model
                    }
                }
            }
        }
        return fragmentList;
    }

    /**
     * Unlike createDevices, a null mode never counts as a match here, so hasDevice(c, null) is
     * false even when createDevices(c, null) would build fragments. Returns true on the first
     * class that lists the device and supports the mode.
     */
    public boolean hasDevice(String deviceClass, String deviceMode) {
        Iterator<Class<?>> iterator = deviceClasses.iterator();
        while (iterator.hasNext()) {
            Class<?> current = iterator.next();
            if (current.getAnnotations() != null && current.isAnnotationPresent(DeviceModes.class)) {
                DeviceModes annotations = current.getAnnotation(DeviceModes.class);

                for (int i = 0; i < annotations.devices().length; i++) {
                    if (deviceClass.trim().equals(annotations.devices()[i])) {
                        if (deviceMode != null && supportsMode(annotations, deviceMode)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
