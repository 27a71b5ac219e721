/*
 * Holds a text in English and German that can travel inside an Android Parcel. writeToParcel
 * writes english then german, the Parcel constructor reads them back in that same order, and
 * CREATOR is the hook the framework calls to rebuild instances.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class SoftwareDescription implements Parcelable
{
    public String english = "";
    public String german = "";

    public String getGerman() {
        return german;
    }

    public String getEnglish() {
        return english;
    }

    public void setGerman(String german) {
        this.german = german;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public SoftwareDescription()
    {

    }

    /**
     * Swapping these two reads would exchange the languages, since a parcel carries no field
     * names.
     */
    public SoftwareDescription(Parcel in) {
        english = in.readString();
        german = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SoftwareDescription{" +
                "EN='" + english + '\'' +
                ", DE='" + german + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(english);
        out.writeString(german);
    }
    /**
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<SoftwareDescription> CREATOR = new Creator<SoftwareDescription>()
    {

        public SoftwareDescription createFromParcel(Parcel in) {
            return new SoftwareDescription(in);
        }

        public SoftwareDescription[] newArray(int size) {
            return new SoftwareDescription[size];
        }
    };
}
