/*
 * Handles a collections response. Gson fills params from the message, and dispatch logs it and
 * passes the SceneInfo list to the listener's onDeviceList.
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
public class CollectionsResponse implements ResponseHandler {

    public final Logger logger = Logger.create(CollectionsResponse.class);
    @SerializedName("params")
    @Expose
    private CollectionsParams params;

    @Override
    public void dispatch(ResponseListener responseListener) {
        logger.debug("process: ");
        responseListener.onDeviceList(getCollections());
    }

    public List<SceneInfo> getCollections() {
        // Requires params in the message, or this throws NullPointerException; a missing
        // collections key returns null.
        return params.getCollections();
    }

    /**
     * Wrapper for the params object; its collections key holds the SceneInfo entries.
     */
    public class CollectionsParams {
        @SerializedName("collections")
        @Expose
        private List<SceneInfo> collections;

        public List<SceneInfo> getCollections() {
            return collections;
        }
    }
}
