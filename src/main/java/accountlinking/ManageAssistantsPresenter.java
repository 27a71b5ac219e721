/*
 * Looks up two parameters for the assistant management screen by device token and passes them to
 * the attached ManageAssistantsView.
 */
package accountlinking;

import android.content.Context;

import app.async.ResultObserver;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.response.GoogleResponse;

public class ManageAssistantsPresenter extends BasePresenter {
    
    public ManageAssistantsView view;

    public ManageAssistantsPresenter(Context context) {
        super(context, ManageAssistantsPresenter.class.getSimpleName());
    }

    @Override
    public void attachView(PresenterView pv) {
        view = (ManageAssistantsView)pv;
    }

    @Override
    public void handleError(Throwable throwable) {
        //do nothing
    }

    /**
     * Runs get_google_params with the token. On success the response's agent id and action name go
     * to showGoogleParams in that order. A failure falls to ResultObserver's default onError
     * without notifying the view.
     */
    public void getGoogleParams(String deviceToken){

        startUseCase("get_google_params", new ResultObserver<GoogleResponse>() {
            @Override
            public void onSuccess(GoogleResponse result) {
                view.showGoogleParams(result.getAgentId(),result.getActionName());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        }, deviceToken);
    }
}
