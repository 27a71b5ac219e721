/*
 * Keeps a shared instance, typed as Bravo, in the INSTANCE constant.
 */
package singletons2;

import contracts.Bravo;

public class SingletonBravo implements Bravo {

  public static final Bravo INSTANCE = new SingletonBravo();

}
