package lists;

import sortablelist.SortableList;

/**
 * Creates sortable lists.
 */
public interface SortableListFactory {
    <T> SortableList<T> of();
}
