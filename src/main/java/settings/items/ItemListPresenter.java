/*
 * Drives an ItemListView from gateway results. start subscribes to network events to show the
 * no-internet message, loadItems fetches profiles from the GatewayController singleton, and
 * saveItem sends credentials through it. The view arrives through attachView, and every callback
 * checks it for null, so results arriving before a view is attached are dropped.
 */
package settings.items;

import app.async.ResultObserver;
import app.core.ValueListener;
import app.events.ErrorEvent;
import app.gateway.model.NetworkEvent;
import app.gateway2.GatewayController;
import app.model2.RdaProfile;
import app.presenter2.BasePresenter;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import java.util.List;

public class ItemListPresenter extends BasePresenter {

    public final static String TAG = "m";

    public ItemListView view;

    public ItemListPresenter(Context context) {
        super(context, TAG);
    }

    @Override
    public void start() {

        subscribeToEvent("SubscribeToNetworkEvents", new ResultObserver<ErrorEvent>(this) {
            @Override
            public void onResult(ErrorEvent result) {
                // Only the NO_INTERNET event is acted on; other network events are ignored.
                if(result.getEvent() == NetworkEvent.NO_INTERNET)
                    if(view != null)
                        view.showNoInternet();
            }
        });

    }

    @Override
    public void attachView(PresenterView view) {
        this.view = (ItemListView) view;
    }

    @Override
    public void handleError(Throwable e) {

    }

    public void loadItems() {
        GatewayController controller = GatewayController.getInstance();

        // onAdded carries the profile list to show; onRemoved switches the view to its empty
        // state.
        controller.getNetworkSettingsAsync(new ValueListener<List<RdaProfile>>() {
            @Override
            public void onRemoved(List<RdaProfile> value) {
                if (view != null)
                    view.showEmpty();
            }

            @Override
            public void onAdded(List<RdaProfile> value) {
                if (view != null)
                    view.showItems(value);
            }
        });
    }

    public void saveItem(String id, String name) {

        GatewayController controller = GatewayController.getInstance();

        // onRemoved passes the returned integer to the view; onAdded shows the id given to
        // saveItem, not a value from the result.
        controller.setCredentials(id, name, new ValueListener<Integer>() {

            @Override
            public void onRemoved(Integer value){
                if(view != null)
                    view.showIndex(value);
            }

            @Override
            public void onAdded(Integer value) {
                if (view != null)
                    view.showName(id);
            }

        });

    }

}
