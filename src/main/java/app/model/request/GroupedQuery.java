/*
 * Gson request body that nests an int grouping code and an AlarmFilter inside an options object,
 * built together in the constructor.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.rest.entity.AlarmFilter;

public class GroupedQuery {

    public GroupedQuery(int groupBy, AlarmFilter filterBy) {
        this.options = new GroupedQueryOptions(groupBy, filterBy);
    }

    @SerializedName("options")
    private final GroupedQueryOptions options;

    public class GroupedQueryOptions {

        public GroupedQueryOptions(int groupBy, AlarmFilter filterBy) {
            this.filterBy = filterBy;
            this.groupBy = groupBy;
        }
        @SerializedName("limit")
        private int limit;

        @SerializedName("page")
        private int page;
        @Expose
        @SerializedName("filterBy")
        private final AlarmFilter filterBy;

        @Expose
        @SerializedName("groupBy")
        private final int groupBy;

    }
}
