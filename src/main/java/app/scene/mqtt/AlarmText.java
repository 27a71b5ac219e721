/*
 * Gson model of one alarm text in a single language, mapping desc to description, lang to language
 * and name to name; AlarmNotification2 holds a list of them.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlarmText {
    /**
     * The JSON key is desc, not description.
     */
    @SerializedName("desc")
    @Expose
    private String description;
    @SerializedName("lang")
    @Expose
    private String language;
    @SerializedName("name")
    @Expose
    private String name;

    public String getDescription() {
        return description;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }}
