/*
 * Holds one camera event, such as a recording or an alarm, behind the IPCameraRecordInfo
 * interface. Each constructor fills a different set of fields, and any field it skips stays null,
 * zero or an empty uuid. The start time is kept in seconds and multiplied by 1000 wherever a Date
 * or a millisecond value is needed. Only the preview image and the event URL can change after
 * construction.
 */
package com.jalbetec.camera;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public class EventInfo implements IPCameraRecordInfo {

  private RoundedBitmapDrawable previewImage;
  private String eventUrl;
  /**
   * Seconds since the epoch, as a boxed Long; only the three constructors that take a start time
   * set it, and the time getters unbox it.
   */
  private Long startTime;
  /**
   * Starts empty so that getEventUUID can check it with isEmpty; only the five-argument
   * constructor replaces it.
   */
  private String uuid = "";
  private String previewUrl;
  private int duration;
  private int eventType;
  private int eventStatus;
  private byte[] timeStampAsByteArray;

  public EventInfo(RoundedBitmapDrawable previewImage) {
    this.previewImage = previewImage;
  }

  @Override public String getEventLocalTime() {
    // Seconds times 1000 gives milliseconds: a start time of 0 in a UTC default zone formats as
    // "01/01/1970 00:00", using the device's default zone and locale.
    Date mydate = new Date(startTime * 1000);
    SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy" + " " + "HH:mm");
    return inputFormat.format(mydate);
  }

  @Override public RoundedBitmapDrawable getEventPreviewImage() {
    return previewImage;
  }

  @Override public long getEventStartTime() {
    return startTime;
  }

  @Override public int getEventStatus() {
    return eventStatus;
  }

  @Override public long getEventTimeInMilis() {
    return startTime * 1000;
  }

  @Override public int getEventType() {
    return eventType;
  }

  @Override public String getEventUUID() {
    // With an empty uuid every call returns a new random value, so events built by the last two
    // constructors have no stable id across calls.
    if (!uuid.isEmpty()) {
      return uuid;
    }
    return UUID.randomUUID().toString();
  }

  @Override public String getEventUrl() {
    return eventUrl;
  }

  @Override public String getPreviewUrl() {
    return previewUrl;
  }

  @Override public byte[] getTimeByteArray() {
    return timeStampAsByteArray;
  }

  @Override public void setEventPreviewImage(RoundedBitmapDrawable image) {
    this.previewImage = image;
  }

  @Override public void setEventUrl(String url) {
    this.eventUrl = url;
  }

  @Override public String toString() {
    return "EventInfo{" +
        "previewImage=" + previewImage +
        ", eventUrl='" + eventUrl + '\'' +
        ", startTime=" + startTime +
        ", uuid='" + uuid + '\'' +
        ", previewUrl='" + previewUrl + '\'' +
        ", duration=" + duration +
        ", eventType=" + eventType +
        ", eventStatus=" + eventStatus +
        ", timeStampAsByteArray=" + Arrays.toString(timeStampAsByteArray) +
        '}';
  }

  /**
   * Fills the fields for an event that has a fixed id and a preview; duration, type and status
   * stay 0.
   */
  public EventInfo(Long startTime, String uuid, String url, String previewUrl,
      RoundedBitmapDrawable previewImage) {
    this.startTime = startTime;
    this.uuid = uuid;
    this.eventUrl = url;
    this.previewUrl = previewUrl;
    this.previewImage = previewImage;
  }

  /**
   * Leaves uuid empty, previewUrl null and status 0.
   */
  public EventInfo(Long startTime, int duration, String eventUrl, int eventType) {
    this.startTime = startTime;
    this.duration = duration;
    this.eventUrl = eventUrl;
    this.eventType = eventType;
  }

  /**
   * Keeps the caller's byte array as given; getTimeByteArray returns that same array.
   */
  public EventInfo(int eventType, long startTime, int eventStatus, byte[] timeStampAsByteArray) {
    this.eventType = eventType;
    this.startTime = startTime;
    this.eventStatus = eventStatus;
    this.timeStampAsByteArray = timeStampAsByteArray;
  }
}
