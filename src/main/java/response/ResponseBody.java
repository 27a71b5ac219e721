/*
 * Wraps a raw JSON payload for responses kept untyped; dispatch does nothing, so callers read the
 * payload directly.
 */
package response;

import com.google.gson.JsonElement;

import com.smarthome.stratus.mqtt.annotations.Response;

@Response
public class ResponseBody implements ResponseHandler {

  public JsonElement payload;

  public ResponseBody() {}

  @Override
  public void dispatch(ResponseListener listener) {
    // Nothing to dispatch; the payload is read directly.
  }

  public void setPayload(JsonElement payload) {
    this.payload = payload;
  }

  public String getPayloadText() {
    // Needs a non-null payload; otherwise this throws NullPointerException.
    return payload.toString();
  }

  @Override
  public String toString() {
    return "ResponseBody{" +
         "payload=" + payload +
         '}';
  }
}
