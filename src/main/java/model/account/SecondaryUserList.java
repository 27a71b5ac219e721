/*
 * Wraps the JSON object whose data array holds SecondaryUser records, so Gson can deserialize a
 * list response into a typed list.
 */
package model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SecondaryUserList {
    @Expose
    @SerializedName(value = "data")
    private List<SecondaryUser> data;

    public SecondaryUserList() {
        super();
        // Because the list starts empty, getData returns an empty list rather than null when the
        // JSON has no data key.
        this.data = new ArrayList();
    }

    public List<SecondaryUser> getData() {
        return this.data;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SecondaryUserList{data=");
        builder.append(this.data);
        builder.append('}');
        return builder.toString();
    }
}
