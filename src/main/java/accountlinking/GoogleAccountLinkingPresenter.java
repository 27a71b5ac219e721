/*
 * Fetches an authorization code through the get_google_auth_code use case and hands it to the
 * attached GoogleAccountLinkingView.
 */
package accountlinking;

import android.content.Context;

import app.async.ResultObserver;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.response.GoogleResponse;

public class GoogleAccountLinkingPresenter extends BasePresenter {

    /**
     * Assigned by attachView; the success callback reads it when the response arrives.
     */
    public GoogleAccountLinkingView view;

    public GoogleAccountLinkingPresenter(Context context) {
        super(context, GoogleAccountLinkingPresenter.class.getSimpleName());
    }

    @Override
    public void attachView(PresenterView pv) {
        view = (GoogleAccountLinkingView)pv;
    }

    @Override
    public void handleError(Throwable throwable) {
        //do nothing
    }


    /**
     * The five arguments are passed on in this order. On success only the auth code is taken from
     * the response. A failure goes to ResultObserver's default onError and makes no view call.
     */
    public void getGoogleAuthCode(String clientId, String clientSecret,String redirectUri, String scope, String devicetoken){
        startUseCase("get_google_auth_code", new ResultObserver<GoogleResponse>() {
            @Override
            public void onSuccess(GoogleResponse result) {
                view.showGoogleAuthCode(result.getAuthcode());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        }, clientId, clientSecret, redirectUri,scope, devicetoken);
    }


}
