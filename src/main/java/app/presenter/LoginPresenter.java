/*
 * Drives the login screen: it starts named requests and use cases on the superclass imported from
 * app.presenter2, not the BasePresenter in this package, and reports their outcomes to a
 * LoginView. The view is set by attachView and cleared by destroy, and each callback checks it for
 * null, so results that arrive after destroy are dropped. A login shows progress, then either
 * preloads the user's cached gateways, signals success and subscribes to the user's topics, or
 * maps the failure to a message through handleError. Password reset and cloud URL changes report a
 * boolean outcome to the view.
 */
package app.presenter;

import app.res.StringIds2;

import app.database.GatewayManager;

import app.model2.User;

import android.content.Context;
import android.util.Log;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.exception.HostUnavailableException;
import com.smarthome.stratus.rest.exception.InternalErrorException;
import com.smarthome.stratus.rest.exception.InvalidCertificatesException;
import com.smarthome.stratus.rest.exception.NoInternetException;
import com.smarthome.stratus.rest.exception.PPToSException;
import com.smarthome.stratus.rest.exception.StratusHttpException;
import com.smarthome.stratus.rest.exception.StratusServerConnectionException;

import app.async.ResultObserver;

import app.presenter2.BasePresenter;

import logging.Logger2;

import java.net.UnknownHostException;
import java.util.ArrayList;

import notification.TopicSubscriptions;

public class LoginPresenter extends BasePresenter {

    public static final String TAG = "h";
    public final Context appContext;
    public final Logger2 logger = Logger2.forClass(LoginPresenter.class);
    /**
     * Null before attachView and after destroy.
     */
    public LoginView view;

    public LoginPresenter(Context context) {
        super(context, TAG);
        this.appContext = context;
    }

    @Override
    public void stop() {
        super.stop();
        if (view != null) {
            view.setProgressVisible(false);
        }
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(PresenterView presenterView) {
        // The cast throws ClassCastException unless the given view implements LoginView.
        view = (LoginView) presenterView;
    }

    public void login(String username, String password, boolean stayLogged) {
        if (view != null) {
            view.showProgress();
        }
        // The "login" request name and the three credentials go to the superclass together with
        // the success and error callbacks.
        executeRequest("login", this::handleLoginSuccess, this::handleError, username, password, stayLogged);
    }

    private void handleLoginSuccess(User user) {
        logger.debug("successfulLogin");
        // Gateway preloading runs even when no view is attached, unlike the steps below.
        GatewayManager.getInstance().preloadCachedSyncedGateways(user.getId());
        if (view != null) {
            view.onLoginSuccess();
            view.setProgressVisible(false);
            // Topic subscription happens only while a view is attached.
            subscribeToTopics();
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        logger.warning("processError: " + throwable.getMessage(), throwable.getCause());
        // Branches are tried in order and the first matching type decides the message; any
        // unlisted type falls back to the internal error text.
        if (throwable instanceof StratusHttpException) {
            handleHttpException((StratusHttpException) throwable);
        } else if (throwable instanceof StratusServerConnectionException) {
            // Connection failures show the text form of their type rather than a string resource,
            // and PPToSException below shows its own localized message.
            showLoginError(((StratusServerConnectionException) throwable).getType().toString());
        } else if (throwable instanceof UnknownHostException) {
            showLoginError(appContext.getString(StringIds2.hostUnavailable));
        } else if (throwable instanceof NoInternetException) {
            showLoginError(appContext.getString(StringIds2.noInternet));
        } else if (throwable instanceof InternalErrorException) {
            showLoginError(appContext.getString(StringIds2.internalError));
        } else if (throwable instanceof HostUnavailableException) {
            showLoginError(appContext.getString(StringIds2.hostUnavailable));
        } else if (throwable instanceof InvalidCertificatesException) {
            showLoginError(appContext.getString(StringIds2.invalidCertificates));
        } else if (throwable instanceof PPToSException) {
            showLoginError(throwable.getLocalizedMessage());
        } else {
            showLoginError(appContext.getString(StringIds2.internalError));
        }
    }

    private void handleHttpException(StratusHttpException e) {
        logger.debug("handleLoginException: code = " + e.getCode() + " message:" + e.getLocalizedMessage());
        // The log line prints getCode, but the message is chosen by getErrorCode. For example,
        // 11020 falls into the same branch as 23 and shows httpError23, while an unlisted code
        // such as 500 shows httpErrorDefault.
        int code = e.getErrorCode();
        switch (code) {
            case 12:
                showLoginError(appContext.getString(StringIds2.httpError12));
                break;
            case 13:
                showLoginError(appContext.getString(StringIds2.httpError13));
                break;
            case 16:
                showLoginError(appContext.getString(StringIds2.httpError16));
                break;
            case 23:
            case 11020:
                showLoginError(appContext.getString(StringIds2.httpError23));
                break;
            case 100038:
                showLoginError(appContext.getString(StringIds2.httpError100038));
                break;
            default:
                showLoginError(appContext.getString(StringIds2.httpErrorDefault));
                break;
        }
    }

    private void showLoginError(String errorMessage) {
        // Without a view the message is dropped, though handleError has already logged the
        // failure.
        if (view != null) {
            view.setProgressVisible(false);
            view.showError(errorMessage);
        }
    }

    public void changeCloudUrl(boolean isDefaultUrl, String host, String port, String root, String alias) {
        // Forwards the use case's Boolean outcome to the view; the five arguments are passed to
        // the "change_cloud_url" use case as given.
        startUseCase("change_cloud_url", new ResultObserver<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                if (view != null) {
                    Log.d(TAG, "changeCloudUrl: " + value);
                    view.onUrlChanged(value);
                }
            }
        }, isDefaultUrl, host, port, root, alias);
    }

    public void forgotPassword(String username, String email) {
        startUseCase("forgot_password", new ResultObserver<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.onPasswordResetResult(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onPasswordResetResult(false);
                }

                // After the view is told the reset failed, the error also goes through handleError
                // so a matching message is shown; the qualified this reaches the presenter from
                // inside the anonymous observer.
                LoginPresenter.this.handleError(e);
            }
        }, username, email);
    }

    private void subscribeToTopics() {
        // The observer is built with this presenter, and the empty string is the use case's only
        // argument.
        startUseCase("get_topics_for_user", new ResultObserver<ArrayList<String>>(this) {
            @Override
            public void onResult(ArrayList<String> value) {
                logger.debug("subscribeOnGlobalTopics: " + value.toString());
                new TopicSubscriptions(appContext).subscribeTopics(value, true);
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, so the user sees no error and the login already
                // reported as successful stands.
                logger.debug("subscribeOnGlobalTopics: " + e.toString());
            }
        }, "");
    }
}
