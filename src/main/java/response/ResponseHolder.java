package response;

import com.google.gson.JsonElement;

import com.google.gson.JsonSyntaxException;
import com.smarthome.utils.logger.Logger;

/**
 * Holds the raw code and params of a response; body stays null until parseBody is called.
 */
public class ResponseHolder<T extends ResponseHandler> {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "code")
    private Long code;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "params")
    private JsonElement params;

    /**
     * The response's time as the gateway sends it: epoch time, as a number or as digits in a string.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "timestamp")
    private String timestamp;

    /**
     * In use only with {@link #parseBody(Class)}.
     */
    public T body;

    public final Logger logger = Logger.create(ResponseHolder.class);

    public ResponseHolder() {
    }

    public T getBody() {
        return body;
    }

    public Integer getCodeAsInt() {
        return code.intValue();
    }

    public Long getCode() {
        return code;
    }

    public JsonElement getParams() {
        return params;
    }

    /**
     * Null when the response has no timestamp.
     */
    public Long getTimestamp() {
        return timestamp == null ? null : Long.valueOf(timestamp);
    }

    /**
     * Sets the class the params are read into, and reads them into the body.
     */
    public void setResponseClass(Class<? extends ResponseHandler> clazz) {
        parseBody(clazz);
    }

    public void parseBody(Class<? extends ResponseHandler> clazz) {
        // ResponseBody wraps params as they are, with no deserializing.
        if (clazz == ResponseBody.class) {
            var body = new ResponseBody();
            body.setPayload(params);
            this.body = (T) body;
        } else {
            var factory = new com.google.gson.GsonBuilder();

            try {
                this.body = (T) factory
                     .excludeFieldsWithoutExposeAnnotation()
                     .create()
                     .fromJson(params, clazz);
            } catch (JsonSyntaxException e) {
                // A parse failure is only logged; body keeps its previous value.
                logger.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>> ERROR PARSING RESPONSE <<<<<<<<<<<<<<<<<<<<<<<<<<<", e);
            }
        }
    }
}
