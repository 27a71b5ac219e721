/*
 * Exposes one shared ConstantB instance through INSTANCE, typed as ua.b_2.
 */
package singletons;

public class ConstantB implements ua.b_2 {

    public static final ua.b_2 INSTANCE = new ConstantB();
}
