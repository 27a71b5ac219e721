package com.jalbetec.camera;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

/**
 * Every camera will implement that interface to take the needed values
 *
 */
public interface IPCameraRecordInfo {

  /* Get event local time */
  String getEventLocalTime();

  /* Get event preview image */
  RoundedBitmapDrawable getEventPreviewImage();

  /* Get start time */
  long getEventStartTime();

  /* Get event status */
  int getEventStatus();

  /* Get Event time in Milis */
  long getEventTimeInMilis();

  /* Get event type */
  int getEventType();

  /* Get event UUID */
  String getEventUUID();

  /* Get event url */
  String getEventUrl();

  /* Get preview url */
  String getPreviewUrl();

  /* Gets time byte array */
  byte[] getTimeByteArray();

  /* Set event preview images */
  void setEventPreviewImage(RoundedBitmapDrawable image);

  /* Set event url after it is retrieved */
  void setEventUrl(String timeStamp);
}
