package app.ui.expandableitem;

import java.util.List;

/**
 * A group row of an expandable list with its child rows; a group that is not expandable shows no
 * children.
 *
 * @param <C> the type of the child rows
 */
public interface ExpandableItem<C> {

    List<C> getChildren();

    boolean isExpandable();
}
