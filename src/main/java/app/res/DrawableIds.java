package app.res;

/**
 * This follows the same non-final static pattern; drawableA is 0x7f0b000e.
 */
public final class DrawableIds {

  public static int drawableA = 2131427342;
}
