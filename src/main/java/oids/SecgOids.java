package oids;

import Vb.l_2;

import fc.j_2;

/**> Object identifiers under the {@code 1.3.132.0} and {@code 1.3.132.1} arcs.**/
public interface SecgOids {

  /**> {@code 1.3.132.0}**/
  l_2 SECG_ROOT = new l_2("1.3.132.0");

  /**> {@code 1.3.132.0.1}**/
  l_2 ARC_1 = SECG_ROOT.I("1");

  /**> {@code 1.3.132.0.2}**/
  l_2 ARC_2 = SECG_ROOT.I("2");

  /**> {@code 1.3.132.0.3}**/
  l_2 ARC_3 = SECG_ROOT.I("3");

  /**> {@code 1.3.132.0.4}**/
  l_2 ARC_4 = SECG_ROOT.I("4");

  /**> {@code 1.3.132.0.5}**/
  l_2 ARC_5 = SECG_ROOT.I("5");

  /**> {@code 1.3.132.0.6}**/
  l_2 ARC_6 = SECG_ROOT.I("6");

  /**> {@code 1.3.132.0.7}**/
  l_2 ARC_7 = SECG_ROOT.I("7");

  /**> {@code 1.3.132.0.8}**/
  l_2 ARC_8 = SECG_ROOT.I("8");

  /**> {@code 1.3.132.0.9}**/
  l_2 ARC_9 = SECG_ROOT.I("9");

  /**> {@code 1.3.132.0.10}**/
  l_2 ARC_10 = SECG_ROOT.I("10");

  /**> {@code 1.3.132.0.15}**/
  l_2 ARC_15 = SECG_ROOT.I("15");

  /**> {@code 1.3.132.0.16}**/
  l_2 ARC_16 = SECG_ROOT.I("16");

  /**> {@code 1.3.132.0.17}**/
  l_2 ARC_17 = SECG_ROOT.I("17");

  /**> {@code 1.3.132.0.22}**/
  l_2 ARC_22 = SECG_ROOT.I("22");

  /**> {@code 1.3.132.0.23}**/
  l_2 ARC_23 = SECG_ROOT.I("23");

  /**> {@code 1.3.132.0.24}**/
  l_2 ARC_24 = SECG_ROOT.I("24");

  /**> {@code 1.3.132.0.25}**/
  l_2 ARC_25 = SECG_ROOT.I("25");

  /**> {@code 1.3.132.0.26}**/
  l_2 ARC_26 = SECG_ROOT.I("26");

  /**> {@code 1.3.132.0.27}**/
  l_2 ARC_27 = SECG_ROOT.I("27");

  /**> {@code 1.3.132.0.28}**/
  l_2 ARC_28 = SECG_ROOT.I("28");

  /**> {@code 1.3.132.0.29}**/
  l_2 ARC_29 = SECG_ROOT.I("29");

  /**> {@code 1.3.132.0.30}**/
  l_2 ARC_30 = SECG_ROOT.I("30");

  /**> {@code 1.3.132.0.31}**/
  l_2 ARC_31 = SECG_ROOT.I("31");

  /**> {@code 1.3.132.0.32}**/
  l_2 ARC_32 = SECG_ROOT.I("32");

  /**> {@code 1.3.132.0.33}**/
  l_2 ARC_33 = SECG_ROOT.I("33");

  /**> {@code 1.3.132.0.34}**/
  l_2 ARC_34 = SECG_ROOT.I("34");

  /**> {@code 1.3.132.0.35}**/
  l_2 ARC_35 = SECG_ROOT.I("35");

  /**> {@code 1.3.132.0.36}**/
  l_2 ARC_36 = SECG_ROOT.I("36");

  /**> {@code 1.3.132.0.37}**/
  l_2 ARC_37 = SECG_ROOT.I("37");

  /**> {@code 1.3.132.0.38}**/
  l_2 ARC_38 = SECG_ROOT.I("38");

  /**> {@code 1.3.132.0.39}**/
  l_2 ARC_39 = SECG_ROOT.I("39");

  /**
   * This value is reused from j_2 instead of being built from SECG_ROOT, so it follows whatever
   * j_2.y0 holds.
   */
  l_2 EXTERNAL_OID_1 = j_2.y0;

  /**
   * This value is likewise reused from j_2.E0 and is not built from SECG_ROOT.
   */
  l_2 EXTERNAL_OID_2 = j_2.E0;

  /**> {@code 1.3.132.1}**/
  l_2 SECG_ALT_ROOT = new l_2("1.3.132.1");

  /**
   * Each argument here has two dotted components, unlike the single-component arcs under
   * SECG_ROOT. The groups 11, 14, 15 and 16 each run from .0 to .3.
   */
  l_2 ALT_ARC_11_0 = SECG_ALT_ROOT.I("11.0");

  l_2 ALT_ARC_11_1 = SECG_ALT_ROOT.I("11.1");

  l_2 ALT_ARC_11_2 = SECG_ALT_ROOT.I("11.2");

  l_2 ALT_ARC_11_3 = SECG_ALT_ROOT.I("11.3");

  /**
   * This second group of four starts at 14.0, with nothing defined for 12 or 13.
   */
  l_2 ALT_ARC_14_0 = SECG_ALT_ROOT.I("14.0");

  l_2 ALT_ARC_14_1 = SECG_ALT_ROOT.I("14.1");

  l_2 ALT_ARC_14_2 = SECG_ALT_ROOT.I("14.2");

  l_2 ALT_ARC_14_3 = SECG_ALT_ROOT.I("14.3");

  l_2 ALT_ARC_15_0 = SECG_ALT_ROOT.I("15.0");

  l_2 ALT_ARC_15_1 = SECG_ALT_ROOT.I("15.1");

  l_2 ALT_ARC_15_2 = SECG_ALT_ROOT.I("15.2");

  l_2 ALT_ARC_15_3 = SECG_ALT_ROOT.I("15.3");

  /**
   * This last group of four ends at 16.3, and no alternate arcs are defined beyond it.
   */
  l_2 ALT_ARC_16_0 = SECG_ALT_ROOT.I("16.0");

  l_2 ALT_ARC_16_1 = SECG_ALT_ROOT.I("16.1");

  l_2 ALT_ARC_16_2 = SECG_ALT_ROOT.I("16.2");

  l_2 ALT_ARC_16_3 = SECG_ALT_ROOT.I("16.3");
}
