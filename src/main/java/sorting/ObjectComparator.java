package sorting;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A comparator of T that can be serialized.
 */
public interface ObjectComparator<T> extends Comparator<T>, Serializable {
}
