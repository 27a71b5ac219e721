/*
 * Listens for gateway events and, when one reports that firmware is installing, tells the attached
 * FirmwareView and then disconnects the active gateway. start subscribes under the key
 * "subs_gtw_fmw_events". attachView stores the view and destroy clears it, so events that arrive
 * after destroy are only logged.
 */
package app.firmware;

import android.content.Context;

import app.async.ResultObserver;
import app.events.GatewayEvent;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

public class FirmwarePresenter extends BasePresenter
{
    public static final String TAG = "e";

    public FirmwareView view;
    public Logger2 logger = null;

    public FirmwarePresenter(Context context) {
        super(context, TAG);
        logger = Logger2.forClass(FirmwarePresenter.class);
    }

    @Override
    public void start() {
        subscribeFirmwareEvents();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void pause() {

    }

    @Override
    public void handleError(Throwable e) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(PresenterView view) {
        // The cast throws ClassCastException if the given view does not implement FirmwareView.
        this.view = (FirmwareView) view;
    }

    /********************* BACKGROUND UPDATES ******************************************/
    private void processFirmwareEvent(GatewayEvent event)
    {
        logger.debug("processGatewayFirmwareEvent: "+ event.getStatus());

        // Every status other than FIRMWARE_PROGRESS_INSTALLING is only logged.
        switch(event.getStatus())
        {
            case FIRMWARE_PROGRESS_INSTALLING:
                // The view hears about the install before the gateway is disconnected.
                notifyInstalling();
                disconnectActiveGateway();
                break;
        }
    }

    private void subscribeFirmwareEvents()
    {
        subscribeToEvent("subs_gtw_fmw_events", new ResultObserver<GatewayEvent>(FirmwarePresenter.this)
        {
            @Override
            public void onResult(GatewayEvent event) {
                processFirmwareEvent(event);
            }
        });
    }

    public final void notifyInstalling() {
        logger.debug("firmwareInstalling: ");

        // view is null before attachView and after destroy, and in either case nothing is
        // notified.
        if (view !=null ) {
            view.onFirmwareInstalling();
        }
    }
}
