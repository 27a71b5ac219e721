/*
 * A mutable model that pairs an icon index and drawable with a selected flag; the fragment flips
 * the flag on click and the cell reads it on each bind.
 */
package app.status;

import android.graphics.drawable.Drawable;

/**
 * Model for a selectable status icon
 */
public class StatusItem {
    public int iconIndex;
    public Drawable icon;
    public boolean selected;

    public StatusItem(int iconIndex, Drawable icon, boolean selected) {
        this.iconIndex = iconIndex;
        this.icon = icon;
        this.selected = selected;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
