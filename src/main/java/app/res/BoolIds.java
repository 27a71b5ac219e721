package app.res;

/**
 * This follows the same non-final static pattern; boolA is 0x7f050012.
 */
public final class BoolIds {

  public static int boolA = 2131034130;

  // Members the callers name, read from R.
  public static int isTablet = R.bool.isTablet;
  // End of the members read from R.
}
