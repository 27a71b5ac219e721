/*
 * Android Parcelable holding a name, a label and a count. writeToParcel writes the name, the label
 * and then the count, and the Parcel constructor reads them back in that same order; changing one
 * order without the other garbles the values. CREATOR is the static factory Android uses to
 * rebuild single instances and arrays.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem implements Parcelable {

    public String name;
    public String label;
    public int count;

    public static final Parcelable.Creator<ParcelItem> CREATOR = new Parcelable.Creator<ParcelItem>() {
        @Override
        public ParcelItem createFromParcel(Parcel in) {
            return new ParcelItem(in);
        }

        @Override
        public ParcelItem[] newArray(int size) {
            return new ParcelItem[size];
        }
    };

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeInt(count);
    }

    public ParcelItem(){}

    public ParcelItem(Parcel in){
        name = in.readString();
        label = in.readString();
        count = in.readInt();
    }

}
