/*
 * Callback that receives the authorization code fetched by GoogleAccountLinkingPresenter.
 */
package accountlinking;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface GoogleAccountLinkingView extends PresenterView {

    void showGoogleAuthCode(String authcode);
}
