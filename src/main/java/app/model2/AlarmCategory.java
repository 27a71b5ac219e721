package app.model2;

/**
 * A category of alarm events (all, safety, security, malfunction) as the alarm event list offers
 * it for filtering: its key name, icon, shown label and whether it is the selected one.
 */
public class AlarmCategory {

    public final String name;
    public final int iconResId;
    public boolean selected;
    public final String label;

    public AlarmCategory(String name, int iconResId, boolean selected, String label) {
        this.name = name;
        this.iconResId = iconResId;
        this.selected = selected;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
