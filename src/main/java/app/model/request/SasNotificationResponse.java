/*
 * Gson request body carrying a notificationId, a responseMsg and a userId, all @Expose-marked and
 * fixed by the constructor.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SasNotificationResponse {

    @Expose
    @SerializedName("notificationId")
    private String notificationId;

    @Expose
    @SerializedName("responseMsg")
    private String responseMsg;

    @Expose
    @SerializedName("userId")
    private String userId;

    public SasNotificationResponse(String notificationId, String responseMsg, String userId) {
        this.notificationId = notificationId;
        this.responseMsg = responseMsg;
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The output is labelled ReactOnSasNotification rather than with the class name, and every
        // value is quoted, so a null field prints as 'null'.
        return "ReactOnSasNotification{" +
                "notificationId='" + notificationId + '\'' +
                ", responseMsg='" + responseMsg + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
