/*
 * Three Integer levels keyed home, floor and room. They can be filled by Gson or built directly
 * through the constructor, and are exposed read-only through getters.
 */
package com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendationLevels {
    @Expose
    @SerializedName(value = "home")
    private Integer home;
    @Expose
    @SerializedName(value = "floor")
    private Integer floor;
    @Expose
    @SerializedName(value = "room")
    private Integer room;

    /**
     * Arguments are stored as given, and null is allowed for any of them because the fields are
     * boxed Integers.
     */
    public RecommendationLevels(Integer home, Integer floor, Integer room) {
        this.home = home;
        this.floor = floor;
        this.room = room;
    }

    public Integer getFloor() {
        return this.floor;
    }

    public Integer getHome() {
        return this.home;
    }

    public Integer getRoom() {
        return this.room;
    }

    @Override
    public String toString() {
        // Prints each level on its own tab-indented line in single quotes, e.g. home 1, floor 2,
        // room null gives lines such as "home = '1'" and "floor = '2'".
        return "RecommendationLevels {" +
                "\n\thome = '" + this.home + '\'' +
                ", \n\tfloor = '" + this.floor + '\'' +
                ", \n\troom = '" + this.room + '\'' +
                "\n}";
    }
}
