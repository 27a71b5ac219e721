/*
 * The screen the splash presenter drives: connection state with a silent flag, progress text and
 * errors.
 */
package splash;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface SplashView extends PresenterView {

    void showConnectionState(boolean isConnected, boolean requestSilent);

    void showMessage(String msg);

    void onError(Throwable error);
}
