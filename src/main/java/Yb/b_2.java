package Yb;

import Vb.l_2;

public interface b_2 {

    /**
     * Fields are implicitly public static final and initialize in textual order, so a must stay
     * declared first.
     */
    l_2 a = new l_2("1.2.156.10197.1");

    l_2 b = a.I("101.1");
    l_2 c = a.I("101.2");
    l_2 d = a.I("101.3");
    l_2 e = a.I("101.4");

    l_2 f = a.I("102.1");
    l_2 g = a.I("102.2");
    l_2 h = a.I("102.3");
    l_2 i = a.I("102.4");
    l_2 j = a.I("102.5");
    l_2 k = a.I("102.6");

    l_2 l = a.I("103.1");
    l_2 m = a.I("103.2");
    l_2 n = a.I("103.3");
    l_2 o = a.I("103.4");
    l_2 p = a.I("103.5");
    l_2 q = a.I("103.6");

    l_2 r = a.I("104.1");
    l_2 s = a.I("104.2");
    l_2 t = a.I("104.3");
    l_2 u = a.I("104.4");
    l_2 v = a.I("104.5");
    l_2 w = a.I("104.6");
    l_2 x = a.I("104.7");
    l_2 y = a.I("104.8");
    l_2 z = a.I("104.9");
    l_2 A = a.I("104.10");
    l_2 B = a.I("104.11");
    l_2 C = a.I("104.12");
    l_2 D = a.I("104.100");

    l_2 E = a.I("201");

    l_2 F = a.I("301");
    l_2 G = a.I("301.1");
    l_2 H = a.I("301.2");
    l_2 I = a.I("301.3");
    l_2 J = a.I("301.101");

    l_2 K = I.I("1");
	l_2 L = I.I("2");

	l_2 M = I.I("2.1");
	l_2 N = I.I("2.2");
	l_2 O = I.I("2.3");
	l_2 P = I.I("2.4");
	l_2 Q = I.I("2.5");
	l_2 R = I.I("2.6");
	l_2 S = I.I("2.7");
	l_2 T = I.I("2.8");
	l_2 U = I.I("2.9");
	l_2 V = I.I("2.10");
	l_2 W = I.I("2.11");

    l_2 X = a.I("302");
    l_2 Y = a.I("302.1");
    l_2 Z = a.I("302.2");
    l_2 a0 = a.I("302.3");

    l_2 b0 = a.I("401");
    /**
     * Built from b0 rather than a, so it must stay below b0.
     */
    l_2 c0 = b0.I("2");

    l_2 d0 = a.I("501");

    l_2 e0 = a.I("502");

    l_2 f0 = a.I("503");

    l_2 g0 = a.I("504");

    l_2 h0 = a.I("505");

    l_2 i0 = a.I("506");

    l_2 j0 = a.I("507");

    l_2 k0 = a.I("520");

    l_2 l0 = a.I("521");

    l_2 m0 = a.I("522");

}
