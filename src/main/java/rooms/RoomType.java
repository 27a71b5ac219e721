package rooms;

/**
 * One entry of the room-type picker: its icon, its shown name and the type code the gateway
 * stores for the zone. The selection flag marks the entry picked in the dialog.
 */
public class RoomType {

    private final int iconResId;
    private final String name;
    private final int type;
    private boolean selected;

    public RoomType(int iconResId, String name, int type) {
        this.iconResId = iconResId;
        this.name = name;
        this.type = type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
