package com.jalbetec.camera;

/**
 * This callback is used to ander the needs that are occurred from
 * the library side back into the view part of the activity
 *
 *
 */
public interface IPCameraCallback {

  /* Show end of playing on scrubber */
  void showEndOfPlaying(boolean show);

  /**
   * The flag alone carries the new mode state.
   */
  void changeCameraMode(boolean isEnabled);

  /**
   * Takes a flag, unlike speakListenIsDisabled, which takes none.
   */
  void speakListenIsEnabled(boolean init);

  void setPlaybackMode(boolean enable);

  /**
   * Together with getSessionId, this is how the library asks the view side for data.
   */
  String getExternalUrl();

  /**
   * This is a place in the uI either in native code
   * where the device will post an error in case there is not a stable internet connection
   */
  void showPlayerError(boolean show);

  /**
   * Shows or hides the settings control.
   */
  void setSettingsVisibility(boolean show);

  /**
   * This is used for making the correct changes in the uI when the stream is buffering and we may need to
   * show the user that the video
   * is  buffering and it takes some time to load
   */
  void onBuffering(boolean show);

  /**
   * This method is used get the session id when using Ivideon
   */
  String getSessionId();

  void setOldPlaybackView();

  /**
   * Has no flag, unlike showPlayerError, so it cannot hide the error again.
   */
  void showStreamError();

  void removeUnusedViews();

  /**
   * This is used to inform the view that the event are enabled
   */
  void eventsIsEnabled();

  /**
   * This is used for showing the uI for the speak and listen feature
   */
  void speakListenIsDisabled();

  /**
   * This is used to provide feedback to the user that the motion detection is available
   */
  void motionDetectionIsEnabled();

  /**
   * This is used to provide feedback to the user that the record actions are available
   */
  void recordIsEnabled();
  /**
   * This is used to provide feedback to the user that the timeline is available
   */
  void timelineIsEnabled();
  /**
   * This is used to provide feedback to the user that the snapshot actions are available
   */
  void snapshotIsEnabled();
  /**
   * This is used to show the message once a snapshot was taken
   */
  void showSnapshotMessage(String snapshotPath);

  /**
   * This is used to provide feedback to the user that the recordings actions are available
   */
  void recordingsListIsEnabled();

  /**
   * This is used to trigger the message for PTZ mode since some cameras
   * will hav eptz and some will not
   */
  void ptzPresetIsEnabled();

  /**
   * This is used to enable the video quality option
   */
  void videoQualityIsEnabled();

  /**
   * View-side callback. It has a similar name to IPCamera.formatSDCard, but that method runs the
   * format on the camera.
   */
  void formatSdCard();

}
