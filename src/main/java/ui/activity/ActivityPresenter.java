/*
 * Presenter that passes only the logout result's success flag to an attached ToggleView; its
 * lifecycle and error hooks do nothing.
 */
package ui.activity;

import android.content.Context;

import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public class ActivityPresenter extends BasePresenter {
    private static final String TAG = "f";

    private ToggleView view;

    public ActivityPresenter(Context context) {
        super(context, TAG);
    }


    @Override
    public void destroy() {

    }

    @Override
    public void attachView(PresenterView view) {
        // Throws ClassCastException for any view that is not a ToggleView.
        this.view = (ToggleView) view;
    }

    @Override
    public void resume() {
        //Do nothing
    }

    @Override
    public void pause() {
        //Do nothing
    }

    @Override
    public void handleError(Throwable throwable) {
        //Do nothing
    }

    @Override
    public void processLogoutResponse(Boolean responseSuccess, Boolean usesOhmController) {
        // Responses that arrive before attachView are dropped; usesOhmController is not used.
        if (view != null) {
            view.setState(responseSuccess);
        }
    }
}
