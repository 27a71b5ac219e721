/*
 * Exposes one shared ConstantA instance through INSTANCE, typed as ua.a_2.
 */
package singletons;

public class ConstantA implements ua.a_2 {

    public static final ua.a_2 INSTANCE = new ConstantA();
}
