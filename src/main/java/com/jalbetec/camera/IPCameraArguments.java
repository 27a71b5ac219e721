package com.jalbetec.camera;

/**
 * This interface is used to define all the constants so initialisation
 * can be done from outside the library
 *
 */
public interface IPCameraArguments {
  /**
   * key of the playback callback
   */
  String ARG_CALLBACK = "callback";
  /**
   * key of the recordings callback
   */
  String ARG_CALLBACK_RECORDINGS = "callback_recordings";

  /**
   * key of the context
   */
  String ARG_CONTEXT = "conx";
  /**
   * key of the app id
   */
  String ARG_APP_ID = "app_id";

  /**
   * iVIDEON camera constants for outside use
   */
  String IVIDEON_ARG_SESSION_ID = "i_sess_id";
  /**
   * The iVideon and IMOU keys share the "i_" prefix. A new key must not reuse an existing value
   * such as "i_cam_id".
   */
  String IVIDEON_ARG_SERVER_ID = "i_srv_id";
  String IVIDEON_ARG_CAMERA_ID = "i_cam_id";
  String IVIDEON_ARG_API_HOST = "i_sess_api_host";
  String IVIDEON_ARG_ARCHIVE_URL = "i_archive_url";
  String IVIDEON_ARG_LIVE_URL = "i_live_url";
  /**
   * JESMAY camera constants for outside use
   */
  String JESMAY_ARG_USERNAME = "j_user";
  /**
   * These are plain strings, so renaming a value breaks any caller that still uses the old one.
   */
  String JESMAY_ARG_PASSWORD = "j_pass";
  String JESMAY_ARG_UID = "j_uid";
  String JESMAY_ARG_CHANNEL_NUMBER = "j_ch_num";
  String JESMAY_ARG_STREAM_TYPE = "j_str";
  /**
   * TUTK camera constants for outside use
   */
  String TUTK_ARG_UID = "t_uid";
  String TUTK_ARG_PASSWORD = "t_pass";
  String TUTK_ARG_USERNAME = "t_user";

  /**
   * IMOU camera constants for outside use
   */
  String IMOU_ARG_CAMERA_UID = "i_cam_uid";
  String IMOU_ARG_CAMERA_USER_TOKEN = "i_cam_user_token";
  String IMOU_ARG_CAMERA_PLAY_TOKEN = "i_cam_play_token";
}
