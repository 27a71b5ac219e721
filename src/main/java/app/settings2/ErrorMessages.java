/*
 * Holds two static tables from error code to string resource id, filled once when the class loads,
 * and returns 0 for any code not present. Example: getMessageResId(1012) gives error_1012_message,
 * while code 12 gives 0 there and error_12_message from getAltMessageResId.
 */
package app.settings2;

import app.res.StringIds2;

public class ErrorMessages {

    // error code -> message string resource
    public static org.eclipse.collections.api.map.MutableMap<Integer, Integer> messageResIds = org.eclipse.collections.impl.map.mutable.UnifiedMap.newMap();
    /**
     * A separate table, so the same code can map to different text in each; a repeated put for one
     * code keeps only the last id.
     */
    public static org.eclipse.collections.api.map.MutableMap<Integer, Integer> altMessageResIds = org.eclipse.collections.impl.map.mutable.UnifiedMap.newMap();

    static {
        populateMessages();
        populateAltMessages();
    }

    public static int getMessageResId(Integer id) {
        int resId = 0;
        if (messageResIds.containsKey(id)) {
            resId = messageResIds.get(id);
        }
        return resId;
    }

    public static int getAltMessageResId(Integer id) {
        int resId = 0;
        if (altMessageResIds.containsKey(id)) {
            resId = altMessageResIds.get(id);
        }
        return resId;
    }

    public static void populateMessages() {
        messageResIds.put(1010, StringIds2.wrong_pin_message);
        messageResIds.put(1012, StringIds2.error_1012_message);
        messageResIds.put(1013, StringIds2.error_1013_message);
        messageResIds.put(1014, StringIds2.pin_already_active_message);
    }

    public static void populateAltMessages() {
        altMessageResIds.put(12, StringIds2.error_12_message);
    }

}
