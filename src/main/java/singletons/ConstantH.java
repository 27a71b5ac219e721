/*
 * Exposes one shared ConstantH instance through INSTANCE, typed as ua.h_2.
 */
package singletons;

public class ConstantH implements ua.h_2 {

    public static final ua.h_2 INSTANCE = new ConstantH();
}
