/*
 * Adds lookup of an element by int index to the Indexable contract.
 */
package sortablelist;

import indexing.Indexable;

public interface IndexedGetter<T> extends Indexable {
    T get(int index);
}
