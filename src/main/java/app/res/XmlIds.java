/*
 * Holds one public static int, xmlA, which is set from a literal and can be reassigned by any
 * code.
 */
package app.res;

public final class XmlIds {

  public static int xmlA = 2132148228;
}
