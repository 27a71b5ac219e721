/*
 * Adds a map of named Bundles to a view's saved state and carries it through a Parcel.
 * writeToParcel writes the parent state, the entry count, all keys as one string array and all
 * Bundles as one typed array. The Parcel constructor reads these back in the same order, so the
 * two must stay in step.
 */
package app.state;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;



public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        final int N = states.size();
        out.writeInt(N);
        // Keys and values are copied into parallel arrays, so index i of each array describes one
        // entry.
        String[] keys = new String[N];
        Bundle[] values = new Bundle[N];
        for (int i = 0; i < N; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(values, 0);
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    // Without a loader, the parent state is read with a null class loader.
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap<>();
    }

    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        final int N = in.readInt();
        String[] keys = new String[N];
        in.readStringArray(keys);
        Bundle[] values = new Bundle[N];
        in.readTypedArray(values, Bundle.CREATOR);
        // Presized to the entry count; a state saved with no entries reads back as an empty map.
        states = new SimpleArrayMap<>(N);
        for (int i = 0; i < N; i++) {
            states.put(keys[i], values[i]);
        }
    }
}
