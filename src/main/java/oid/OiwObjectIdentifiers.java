package oid;

import Vb.l_2;

/**
 * Object identifiers under arc 1.3.14, each built from its dotted string form. Interface fields
 * are implicitly public static final, so each instance is created once and shared.
 */
public interface OiwObjectIdentifiers {

	/**
     *  1.3.14.3.2.2
     * 
     */
    l_2 oiwArc2 = new l_2(								  "1.3.14.3.2.2");
    
	/**
     *  1.3.14.3.2.3
     * 
     */
    l_2 oiwArc3  = new l_2(								  "1.3.14.3.2.3");
    
	/**
     *  1.3.14.3.2.4
     * 
     */
    l_2 oiwArc4 = new l_2(								  "1.3.14.3.2.4");
    
	/**
     *  1.3.14.3.2.6
     * 
     */
    l_2 oiwArc6  = new l_2(								  "1.3.14.3.2.6");
    
	/**
     *  1.3.14.3.2.7
     * 
     */
    l_2 oiwArc7 = new l_2(								  "1.3.14.3.2.7");
    
	/**
     *  1.3.14.3.2.8
     * 
     */
    l_2 oiwArc8  = new l_2(								  "1.3.14.3.2.8");
    
	/**
     *  1.3.14.3.2.9
     * 
     */
    l_2 oiwArc9 = new l_2(								  "1.3.14.3.2.9");
    
	/**
     *  1.3.14.3.2.17
     * 
     */
    l_2 oiwArc17   = new l_2(							 "1.3.14.3.2.17");
    
	/**
     * 1.3.14.3.2.26
     */
    l_2 oiwArc26 = new l_2(								 "1.3.14.3.2.26");
    
	/**
     * 1.3.14.3.2.27
     */
    l_2 oiwArc27  = new l_2(								 "1.3.14.3.2.27");

	/**
	 * 1.3.14.3.2.29
	 */
	l_2 oiwArc29 = new l_2(								 "1.3.14.3.2.29");

	/**
     * 1.3.14.7.2.1.1
     */
    l_2 oiwArc7211 = new l_2(						"1.3.14.7.2.1.1");
}
