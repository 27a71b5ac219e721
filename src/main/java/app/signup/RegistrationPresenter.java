/*
 * Drives the sign-up screen by starting named use cases through startUseCase and turning each
 * ResultObserver callback into calls on the attached SignUpView. Validation and user creation both
 * map Stratus HTTP error codes to view outcomes: a user-exists flag, a status message, or moving
 * to the next screen. The view is set by attachView and cleared by destroy. Every view call is
 * guarded by a null check, so a callback that runs while no view is attached changes nothing.
 * Every error path finishes with cancelRequest on the observer's resultCode.
 */
package app.signup;

import app.presenter2.BasePresenter;
import app.res.StringIds2;

import app.async.ResultObserver;
import app.model2.Country;
import app.model2.User;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.exception.StratusHttpException;

import logging.Logger2;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Objects;

public class RegistrationPresenter extends BasePresenter {

    /**
     * Name passed to the BasePresenter constructor for this presenter.
     */
    public static final String NAME = "s";

    public final Logger2 logger = Logger2.forClass(RegistrationPresenter.class);
    public final Context context;
    /**
     * Null until attachView runs and again after destroy, which is why each use of it checks for
     * null first.
     */
    public SignUpView view;

    public RegistrationPresenter(Context applicationContext) {
        super(applicationContext, NAME);
        this.context = applicationContext;
    }

    @Override
    public void handleError(Throwable error) { }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(PresenterView view) {
        // Any view that is not a SignUpView makes this cast throw ClassCastException.
        this.view = (SignUpView) view;
    }

    /**
     * A completed call means the name is free, so the flag is set to false. A StratusHttpException
     * with code 500 is read as "user already exists", and any other Stratus code shows the
     * server's message. Errors of other types show nothing.
     */
    public void validateUser(String username) {
        startUseCase("validate_user", new ResultObserver<Void>(this) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                logger.debug("processUserNotExist: ");
                setUserExists(false);
            }

            @Override
            public void onError(Throwable error) {
                if (error instanceof StratusHttpException) {
                    logger.debug("processUserExist: ");
                    // For example, code 500 calls setUserExists(true), while code 404 puts the
                    // exception's localized message into the status text.
                    if (((StratusHttpException) error).getCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                        setUserExists(true);
                    } else {
                        showMessage(error.getLocalizedMessage());
                    }
                }
                // Runs for every error, including ones that are not StratusHttpException.
                cancelRequest(resultCode);
            }

        }, username);
    }

    /**
     * Moves the view to the next step when creation completes. On failure, 500 sets the
     * user-exists flag, 412 shows the precondition-failed string, and any other Stratus code shows
     * the server message. Non-Stratus errors show the generic create-failure string.
     */
    public void createUser(User user) {
        startUseCase("create_user", new ResultObserver<Void>(this) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (view != null) {
                    view.navigateNext();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (error instanceof StratusHttpException) {
                    logger.debug("processCreateUser: ");
                    switch (((StratusHttpException) error).getCode()) {
                        case 500:
                            setUserExists(true);
                            break;
                        case 412:
                            showMessage(context.getResources().getString(StringIds2.createUserPreconditionFailed));
                            break;
                        default:
                            // A missing or empty server message falls back to the generic create-failure
                            // string.
                            String errorMessage = error.getLocalizedMessage() == null || error.getLocalizedMessage().isEmpty() ?
                                    context.getResources().getString(StringIds2.createUserFailed) : error.getLocalizedMessage();
                            showMessage(errorMessage);
                            break;
                    }
                } else {
                    showMessage(context.getResources().getString(StringIds2.createUserFailed));
                }
                cancelRequest(resultCode);
            }

        }, user);
    }

    /**
     * Shows progress before starting the country lookup and hides it again on both success and
     * error. Failures are logged with their cause.
     */
    public void loadCountries3() {
        if (view != null) {
            view.showProgress();
        }

        // Unlike the other use cases, this observer is built without passing the presenter.
        startUseCase("get_list_of_countries", new ResultObserver<List<Country>>() {
            @Override
            public void onSuccess(List<Country> countries) {
                if (view != null) {
                    view.setProgressVisible(false);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (view != null) {
                    view.setProgressVisible(false);
                }
                logger.error("GetListOfCountries failed.", error);
                cancelRequest(resultCode);
            }
        });
    }

    private void showMessage(String statusMessage) {
        if (view != null) {
            view.setStatusMessage(statusMessage);
        }
    }

    /**
     * Forwards the user-exists state unchanged to the view's setProgressVisible2.
     */
    public final void setUserExists(boolean state) {
        if (view != null) {
            view.setProgressVisible2(state);
        }
    }
}
