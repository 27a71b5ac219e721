/*
 * Holds the weekdays a trigger repeats on as seven Boolean flags, each with a getter and setter;
 * ActiveTimeTrigger and ScheduledTimeTrigger both use it. Each flag has three states: true, false,
 * or null when the key was absent and no setter ran. A caller that unboxes a getter result, as in
 * if (getMonday()), gets a NullPointerException on null.
 */
package com.smarthome.stratus.mqtt.responses.scene.trigger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RepeatingDays
{
    @Expose
    @SerializedName(value = "friday")
    private Boolean friday;

    @Expose
    @SerializedName(value = "monday")
    private Boolean monday;

    public Boolean getFriday()
    {
        return friday;
    }

    public Boolean getMonday()
    {
        return monday;
    }

    public Boolean getSaturday()
    {
        return saturday;
    }

    public Boolean getSunday()
    {
        return sunday;
    }

    public Boolean getThursday()
    {
        return thursday;
    }

    public Boolean getTuesday()
    {
        return tuesday;
    }

    public Boolean getWednesday()
    {
        return wednesday;
    }

    public void setFriday(Boolean friday)
    {
        this.friday = friday;
    }

    public void setMonday(Boolean monday)
    {
        this.monday = monday;
    }

    public void setSaturday(Boolean saturday)
    {
        this.saturday = saturday;
    }

    public void setSunday(Boolean sunday)
    {
        this.sunday = sunday;
    }

    public void setThursday(Boolean thursday)
    {
        this.thursday = thursday;
    }

    public void setTuesday(Boolean tuesday)
    {
        this.tuesday = tuesday;
    }

    public void setWednesday(Boolean wednesday)
    {
        this.wednesday = wednesday;
    }

    @Expose
    @SerializedName(value = "saturday")
    private Boolean saturday;

    @Expose
    @SerializedName(value = "sunday")
    private Boolean sunday;

    @Expose
    @SerializedName(value = "thursday")
    private Boolean thursday;

    /**
     * Bound to the wire key spelled "tueseday" as written. A JSON key "tuesday" therefore leaves
     * this field null, and Gson writes a set value back under "tueseday".
     */
    @Expose
    @SerializedName(value = "tueseday")
    private Boolean tuesday;

    @Expose
    @SerializedName(value = "wednesday")
    private Boolean wednesday;

    @Override
    public String toString()
    {
        // Lists the days in alphabetical order, not week order.
        return "MqttRepeating{" + "friday=" + friday + ", monday=" + monday + ", saturday=" + saturday + ", " + "sunday=" + sunday + ", thursday=" + thursday + ", tuesday=" + tuesday + ", " + "wednesday=" + wednesday + '}';
    }
}
