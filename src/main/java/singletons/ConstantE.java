/*
 * Exposes one shared ConstantE instance through INSTANCE, typed as ua.e_2.
 */
package singletons;

public class ConstantE implements ua.e_2 {

    public static final ua.e_2 INSTANCE = new ConstantE();
}
