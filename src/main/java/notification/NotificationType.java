/*
 * Lists the notification filter categories. Each constant's value equals its declaration position,
 * 0 to 4, which lets the filter adapter map list positions through values() and getValue alike.
 */
package notification;

public enum NotificationType {
    ALL_NOTIFICATIONS(0),
    SYSTEM_NOTIFICATIONS(1),
    NEWS_NOTIFICATIONS(2),
    PUSH_NOTIFICATIONS(3),
    ALARM_NOTIFICATIONS(4);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public static NotificationType[] getAll() {
        // Returns a new array each call, in declaration order.
        return new NotificationType[] {ALL_NOTIFICATIONS, SYSTEM_NOTIFICATIONS,
                NEWS_NOTIFICATIONS, PUSH_NOTIFICATIONS, ALARM_NOTIFICATIONS};
    }

    public int getValue() {
        return value;
    }
}
