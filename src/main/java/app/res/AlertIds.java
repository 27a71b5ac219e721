package app.res;

/** View ids inside the alert dialogs, looked up by name. Each one is read from R. */
public final class AlertIds {

  public static int alertTitle = R.id.alertTitle;
  // The message view of an AlertDialog is the platform's android:id/message.
  public static int message = android.R.id.message;
  public static int title = R.id.title;
}
