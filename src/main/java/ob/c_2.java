/*
 * Holds shared single instances: b is an empty b_2 and a is a c_2.
 */
package ob;

public class c_2 implements pa.a_2 {

    public static final za.a_2<?, ?> b = new b_2<>();
    public static final pa.a_2 a = new c_2();

}
