/*
 * Holds one pickable icon: an id that is compared against the current selection, the drawable
 * resource shown for it, and a mutable selected flag that IconAdapter rewrites on every bind and
 * click.
 */
package app.devicedetails;

public class ButtonConfiguration
{
    public int buttonImageId = 0;
    public int imageResourceId = 0;
    /**
     * The constructor does not set this; it starts false until an adapter marks the item.
     */
    public boolean selected = false;

    public ButtonConfiguration(int buttonImageId, int imageResourceId)
    {
        this.buttonImageId = buttonImageId;
        this.imageResourceId = imageResourceId;
    }

    public int getButtonImageId()
    {
        return buttonImageId;
    }

    public int getImageResourceId()
    {
        return imageResourceId;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    @Override
    public String toString()
    {
        return "ButtonConfiguration{" +
                "buttonImageId=" + buttonImageId +
                ", imageResourceId=" + imageResourceId +
                ", isSelected=" + selected +
                '}';
    }
}
