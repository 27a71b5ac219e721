/*
 * Gives one literal int, drawableA, and a set of names whose values are read from R's drawable
 * fields at class initialization. The Java name can differ from the R name; for example, icAc
 * reads ic_ac.
 */
package app.res;

public final class DrawableIds {

  public static int drawableA = 2131427342;

  // Members the callers name, read from R.
  public static int btn_edit_rename = R.drawable.btn_edit_rename;
  public static int btn_filter_remove = R.drawable.btn_filter_remove;
  public static int ic_group_small = R.drawable.ic_group_small;
  public static int ic_noise_simulation = R.drawable.ic_noise_simulation;
  /**
   * icAc, icDvd, icStb and settingsIcon use camel case while their R fields use underscores, so
   * trace them by the R name.
   */
  public static int icAc = R.drawable.ic_ac;
  public static int icDvd = R.drawable.ic_dvd;
  public static int icStb = R.drawable.ic_stb;
  public static int ota_done = R.drawable.ota_done;
  public static int ota_error = R.drawable.ota_error;
  public static int ota_none = R.drawable.ota_none;
  public static int ota_pending = R.drawable.ota_pending;
  public static int ota_progress_0 = R.drawable.ota_progress_0;
  public static int ota_progress_25 = R.drawable.ota_progress_25;
  public static int ota_progress_50 = R.drawable.ota_progress_50;
  public static int ota_progress_75 = R.drawable.ota_progress_75;
  public static int settingsIcon = R.drawable.settings_icon;
  // End of the members read from R.
}
