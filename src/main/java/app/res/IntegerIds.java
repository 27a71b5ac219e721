package app.res;

/**
 * The two values are consecutive, 0x7f1201ec and 0x7f1201ed.
 */
public final class IntegerIds {

  public static int integerA = 2131886572;
  public static int integerB = 2131886573;

  // Members the callers name, read from R.
  public static int splashVideo = R.raw.splash_video;
  public static int splashVideoTablet = R.raw.splash_video_tablet;
  // End of the members read from R.
}
