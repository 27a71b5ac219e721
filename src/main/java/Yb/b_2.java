package Yb;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface b_2 {

    ASN1ObjectIdentifier a = new ASN1ObjectIdentifier("1.2.156.10197.1");

    ASN1ObjectIdentifier b = a.branch("101.1");
    ASN1ObjectIdentifier c = a.branch("101.2");
    ASN1ObjectIdentifier d = a.branch("101.3");
    ASN1ObjectIdentifier e = a.branch("101.4");

    ASN1ObjectIdentifier f = a.branch("102.1");
    ASN1ObjectIdentifier g = a.branch("102.2");
    ASN1ObjectIdentifier h = a.branch("102.3");
    ASN1ObjectIdentifier i = a.branch("102.4");
    ASN1ObjectIdentifier j = a.branch("102.5");
    ASN1ObjectIdentifier k = a.branch("102.6");

    ASN1ObjectIdentifier l = a.branch("103.1");
    ASN1ObjectIdentifier m = a.branch("103.2");
    ASN1ObjectIdentifier n = a.branch("103.3");
    ASN1ObjectIdentifier o = a.branch("103.4");
    ASN1ObjectIdentifier p = a.branch("103.5");
    ASN1ObjectIdentifier q = a.branch("103.6");

    ASN1ObjectIdentifier r = a.branch("104.1");
    ASN1ObjectIdentifier s = a.branch("104.2");
    ASN1ObjectIdentifier t = a.branch("104.3");
    ASN1ObjectIdentifier u = a.branch("104.4");
    ASN1ObjectIdentifier v = a.branch("104.5");
    ASN1ObjectIdentifier w = a.branch("104.6");
    ASN1ObjectIdentifier x = a.branch("104.7");
    ASN1ObjectIdentifier y = a.branch("104.8");
    ASN1ObjectIdentifier z = a.branch("104.9");
    ASN1ObjectIdentifier A = a.branch("104.10");
    ASN1ObjectIdentifier B = a.branch("104.11");
    ASN1ObjectIdentifier C = a.branch("104.12");
    ASN1ObjectIdentifier D = a.branch("104.100");

    ASN1ObjectIdentifier E = a.branch("201");

    ASN1ObjectIdentifier F = a.branch("301");
    ASN1ObjectIdentifier G = a.branch("301.1");
    ASN1ObjectIdentifier H = a.branch("301.2");
    ASN1ObjectIdentifier I = a.branch("301.3");
    ASN1ObjectIdentifier J = a.branch("301.101");

    /**
     * Arcs are relative to I (root.301.3), not to a, so K is 1.2.156.10197.1.301.3.1.
     */
    ASN1ObjectIdentifier K = I.branch("1");
	ASN1ObjectIdentifier L = I.branch("2");

	ASN1ObjectIdentifier M = I.branch("2.1");
	ASN1ObjectIdentifier N = I.branch("2.2");
	ASN1ObjectIdentifier O = I.branch("2.3");
	ASN1ObjectIdentifier P = I.branch("2.4");
	ASN1ObjectIdentifier Q = I.branch("2.5");
	ASN1ObjectIdentifier R = I.branch("2.6");
	ASN1ObjectIdentifier S = I.branch("2.7");
	ASN1ObjectIdentifier T = I.branch("2.8");
	ASN1ObjectIdentifier U = I.branch("2.9");
	ASN1ObjectIdentifier V = I.branch("2.10");
	ASN1ObjectIdentifier W = I.branch("2.11");

    ASN1ObjectIdentifier X = a.branch("302");
    ASN1ObjectIdentifier Y = a.branch("302.1");
    ASN1ObjectIdentifier Z = a.branch("302.2");
    ASN1ObjectIdentifier a0 = a.branch("302.3");

    ASN1ObjectIdentifier b0 = a.branch("401");
    /**
     * Relative to b0, so this is root.401.2.
     */
    ASN1ObjectIdentifier c0 = b0.branch("2");

    ASN1ObjectIdentifier d0 = a.branch("501");

    ASN1ObjectIdentifier e0 = a.branch("502");

    ASN1ObjectIdentifier f0 = a.branch("503");

    ASN1ObjectIdentifier g0 = a.branch("504");

    ASN1ObjectIdentifier h0 = a.branch("505");

    ASN1ObjectIdentifier i0 = a.branch("506");

    ASN1ObjectIdentifier j0 = a.branch("507");

    ASN1ObjectIdentifier k0 = a.branch("520");

    ASN1ObjectIdentifier l0 = a.branch("521");

    ASN1ObjectIdentifier m0 = a.branch("522");

}
