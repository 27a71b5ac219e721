/*
 * Anything with a size, where isEmpty defaults to checking that size() is zero.
 */
package util.collect;

public interface Sized {

	default boolean isEmpty() {
		return size() == 0;
	}

	int size();
}
