package app.res;

/**
 * This follows the same non-final static pattern; styleA is 0x7f100003.
 */
public final class StyleIds {

  public static int styleA = 2131755011;
}
