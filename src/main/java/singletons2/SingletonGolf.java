/*
 * Keeps a shared instance, typed as Golf, in the INSTANCE constant.
 */
package singletons2;

import contracts.Golf;

public class SingletonGolf implements Golf {

  public static final Golf INSTANCE = new SingletonGolf();

}
