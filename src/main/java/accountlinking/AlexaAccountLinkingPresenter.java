/*
 * Drives the assistant account-linking screen: each public method starts a named use case through
 * the base presenter and turns its result into a call on the attached AlexaAccountLinkingView. The
 * observers read the view field when results arrive, so the view attached at that moment is the
 * one updated. Failures of the auth-code, linking-status and unlink requests become ordinary view
 * calls, while the URL request leaves failures to the observer's default handling. When the URL
 * arrives, isAlexaAppInstalled is checked so the view also learns whether the installed app can be
 * used.
 */
package accountlinking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.async.ResultObserver;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.response.AlexaResponse;

public class AlexaAccountLinkingPresenter extends BasePresenter {

    /**
     * Set by attachView and null until then; the status and unlink observers check for that null.
     */
    public AlexaAccountLinkingView view;

    public AlexaAccountLinkingPresenter (Context context) {
        super(context, AlexaAccountLinkingPresenter.class.getSimpleName());
    }

    @Override
    public void attachView(PresenterView pv) {
        view = (AlexaAccountLinkingView)pv;
    }

    @Override
    public void handleError(Throwable throwable) {
        //do nothing
    }


    /**
     * Passes the four arguments to the get_alexa_auth_code use case in this order. The view gets
     * either the code or, on failure, the error message through the same showAuthCode call, so the
     * callback alone does not tell the two apart.
     */
    public void getAlexaAuthCode(String clientId, String clientSecret,String redirectUri, String scope){
        startUseCase("get_alexa_auth_code", new ResultObserver<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(AlexaAccountLinkingPresenter.class.getSimpleName(), "getAlexaAuthCode: received");
                view.showAuthCode(result);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d(AlexaAccountLinkingPresenter.class.getSimpleName(), "getAlexaAuthCode: " + throwable.getMessage());
                view.showAuthCode(throwable.getMessage());
            }
        }, clientId, clientSecret, redirectUri, scope);
    }

    public void getAlexaLinkingStatus(String clientType, String clientId, String devicetoken){
        startUseCase("get_alexa_linking_status", new ResultObserver<String>() {

            @Override
            public void onSuccess(String result) {
                Log.d(AlexaAccountLinkingPresenter.class.getSimpleName(), "getAlexaLinkingStatus: " + result);
                // Copied into a local so the null check and the call below use the same reference
                // even if the field is reassigned in between.
                AlexaAccountLinkingView view = AlexaAccountLinkingPresenter.this.view;
                if (view != null) {
                    view.showLinkingStatus(result);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                AlexaAccountLinkingView view = AlexaAccountLinkingPresenter.this.view;
                if (view != null) {
                    // A failed lookup is reported as the fixed status "NOT LINKED", so the view
                    // shows a status in both outcomes.
                    view.showLinkingStatus("NOT LINKED");
                }
                Log.e(AlexaAccountLinkingPresenter.class.getSimpleName(), "getAlexaLinkingStatus error: " + throwable.getMessage());
            }
        }, clientType, clientId, devicetoken);
    }

    public void getAlexaLwaUrl(String clientId){
        startUseCase("get_alexa_urls", new ResultObserver<AlexaResponse>() {

            @Override
            public void onSuccess(AlexaResponse result) {
                Log.d(AlexaAccountLinkingPresenter.class.getSimpleName(), "getAlexaLwaUrl: " + result);
                // The install check runs when the URL arrives, so its answer reflects the device
                // at that moment.
                view.showLwaUrl(result.getAlexaAppUrl(), isAlexaAppInstalled());
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d(AlexaAccountLinkingPresenter.class.getSimpleName(), "getAlexaLwaUrl error: " + throwable.getMessage());
                // Unlike the other requests, a failure here makes no view call; handling is left
                // to ResultObserver's default onError.
                super.onError(throwable);

            }
        }, clientId);
    }

    public void unlinkAlexa (String clientType, String clientId, String devicetoken) {
        startUseCase("unlink_alexa", new ResultObserver<String>() {

            @Override
            public void onSuccess(String result) {
                AlexaAccountLinkingView view = AlexaAccountLinkingPresenter.this.view;
                if (view != null) {
                    // The server's result string is only logged; the view is told just success or
                    // failure.
                    view.showUnlinkResult(true);
                }
                Log.d(AlexaAccountLinkingPresenter.class.getSimpleName(), "Unlink Alexa: " + result);
            }

            @Override
            public void onError(Throwable throwable) {
                AlexaAccountLinkingView view = AlexaAccountLinkingPresenter.this.view;
                if (view != null) {
                    view.showUnlinkResult(false);
                }
                Log.e(AlexaAccountLinkingPresenter.class.getSimpleName(), "Unlink Alexa failed " + throwable.getMessage());
            }
        }, clientType, clientId, devicetoken);
    }

    /**
     * Returns true only when the package lookup succeeds and, on API 28 and later, its long
     * version code is strictly above the fixed threshold, so a version code equal to the threshold
     * gives false. Below API 28 any installed version counts. A missing package throws
     * NameNotFoundException, which is logged and falls through to false.
     */
    public final boolean isAlexaAppInstalled() {
        //Check if Alexa app is installed on the phone
        PackageInfo info = null;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        try {
            info = pm.getPackageInfo("com.amazon.dee.app", 0);
            // getLongVersionCode exists only from API 28, hence the split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode() > 866607211L;
            } else {
                return info != null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(AlexaAccountLinkingPresenter.class.getSimpleName(), "Alexa app is not installed");
        }
        return false;
    }

}
