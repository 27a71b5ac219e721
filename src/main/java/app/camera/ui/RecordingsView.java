/*
 * Declares what a presenter can drive on a recordings screen: refresh and busy indicators, edit
 * mode, a DeviceInfo2 list or an empty state, title and subtitle, navigation, messages and toasts.
 * Only the contract appears here; behavior comes from implementers.
 */
package app.camera.ui;

import app.model2.DeviceInfo2;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import java.util.List;

public interface RecordingsView extends PresenterView {

    void setRefreshing(boolean refreshing);

    void setBusy(boolean busy);

    void setEditMode(boolean editMode);

    void showRecordings(List<DeviceInfo2> devices);

    void showEmptyState();

    void setRightVisible(boolean visible);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void clearSelection();

    void hideKeyboard();

    void navigateBack();

    void refreshList();

    void showLoading();

    void hideProgress();

    boolean isReady();

    void setSaveEnabled(boolean enabled);

    void showMessage(String message);

    void showToast(String message);

    void onClear();
}
