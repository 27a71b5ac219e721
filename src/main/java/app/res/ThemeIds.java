/*
 * Provides six literal int constants, themeA to themeF, followed by fields read from R's style
 * fields at class initialization.
 */
package app.res;

public final class ThemeIds {

  public static int themeA = 2132017165;
  public static int themeB = 2132017476;
  public static int themeC = 2132017477;
  public static int themeD = 2132017478;
  public static int themeE = 2132017534;
  public static int themeF = 2132017553;

  // Members the callers name, read from R.
  public static int alert_dialog_theme = R.style.alert_dialog_theme;
  public static int alertDialogTheme = R.style.alertDialogTheme;
  /**
   * DialogTheme and dialogTheme differ only in case and read separate R fields, and ThemeA is a
   * separate field from the literal themeA. Java names are case-sensitive, so each spelling is its
   * own value.
   */
  public static int DialogTheme = R.style.DialogTheme;
  public static int dialogTheme = R.style.dialogTheme;
  public static int progress_dialog = R.style.progress_dialog;
  public static int progress_dialog_theme = R.style.progress_dialog_theme;
  public static int progressDialogTheme = R.style.progressDialogTheme;
  public static int ThemeA = R.style.ThemeA;
  public static int themeProgressDialog = R.style.themeProgressDialog;
  // End of the members read from R.
}
