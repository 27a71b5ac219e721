/*
 * Callback through which a presenter tells its view that firmware installation has started.
 */
package app.firmware;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface FirmwareView extends PresenterView {

    void onFirmwareInstalling();
}
