package country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A country as the cloud lists it: name, ISO code, dialling codes and translated names.
 */
public class CountryInfo {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("dialCode")
    private List<String> dialCode;

    @Expose
    @SerializedName("translation")
    private TranslationInfo translation;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<String> getDialCode() {
        return dialCode;
    }

    public TranslationInfo getTranslation() {
        return translation;
    }
}
