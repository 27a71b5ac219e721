/*
 * Holds one point in time as six boxed integer parts, from second up to year, used as the start
 * and end of an ActiveTimeTrigger window. Each part has a getter and setter, and any part may be
 * null when the JSON omits it. Nothing combines the parts into a date or checks, for example, that
 * day 31 fits the month.
 */
package com.smarthome.stratus.mqtt.responses.scene.trigger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TriggerTime2
{
    @Expose
    @SerializedName(value = "second")
    private Integer second;
    @Expose
    @SerializedName(value = "minute")
    private Integer minute;
    @Expose
    @SerializedName(value = "hour")
    private Integer hour;
    @Expose
    @SerializedName(value = "day")
    private Integer day;
    @Expose
    @SerializedName(value = "month")
    private Integer month;
    @Expose
    @SerializedName(value = "year")
    private Integer year;

    public Integer getDay()
    {
        return day;
    }

    public Integer getHour()
    {
        return hour;
    }

    public Integer getMinute()
    {
        return minute;
    }

    public Integer getMonth()
    {
        return month;
    }

    public Integer getSecond()
    {
        return second;
    }

    public Integer getYear()
    {
        return year;
    }

    public void setDay(Integer day)
    {
        this.day = day;
    }

    public void setHour(Integer hour)
    {
        this.hour = hour;
    }

    public void setMinute(Integer minute)
    {
        this.minute = minute;
    }

    public void setMonth(Integer month)
    {
        this.month = month;
    }

    public void setSecond(Integer second)
    {
        this.second = second;
    }

    public void setYear(Integer year)
    {
        this.year = year;
    }

    @Override
    public String toString()
    {
        // Prints the parts from smallest to largest unit, so 8:30 shows second=0, minute=30,
        // hour=8 before the date parts.
        return "MqttTriggerTime{" + "second=" + second + ", minute=" + minute + ", hour=" + hour + ", day=" + day + ", month=" + month + ", year=" + year + '}';
    }
}
