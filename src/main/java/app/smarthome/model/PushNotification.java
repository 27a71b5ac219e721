package app.smarthome.model;

/**
 * One row of pushNotificationTable: a received push notification and whether it was read.
 */
public class PushNotification {
    public Integer id;

    public String title;

    public String gatewayName;

    public String gatewaySerialNumber;

    public String timeStamp;

    public String message;

    public Boolean readStatus = false;

    /** Receive time in UTC milliseconds (column time). */
    public Long utcTime = 0L;

    /** "SYS", "NEWS", or "" for a notification from a device. */
    public String fromType = "";

    public PushNotification() {
    }

    public PushNotification(String title, String message, String gatewayName, String gatewaySerialNumber,
                            String timeStamp, Long utcTime, String fromType) {
        this.title = title;
        this.message = message;
        this.gatewaySerialNumber = gatewaySerialNumber;
        this.gatewayName = gatewayName;
        this.timeStamp = timeStamp;
        this.utcTime = utcTime;
        this.fromType = fromType;
    }
}
