/*
 * Gson request body pairing an otp string with an id, both @Expose-marked and set only by the
 * constructor.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpRequest {

    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("id")
    @Expose
    private String id;

    public OtpRequest(String otp, String id) {
        this.otp = otp;
        this.id = id;
    }

}
