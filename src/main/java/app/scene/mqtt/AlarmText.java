package app.scene.mqtt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * One alarm text: a name and a description for the language given under lang.
 */
public class AlarmText {
    @SerializedAlias("desc")
    @SerializeOptions
    private String description;
    @SerializedAlias("lang")
    @SerializeOptions
    private String language;
    @SerializedAlias("name")
    @SerializeOptions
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
