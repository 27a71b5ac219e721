package app.res;

/**
 * The two values are consecutive, 0x7f1201ec and 0x7f1201ed.
 */
public final class IntegerIds {

  public static int integerA = 2131886572;
  public static int integerB = 2131886573;
}
