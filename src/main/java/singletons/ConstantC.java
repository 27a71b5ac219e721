/*
 * Exposes one shared ConstantC instance through INSTANCE, typed as ua.c_2.
 */
package singletons;

public class ConstantC implements ua.c_2 {

    public static final ua.c_2 INSTANCE = new ConstantC();
}
