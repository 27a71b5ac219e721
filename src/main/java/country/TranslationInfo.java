/*
 * Holds one country name per language code, filled by Gson from the cloud's "translation" object;
 * each field is read from the JSON key given in its SerializedName, and a getter returns null when
 * that key was absent.
 */
package country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A country name in each app language, keyed by language code, as the cloud sends it.
 */
public class TranslationInfo {
    /**
     * Each field carries Expose, so it is still read when Gson is set to skip fields without that
     * annotation; removing it from a field would leave that language null under such a setup.
     */
    @Expose
    @SerializedName("br")
    private String br;

    @Expose
    @SerializedName("pt")
    private String pt;

    @Expose
    @SerializedName("nl")
    private String nl;

    @Expose
    @SerializedName("hr")
    private String hr;

    @Expose
    @SerializedName("fa")
    private String fa;

    @Expose
    @SerializedName("de")
    private String de;

    @Expose
    @SerializedName("es")
    private String es;

    @Expose
    @SerializedName("fr")
    private String fr;

    @Expose
    @SerializedName("ja")
    private String ja;

    @Expose
    @SerializedName("it")
    private String it;

    public String getBr() {
        return br;
    }

    public String getPt() {
        return pt;
    }

    public String getNl() {
        return nl;
    }

    public String getHr() {
        return hr;
    }

    public String getFa() {
        return fa;
    }

    public String getDe() {
        return de;
    }

    public String getEs() {
        return es;
    }

    public String getFr() {
        return fr;
    }

    public String getJa() {
        return ja;
    }

    public String getIt() {
        return it;
    }
}
