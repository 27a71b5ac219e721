/*
 * One supported controller: an Integer type and its RecommendationLevels, read by Gson from "type"
 * and "recommendation_levels". Both fields can also be replaced through setters.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportedController2 {
    @Expose
    @SerializedName(value = "type")
    private Integer type;
    @Expose
    @SerializedName(value = "recommendation_levels")
    private RecommendationLevels recommendationLevels;

    public RecommendationLevels getRecommendationLevels() {
        return recommendationLevels;
    }

    public Integer getType() {
        return type;
    }



    /**
     * Replaces the reference held here, so any later change to the passed object shows through
     * getRecommendationLevels.
     */
    public void setRecommendationLevels(RecommendationLevels recommendationLevels) {
        this.recommendationLevels = recommendationLevels;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Embeds recommendationLevels through its own multi-line toString, and prints "null" when
        // it is unset.
        return "\nMqttSupportedController {" +
                "\ntype = '" + type + '\'' +
                ", \nrecommendation_levels = '" + recommendationLevels + '\'' +
                "\n}'";
    }
}
