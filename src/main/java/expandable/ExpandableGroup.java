package expandable;

import java.util.List;

/**
 * A group of an expandable list: its child rows and whether it opens expanded.
 *
 * @param <C> the type of the child rows
 */
public interface ExpandableGroup<C> {

    List<C> getChildren();

    boolean isInitiallyExpanded();
}
