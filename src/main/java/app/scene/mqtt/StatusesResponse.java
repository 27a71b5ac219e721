/*
 * Handles a statuses response. Gson fills params, and dispatch logs it and passes its SceneStatus
 * list to the listener's onHouseholdMembers.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Response;
import com.smarthome.utils.logger.Logger;

import java.util.List;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class StatusesResponse implements ResponseHandler {

    public final Logger logger = Logger.create(StatusesResponse.class);
    @SerializedName("params")
    @Expose
    private StatusesParams params;

    @Override
    public void dispatch(ResponseListener responseListener) {
        logger.debug("process: ");
        responseListener.onHouseholdMembers(getStatuses());
    }

    public List<SceneStatus> getStatuses() {
        // Requires params in the message, or this throws NullPointerException; a missing statuses
        // key returns null.
        return params.getStatuses();
    }

    /**
     * Wrapper for the params object; its statuses key holds the list.
     */
    public class StatusesParams {
        @SerializedName("statuses")
        @Expose
        private List<SceneStatus> statuses;

        public List<SceneStatus> getStatuses() {
            return statuses;
        }
    }
}
