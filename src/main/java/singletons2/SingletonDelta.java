/*
 * Keeps a shared instance, typed as Delta, in the INSTANCE constant.
 */
package singletons2;

import contracts.Delta;

public class SingletonDelta implements Delta {

  public static final Delta INSTANCE = new SingletonDelta();

}
