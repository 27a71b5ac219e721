/*
 * Base for presenters that supplies no-op lifecycle and session hooks plus fixed defaults (empty
 * strings, 0, false, a null request) for subclasses to override. The only stored state is the
 * context set by attach, which attachView also reaches, while showMessage without a text forwards
 * an empty message to the two-argument form.
 */
package app.presenter;

import io.reactivex.rxjava3.core.Observable;

import android.content.Context;

import app.events.base.EventTypes;

public abstract class BasePresenter {

    public Context context;

    public BasePresenter() {
    }

    public void attach(Context context) {
        this.context = context;
    }

    public void showMessage(Context context) {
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

    public Observable<Void> createRequest() {
        // Null rather than an empty Observable, so a caller using this default must check for null
        // before subscribing.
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

    /**
     * The pending third-party sign-in challenge: 20 asks for an SSO token refresh, 10 for an IDAM
     * token refresh; 0 when none is pending.
     */
    public int getChallengeState() {
        return 0;
    }

    public void initialize() {

    }

    public void refreshToken() {

    }

    public String getAccessToken() {
        return "";
    }

    public void clearSession(Context context) {

    }

    public void attachView(Context view) {
        attach(view);
    }

    public void attachActivity(Context activity) {

    }

    public void signOut() {

    }
}
