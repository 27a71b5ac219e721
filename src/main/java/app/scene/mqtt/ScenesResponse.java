/*
 * Handles get_scenes_response messages, whose params key holds a JSON array of scenes; dispatch
 * hands that list to the listener's onItems.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Response;

import java.util.ArrayList;
import java.util.List;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1, responseType = "get_scenes_response")
public class ScenesResponse implements ResponseHandler {

    @SerializedName("params")
    @Expose
    private final List<Scene2> scenes = new ArrayList<>();

    @Override
    public void dispatch(ResponseListener responseListener) {
        responseListener.onItems(getScenes());
    }

    public List<Scene2> getScenes() {
        // Returns the held list itself, not a copy.
        return scenes;
    }
}
