/*
 * Connects the layout picker screen to BasePresenter's zone operations. deleteLayout shows
 * progress on the attached view and then deletes a zone. sendCommand passes any payload to
 * requestObject, and refreshLayout requests zone members. After start subscribes to zone events, a
 * ZONE_LAYOUT_CREATED event calls the view's refreshLayout. The view is set by attachView and
 * cleared by destroy, and each view call checks it for null.
 */
package app.zone.layout;

import app.events.ZoneEvent;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

import app.core.ValueListener;
import app.presenter2.BasePresenter;

/**
 * Presenter class for zone layout. Sends layout commands and forwards zone events
 * to the user interface.
 */
public class ZoneLayoutPresenter  extends BasePresenter{

    //reference to presented view from where message is received
    public ZoneLayoutListener view;

    //field for logger
    public Logger2 logger = null;

    public static final String presenterName = "A";

    public final Context context;

    public ZoneLayoutPresenter(Context context) {
        super(context,presenterName);
        this.logger = Logger2.forClass(ZoneLayoutPresenter.class);
        this.context = context;
    }

    @Override
    public void attachView(PresenterView view)
    {
        // Throws ClassCastException for a view that does not implement ZoneLayoutListener.
        this.view = (ZoneLayoutListener)view;
    }

    @Override
    public void stop() {
        super.stop();
        if(view != null) {
            view.setProgressVisible(false); // ako je stop hide progress

        }
    }

    @Override
    public void destroy() {
        // After this, zone events and deleteLayout no longer reach any view.
        this.view = null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void start() {
        subscribeToZoneEvents();
    }

    @Override
    public void handleError(Throwable error) {

    }

    @Override
    public void processZoneEvent(ZoneEvent zoneEvent)
    {
        logger.debug("processZoneEvent: "+zoneEvent);
        // Event types other than ZONE_LAYOUT_CREATED fall through the switch and are ignored.
        switch(zoneEvent.getType())
        {

            case ZONE_LAYOUT_CREATED:
            {
                if(view != null){
                            view.refreshLayout();
                }

                break;
            }


        }

    }

    public void sendCommand(Object o, ValueListener<Integer> iValueListener) {
        this.requestObject(o, iValueListener);

    }

    public void deleteLayout(int layoutId, ValueListener<Integer> iValueListener) {


        // Progress is shown before the delete starts, so it covers the whole request.
        if (view!= null) view.showProgress();
        this.deleteZone(layoutId, iValueListener);
    }

    public void refreshLayout(){
        getZoneMembers();
    }

    public void setBusy(boolean busy){
        this.setPrivilegedMode(busy);
    }

}
