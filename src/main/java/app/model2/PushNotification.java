/*
 * Holds a push notification for the app, copied from the smarthome model's notification or filled
 * through setters, together with app-side fields for an id, priority, priority colour, reaction
 * state and reaction text. fromNotifications converts a whole list through the copying
 * constructor. compareTo orders by utcTime in reverse, so sorting a list puts the newest
 * notification first.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public class PushNotification implements Comparable<PushNotification>
{
    public String title;
    public String timeStamp;
    public String timeStampLocal;
    public String gatewayName;
    public String gatewaySerialNumber;
    public String message;
    /**
     * Sort key read by compareTo on both notifications.
     */
    public Long utcTime;
    /**
     * These start as empty strings or false, so they are non-null for a notification built by
     * either constructor until a setter puts null there.
     */
    public String notificationId = "";
    public boolean isReacted = false;
    public String priority = "";
    public String colorOfPriority = "";
    public String fromType = "";
    public String textOfReaction = "";


    /**
     * Copies seven fields; timeStampLocal stays null and notificationId, isReacted, priority,
     * colorOfPriority and textOfReaction keep their defaults.
     */
    public PushNotification(app.smarthome.model.PushNotification pushNotification){
        title = pushNotification.title;
        message = pushNotification.message;
        gatewayName = pushNotification.gatewayName;
        gatewaySerialNumber = pushNotification.gatewaySerialNumber;
        timeStamp = pushNotification.timeStamp;
        utcTime = pushNotification.utcTime;
        fromType = pushNotification.fromType;
    }

    /**
     * Builds a new list in input order with one converted notification per item; an empty input
     * gives an empty list.
     */
    public static List<PushNotification> fromNotifications(List<app.smarthome.model.PushNotification> pushNotifications){
        List<PushNotification> notifications = new ArrayList<>();
        for (app.smarthome.model.PushNotification notification : pushNotifications)
        {
            notifications.add(new PushNotification(notification));
        }

        return notifications;
    }

    public boolean isReacted() {
        return isReacted;
    }

    public void setColorOfPriority(String colorOfPriority) {
        this.colorOfPriority = colorOfPriority;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setReacted(boolean reacted) {
        isReacted = reacted;
    }

    public void setTextOfReaction(String textOfReaction) {
        this.textOfReaction = textOfReaction;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeStampLocal(String timeStampLocal) {
        this.timeStampLocal = timeStampLocal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUtcTime(Long utcTime) {
        this.utcTime = utcTime;
    }

    /**
     * To make the natural order of the items in the list be from newest-to-oldest,
     * the compare methods of this class return the values in reverse order, 1 and -1
     */
    @Override
    public int compareTo(PushNotification pushNotification)
    {
        // With this.utcTime 200 and the other 100, compare is positive and -1 is returned, so
        // sorting [100, 200] yields [200, 100].
        int compare = this.utcTime.compareTo(pushNotification.getUtcTime());

        //we need to return the values in reversed order
        if (compare < 0)
            return 1;

        if(compare > 0)
            return -1;

        // Equal times return 0, so a stable sort such as Collections.sort keeps those
        // notifications in their earlier order.
        return 0;
    }

    public String getColorOfPriority() {
        return colorOfPriority;
    }

    public String getFromType() {
        return fromType;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public String getGatewaySerialNumber() {
        return gatewaySerialNumber;
    }

    public void setGatewaySerialNumber(String gatewaySerialNumber) {
        this.gatewaySerialNumber = gatewaySerialNumber;
    }

    public String getMessage() {
        return message;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getTextOfReaction() {
        return textOfReaction;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        // Includes every field.
        return "ObloPushNotification{" +
                "title='" + title + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", timeStampLocal='" + timeStampLocal + '\'' +
                ", gatewayName='" + gatewayName + '\'' +
                ", gatewaySerialNumber='" + gatewaySerialNumber + '\'' +
                ", message='" + message + '\'' +
                ", utcTime=" + utcTime +
                ", notificationId='" + notificationId + '\'' +
                ", isReacted=" + isReacted +
                ", priority='" + priority + '\'' +
                ", colorOfPriority='" + colorOfPriority + '\'' +
                ", fromType='" + fromType + '\'' +
                ", textOfReaction='" + textOfReaction + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public Long getUtcTime() {
        return utcTime;
    }

    /**
     * Leaves each field without an initializer null, among them title, message and utcTime.
     */
    public PushNotification()
    {

    }
}
