package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * One supported controller type with its recommendation levels. Both fields are boxed and may be
 * null.
 */
public class SupportedController2 {
    @SerializeOptions
    @SerializedAlias(value = "type")
    private Integer type;
    @SerializeOptions
    @SerializedAlias(value = "recommendation_levels")
    private RecommendationLevels recommendationLevels;

    public RecommendationLevels getRecommendationLevels() {
        return recommendationLevels;
    }

    public Integer getType() {
        return type;
    }



    public void setRecommendationLevels(RecommendationLevels recommendationLevels) {
        this.recommendationLevels = recommendationLevels;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Produces multi-line text and embeds RecommendationLevels.toString for the nested levels.
     */
    @Override
    public String toString() {
        return "\nMqttSupportedController {" +
                "\ntype = '" + type + '\'' +
                ", \nrecommendation_levels = '" + recommendationLevels + '\'' +
                "\n}'";
    }
}
