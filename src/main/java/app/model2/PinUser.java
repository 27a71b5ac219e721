/*
 * Holds a titled entry with a fixed id and title and a type number that may change after
 * construction.
 */
package app.model2;

public class PinUser
{
    public final String title;
    /**
     * The only non-final field, so setPinUserType is the one way to change a PinUser once built.
     */
    public int pinUserType;
    public final int id;

    public PinUser(String title, int pinUserType, int id)
    {
        this.title = title;
        this.pinUserType = pinUserType;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getPinUserType() {
        return pinUserType;
    }

    public String getTitle() {
        return title;
    }


    public void setPinUserType(int pinUserType) {
        this.pinUserType = pinUserType;
    }

    @Override
    public String toString() {
        return "ObloPinUser{" +
                "title='" + title + '\'' +
                ", pinUserType=" + pinUserType +
                ", id=" + id +
                '}';
    }
}
