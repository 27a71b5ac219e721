/*
 * Carries one time trigger of a full rule in flat form: a calendar date and time split into
 * integer parts, seven separate weekday flags, an active flag, and three time strings. Unlike
 * ScheduledTimeTrigger, it keeps the weekdays directly on this object instead of in a nested
 * RepeatingDays. The class has no getters: Java code sets a subset of fields, toString reads them
 * all, and Gson reads and writes every field by reflection.
 */
package com.smarthome.stratus.mqtt.responses.scene.trigger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FullRuleTimeTrigger
{
    /**
     * Boxed like every field here, so null marks a value that was neither set nor present in the
     * JSON. Gson by default leaves null fields out of its output.
     */
    @Expose
    @SerializedName(value = "active")
    private Boolean active;

    /**
     * The day, hour, id, minute, month, second and year fields have no setters, so only JSON input
     * fills them.
     */
    @Expose
    @SerializedName(value = "day")
    private Integer day;

    @Expose
    @SerializedName(value = "hour")
    private Integer hour;

    @Expose
    @SerializedName(value = "id")
    private Integer id;

    @Expose
    @SerializedName(value = "minute")
    private Integer minute;

    @Expose
    @SerializedName(value = "month")
    private Integer month;

    @Expose
    @SerializedName(value = "friday")
    private Boolean friday;
    @Expose
    @SerializedName(value = "monday")
    private Boolean monday;
    @Expose
    @SerializedName(value = "saturday")
    private Boolean saturday;
    @Expose
    @SerializedName(value = "sunday")
    private Boolean sunday;
    @Expose
    @SerializedName(value = "thursday")
    private Boolean thursday;
    @Expose
    @SerializedName(value = "tuesday")
    private Boolean tuesday;
    @Expose
    @SerializedName(value = "wednesday")
    private Boolean wednesday;

    @Expose
    @SerializedName(value = "second")
    private Integer second;

    @Expose
    @SerializedName(value = "year")
    private Integer year;

    /**
     * These three strings are passed through as received; no format is parsed or checked here.
     */
    @Expose
    @SerializedName(value = "time_to_trigger")
    private String timeToTrigger;

    @Expose
    @SerializedName(value = "active_time_start")
    private String activeTimeStart;

    @Expose
    @SerializedName(value = "active_time_end")
    private String activeTimeEnd;

    public void setActive(Boolean active)
    {
        this.active = active;
    }

    public void setActiveTimeEnd(String activeTimeEnd)
    {
        this.activeTimeEnd = activeTimeEnd;
    }

    public void setActiveTimeStart(String activeTimeStart)
    {
        this.activeTimeStart = activeTimeStart;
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

    public void setTimeToTrigger(String timeToTrigger)
    {
        this.timeToTrigger = timeToTrigger;
    }

    public void setTuesday(Boolean tuesday)
    {
        this.tuesday = tuesday;
    }

    public void setWednesday(Boolean wednesday)
    {
        this.wednesday = wednesday;
    }

    @Override
    public String toString()
    {
        return "FullRuleMqttTimeTrigger{active=" + active + ", day=" + day + ", hour=" + hour + ", id=" + id + ", minute=" + minute + ", month=" + month + ", friday=" + friday + ", monday=" + monday + ", saturday=" + saturday + ", sunday=" + sunday + ", thursday=" + thursday + ", tuesday=" + tuesday + ", wednesday=" + wednesday + ", second=" + second + ", year=" + year + ", timeToTrigger='" + timeToTrigger + '\'' + ", activeTimeStart='" + activeTimeStart + '\'' + ", activeTimeEnd='" + activeTimeEnd + '\'' + '}';
    }
}
