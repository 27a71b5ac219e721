package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.rest.entity.AlarmFilter;

public class OrderedQuery {

    public OrderedQuery(String userId, int limit, int page, AlarmFilter filterBy, String orderBy) {
        this.userId = userId;
        // limit, page and filterBy nest under options; userId and orderBy stay top level.
        this.options = new QueryOptions(limit, page, filterBy);
        this.orderBy = orderBy;
    }

    @Expose
    @SerializedName("userId")
    private final String userId;

    @SerializedName("options")
    private QueryOptions options;
    @SerializedName("orderBy")
    private String orderBy;

    /*
    The class contains the query options which the user wants the query to be performed
     */
    public class QueryOptions {

        /*
        The maximum number of returned items on one page
        * */
        @SerializedName("limit")
        private final int limit;
        /*
         The page you want to see
         */
        @SerializedName("page")
        private final int page;

        /*
        Specified with which filter to query the collection
        * */
        @SerializedName("filterBy")
        private final AlarmFilter filterBy;

        public QueryOptions(int limit, int page, AlarmFilter filterBy) {
            this.limit = limit;
            this.page = page;
            this.filterBy = filterBy;
        }
    }

}
