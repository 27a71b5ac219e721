/*
 * Describes a scheduled time trigger: an active flag, a date and time split into integer parts,
 * the repeat weekdays as a nested RepeatingDays, an id, and a time-to-trigger string. Every field
 * has a getter and a setter, and none of them checks ranges, so an hour of 25 or a month of 0 is
 * stored as given. Gson fills the private fields directly by reflection, bypassing the setters. No
 * toString is defined, so logging shows only the class name and hash code.
 */
package com.smarthome.stratus.mqtt.responses.scene.trigger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduledTimeTrigger
{
    @Expose
    @SerializedName(value = "active")
    private Boolean active;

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

    /**
     * Held by reference: the setter stores the caller's object without copying, so later edits to
     * it show here.
     */
    @Expose
    @SerializedName(value = "repeating")
    private RepeatingDays repeating;

    @Expose
    @SerializedName(value = "second")
    private Integer second;

    @Expose
    @SerializedName(value = "year")
    private Integer year;

    public Boolean getActive()
    {
        return active;
    }

    public Integer getDay()
    {
        return day;
    }

    public Integer getHour()
    {
        return hour;
    }

    public Integer getId()
    {
        return id;
    }

    public Integer getMinute()
    {
        return minute;
    }

    public Integer getMonth()
    {
        return month;
    }

    public RepeatingDays getRepeating()
    {
        return repeating;
    }

    public Integer getSecond()
    {
        return second;
    }

    public String getTimeToTrigger()
    {
        return timeToTrigger;
    }

    public Integer getYear()
    {
        return year;
    }

    public void setActive(Boolean active)
    {
        this.active = active;
    }

    public void setDay(Integer day)
    {
        this.day = day;
    }

    public void setHour(Integer hour)
    {
        this.hour = hour;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public void setMinute(Integer minute)
    {
        this.minute = minute;
    }

    public void setMonth(Integer month)
    {
        this.month = month;
    }

    public void setRepeating(RepeatingDays repeating)
    {
        this.repeating = repeating;
    }

    public void setSecond(Integer second)
    {
        this.second = second;
    }

    public void setTimeToTrigger(String timeToTrigger)
    {
        this.timeToTrigger = timeToTrigger;
    }

    public void setYear(Integer year)
    {
        this.year = year;
    }

    /**
     * Declared last but handled by Gson like the other fields; its text is passed through without
     * parsing.
     */
    @Expose
    @SerializedName(value = "time_to_trigger")
    private String timeToTrigger;
}
