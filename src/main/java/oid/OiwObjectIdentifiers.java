/*
 * Groups fixed ASN.1 object identifiers under the 1.3.14 arc as BouncyCastle ASN1ObjectIdentifier
 * constants, so code can compare or encode them without rebuilding them from strings.
 */
package oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Fields of an interface are implicitly public, static and final, so each identifier is built once
 * when the interface is initialized and shared by every user. Each name ends in the last arcs of
 * its dotted value; for example, oiwArc7211 holds 1.3.14.7.2.1.1.
 */
public interface OiwObjectIdentifiers {

	/**
     *  1.3.14.3.2.2
     * 
     */
    ASN1ObjectIdentifier oiwArc2 = new ASN1ObjectIdentifier(								  "1.3.14.3.2.2");
    
	/**
     *  1.3.14.3.2.3
     * 
     */
    ASN1ObjectIdentifier oiwArc3  = new ASN1ObjectIdentifier(								  "1.3.14.3.2.3");
    
	/**
     *  1.3.14.3.2.4
     * 
     */
    ASN1ObjectIdentifier oiwArc4 = new ASN1ObjectIdentifier(								  "1.3.14.3.2.4");
    
	/**
     *  1.3.14.3.2.6
     * 
     */
    ASN1ObjectIdentifier oiwArc6  = new ASN1ObjectIdentifier(								  "1.3.14.3.2.6");
    
	/**
     *  1.3.14.3.2.7
     * 
     */
    ASN1ObjectIdentifier oiwArc7 = new ASN1ObjectIdentifier(								  "1.3.14.3.2.7");
    
	/**
     *  1.3.14.3.2.8
     * 
     */
    ASN1ObjectIdentifier oiwArc8  = new ASN1ObjectIdentifier(								  "1.3.14.3.2.8");
    
	/**
     *  1.3.14.3.2.9
     * 
     */
    ASN1ObjectIdentifier oiwArc9 = new ASN1ObjectIdentifier(								  "1.3.14.3.2.9");
    
	/**
     *  1.3.14.3.2.17
     * 
     */
    ASN1ObjectIdentifier oiwArc17   = new ASN1ObjectIdentifier(							 "1.3.14.3.2.17");
    
	/**
     * 1.3.14.3.2.26
     */
    ASN1ObjectIdentifier oiwArc26 = new ASN1ObjectIdentifier(								 "1.3.14.3.2.26");
    
	/**
     * 1.3.14.3.2.27
     */
    ASN1ObjectIdentifier oiwArc27  = new ASN1ObjectIdentifier(								 "1.3.14.3.2.27");

	/**
	 * 1.3.14.3.2.29
	 */
	ASN1ObjectIdentifier oiwArc29 = new ASN1ObjectIdentifier(								 "1.3.14.3.2.29");

	/**
     * 1.3.14.7.2.1.1
     */
    ASN1ObjectIdentifier oiwArc7211 = new ASN1ObjectIdentifier(						"1.3.14.7.2.1.1");
}
