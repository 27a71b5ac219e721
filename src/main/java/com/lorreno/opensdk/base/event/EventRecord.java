/*
 * Carries one event's device id, title and three long timestamps, all fixed at construction and
 * read only through getters.
 */
package com.lorreno.opensdk.base.event;

public class EventRecord {

    private String deviceId;
    private String title;
    private long   createTime;
    private long   beginTime;
    private long   endTime;

    /**
     * Timestamps are positional: the third argument becomes createTime, the fourth beginTime and
     * the fifth endTime, all stored unchecked.
     */
    public EventRecord(String deviceId, String title, long creatTime, long beginTime, long endTime) {
        this.deviceId = deviceId;
        this.title = title;
        this.createTime = creatTime;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTitle() {
        return title;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCreateTime() {
        return createTime;
    }
}
