package comparison;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A comparator of T that can be serialized.
 */
public interface TypedComparator<T> extends Comparator<T>, Serializable {
}
