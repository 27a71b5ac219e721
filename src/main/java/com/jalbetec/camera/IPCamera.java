package com.jalbetec.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All cameras will extended this interface
 * all the methods needed to operate the cameras
 */
public interface IPCamera {

  /**
   * This method is used to initialise the
   * ip camera by passing all the necessary parameters for the
   * initialisation of the player
   *
   * @param args parameters that are needed to initialize camera
   * @return true if library is initialized else false
   */
  boolean initialize(HashMap args);

  /**
   * Use method to set system settings like blank the device while on construction mode etc...
   */
  void registerListener();

  /**
   * Use method to unregister system settings like blank the device while on construction mode etc...
   */
  void quit();

  /**
   * This method is used to get the content holder view
   * from the activity that will be kept in the camera and used later
   * on the changes of the orientation to change the layout
   * params programmatically
   *
   * @param contentHolder
   */
  void setContentHolder(FrameLayout contentHolder);

  /**
   * This method is used to return the callback implementation
   * from a specific activity to the library for showing progress dialogs,
   * messages, errors in the respected activity and ui change
   *
   * @param cameraCallback
   */
  void setPlaybackCallbacks(IPCameraCallback cameraCallback);

  /**
   * This callback is used where we have a layout  with recordings and
   * we want to make changes on the click or update specific views with data
   *
   * @param recordingsCallback
   */
  void setRecordingsCallbacks(IPRecordingsCallback recordingsCallback);
  /**
   * Loads the 3rd party SDK of the camera
   */
  void load3rdPartySdk();

  /**
   *  In the case we have any kind of error like prepare,buffering etc this method is
   *  used along with the foregin setter that will be called from the callback
   */
  void error();

  /**
   * Used after a wait mode  in case we dont have buffering error covers the
   * change of the uI like icons
   */
  void added();

  /**
   * Set the view that will be used for the playback of the video
   *
   * @param holder
   */
  void setCameraSurface(ViewGroup holder);

  /**
   * This method is used to pause any recording that was initiated
   * and will pause the player
   */
  void pauseRecording();

  /**
   * This method is used to play any recording that was initiated and will
   * trigger the player
   */
  void playRecording();

  /**
   * This method is used to stop the recording and the media player
   *
   */
  void stopRecording();

  /**
   * This method is used to play an instance of the home camera live stream or
   * highlights
   *
   */
  void startStream();

  /**
   * This method is used to stop the stream
   */
  void stopStream();

  /**
   * Takes a snapshot of the stream
   *
   * @return path of the snapshot
   */
  String takeSnapshot(String filePath, boolean shouldTimestamp,boolean showOnScreen);
  /**
   * Clears the temporary file used for snapshots
   */
  void clearTempFile();


  /**
   * Takes the archive parameters as one string. Its format is left to each implementation.
   */
  void updateArchiveParams(String params);

  /**
   * This method is used when a play was hit in a timeline and
   * we change our state to live since the data from the time line will include
   * the url that we want to hit to play
   *
   *
   */
  void switchToLiveMode();

  /**
   * This method is used to play a recording by using
   * the data that are from outside the library.
   * This means that we have an activity that displays a list of recordings
   * and adding bunch of data with the first as the IS_ITEM_CLICK that we want to play
   *
   */
  void startRecordingPlayback(Bundle args);

  /**
   * This method is used from the timeline to set the time in the view using
   * only the millis that were a result of the use and the new time that were calculated
   *
   * @param timeLineTime
   */
  void setTimeLineMarker(Long timeLineTime, int end);

  /**
   * This method is used to format the sd card
   * with the native code that are associated to each camera
   */
  void formatSDCard();

  /**
   * Has the same signature as IPCameraWiFiSetup.setProgressVisibility, so a class that extends it
   * and implements this interface meets both with one method.
   */
  void setProgressVisibility(boolean hasToShow);

  /**
   * Gives the camera the ProgressBar used for the timeline.
   */
  void setProgressTimeLine(ProgressBar progressTimeLine);

  /**
   * This method is used to add a camera for a specific user
   * when it is in the network
   *
   * @param activity
   * @param cameraName
   */
  void addCameraToWifi(Activity activity, String cameraName);

  /**
   * This method is used to change the quality of the stream mode
   * the native code from the camera should be called for it
   *
   * @param mode
   */
  void changeVideoQuality(VideoQuality mode);

  /**
   * This method is used to check if a user has permission to use the Stream level option
   *
   * @return true if has access
   */
  boolean hasStreamLevel();

  /**
   * This method is used to get the list of the camera events
   *
   * @return list of the timeLine events
   */
  List<IPCameraRecordInfo> getCameraEventList();

  /**
   * This method gets the info when a seek bar is touched on the time line
   * some libraries that have their own set up may do this when using reflection to
   * have other behaviour once a time line value is changed
   *
   * @param enable
   */
  void enableTimeline(boolean enable);

  /**
   * This method is used to start or stop talking or listening
   *
   */
  void manageTalkingOrListening(boolean openSpeak);
  /**
   * This method is used to handle the visibility of the ui components
   * once the screen is on LANDSCAPE or PORTRAIT mode or any other orientation
   *
   * @param newOrientation
   */
  void screenOrientationChanged(int newOrientation, boolean enable);

  /**
   * This method is used get the password of the user of the camera
   *
   * @return password of the camera user
   */
  String getInitializedCameraPassword();

  /**
   * This method is used to get the username of the camera
   *
   * @return username of the camera user
   */
  String getInitializedCameraUsername();
  /**
   * This method is used to mute the device in case the user selects the mute option by
   * using unmute and mute
   *
   * @param shouldMute
   */
  void muteAudio(boolean shouldMute);
  /**
   * This method searches for the events that have passed
   *
   * @param startTime
   * @param area
   */
  void loadEventList(long startTime, long area);
  /**
   * This is used to make the event list again after the view is recreated from the holder so
   * items are restored to the right position based on the value
   *
   * @param query
   */
  void startPlayEvents(String query);
  /**
   * This is used for the ptt releated case
   * @param rtpUrl
   * @param enablePtt
   */
  void startPtt(URL rtpUrl,boolean enablePtt);

  /**
   * Has the same signature as IPCameraWiFiSetup.configureDeviceToWifi. There the second parameter
   * is cameraPassword and the fourth is cameraSerialNumberFromSticker, so pass values in that
   * order whatever the names here say.
   */
  void configureDeviceToWifi(String existingWifiSsid, String password, int authType, String pass);

  /**
   * Overload of addCameraToWifi(Activity, String) that also takes the network SSID and the bind
   * phone number. It matches the four-argument method in IPCameraWiFiSetup.
   */
  void addCameraToWifi(Activity activity, String cameraName, String existingWifiSsid,
      String cameraBindedPhone);

  /**
   * useJsonFormat is a String, not a boolean. Which values it accepts is up to the implementation.
   */
  ArrayList<WlanInfo> getWifiNetworksFromCamera(String useJsonFormat);

  /**
   * Stops a Wi-Fi configuration in progress.
   */
  void stopWifiConfiguration();
}
