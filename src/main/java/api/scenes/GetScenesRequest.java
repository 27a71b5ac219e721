/*
 * Builds the get_scenes request, whose reply is parsed as a ScenesResponse; it sends no
 * parameters, and buildParams returns null rather than an empty object.
 */
package api.scenes;

import api.request.BaseRequest;

import app.json.JsonObject;

import app.scene.mqtt.ScenesResponse;

public class GetScenesRequest extends BaseRequest<ScenesResponse> {

    public GetScenesRequest() {
        super("get_scenes", ScenesResponse.class);

        prepare();
    }

    @Override
    public JsonObject buildParams() {
        return null;
    }
}
