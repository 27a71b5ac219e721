package response;

import P3.k_2;

import com.google.gson.JsonSyntaxException;
import com.smarthome.utils.logger.Logger;

/**
 * Holds the raw code and params of a response; body stays null until parseBody is called.
 */
public class ResponseHolder<T extends ResponseHandler> {

    @Q3.a_2
    @Q3.c_2(value = "code")
    private Long code;

    @Q3.a_2
    @Q3.c_2(value = "params")
    private k_2 params;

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

    public k_2 getParams() {
        return params;
    }

    public void parseBody(Class<? extends ResponseHandler> clazz) {
        // ResponseBody wraps params as they are, with no deserializing.
        if (clazz == ResponseBody.class) {
            var body = new ResponseBody();
            body.setPayload(params);
            this.body = (T) body;
        } else {
            var factory = new P3.f_2();

            try {
                this.body = (T) factory
                     .c()
                     .b()
                     .h(params, clazz);
            } catch (JsonSyntaxException e) {
                // A parse failure is only logged; body keeps its previous value.
                logger.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>> ERROR PARSING RESPONSE <<<<<<<<<<<<<<<<<<<<<<<<<<<", e);
            }
        }
    }
}
