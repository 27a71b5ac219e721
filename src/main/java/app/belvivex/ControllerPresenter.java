/*
 * Loads a device record by id through named requests and hands the result to an attached view.
 * Both load methods pass the request name, the id, deliverController as the success handler and a
 * request-specific error handler to the inherited executeRequest, so either request ends up in
 * showController. The view field is set by attachView and cleared by destroy, and each error
 * handler logs its failure under its own request name.
 */
package app.belvivex;

import android.content.Context;

import app.model2.ObloDevice;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

public class ControllerPresenter extends BasePresenter {

    public static final String TAG = "j";
    public Logger2 logger = null;

    public ControllerView view;

    public ControllerPresenter(Context context) {
        super(context, TAG);
        logger = Logger2.forClass(ControllerPresenter.class);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void attachView(PresenterView view) {
        // The cast throws ClassCastException if the given view is not a ControllerView, so only
        // such views can be attached.
        this.view = (ControllerView) view;
    }

    @Override
    public void pause() {

    }

    @Override
    public void handleError(Throwable e) {
        logger.error("processError: " + e.getMessage());
    }

    public void loadController(Integer id) {
        executeRequest("GetController", this::deliverController, this::onControllerError, id);
    }

    public final void onControllerError(Throwable e) throws Throwable {
        logRequestFailure("GetController", e);
    }

    private void onObloDeviceError(Throwable e) throws Throwable {
        logRequestFailure("GetObloDevice", e);
    }

    private void deliverController(ObloDevice response) {
            // A response that arrives after destroy has cleared the view is dropped here instead
            // of reaching a detached view.
            if (this.view != null) {
                this.view.showController(response);
            }
        }

    public void loadObloDevice(Integer id) {
        executeRequest("GetObloDevice", this::deliverController, this::onObloDeviceError, id);
    }
}
