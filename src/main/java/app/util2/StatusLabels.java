/*
 * Holds two lookup tables filled once in the static initializer. One maps numeric status ids to
 * label strings read from app resources, the other maps status names to resource ids. Lookups
 * return "" or 0 for an unknown key instead of null. Labels are resolved when the class loads, so
 * the application context must be available by first use, and the strings stay in whatever locale
 * was active then.
 */
package app.util2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import java.util.Map;

import app.maps.MapFactory;
import maps.MutableLookupMap;
import app.res.ResourceIds;
import app.res.StringIds2;

public class StatusLabels {

    public static final MutableLookupMap<Integer, String> labelsById = MapFactory.createMap();
    public static final MutableLookupMap<String, Integer> codesByName = MapFactory.createMap();

    static {
        // Order matters only in that both run before any lookup. initLabels needs the application
        // context, and a failure there stops the class from loading.
        initLabels();
        initCodes();
    }

    /**
     * E.g. getLabel(104) returns the string loaded for 104. Ids outside 0–3 and 101–110, such as 4
     * or 100, give "".
     */
    public static String getLabel(int statusId) {
        return labelsById.containsKey(statusId) ? labelsById.get(statusId) : "";
    }

    /**
     * Unknown names return 0 rather than null. Keys are case-sensitive, so "error" gives 0 while
     * "Error" gives its resource id.
     */
    public static Integer getCode(String key) {
        return codesByName.containsKey(key) ? codesByName.get(key) : 0;
    }

    public static void initLabels() {
        Map<Integer, String> labels = labelsById;

        labels.put(0, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdBj));
        labels.put(1, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCj));
        labels.put(2, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdNj));
        labels.put(3, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdOj));

        labels.put(101, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdDj));
        labels.put(102, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdEj));
        labels.put(103, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdFj));
        labels.put(104, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdGj));
        labels.put(105, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdHj));
        labels.put(106, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdIj));
        labels.put(107, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdJj));
        labels.put(108, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdKj));
        labels.put(109, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdLj));
        labels.put(110, SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdMj));
    }

    public static void initCodes() {
        Map<String, Integer> codes = codesByName;
        // Values are resource ids, not strings, so callers must resolve them through the app's
        // resources.
        codes.put("N/A", ResourceIds.resourceIdSmallH2);
        codes.put("Error", ResourceIds.resourceIdSmallY3);
        codes.put("Warning", ResourceIds.resourceIdSmallE4);
    }
}
