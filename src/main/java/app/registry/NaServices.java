package app.registry;

import collections.CollectionFactory;

import sortablelist.FunctionalList;
import sortablelist.ListProvider;

/**
 * The collection services the list defaults use to create their results.
 */
public final class NaServices {

    public static final CollectionServices collections = new CollectionServices();
    public static final ViewServices views = new ViewServices();

    private NaServices() {
    }

    public static final class CollectionServices {
        /**
         * A new empty list with room for the given number of elements.
         */
        public <V> FunctionalList<V> newCollection(int initialCapacity) {
            return new CollectionFactory<>(initialCapacity);
        }
    }

    public static final class ViewServices {
        public <T> ListProvider<T> create(FunctionalList<T> list) {
            return new CollectionFactory<>(list);
        }
    }
}
