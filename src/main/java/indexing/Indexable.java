package indexing;

/**
 * Something whose elements are reached by position from 0 to size() - 1.
 */
public interface Indexable {
    int size();
}
