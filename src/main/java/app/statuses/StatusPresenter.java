package app.statuses;

import app.DeviceCacheManager;

import app.core.ValueListener;

import app.events.ProfileEvent;
import app.events.ResultEvent;
import app.events.SingleIdEvent;

import app.gateway.model.GatewayState;
import app.gateway.model.UserEvent;

import app.model2.Gateway;

import app.async.ResultObserver;

import app.presenter2.BasePresenter;

import app.res.StringIds2;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

/**
 * A presenter for the status screen. start subscribes to scenario, gateway and user events. Status
 * created and deleted events go to the attached StatusView. showDeleteDialog confirms a deletion
 * and removes the name from the view once it succeeds. A gateway-list change refreshes the view
 * when the active gateway is missing from the list or there is none. Every view call checks for
 * null, so events that arrive before attachView or after destroy are dropped.
 */
public class StatusPresenter extends BasePresenter {
    public static final String TAG = "k";
    public Logger2 log = null;
    public StatusView view;
    public Context context;

    public StatusPresenter(Context context){
        super(context, TAG);
        this.context = context;
        log = Logger2.forClass(StatusPresenter.class);
    }

    private void onStatusCreated(ProfileEvent event){
        if(view != null){
            // The event's priority is passed as the view's icon argument.
            view.showStatusAdded(event.getName(), event.getEnabled(), event.getPriority());
        }
    }

    private void onStatusDeleted(String statusName){
        if(view != null){
            view.removeStatus(statusName);
        }
    }

    private void subscribeToScenarioEvents(){
        log.verbose("subscribeToScenarioEvents: ");
        // The ResultObserver gets this presenter. Only created and deleted events cause view
        // updates, and all other types are ignored.
        subscribeToEvent("SubscribeToScenarioEvents", new ResultObserver<ProfileEvent>(this) {
            @Override
            public void onNext(ProfileEvent event) {
                log.debug("processScenarioEvent: " + event.getEventType());

                switch(event.getEventType()){
                    case STATUS_CREATED:
                        onStatusCreated(event);
                        break;
                    case STATUS_DELETED:
                        onStatusDeleted(event.getName());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void processUserEvent(SingleIdEvent event) {
        log.debug("processGatewayEvent: " + event.getEventType());
        // Only deletion of a linked account reloads the secondary accounts.
        if(event.getEventType() == UserEvent.LINKED_ACCOUNT_DELETED){
            loadSecondaryAccounts();
        }
    }

    @Override
    public void destroy() {
        // Dropping the view turns later callbacks into no-ops instead of updating a screen that is
        // gone.
        view = null;
    }

    @Override
    public void attachView(PresenterView view) {
        // Throws ClassCastException if the view passed in is not a StatusView.
        this.view = (StatusView) view;
    }

    @Override
    public void handleError(Throwable error) {
        log.error("processError: " + error);

    }

    public void requestStatus(String statusName, int categoryId, ValueListener<Integer> listener){
        // Delegates to the inherited setStatus unchanged.
        setStatus(statusName, categoryId, listener);
    }

    public void showDeleteDialog(final String name) {
        MessageDialog dialog = new MessageDialog(context, StringIds2.deleteStatusTitle,
                context.getString(StringIds2.deleteStatusMessage),
                StringIds2.confirm,
                StringIds2.cancel, true) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                // onAdded receives the deleted name on success. onRemoved serves here as the error
                // path and only logs.
                deleteStatus(name, new ValueListener<String>() {
                    @Override
                    public void onAdded(String s) {
                        log.debug("deleteStatus: " + s);
                        if(view != null){
                            // The name comes from the callback, not from the dialog argument, so
                            // the view removes the name that the deletion reports.
                            view.removeStatus(s);
                        }else{
                            log.debug("deleteStatus: VIEW IS NULL!");
                        }
                    }

                    @Override
                    public void onRemoved(String s) {
                        log.error("onError code: " + s);
                    }
                });
                return true;
            }
        };

        dialog.showDialog();
    }

    @Override
    public void start() {
        // Subscription order: scenario events, then gateway events, then user events.
        subscribeToScenarioEvents();
        subscribeToGatewayEvents();
        subscribeToUserEvents();
    }

    @Override
    public void processGatewayEvent2(ResultEvent event){
        log.debug("processGatewayEvent: " + event.getEventType());
        if(event.getEventType() == GatewayState.GW_LIST_CHANGED){
            Gateway activeGateway = DeviceCacheManager.getInstance().getActiveGateway();
            // An active gateway that is no longer in the list gets disconnected before the
            // refresh. A gateway still in the list causes no action.
            if(activeGateway != null && !DeviceCacheManager.getInstance().getGatewayList().contains(activeGateway)){
                disconnectActiveGateway();
                if(view != null){
                    view.refresh();
                }
            }else if(activeGateway == null){
                if(view != null){
                    view.refresh();
                }
            }
        }
    }
}
