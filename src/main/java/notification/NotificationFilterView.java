package notification;

/**
 * Callbacks from the notification filter adapter and alarm list. onFilterSelected receives the
 * type after the adapter's offset is applied.
 */
public interface NotificationFilterView {
    // called when filter object is selected
    void onFilterSelected(NotificationType filterType);
    // called when filter is applied
    void onFilterApplied(NotificationType filterType);
    // called when some alarm object is selected
    void onNotificationSelected(String gatewaySerialNumber, String notificationCode, int disarmDevice);
}
