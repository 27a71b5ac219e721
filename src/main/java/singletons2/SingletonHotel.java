/*
 * Keeps a shared instance, typed as Hotel, in the INSTANCE constant.
 */
package singletons2;

import contracts.Hotel;

public class SingletonHotel implements Hotel {

  public static final Hotel INSTANCE = new SingletonHotel();

}
