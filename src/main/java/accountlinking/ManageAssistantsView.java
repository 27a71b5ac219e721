package accountlinking;

import com.telnovel.smarthome.presentation.framework.PresenterView;

/**
 * Receives the Google agent and action values fetched by ManageAssistantsPresenter.
 */
public interface ManageAssistantsView extends PresenterView {

    /**
     * Invoked with the fetched Google params.
     * @param agentId agentId from server
     * @param actionName actionName from server
     */
    void showGoogleParams(String agentId, String actionName);
}
