package app.res;

/**
 * These are non-final static ints like the other id classes, and the values rise in declaration
 * order.
 */
public final class ColorIds {

  /**
   * Every value here shares the top 16 bits 0x7f06: colorA is 0x7f060019 and colorUpperE is
   * 0x7f06037e.
   */
  public static int colorA = 2131099673;
  public static int colorB = 2131099675;
  public static int colorC = 2131099685;
  public static int colorD = 2131099686;
  public static int colorE = 2131099687;
  public static int colorF = 2131099688;
  public static int colorG = 2131099706;
  public static int colorH = 2131099726;
  public static int colorI = 2131099727;
  public static int colorJ = 2131099730;
  public static int colorK = 2131099780;
  public static int colorL = 2131099797;
  public static int colorM = 2131099805;
  /**
   * From colorM (2131099805) to colorN (2131100240) the value jumps by 435, so fields next to each
   * other in this list are not next to each other in value.
   */
  public static int colorN = 2131100240;
  public static int colorO = 2131100241;
  public static int colorP = 2131100244;
  public static int colorQ = 2131100246;
  public static int colorR = 2131100247;
  public static int colorS = 2131100250;
  public static int colorT = 2131100252;
  public static int colorU = 2131100474;
  public static int colorV = 2131100475;
  public static int colorW = 2131100481;
  public static int colorX = 2131100482;
  public static int colorY = 2131100496;
  public static int colorZ = 2131100522;
  public static int colorUpperA = 2131100527;
  public static int colorUpperB = 2131100530;
  public static int colorUpperC = 2131100537;
  public static int colorUpperD = 2131100540;
  public static int colorUpperE = 2131100542;
}
