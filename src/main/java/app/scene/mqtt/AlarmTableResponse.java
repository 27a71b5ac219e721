/*
 * Handles an alarm table response. Gson fills params from the message, and dispatch logs it and
 * then passes the entries to the listener's onCategories.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Response;
import com.smarthome.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class AlarmTableResponse implements ResponseHandler {

    public final Logger logger = Logger.create(AlarmTableResponse.class);
    @SerializedName("params")
    @Expose
    private AlarmTableParams params;

    @Override
    public void dispatch(ResponseListener responseListener) {
        logger.debug("process: ");
        responseListener.onCategories(getAlarmNotifications());
    }

    public List<AlarmNotification2> getAlarmNotifications() {
        // A message without params gives an empty list; params present without alarmTable gives
        // null.
        return params != null ? params.getAlarmTable() : new ArrayList<>();
    }

    /**
     * Wrapper for the params object, whose alarmTable key carries the AlarmNotification2 entries.
     */
    public class AlarmTableParams {
        @SerializedName("alarmTable")
        @Expose
        private List<AlarmNotification2> alarmTable;

        public List<AlarmNotification2> getAlarmTable() {
            return alarmTable;
        }
    }
}
