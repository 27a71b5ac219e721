package app.rulesummary2;

import app.automation.ActionSetDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of a rule summary: a title (the triggers, or one action set) and its rows.
 */
public class RuleSummary {

    /**
     * One row of a summary group. A row with a device shows the device's settings; the others show
     * a name and a description, either of which may be null.
     */
    public interface RuleSummaryChild {

        String getName();

        String getDescription();

        /**
         * The color of the description text, or null for the default color.
         */
        Integer getBadgeCount();

        ActionSetDevice getDevice();

        Integer getActionSetId();
    }

    public static class Item implements RuleSummaryChild {
        private final String name;
        private final String description;
        private final Integer badgeCount;
        private final ActionSetDevice device;
        private final Integer actionSetId;

        public Item(String name, String description, Integer badgeCount, ActionSetDevice device, Integer actionSetId) {
            this.name = name;
            this.description = description;
            this.badgeCount = badgeCount;
            this.device = device;
            this.actionSetId = actionSetId;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public Integer getBadgeCount() {
            return badgeCount;
        }

        @Override
        public ActionSetDevice getDevice() {
            return device;
        }

        @Override
        public Integer getActionSetId() {
            return actionSetId;
        }

        @Override
        public String toString() {
            return "Item{name='" + name + "', description='" + description + "', device=" + device
                    + ", actionSetId=" + actionSetId + '}';
        }
    }

    private final String title;
    private final List<Item> children = new ArrayList<>();

    public RuleSummary(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getChildren() {
        return children;
    }

    public void addChild(Item item) {
        children.add(item);
    }
}
