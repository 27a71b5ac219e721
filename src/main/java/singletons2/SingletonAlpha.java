/*
 * Keeps a shared instance, typed as Alpha, in the INSTANCE constant.
 */
package singletons2;

import contracts.Alpha;

public class SingletonAlpha implements Alpha {

  public static final Alpha INSTANCE = new SingletonAlpha();

}
