/*
 * Gson request body with checkSecret, secret and confirmation strings, all final and
 * @Expose-marked.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecretCheckRequest {

    @SerializedName("checkSecret")
    @Expose
    private final String checkSecret;

    @SerializedName("confirmation")
    @Expose
    private final String confirmation;

    @SerializedName("secret")
    @Expose
    private final String secret;

    /**
     * The parameter order is checkSecret, secret, confirmation, which differs from the field
     * order, so callers must pass the arguments in parameter order.
     */
    public SecretCheckRequest(String checkSecret, String secret, String confirmation) {
        this.checkSecret = checkSecret;
        this.confirmation = confirmation;
        this.secret = secret;
    }

}
