/*
 * Holds one selectable row of device data (a title, a subtitle, enabled and selected flags and a
 * SoftwareDescription) and passes it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must stay in step: both handle enabled, title, selected and subtitle in
 * that order, so a new field has to go at the same position in both. The settings object is not
 * written, so a copy rebuilt through CREATOR starts with a new SoftwareDescription. setValue,
 * setEnabled, getAvailable and getEnabled all read or write the one enabled field.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class
DeviceParcel
    implements Parcelable {

    public Boolean enabled = false;

    public String title = "";

    public Boolean selected = false;

    public String subtitle = "";

    /**
     * Not part of the parcel; only the in-memory object carries it.
     */
    public SoftwareDescription settings = new SoftwareDescription();

    /**
     * Whether a firmware upgrade is available (the parcel's enabled flag).
     */
    public Boolean getAvailable() {
        return enabled;
    }

    public void setValue(Boolean available) {
        this.enabled = available;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public SoftwareDescription getSettings() {
        return settings;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setSettings(SoftwareDescription settings) {
        this.settings = settings;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int i) {
            // The Boolean flags go through writeValue, which can carry null as well as a value,
            // and the reading constructor gets them back with readValue.
            dest.writeValue(enabled);
            dest.writeString(title);
            dest.writeValue(selected);
            dest.writeString(subtitle);
    }

    public DeviceParcel() {
        super();
    }

    public DeviceParcel(android.os.Parcel in) {
        // The cast depends on writeToParcel having written a Boolean at this position, so the read
        // order must match the write order exactly.
        this.enabled = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.title = in.readString();
        this.selected = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.subtitle = in.readString();
    }

    public static final Parcelable.Creator<DeviceParcel> CREATOR = new Parcelable.Creator<DeviceParcel>() {
        @Override
        public DeviceParcel createFromParcel(android.os.Parcel in) {
            return new DeviceParcel(in);
        }

        @Override
        public DeviceParcel[] newArray(int size) {
            return new DeviceParcel[size];
        }
    };
}
