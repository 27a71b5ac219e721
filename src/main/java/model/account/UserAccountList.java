/*
 * Wraps the JSON object whose data array holds UserAccount records, giving Gson a typed list to
 * fill.
 */
package model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserAccountList {
    @Expose
    @SerializedName(value = "data")
    private List<UserAccount> data;

    public UserAccountList() {
        super();
        // Empty by default, so getData returns an empty list rather than null when data is missing
        // from the JSON.
        this.data = new ArrayList();
    }

    public List<UserAccount> getData() {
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
