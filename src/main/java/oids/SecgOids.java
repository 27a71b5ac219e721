package oids;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

/**> Object identifiers under the {@code 1.3.132.0} and {@code 1.3.132.1} arcs.**/
public interface SecgOids {

  /**> {@code 1.3.132.0}**/
  ASN1ObjectIdentifier SECG_ROOT = new ASN1ObjectIdentifier("1.3.132.0");

  /**> {@code 1.3.132.0.1}**/
  ASN1ObjectIdentifier ARC_1 = SECG_ROOT.branch("1");

  /**> {@code 1.3.132.0.2}**/
  ASN1ObjectIdentifier ARC_2 = SECG_ROOT.branch("2");

  /**> {@code 1.3.132.0.3}**/
  ASN1ObjectIdentifier ARC_3 = SECG_ROOT.branch("3");

  /**> {@code 1.3.132.0.4}**/
  ASN1ObjectIdentifier ARC_4 = SECG_ROOT.branch("4");

  /**> {@code 1.3.132.0.5}**/
  ASN1ObjectIdentifier ARC_5 = SECG_ROOT.branch("5");

  /**> {@code 1.3.132.0.6}**/
  ASN1ObjectIdentifier ARC_6 = SECG_ROOT.branch("6");

  /**> {@code 1.3.132.0.7}**/
  ASN1ObjectIdentifier ARC_7 = SECG_ROOT.branch("7");

  /**> {@code 1.3.132.0.8}**/
  ASN1ObjectIdentifier ARC_8 = SECG_ROOT.branch("8");

  /**> {@code 1.3.132.0.9}**/
  ASN1ObjectIdentifier ARC_9 = SECG_ROOT.branch("9");

  /**> {@code 1.3.132.0.10}**/
  ASN1ObjectIdentifier ARC_10 = SECG_ROOT.branch("10");

  /**> {@code 1.3.132.0.15}**/
  ASN1ObjectIdentifier ARC_15 = SECG_ROOT.branch("15");

  /**> {@code 1.3.132.0.16}**/
  ASN1ObjectIdentifier ARC_16 = SECG_ROOT.branch("16");

  /**> {@code 1.3.132.0.17}**/
  ASN1ObjectIdentifier ARC_17 = SECG_ROOT.branch("17");

  /**> {@code 1.3.132.0.22}**/
  ASN1ObjectIdentifier ARC_22 = SECG_ROOT.branch("22");

  /**> {@code 1.3.132.0.23}**/
  ASN1ObjectIdentifier ARC_23 = SECG_ROOT.branch("23");

  /**> {@code 1.3.132.0.24}**/
  ASN1ObjectIdentifier ARC_24 = SECG_ROOT.branch("24");

  /**> {@code 1.3.132.0.25}**/
  ASN1ObjectIdentifier ARC_25 = SECG_ROOT.branch("25");

  /**> {@code 1.3.132.0.26}**/
  ASN1ObjectIdentifier ARC_26 = SECG_ROOT.branch("26");

  /**> {@code 1.3.132.0.27}**/
  ASN1ObjectIdentifier ARC_27 = SECG_ROOT.branch("27");

  /**> {@code 1.3.132.0.28}**/
  ASN1ObjectIdentifier ARC_28 = SECG_ROOT.branch("28");

  /**> {@code 1.3.132.0.29}**/
  ASN1ObjectIdentifier ARC_29 = SECG_ROOT.branch("29");

  /**> {@code 1.3.132.0.30}**/
  ASN1ObjectIdentifier ARC_30 = SECG_ROOT.branch("30");

  /**> {@code 1.3.132.0.31}**/
  ASN1ObjectIdentifier ARC_31 = SECG_ROOT.branch("31");

  /**> {@code 1.3.132.0.32}**/
  ASN1ObjectIdentifier ARC_32 = SECG_ROOT.branch("32");

  /**> {@code 1.3.132.0.33}**/
  ASN1ObjectIdentifier ARC_33 = SECG_ROOT.branch("33");

  /**> {@code 1.3.132.0.34}**/
  ASN1ObjectIdentifier ARC_34 = SECG_ROOT.branch("34");

  /**> {@code 1.3.132.0.35}**/
  ASN1ObjectIdentifier ARC_35 = SECG_ROOT.branch("35");

  /**> {@code 1.3.132.0.36}**/
  ASN1ObjectIdentifier ARC_36 = SECG_ROOT.branch("36");

  /**> {@code 1.3.132.0.37}**/
  ASN1ObjectIdentifier ARC_37 = SECG_ROOT.branch("37");

  /**> {@code 1.3.132.0.38}**/
  ASN1ObjectIdentifier ARC_38 = SECG_ROOT.branch("38");

  /**> {@code 1.3.132.0.39}**/
  ASN1ObjectIdentifier ARC_39 = SECG_ROOT.branch("39");

  /**
   * This value is reused from X9ObjectIdentifiers instead of being built from SECG_ROOT, so it follows whatever
   * X9ObjectIdentifiers.prime192v1 holds.
   */
  ASN1ObjectIdentifier EXTERNAL_OID_1 = X9ObjectIdentifiers.prime192v1;

  /**
   * This value is likewise reused from X9ObjectIdentifiers.prime256v1 and is not built from SECG_ROOT.
   */
  ASN1ObjectIdentifier EXTERNAL_OID_2 = X9ObjectIdentifiers.prime256v1;

  /**> {@code 1.3.132.1}**/
  ASN1ObjectIdentifier SECG_ALT_ROOT = new ASN1ObjectIdentifier("1.3.132.1");

  /**
   * Resolves to 1.3.132.1.11.0. The dotted branch string appends two arcs in one call, and the
   * same pattern runs through the constants below.
   */
  ASN1ObjectIdentifier ALT_ARC_11_0 = SECG_ALT_ROOT.branch("11.0");

  /**
   * Resolves to 1.3.132.1.11.1.
   */
  ASN1ObjectIdentifier ALT_ARC_11_1 = SECG_ALT_ROOT.branch("11.1");

  /**
   * Resolves to 1.3.132.1.11.2.
   */
  ASN1ObjectIdentifier ALT_ARC_11_2 = SECG_ALT_ROOT.branch("11.2");

  /**
   * Resolves to 1.3.132.1.11.3.
   */
  ASN1ObjectIdentifier ALT_ARC_11_3 = SECG_ALT_ROOT.branch("11.3");

  /**
   * Resolves to 1.3.132.1.14.0.
   */
  ASN1ObjectIdentifier ALT_ARC_14_0 = SECG_ALT_ROOT.branch("14.0");

  /**
   * Resolves to 1.3.132.1.14.1.
   */
  ASN1ObjectIdentifier ALT_ARC_14_1 = SECG_ALT_ROOT.branch("14.1");

  /**
   * Resolves to 1.3.132.1.14.2.
   */
  ASN1ObjectIdentifier ALT_ARC_14_2 = SECG_ALT_ROOT.branch("14.2");

  /**
   * Resolves to 1.3.132.1.14.3.
   */
  ASN1ObjectIdentifier ALT_ARC_14_3 = SECG_ALT_ROOT.branch("14.3");

  /**
   * Resolves to 1.3.132.1.15.0.
   */
  ASN1ObjectIdentifier ALT_ARC_15_0 = SECG_ALT_ROOT.branch("15.0");

  /**
   * Resolves to 1.3.132.1.15.1.
   */
  ASN1ObjectIdentifier ALT_ARC_15_1 = SECG_ALT_ROOT.branch("15.1");

  /**
   * Resolves to 1.3.132.1.15.2.
   */
  ASN1ObjectIdentifier ALT_ARC_15_2 = SECG_ALT_ROOT.branch("15.2");

  /**
   * Resolves to 1.3.132.1.15.3.
   */
  ASN1ObjectIdentifier ALT_ARC_15_3 = SECG_ALT_ROOT.branch("15.3");

  /**
   * Resolves to 1.3.132.1.16.0.
   */
  ASN1ObjectIdentifier ALT_ARC_16_0 = SECG_ALT_ROOT.branch("16.0");

  /**
   * Resolves to 1.3.132.1.16.1.
   */
  ASN1ObjectIdentifier ALT_ARC_16_1 = SECG_ALT_ROOT.branch("16.1");

  /**
   * Resolves to 1.3.132.1.16.2.
   */
  ASN1ObjectIdentifier ALT_ARC_16_2 = SECG_ALT_ROOT.branch("16.2");

  /**
   * Resolves to 1.3.132.1.16.3.
   */
  ASN1ObjectIdentifier ALT_ARC_16_3 = SECG_ALT_ROOT.branch("16.3");
}
