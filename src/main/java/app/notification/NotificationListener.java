/*
 * Callbacks for a general notification and a gateway's doorbell notification.
 */
package app.notification;

public interface NotificationListener {

    public void onNotification();

    public void onDoorbellNotification(String gatewayId);
}
