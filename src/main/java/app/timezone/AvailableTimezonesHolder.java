/*
 * Holds the available_timezones JSON array as Gson fills it and, when dispatched, passes that list
 * unchanged to the listener's onNames; it stays null if the field was absent.
 */
package app.timezone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


import response.ResponseHandler;
import response.ResponseListener;

import java.util.List;

public class AvailableTimezonesHolder implements ResponseHandler {

    @Expose
    @SerializedName("available_timezones")
    private List<String> timezones;

    @Override
    public void dispatch(ResponseListener responseListener) {
        responseListener.onNames(timezones);
    }
}
