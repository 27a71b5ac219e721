/*
 * Holds notification mode values, fixed once when the interface is initialised, from the
 * ResourceConfig system-and-news flag.
 */
package app.notification2;

import app.util2.ResourceConfig;

public interface NotificationConstants {

    public Boolean NO_VALUE = null;
    /**
     * With the flag on the four modes are 1 to 4; with it off the first two become -10 and the
     * last two shift down to 1 and 2.
     */
    int MODE_FIRST = ResourceConfig.isSystemAndNewsNotificationsEnabled() ? 1 : -10;
    int MODE_SECOND = ResourceConfig.isSystemAndNewsNotificationsEnabled() ? 2 : -10;
    int MODE_THIRD = ResourceConfig.isSystemAndNewsNotificationsEnabled() ? 3 : 1;
    int MODE_FOURTH = ResourceConfig.isSystemAndNewsNotificationsEnabled() ? 4 : 2;




}
