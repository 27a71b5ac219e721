/*
 * Drives the account screen. It starts named use cases through the base presenter to update the
 * user, change the password, load user details and load countries. It routes each result back to
 * the attached AccountView. Each request first shows progress, and its ResultObserver then reacts
 * on success, completion or error. The view is the one piece of shared state: attachView sets it
 * and destroy clears it, so every UI call first checks it for null. Request failures from the
 * update calls go through handleRequestError, which picks a message from the HTTP code and an
 * integer tag naming the operation.
 */
package app.account;

import app.async.ResultObserver;
import app.database.GatewayManager;
import app.model2.Country;
import app.model2.User;
import app.presenter2.BasePresenter;
import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.exception.NoInternetException;
import com.smarthome.stratus.rest.exception.StratusHttpException;

import logging.Logger2;

import java.net.HttpURLConnection;
import java.util.List;

public class ProfilePresenter extends BasePresenter {

    /**
     * Tag passed to BasePresenter when the presenter is constructed.
     */
    public static final String presenterTag = "p";
    public final Context context;

    public final Logger2 logger = Logger2.forClass(ProfilePresenter.class);
    /**
     * Null before attachView and after destroy; async callbacks can arrive in either state, which
     * is why every UI call checks it.
     */
    public AccountView view;


    public ProfilePresenter(Context context) {
        super(context, presenterTag);
        this.context = context;
    }

    @Override
    public void attachView(PresenterView view) {
        // The cast throws ClassCastException if the attached view does not implement AccountView.
        this.view = (AccountView) view;
    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // Dropping the reference lets callbacks that finish after the screen is gone skip the UI
        // instead of updating a destroyed view.
        view = null;
    }

    private void showLoading() {
        if (this.view != null) {
            this.view.showProgress();
        }
    }

    private void hideLoading() {
        if (this.view != null) {
            this.view.setProgressVisible(true);
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        // Only logs; nothing from this path reaches the view.
        logger.error("UseCase failed.", throwable);
    }

    @Override
    public void processLogoutResponse(Boolean result, Boolean message) {
        if (this.view != null) {
            this.view.onSaveResult(result);
        }
    }

    /**
     * Maps a failed request to an error shown on the view. Tag 0 means the user update, 1 the
     * password update, and any other value gets the generic text. For example, a
     * StratusHttpException with code 500 and tag 1 shows the password-update-failed string. Other
     * HTTP codes and other exception types only hide progress, and nothing happens at all once the
     * view is detached.
     */
    public final void handleRequestError(Throwable throwable, final int tag) {
        if(this.view != null){
            hideLoading();
            if (throwable instanceof StratusHttpException) {
                final int code = ((StratusHttpException) throwable).getCode();
                // Only HTTP 500 produces a message; any other status code leaves the screen with
                // no error text.
                if (code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    if (tag == 1) {

                        this.view.showAccountError(
                                this.context.getString(StringIds2.passwordUpdateFailed), false);

                    } else if (tag == 0) {
                        this.view.showAccountError(
                                this.context.getString(StringIds2.userUpdateFailed), false);
                    } else {
                        this.view.showAccountError(
                                this.context.getString(StringIds2.requestFailed), false);
                    }
                }

            } else if (throwable instanceof NoInternetException) {
                showNoInternetError();
            }
        }
    }

    public User currentUser() {
        // Delegates to BasePresenter's getStatus for the user object the presenter holds.
        return getStatus();
    }

    public final void showNoInternetError() {
        if (this.view != null) {
            this.view.showAccountError(
                    this.context.getString(StringIds2.noInternetConnection), true);
        }
    }

    /**
     * Starts the update_user use case with the edited user; progress shown here is cleared in
     * onComplete or through handleRequestError on failure.
     */
    public void updateUser(User user) {
        showLoading();
        ResultObserver<Object> observer = new ResultObserver<Object>(this) {
            @Override
            public void onComplete() {
                super.onComplete();
                logger.debug("processUserSuccessfullyUpdated: ");
                hideLoading();
                if (view != null){
                    view.setLoadingState(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                logger.debug("onUpdateUserError: " + throwable.toString());
                // Tag 0 selects the user-update-failed text for an HTTP 500.
                handleRequestError(throwable, 0);
                // resultCode comes from the ResultObserver base class; the request is cancelled
                // only after the error has been reported to the view.
                cancelRequest(resultCode);
            }
        };
        startUseCase("update_user", observer, user);
    }

    /**
     * The three strings are passed to the use case in this order: current, new, then confirmation.
     */
    public void updatePassword(String currentPassword,
                               String newPassword,
                               String newPasswordConfirm) {
        showLoading();
        ResultObserver<String> observer = new ResultObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                // The returned string is written onto the current user, and that user is stored
                // through GatewayManager before the view is told, so later reads of the stored
                // user see the change.
                User user = currentUser();
                user.setPhoneNumber(data);
                GatewayManager.getInstance().storeUser(user);
                if (view != null) {
                    view.onPasswordChanged();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Base error handling runs first; tag 1 then selects the password-update-failed
                // text for an HTTP 500.
                super.onError(throwable);
                handleRequestError(throwable, 1);
            }
        };
        startUseCase("update_user_password",
                observer,
                currentPassword, newPassword, newPasswordConfirm);
    }

    /**
     * Loads the account for display. Success hands the User straight to the view. Failure hides
     * progress, shows the loading-failed message, logs and cancels the request.
     */
    public void fetchUserDetails(){
        showLoading();
        startUseCase("fetch_user_details",
                new ResultObserver<User>() {
                    @Override
                    public void onSuccess(User data) {
                        if (view != null){
                            view.showAccountData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null){
                            view.setProgressVisible(false);
                            view.showAccountError(context.getResources().getString(StringIds2.loadingFailed), true);
                        }
                        logger.error("FetchUserDetails failed.", throwable);
                        cancelRequest(resultCode);

                    }
                });
    };

    /**
     * Starts the country list request; only completion and error are handled, and this method does
     * not pass the list itself to the view.
     */
    public void fetchCountries(){
        showLoading();
        startUseCase("get_list_of_countries",
                new ResultObserver<List<Country>>() {


                            @Override
                            public void onComplete() {
                                logger.verbose("getListOfCountries --> onComplete: "+view);
                                if (view != null){
                                    view.setProgressVisible(true);
                                }
                            };

                            @Override
                            public void onError(Throwable throwable) {
                                if (view != null){
                                    view.setProgressVisible(false);
                                    view.showAccountError(context.getResources().getString(StringIds2.loadingFailed), true);
                                }
                                logger.error("GetListOfCountries failed.", throwable);
                                // Same failure handling as fetchUserDetails, including cancelling
                                // by the observer's resultCode.
                                cancelRequest(resultCode);

                            }
                        });
    };
}
