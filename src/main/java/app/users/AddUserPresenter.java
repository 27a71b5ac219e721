/*
 * Presenter behind the add-user screen. addSecondaryUser starts the add_secondary_user use case
 * with the name. Its observer either closes the screen or passes the failure to handleError, which
 * turns it into a message for the view. attachView sets the view, which may be null; in that case
 * results are only logged.
 */
package app.users;

import android.content.Context;

import app.async.ResultObserver;
import app.presenter2.BasePresenter;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.exception.StratusHttpException;

import logging.Logger2;

import java.net.HttpURLConnection;

public class AddUserPresenter extends BasePresenter {

    public final Logger2 logger = Logger2.forClass(AddUserPresenter.class);
    public AddUserView view;
    public Context context;


    public AddUserPresenter(Context context) {
        super(context, AddUserPresenter.class.getSimpleName());
        this.context = context;
    }

    @Override
    public void attachView(PresenterView presenterView) {
        this.view = (AddUserView) presenterView;
    }

    @Override
    public void handleError(Throwable th) {
        logger.error("processError: " + th);
        if (view != null) {
            // An HTTP 404 from the server gets its own not-found text. Every other status code,
            // and any exception that is not a StratusHttpException, gets the generic text.
            if (th instanceof StratusHttpException) {
                int mErrorCode = ((StratusHttpException) th).getCode();
                if (mErrorCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    view.showMessage(context.getString(StringIds2.notFoundError));
                }
                else {
                    view.showMessage(context.getString(StringIds2.genericError));
                }
            } else {
                view.showMessage(context.getString(StringIds2.genericError));
            }
        } else {
            logger.error("processError: view is null");
        }
    }

    /**
     * Method for adding secondary user
     *
     * @param name - secondary user name
     */
    public void addSecondaryUser(String name) {
        startUseCase("add_secondary_user", new ResultObserver<Void>(this) {
            @Override
            public void onCompleted() {
                logger.debug("secondaryUserAdded: ");
                if (view != null) {
                    view.closeScreen();
                }

                // Success and failure both end by cancelling the request under its result code.
                cancelRequest(resultCode);
            }

            @Override
            public void onError(Throwable error) {
                handleError(error);
                cancelRequest(resultCode);
            }
        }, name);
    }
}
