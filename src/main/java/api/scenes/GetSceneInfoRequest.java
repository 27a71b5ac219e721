/*
 * Builds the get_scene_info request, whose reply is parsed as a SceneResponse, with a single
 * parameter: the scene id under the scene_id key.
 */
package api.scenes;

import api.request.BaseRequest;

import app.json.JsonObject;

import app.scene.mqtt.SceneResponse;

public class GetSceneInfoRequest extends BaseRequest<SceneResponse> {

    public final Integer sceneId;

    public GetSceneInfoRequest(Integer sceneId) {
        super("get_scene_info", SceneResponse.class);

        this.sceneId = sceneId;
        prepare();
    }


    @Override
    public JsonObject buildParams() {
        JsonObject params = new JsonObject();

        params.addNumber("scene_id", sceneId);

        return params;
    }
}
