package app.res;

/**
 * This follows the same non-final static pattern; styleA is 0x7f100003.
 */
public final class StyleIds {

  public static int styleA = 2131755011;

  // Members the callers name, read from R.
  public static int userOptionIcon13 = R.drawable.user_option_icon13;
  // End of the members read from R.
}
