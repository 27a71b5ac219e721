package app.presenter;

import io.reactivex.rxjava3.core.Observable;

import android.content.Context;

import app.events.base.EventTypes;

/**
 * Every hook is a no-op or returns a fixed default, so subclasses override only what they need.
 */
public abstract class BasePresenter {

    public Context context;

    public BasePresenter() {
    }

    public void attach(Context context) {
        this.context = context;
    }

    public void showMessage(Context context) {
        // Delegates with an empty message; the two-argument form does nothing unless overridden.
        showMessage(context, "");
    }

    public void onCreate() {

    }

    public String getTitle() {
        return "";
    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Returns null by default, so callers must allow for a presenter without a request.
     */
    public Observable<Void> createRequest() {
        return null;
    }


    public int getStatusCode() {
        return 0;
    }

    public boolean isEnabled() {
        return false;
    }

    public void onEvent(EventTypes<?> event) {

    }

    public void showMessage(Context context, String msg) {

    }

    public void onDetach() {

    }
}
