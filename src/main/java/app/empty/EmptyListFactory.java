/*
 * Hands every caller the single EmptyList held in EMPTY_PROVIDER, whatever element type is asked
 * for; of() simply delegates to emptyProvider().
 */
package app.empty;

import lists.SortableListFactory;
import sortablelist.SortableList;

/*
    Factory to generate empty SortableList

*/
public class EmptyListFactory implements SortableListFactory {
    public static final SortableListFactory INSTANCE = new EmptyListFactory();
    public static final SortableList<?> EMPTY_PROVIDER = new EmptyList<>();

    @SuppressWarnings({"unchecked", "RedundantCast"})
    public <T> SortableList<T> emptyProvider() {
        // Casting through the wildcard type lets the one instance be typed as SortableList<T> for
        // any T, which holds only because it contains no elements.
        return (SortableList<T>) (SortableList<?>) EMPTY_PROVIDER;
    }

    @Override
    public <T> SortableList<T> of() {
        return this.emptyProvider();
    }
}
