/*
 * Exposes one shared ConstantF instance through INSTANCE, typed as ua.f_2.
 */
package singletons;

public class ConstantF implements ua.f_2 {

    public final static ua.f_2 INSTANCE = new ConstantF();
}
