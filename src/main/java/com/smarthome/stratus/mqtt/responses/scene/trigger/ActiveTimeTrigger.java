/*
 * Describes a time window for a scene rule: a start and an end TriggerTime2, the weekdays it
 * repeats on, and an id. Gson builds it from JSON, and the setters let callers build or change
 * one. Each setter stores the given object by reference rather than copying it.
 */
package com.smarthome.stratus.mqtt.responses.scene.trigger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveTimeTrigger
{
    public TriggerTime2 getEndTriggerTime()
    {
        return endTriggerTime;
    }

    /**
     * Null when the JSON has no "id" key and setId was never called.
     */
    public Integer getId()
    {
        return id;
    }

    public RepeatingDays getRepeating()
    {
        return repeating;
    }

    public TriggerTime2 getStartTriggerTime()
    {
        return startTriggerTime;
    }

    public void setEndTriggerTime(TriggerTime2 endTriggerTime)
    {
        this.endTriggerTime = endTriggerTime;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public void setRepeating(RepeatingDays repeating)
    {
        this.repeating = repeating;
    }

    public void setStartTriggerTime(TriggerTime2 startTriggerTime)
    {
        this.startTriggerTime = startTriggerTime;
    }

    /**
     * Package-private unlike its siblings, so classes in this package can read it directly.
     */
    @Expose
    @SerializedName(value = "end_trigger_time")
    TriggerTime2 endTriggerTime;
    @Expose
    @SerializedName(value = "id")
    private Integer id;
    @Expose
    @SerializedName(value = "repeating")
    private RepeatingDays repeating;
    @Expose
    @SerializedName(value = "start_trigger_time")
    private TriggerTime2 startTriggerTime;

    @Override
    public String toString()
    {
        return "MqttActiveTimeTrigger{" + "id=" + id + ", endTriggerTime=" + endTriggerTime + ", repeating=" + repeating + ", startTriggerTime=" + startTriggerTime + '}';
    }
}
