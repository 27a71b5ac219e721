/*
 * Exposes one shared ConstantG instance through INSTANCE, typed as ua.g_2.
 */
package singletons;

public class ConstantG implements ua.g_2 {

    public static final ua.g_2 INSTANCE = new ConstantG();
}
