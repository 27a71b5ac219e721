package app.devices;

import app.res.StringIds2;
import app.res.ResourceIds;

import java.util.HashMap;
import java.util.Optional;

import collections.CollectionFactory;

import maps.GroupMaps;

import multimaps.GroupMap;

import sortablelist.FunctionalList;

/**
 * Static catalog of device entries keyed by string, with lookups of state, priority, level and code.
 */
public class DeviceCatalog {
    /**
     * A key may map to several entries, but the single-value lookups read only the first entry
     * under the key.
     */
    public static GroupMap<String, DeviceInfo2> devices = GroupMaps.create();
    public static HashMap<String, DeviceInfo2> entriesById = new HashMap<>();
    public static FunctionalList<DeviceInfo2> matches = CollectionFactory.newList();

    public static boolean isEnabled(String s) {
        if (devices.containsKey(s)) {
            return ((DeviceInfo2) devices.get(s).asList().get(0)).isEnabled();
        }
        return false;
    }

    public static boolean isHidden(String s) {
        if (devices.containsKey(s)) {
            return ((DeviceInfo2) devices.get(s).asList().get(0)).isHidden();
        }
        return false;
    }

    public static boolean isLocked(String s) {
        if (entriesById.containsKey(s)) {
            return entriesById.get(s).isLocked();
        }
        return false;
    }

    public static boolean isDeleted(String s) {
        if (entriesById.containsKey(s)) {
            return entriesById.get(s).isDeleted();
        }
        return false;
    }

    public static boolean isReadOnly(String s) {
        if (devices.containsKey(s)) {
            return ((DeviceInfo2) devices.get(s).asList().get(0)).isReadOnly();
        }
        return false;
    }

    /**
     * When several entries share the key, the entry matching the preferred name wins, then the one
     * matching the fallback name, else the first entry's code is returned.
     */
    public static int resolveCode(String s, String s1, String s2) {
        if (devices.containsKey(s)) {
            // Name matching applies only when the key holds more than one entry. A single entry,
            // or null or empty names, falls through to the first entry's code.
            if (devices.get(s).size() > 1) {
                Optional<Integer> code;
                if (s2 != null && !s2.isEmpty()) {
                    // The search runs over every entry in entriesById, not only those stored under
                    // s. Since HashMap order is unspecified, when several entries match, which one
                    // findFirst returns is arbitrary.
                    code = entriesById.values().stream().filter(entry -> matchesPreferred(s2, entry)).findFirst().map(DeviceInfo2::getCode);
                    if (code.isPresent()) {
                        return code.get();
                    }
                }
                if (s1 != null && !s1.isEmpty()) {
                    code = entriesById.values().stream().filter(entry -> matchesFallback(s1, entry)).findFirst().map(DeviceInfo2::getCode);
                    if (code.isPresent()) {
                        return code.get();
                    }
                }
            }
            return ((DeviceInfo2) devices.get(s).asList().get(0)).getCode();
        }
        return ResourceIds.defaultResourceId;
    }

    public static int getCode(String s) {
        if (entriesById.containsKey(s)) {
            return entriesById.get(s).getCode();
        }
        return ResourceIds.defaultResourceId;
    }

    public static String getTitle(String s) {
        if (entriesById.containsKey(s)) {
            return entriesById.get(s).getTitle();
        }
        return "";
    }

    public static String getSubtitle(String s) {
        if (entriesById.containsKey(s)) {
            return entriesById.get(s).getSubtitle();
        }
        return "";
    }

    public static String getPath(String s) {
        if (devices.containsKey(s)) {
            return ((DeviceInfo2) devices.get(s).asList().get(0)).getPath();
        }
        return "";
    }

    public static int getLevel(String s) {
        if (devices.containsKey(s)) {
            return ((DeviceInfo2) devices.get(s).asList().get(0)).getLevel();
        }
        return StringIds2.defaultStringId;
    }

    public static String getKeyForTitle(String s) {
        // HashMap iteration order is unspecified, so if several entries share a title, any one of
        // their keys may be returned.
        for (DeviceInfo2 entry : entriesById.values()) {
            if (entry.getTitle().equals(s)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static int getPriority(String s) {
        if (devices.containsKey(s)) {
            return ((DeviceInfo2) devices.get(s).asList().get(0)).getPriority();
        }
        return StringIds2.defaultStringId;
    }

    /** Refills and returns the shared result list with the entries of the given group. */
    public static FunctionalList<DeviceInfo2> listByGroup(String s) {
        // The same list instance is cleared and refilled on every call, so a list returned earlier
        // changes when listByGroup is called again.
        matches.clear();
        for (DeviceInfo2 entry : entriesById.values()) {
            if (entry.getGroup().equals(s)) {
                matches.add(entry);
            }
        }
        return matches;
    }

    static {
        // This runs once at class load, before any lookup, so the maps are filled when first
        // queried.
        registerDevices();
        registerGroups();
    }
}
