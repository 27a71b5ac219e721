/*
 * Receiving side of a presenter: gets the ObloDevice a request delivered.
 */
package app.belvivex;

import app.model2.ObloDevice;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface ControllerView extends PresenterView {
    void showController(ObloDevice response);
}
