/*
 * Lets an action set serve as an expandable group whose children are its items, and every section
 * reports itself expandable.
 */
package ruleadapter;

import app.automation.ActionSet;
import app.automation.ActionSetItem;

import app.ui.expandableitem.ExpandableItem;

import java.util.List;

public class RuleSection extends ActionSet implements ExpandableItem<ActionSetItem> {

    @Override
    public List<ActionSetItem> getChildren() {
        return getItems();
    }

    @Override
    public boolean isExpandable() {
        return true;
    }
}
