package app.timezone;

import Q3.c_2;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.List;

/**
 * Holds the list bound to "available_timezones" and hands it to the listener's onNames.
 */
public class AvailableTimezonesHolder implements ResponseHandler {

    @Q3.a_2
    @c_2("available_timezones")
    private List<String> timezones;

    @Override
    public void dispatch(ResponseListener responseListener) {
        // Passed on as held; it stays null if it was never set.
        responseListener.onNames(timezones);
    }
}
