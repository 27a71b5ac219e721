/*
 * Exposes one shared ConstantD instance through INSTANCE, typed as ua.d_2.
 */
package singletons;

public class ConstantD implements ua.d_2 {

    public static final ua.d_2 INSTANCE = new ConstantD();
}
