/*
 * Runs the create_virtual_gateway use case for a UID and reports the outcome to an attached
 * LorneFenValidateView. attachView stores the view and destroy clears it, and each callback checks
 * it for null because the use case answers later and may finish after the view is gone. Success
 * passes the newly generated secure id and serial number to onValidated; failure hides progress,
 * shows a message chosen in handleError2, then calls onValidated with false and empty ids.
 */
package app.gateway.validate;

import app.presenter2.BasePresenter;
import app.res.StringIds2;
import app.async.ResultObserver;

import android.content.Context;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.response.ImportResult;
import com.smarthome.stratus.rest.exception.NoInternetException;
import com.smarthome.stratus.rest.exception.StratusHttpException;

public class LorneFenValidatePresenter extends BasePresenter {
    public LorneFenValidateView view;

    public LorneFenValidatePresenter(Context context) {
        super(context, LorneFenValidatePresenter.class.getSimpleName());
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void attachView(PresenterView presenterView) {
        // The cast throws ClassCastException if the attached view does not implement
        // LorneFenValidateView.
        this.view = (LorneFenValidateView) presenterView;
    }

    @Override
    public void handleError(Throwable e) {
        if (this.view != null) {
            this.view.setProgressVisible(false);
            handleError2(e);
        }
    }

    public void createLorneFen(String wiseId) {
         if (this.view != null) {
            this.view.showProgress();
        }

        // wiseId is passed as the use case's parameter; the observer methods run when the request
        // completes.
        startUseCase("create_virtual_gateway", new ResultObserver<ImportResult>() {
            @Override
            public void onSuccess(ImportResult importResult) {
                if (LorneFenValidatePresenter.this.view != null) {
                    LorneFenValidatePresenter.this.view.setProgressVisible(true);
                    LorneFenValidatePresenter.this.view.onValidated(true, importResult.getNewlyGenerated().getSecureId(),
                            importResult.getNewlyGenerated().getSerialNumber());
                }
            }

            @Override
            public void onError(Throwable th) {
                // Error handling runs before onValidated(false, ...), so the dialog is requested
                // before the failure result is shown.
                super.onError(th);
                LorneFenValidatePresenter.this.handleError(th);
                if (LorneFenValidatePresenter.this.view != null) {
                    LorneFenValidatePresenter.this.view.onValidated(false, "","");
                }
            }
        }, wiseId);
    }

    public final void handleError2(Throwable th) {
        // The generic message is the fallback: an HTTP error whose code matches no case below, or
        // any other throwable, keeps it; for example code 432007 selects errorCode432007 while
        // code 500 stays generic.
        String msg = SmartHomeApplication.getInstance().getResources().getString(StringIds2.errorGeneric);
        if (th instanceof StratusHttpException) {
            switch (((StratusHttpException) th).getErrorCode()) {
                case 706:
                    msg = context.getString(StringIds2.lorneFenCreationFailed);
                    break;
                case 432003:
                    msg = context.getString(StringIds2.errorCode432003);
                    break;
                case 432007:
                    msg = context.getString(StringIds2.errorCode432007);
                    break;
                case 432008:
                    msg = context.getString(StringIds2.errorCode432008);
                    break;
                case 2900018:
                    msg = context.getString(StringIds2.errorCode2900018);
                    break;
            }
        } else if (th instanceof NoInternetException) {
            msg = context.getString(StringIds2.errorNoInternet);
        }
        if (this.view != null) {
            this.view.showErrorDialog(msg);
        }
    }
}
