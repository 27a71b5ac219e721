/*
 * Keeps a shared instance, typed as Foxtrot, in the INSTANCE constant.
 */
package singletons2;

import contracts.Foxtrot;

public class SingletonFoxtrot implements Foxtrot {

  public static final Foxtrot INSTANCE = new SingletonFoxtrot();

}
