package accountlinking;

import com.telnovel.smarthome.presentation.framework.PresenterView;

/**
 * Success and failure both arrive as plain strings in showAuthCode and showLinkingStatus, so the
 * view cannot tell them apart by type.
 */
public interface AlexaAccountLinkingView extends PresenterView {

    /**
     * Called with the fetched auth code, or the error message if fetching failed
     * @param authCode {@code String}
     */
    void showAuthCode(String authCode);

    /**
     * Called when the LWA url is fetched
     * @param lwaUrl {@code String}
     * @param isAlexaAppAvailable {@code boolean}
     */
    void showLwaUrl(String lwaUrl, boolean isAlexaAppAvailable);

    /**
     * Called with the fetched linking status, or "NOT LINKED" if fetching failed
     * @param linkingStatus {@code String}
     */
    void showLinkingStatus(String linkingStatus);

    /**
     * Called with whether unlinking succeeded
     * @param result {@code boolean}
     */
    void showUnlinkResult(boolean result);
}
