package velbezo;

import app.model2.ObloDevice;

import com.telnovel.smarthome.presentation.framework.PresenterView;

/**
 * Callbacks a presenter drives. DeviceListPresenter calls them only while it holds a non-null
 * view.
 */
public interface ZoneControllerView extends PresenterView {

    /**
     * Binds the view with the loaded zone data.
     */
    void bindZone(ObloDevice newZone);

    /**
     * Informs the view that some properties have been changed on one or more of zone services.
     *
     * @param deviceName - device name that holds changed properties
     */
    void onPropertyChanged(String deviceName);

    /**
     * {@link ZoneControllerConfigureFragment#refreshView()}
     */
    void refreshView();

    /**
     * {@link ZoneControllerConfigureFragment#reloadDevices()}
     */
    void reloadServices();

}
