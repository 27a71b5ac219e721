/*
 * Labels a span of time by its start and end values, both set once in the constructor and only
 * read back afterwards.
 */
package com.lorreno.opensdk.base.event;

public class EventWindow {
    private String label;
    private long   startTime;
    private long   endTime;

    public EventWindow(String label, long startTime, long endTime) {
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getLabel() {
        return label;
    }

    public long getEndTime() {
        return endTime;
    }
}
