/*
 * Drives a screen that signs the user in and reports failures. login shows progress and runs the
 * "login" request. Success goes to onLoginSuccessful, which hides progress and tells the view, and
 * when third-party login is off it also fetches the user's topics and subscribes to them. Each
 * failure goes to handleError, which maps exception types to localized messages, with HTTP errors
 * refined by error code. The attached view is the shared state, and every view call checks it for
 * null, so results arriving after detach are dropped.
 */
package app.conditions;

import android.content.Context;

import app.async.ResultObserver;
import app.model2.User;
import app.presenter2.BasePresenter;
import app.res.StringIds2;
import app.util2.ResourceConfig;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.exception.HostUnavailableException;
import com.smarthome.stratus.rest.exception.InternalErrorException;
import com.smarthome.stratus.rest.exception.InvalidCertificatesException;
import com.smarthome.stratus.rest.exception.NoInternetException;
import com.smarthome.stratus.rest.exception.PPToSException;
import com.smarthome.stratus.rest.exception.StratusHttpException;
import com.smarthome.stratus.rest.exception.StratusServerConnectionException;

import gateway2.GatewayPresenter;

import logging.Logger2;

import notification.TopicSubscriptions;

import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Presenter for the conditions view.
 */

public class ConditionsPresenter extends BasePresenter {

    /**
     * Null until attachView runs; every use below checks for null first.
     */
    public ConditionsView view;
    public Logger2 log = null;
    public Context context2;

    public ConditionsPresenter(Context context) {
        super(context, "ConditionsPresenter");
        this.context2 = context;
        log = Logger2.forClass(GatewayPresenter.class);
    } //end ConditionsPresenter()

    /**
     * Hides the progress indicator before showing the message so the error does not appear under a
     * running spinner; does nothing when no view is attached.
     */
    private void showErrorMessage(String errorMessage) {
        if (view != null) {
            view.setProgressVisible(false);
            view.showError(errorMessage);
        }
    }

    /**
     * Logs out from the user.
     * @param isSilent if set to <code>true</code>, the view is not notified about the forced logout
     */
    @Override
    public void logout(final boolean isSilent) {

        // Only completion is handled: unless the logout is silent or the view is gone, the view is
        // told to leave; results and errors get ResultObserver's own handling.
        ResultObserver<Void> onNext = new ResultObserver<Void>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (!isSilent && view != null) {
                    view.onForceLogout();
                }
            }
        };

        startUseCase("force_logout", onNext);
    }

    @Override
    public void attachView(final PresenterView view) {
        // The cast throws ClassCastException for a view that does not implement ConditionsView.
        this.view = (ConditionsView)view;
    }

    @Override
    public void handleError(Throwable throwable) {

        // Logs the message and cause, then takes the branch of the first matching type in the
        // order below.
        log.warning("processError: " + throwable.getMessage(), throwable.getCause());

        if (throwable instanceof StratusHttpException) {
            // http errors processed here ...
            handleLoginException((StratusHttpException) throwable);
        } else if (throwable instanceof StratusServerConnectionException) {
            // Shows the connection error's type name as is, not a localized string.
            showErrorMessage(((StratusServerConnectionException) throwable).getType().toString());
        } else if (throwable instanceof UnknownHostException) {
            showErrorMessage(context2.getString(StringIds2.error_host_unavailable));
        } else if (throwable instanceof NoInternetException) {
            // Without internet no message is shown; the screen is closed instead.
            if (view != null) {
                view.setProgressVisible(false);
                view.onBackPressed();
            }

        } else if (throwable instanceof InternalErrorException) {
            showErrorMessage(context2.getString(StringIds2.error_internal));
        } else if (throwable instanceof HostUnavailableException) {
            showErrorMessage(context2.getString(StringIds2.error_host_unavailable));
        } else if (throwable instanceof InvalidCertificatesException) {
            showErrorMessage(context2.getString(StringIds2.error_invalid_certificates));
        } else if (!(throwable instanceof PPToSException)) {
            showErrorMessage(context2.getString(StringIds2.error_internal));
        }

    } //end handleError()

    public final void handleLoginException(StratusHttpException exception) {
        log.debug("handleLoginException: code = " + exception.getCode() + " message:" + exception.getLocalizedMessage());
        // The message is picked from the error code, not the code logged above. Example: 11020
        // yields error_login_code_11020, while an unlisted code such as 500 yields
        // error_login_failed.
        int errorCode = exception.getErrorCode();

        String errorMessage;

        switch (errorCode) {

            case 16:
                errorMessage = context2.getString(StringIds2.error_login_code_16);
                break;

            case 13:
                errorMessage = context2.getString(StringIds2.error_login_code_13);
                break;

            case 11020:
                errorMessage = context2.getString(StringIds2.error_login_code_11020);
                break;

            case 12:
                errorMessage = context2.getString(StringIds2.error_login_code_12);
                break;

            default:
                errorMessage = context2.getString(StringIds2.error_login_failed);
        }

        showErrorMessage(errorMessage);
    }

    /**
     * Handles login flow.
     */
    public void login(String username, String password) {
        if (view != null) {
            view.showProgress();
        }

        // Success goes to onLoginSuccessful and any failure to handleError; the credentials and
        // Boolean.TRUE are passed through as request arguments.
        executeRequest("login", (User user) -> onLoginSuccessful(user), this::handleError, username, password, Boolean.TRUE);
    }

    /**
     * Notifies a view about successful login.
     */
    public final void onLoginSuccessful(User user) {

        log.debug("successfulLogin: ");

        if (view != null) {
            view.setProgressVisible(false);
            view.showConditionsSuccess();

            // Topic subscription happens only with a view attached and third-party login disabled.
            if (!ResourceConfig.isThirdPartyLoginEnabled()) {
                subscribeOnGlobalTopics();
            }
        }
    }

    /**
     * Subscribe on topics.
     */
    public final void subscribeOnGlobalTopics() {

        ResultObserver<ArrayList<String>> onNext = new ResultObserver<ArrayList<String>>(this) {
            @Override
            public void onResult(ArrayList<String> topicResult) {
                log.debug("subscribeOnGlobalTopics: " + topicResult.toString());

                new TopicSubscriptions(context2).subscribeTopics(topicResult, true);
            }

            // Failures here are only logged, so the user sees no error for a failed topic fetch.
            @Override
            public void onError(Throwable throwable) {
                log.debug("subscribeOnGlobalTopics: " + throwable.toString());
            }
        };

        // An empty string is passed as the use case argument.
        startUseCase("get_topics_for_user", onNext, "");
    } //end subscribeOnGlobalTopics()

} //end class ConditionsPresenter
