package app.res;

/**
 * These are non-final static ints, and the values rise in declaration order with a few values
 * skipped.
 */
public final class StringIds {

  /**
   * stringA is exactly 0x7f0f0000, so its low 16 bits are zero. The other values share those top
   * 16 bits, up to 0x7f0f0022 at stringUpperD.
   */
  public static int stringA = 2131689472;
  public static int stringB = 2131689473;
  public static int stringC = 2131689474;
  public static int stringD = 2131689475;
  public static int stringE = 2131689476;
  public static int stringF = 2131689477;
  /**
   * The value 2131689478 is skipped between stringF and stringG.
   */
  public static int stringG = 2131689479;
  public static int stringH = 2131689480;
  public static int stringI = 2131689481;
  public static int stringJ = 2131689482;
  public static int stringK = 2131689483;
  public static int stringL = 2131689484;
  public static int stringM = 2131689486;
  public static int stringN = 2131689487;
  public static int stringO = 2131689488;
  public static int stringP = 2131689489;
  public static int stringQ = 2131689490;
  public static int stringR = 2131689491;
  public static int stringS = 2131689492;
  public static int stringT = 2131689493;
  public static int stringU = 2131689494;
  public static int stringV = 2131689495;
  public static int stringW = 2131689497;
  public static int stringX = 2131689498;
  public static int stringY = 2131689499;
  public static int stringZ = 2131689500;
  public static int stringUpperA = 2131689501;
  public static int stringUpperB = 2131689502;
  public static int stringUpperC = 2131689503;
  public static int stringUpperD = 2131689506;
}
