/*
 * Defines the operations a controllers (gateway) screen offers to the code driving it: loading and
 * refresh indicators, showing or removing Gateway items, messages and errors, dialogs, edit mode
 * and closing the view. Every operation returns void, so results reach the view only through these
 * calls.
 */
package gateway2;

import app.model2.Gateway;

import com.telnovel.smarthome.presentation.framework.ProgressView;

import java.util.List;

public interface ControllersView extends ProgressView {
    void setButtonsState(Boolean isVisible, Boolean isEnabled);
    void setLoadingVisible(Boolean isVisible);
    void setDeleteVisible(boolean isVisible);
    void showEmptyState();
    void resetView();
    void setEnabled(boolean b);
    void refreshList();
    void clearSelection();
    void showControllerAdded(Gateway newController);
    void setRefreshing(boolean refreshing);
    void showCancelled();
    void showMessage(String message);
    void showError(String message);
    void showControllerRemoved(Gateway gateway);
    void showLoading();
    void hideLoading();
    /**
     * Receives the whole list at once, as opposed to showControllerAdded and
     * showControllerRemoved, which each take one Gateway.
     */
    void showControllers(List<Gateway> controllers);
    void showNoConnection();
    void showNameAndId(String title, String id);
    void setEditMode(boolean isVisible);
    void showRetry();
    void showControllerInfo(Gateway gateway);
    void dismiss();
    void hideDialog();
    void close();
    void showSuccess();
    void showTitle(String title);
    void hideKeyboard();
    void openControllerSettings(Gateway gateway);
    void finishView();
    void setExternalUserValid(boolean valid);
}
