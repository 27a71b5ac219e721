package app.devices;

import app.res.StringIds2;
import app.res.ResourceIds;

import java.util.HashMap;
import java.util.Optional;
import java.util.stream.StreamSupport;

import collections.CollectionFactory;

import multimaps.MultiValueMaps;

import multimap.MultiValueMap;

import sortablelist.FunctionalList;

/**
 * Static catalog of device entries keyed by string, with lookups of state, priority, level and code.
 */
public class DeviceCatalog {
    /**
     * A key may map to several entries, but the single-value lookups read only the first entry
     * under the key.
     */
    public static MultiValueMap<String, DeviceInfo2> devices = MultiValueMaps.create();
    public static HashMap<String, DeviceInfo2> entriesById = new HashMap<>();
    public static FunctionalList<DeviceInfo2> matches = CollectionFactory.newList();

    public static boolean isEnabled(String id) {
        if (devices.containsKey(id)) {
            return devices.get(id).asList().get(0).isEnabled();
        }
        return false;
    }

    public static boolean isHidden(String id) {
        if (devices.containsKey(id)) {
            return devices.get(id).asList().get(0).isHidden();
        }
        return false;
    }

    public static boolean isLocked(String id) {
        if (entriesById.containsKey(id)) {
            return entriesById.get(id).isLocked();
        }
        return false;
    }

    public static boolean isDeleted(String id) {
        if (entriesById.containsKey(id)) {
            return entriesById.get(id).isDeleted();
        }
        return false;
    }

    public static boolean isReadOnly(String id) {
        if (devices.containsKey(id)) {
            return devices.get(id).asList().get(0).isReadOnly();
        }
        return false;
    }

    /**
     * When several entries share the key, the entry matching the preferred name wins, then the one
     * matching the fallback name, else the first entry's code is returned.
     */
    public static int resolveCode(String id, String manufacturer, String modelName) {
        if (devices.containsKey(id)) {
            // Name matching applies only when the key holds more than one entry. A single entry,
            // or null or empty names, falls through to the first entry's code.
            if (devices.get(id).size() > 1) {
                Optional<Integer> code;
                if (modelName != null && !modelName.isEmpty()) {
                    // The search runs only over the entries stored under id, in their stored order.
                    code = StreamSupport.stream(devices.get(id).spliterator(), false).filter(entry -> matchesPreferred(modelName, entry)).findFirst().map(DeviceInfo2::getCode);
                    if (code.isPresent()) {
                        return code.get();
                    }
                }
                if (manufacturer != null && !manufacturer.isEmpty()) {
                    code = StreamSupport.stream(devices.get(id).spliterator(), false).filter(entry -> matchesFallback(manufacturer, entry)).findFirst().map(DeviceInfo2::getCode);
                    if (code.isPresent()) {
                        return code.get();
                    }
                }
            }
            return devices.get(id).asList().get(0).getCode();
        }
        return ResourceIds.defaultResourceId;
    }

    public static int getCode(String id) {
        if (entriesById.containsKey(id)) {
            return entriesById.get(id).getCode();
        }
        return ResourceIds.defaultResourceId;
    }

    public static String getTitle(String id) {
        if (entriesById.containsKey(id)) {
            return entriesById.get(id).getTitle();
        }
        return "";
    }

    public static String getSubtitle(String id) {
        if (entriesById.containsKey(id)) {
            return entriesById.get(id).getSubtitle();
        }
        return "";
    }

    public static String getPath(String id) {
        if (devices.containsKey(id)) {
            return devices.get(id).asList().get(0).getPath();
        }
        return "";
    }

    public static int getLevel(String id) {
        if (devices.containsKey(id)) {
            return devices.get(id).asList().get(0).getLevel();
        }
        return StringIds2.defaultStringId;
    }

    public static String getKeyForTitle(String title) {
        // HashMap iteration order is unspecified, so if several entries share a title, any one of
        // their keys may be returned.
        for (DeviceInfo2 entry : entriesById.values()) {
            if (entry.getTitle().equals(title)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static int getPriority(String id) {
        if (devices.containsKey(id)) {
            return devices.get(id).asList().get(0).getPriority();
        }
        return StringIds2.defaultStringId;
    }

    /** Refills and returns the shared result list with the entries of the given group. */
    public static FunctionalList<DeviceInfo2> listByGroup(String group) {
        // The same list instance is cleared and refilled on every call, so a list returned earlier
        // changes when listByGroup is called again.
        matches.clear();
        for (DeviceInfo2 entry : entriesById.values()) {
            if (entry.getGroup().equals(group)) {
                matches.add(entry);
            }
        }
        return matches;
    }

    /** True when an entry under the id is catalogued for the given model name. */
    public static boolean isSupportedModel(String id, String modelName) {
        if (devices.containsKey(id)) {
            for (DeviceInfo2 entry : devices.get(id)) {
                if (entry.getModelName() != null && entry.getModelName().equals(modelName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The device's model name matches the entry's model name, ignoring case. */
    private static boolean matchesPreferred(String modelName, DeviceInfo2 entry) {
        return entry.getModelName() != null && entry.getModelName().equalsIgnoreCase(modelName);
    }

    /** The device's manufacturer matches the entry's brand, ignoring case. */
    private static boolean matchesFallback(String manufacturer, DeviceInfo2 entry) {
        return entry.getBrand() != null && entry.getBrand().equalsIgnoreCase(manufacturer);
    }

    /** Adds an entry under its id to both lookups. */
    public static void register(DeviceInfo2 entry) {
        entriesById.put(entry.getLongId(), entry);
        devices.put(entry.getLongId(), entry);
    }

    /**
     * Registers the catalogued device models: class name, group (the device type the setup lists
     * it under), brand, usable as action (enabled), usable as trigger (hidden), read only, bus,
     * model, inclusion type, on virtual gateways (locked), deleted, header, display name, icon,
     * level and priority texts, order, image file, model tag. A row's eighth column, where it has
     * one, is its inclusion type.
     */
    public static void registerDevices() {
        String[][] table = {
                {"ZigBeeGeneric_OnOffOutput", "Switches", "Generic", "true", "true", "SigmaZwave", "Switch"},
                {"ObloDimmer", "Lights", "Generic", "true", "true", "SigmaZwave", "Dimmer"},
                {"IkeaFyrturBlind", "Shutters", "Generic", "true", "true", "SigmaZwave", "Shutter"},
                {"RollerShutterZC", "Zone", "Generic", "true", "true", "InternalBus", "Shutter zone"},
                {"Danfoss DRS21", "HeatingCooling", "Generic", "true", "true", "SigmaZwave", "Thermostat"},
                {"Temp/Hum. sensor", "Sensors", "Generic", "false", "true", "SigmaZwave", "Sensor"},
                {"Not supported", "AccessControlDevice", "Yale", "true", "true", "SigmaZwave", "Keypad lock", "yale"},
                {"SimpleAlert", "Alert", "Generic", "true", "false", "InternalBus", "Alert"},
                {"ObloWeatherDevice", "Weather", "Generic", "false", "true", "InternalBus", "Weather"},
                {"IPCamera", "IPCameras", "Generic", "true", "true", "OnvifIpBus", "IP camera"},
                {"Imou Ranger 2A", "IPCameras", "Imou", "true", "true", "OnvifIpBus", "Imou Ranger 2A"},
                {"TutkGenericDevice", "IPCameras", "Generic", "true", "true", "TutkIpBus", "TUTK camera"},
                {"AlarmController", "Alarm", "Generic", "true", "true", "InternalBus", "Alarm"},
                {"LightZC", "Zone", "Generic", "true", "true", "InternalBus", "Light zone"},
                {"RemoteZC", "Zone", "Generic", "true", "true", "InternalBus", "Remote zone"},
                {"AlarmZC", "Zone", "Generic", "true", "true", "InternalBus", "Alarm zone"},
                {"ActivityZC", "Zone", "Generic", "false", "true", "InternalBus", "Activity zone"},
                {"HeatingZC", "Zone", "Generic", "true", "true", "InternalBus", "Heating zone"},
                {"SensoryZC", "Zone", "Generic", "false", "true", "InternalBus", "Sensory zone"},
                {"AbsenceZC", "Zone", "Generic", "true", "true", "InternalBus", "Absence zone"},
                {"SonosPlay1", "Audio", "Sonos", "true", "true", "UpnpMediaBus", "Play:1"},
                {"SonosGeneric", "Audio", "Sonos", "true", "true", "UpnpMediaBus", "Sonos"},
                {"HueIPBridge", "Lights", "Philips", "false", "false", "HueIpBus", "Hue bridge"},
                {"HueIPBridgev2", "Lights", "Philips", "false", "false", "HueIpBus", "Hue bridge v2"},
                {"HoymilesGenericInverter", "SolarEnergy", "Hoymiles", "false", "true", "ModbusIpBus", "Inverter"},
                {"Heiman IR Transciever", "Other", "Heiman", "true", "false", "ObloZnp", "IR transceiver"},
        };
        int order = 0;
        for (String[] row : table) {
            register(new DeviceInfo2(row[0], row[1], row[2], Boolean.parseBoolean(row[3]), Boolean.parseBoolean(row[4]),
                    false, row[5], row[6], row.length > 7 ? row[7] : null, true, false, null, row[6], ResourceIds.defaultResourceId,
                    app.res.R.string.catalog_level, app.res.R.string.catalog_priority, order++, null, row[0]));
        }
    }

    /**
     * Files every entry under its id in the grouped lookup, where it is not there yet, so that an
     * id shared by several models lists all of them.
     */
    public static void registerGroups() {
        for (DeviceInfo2 entry : entriesById.values()) {
            if (!devices.containsKey(entry.getLongId()) || !devices.get(entry.getLongId()).contains(entry)) {
                devices.put(entry.getLongId(), entry);
            }
        }
    }

    /**
     * One catalogued device model, or a header row of a device list (which has only a header
     * title).
     */
    public static class DeviceInfo2 {
        private final String longId;
        private final String group;
        private final String brand;
        private final boolean enabled;
        private final boolean hidden;
        private final boolean readOnly;
        private final String bus;
        private final String modelName;
        private final String inclusionType;
        private final boolean locked;
        private final boolean deleted;
        private final String headerTitle;
        private final String displayName;
        private final int code;
        private final int level;
        private final int priority;
        private final int order;
        private final String imageFileName;
        private final String modelTag;

        public DeviceInfo2(String longId, String group, String brand, boolean enabled, boolean hidden,
                           boolean readOnly, String bus, String modelName, String inclusionType,
                           boolean locked, boolean deleted, String headerTitle, String displayName,
                           int code, int level, int priority, int order, String imageFileName,
                           String modelTag) {
            this.longId = longId;
            this.group = group;
            this.brand = brand;
            this.enabled = enabled;
            this.hidden = hidden;
            this.readOnly = readOnly;
            this.bus = bus;
            this.modelName = modelName;
            this.inclusionType = inclusionType;
            this.locked = locked;
            this.deleted = deleted;
            this.headerTitle = headerTitle;
            this.displayName = displayName;
            this.code = code;
            this.level = level;
            this.priority = priority;
            this.order = order;
            this.imageFileName = imageFileName;
            this.modelTag = modelTag;
        }

        public String getLongId() { return longId; }
        /** The id the device type is catalogued under (= getLongId()). */
        public String getDeviceType() { return longId; }
        public String getGroup() { return group; }
        public String getBrand() { return brand; }
        /** The manufacturer title (= getBrand()). */
        public String getTitle() { return brand; }
        /** The model shown under the title (= getModelName()). */
        public String getSubtitle() { return modelName; }
        public boolean isEnabled() { return enabled; }
        public boolean isHidden() { return hidden; }
        public boolean isReadOnly() { return readOnly; }
        public String getBus() { return bus; }
        public String getModelName() { return modelName; }
        public String getInclusionType() { return inclusionType; }
        /** The inclusion key of the manufacturer (= getInclusionType()). */
        public String getKey() { return inclusionType; }
        public boolean isLocked() { return locked; }
        public boolean isDeleted() { return deleted; }
        public String getHeaderTitle() { return headerTitle; }
        public String getDisplayName() { return displayName; }
        /** The name shown for the model (= getDisplayName()). */
        public String getPath() { return displayName; }
        public int getCode() { return code; }
        public int getLevel() { return level; }
        public int getPriority() { return priority; }
        public int getOrder() { return order; }
        public String getImageFileName() { return imageFileName; }
        public String getModelTag() { return modelTag; }
    }

    static {
        // This runs once at class load, before any lookup, so the maps are filled when first
        // queried.
        registerDevices();
        registerGroups();
    }
}
