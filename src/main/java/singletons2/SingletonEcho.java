/*
 * Keeps a shared instance, typed as Echo, in the INSTANCE constant.
 */
package singletons2;

import contracts.Echo;

public class SingletonEcho implements Echo {

  public static final Echo INSTANCE = new SingletonEcho();

}
