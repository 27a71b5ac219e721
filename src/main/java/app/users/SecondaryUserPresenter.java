package app.users;

import android.content.Context;

import app.async.RequestCanceller;
import app.async.ResultObserver;
import app.model2.MultipleAccountsUser;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

import java.util.List;

public class SecondaryUserPresenter extends BasePresenter {

    public static final String TAG = "f";

    public final Logger2 logger = Logger2.forClass(SecondaryUserPresenter.class);
    public ManageUsersView view;

    public SecondaryUserPresenter(Context context) {
        super(context, TAG);
    }

    @Override
    public void attachView(PresenterView presenterView) {
        this.view = (ManageUsersView) presenterView;
    }

    /**
     * Logs the error. Errors reach the view only through the notify methods and the show calls
     * in the callbacks.
     */
    @Override
    public void handleError(Throwable th) {
        logger.debug("handleError: " + th);
    }

    /**
     * Delete secondary user with current userId
     *
     * @param userId
     */
    public void deleteSecondaryUser(String userId) {
        // On success showDeleted is called and on error showDeleteError; both paths then call
        // cancelRequest.
        startUseCase("delete_secondary_user", new ResultObserver<Void>(this) {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.showDeleted();
                }
                cancelRequest(resultCode);
            }

            @Override
            public void onError(Throwable error) {
                notifyDeleteError(error);
                cancelRequest(resultCode);
            }
        }, userId);
    }

    /**
     * Resend OTP to user with specified userId
     *
     * @param userId
     */
    public void resendOtp(String userId) {
        startUseCase("resend_otp_for_secondary_user", new ResultObserver<Void>(this) {
            @Override
            public void onCompleted() {
                // Defers to the base observer instead of calling cancelRequest directly as
                // deleteSecondaryUser does.
                super.onCompleted();

                if (view != null) {
                    view.showOtpSent();
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);

                if (view != null) {
                    // The view is told before handleError, which only logs the error here.
                    view.showResendError();
                }

                handleError(error);
            }
        }, userId);
    }

    /**
     * Make VerifySecondaryUser request to server
     *  @param userId
     * @param otp
     */
    public void verifySecondaryUser(String otp, String userId) {
        // The use case receives otp before userId, in this method's parameter order.
        startUseCase("verify_secondary_user", new ResultObserver<Void>(this) {
            @Override
            public void onCompleted() {
                super.onCompleted();

                if (view != null) {
                    view.showVerified();
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                notifyVerifyError(error);
            }
        }, otp, userId);
    }

    /**
     * Called when the verification of the secondary user fails.
     * Notifies the view for that error.
     */
    public void notifyVerifyError(Throwable error) {
        if (view != null) {
            view.showVerifyError(error);
        }
    }

    /**
     * Called when deletion of the secondary user fails.
     * Notifies the view for that error.
     */
    public void notifyDeleteError(Throwable error) {
        if (view != null) {
            view.showDeleteError(error);
        }
    }

    /**
     * Asks the server for the list of logged in users
     */
    public void loadLoggedInUsers() {
        startUseCase("get_logged_in_users", new ManageAccountsCallback(this));
    }

    /**
     * Logs out all users and, on success, reloads the logged in users
     */
    public void logoutAllUsers() {
        startUseCase("logout_all_users", new ResultObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean result) {
                        // after logging out all other users fetch the list of logged in users again
                        // to update logged in users
                        if (result) {
                            // The outer instance is passed as host, because this here is the
                            // anonymous observer.
                            startUseCase("get_logged_in_users", new ManageAccountsCallback(SecondaryUserPresenter.this));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        handleError(error);
                        // Only the error path calls cancelRequest.
                        cancelRequest(resultCode);
                    }
                }
        );
    }

    /**
     * Logout the user with given sessiondId
     *
     * @param sessionId
     */
    public void logoutUser(String sessionId) {
        // Reuses ManageAccountsCallback, so the result of logout_one_user is shown as the
        // logged-in list.
        startUseCase("logout_one_user",
                new ManageAccountsCallback(this),
                sessionId);
    }

    /**
     * Asks server for the list of parent accounts
     */
    public void loadParentAccounts() {
        // Parent and secondary lists both arrive through AccountsCallback and end in showAccounts.
        startUseCase("get_parent_account_list", new AccountsCallback(this));
    }

    /**
     * Asks server for the list of secondary accounts
     */
    public void loadSecondaryAccounts2() {
        startUseCase("get_secondary_account_list", new AccountsCallback(this));
    }

    /**
     * Renders the list of parent and secondary accounts on the view
     */
    private void renderAccounts(List<MultipleAccountsUser> accounts) {
        logger.debug("renderAccounts: ");
        if (view != null) {
            view.showAccounts(accounts);
        }
    }

    /**
     * This is an inner class so it can reach the presenter's view and logger. view is read when
     * the result arrives, not when the request starts.
     */
    public class ManageAccountsCallback extends ResultObserver<List<MultipleAccountsUser>> {

        public ManageAccountsCallback(RequestCanceller host) {
            super(host);
        }

        @Override
        public void onSuccess(List<MultipleAccountsUser> accounts) {
            logger.debug("renderManageAccounts: ");
            if (view != null) {
                view.showManageAccounts(accounts);
            }
        }

        @Override
        public void onError(Throwable error) {
            handleError(error);
            // Only the error path calls cancelRequest; onSuccess does not.
            cancelRequest(resultCode);
        }
    }

    public class AccountsCallback extends ResultObserver<List<MultipleAccountsUser>> {

        public AccountsCallback(RequestCanceller host) {
            super(host);
        }

        @Override
        public void onSuccess(List<MultipleAccountsUser> accounts) {
            renderAccounts(accounts);
        }

        @Override
        public void onError(Throwable error) {
            handleError(error);
            // Same error handling as ManageAccountsCallback.
            cancelRequest(resultCode);
        }
    }
}
