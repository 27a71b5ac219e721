/*
 * Gson-mapped value holding a Boolean read from the JSON key "en" and an untyped value read from
 * "id"; both fields are private and can only be read here.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocalizedValue {
    public LocalizedValue() {
    }
    @Expose
    @SerializedName("en")
    private Boolean enabledFlag;

    @Expose
    @SerializedName("id")
    private Object idValue;

    public Boolean getEnabledFlag() {
        return this.enabledFlag;
    }

    public Object getIdValue() {
        return this.idValue;
    }
}
