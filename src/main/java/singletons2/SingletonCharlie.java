/*
 * Keeps a shared instance, typed as Charlie, in the INSTANCE constant.
 */
package singletons2;

import contracts.Charlie;

public class SingletonCharlie implements Charlie {

  public static final Charlie INSTANCE = new SingletonCharlie();

}
