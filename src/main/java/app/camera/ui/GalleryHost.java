/*
 * Callbacks the hosting activity must provide. The gallery fragment requires its attached context
 * to implement this interface and takes its CameraDeviceView controller from getController.
 */
package app.camera.ui;

import app.model2.DeviceInfo2;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface GalleryHost {
    void refresh();

    void onGalleryEmpty();

    void replaceFragment(boolean success, String name, Fragment fragment);

    void confirmDelete(String eventId);

    void setToolbarVisible(boolean visible);

    void openEvent(String url);

    void hideProgress();

    void showEvents(List<DeviceInfo2> events);

    void showFragment(Fragment fragment, String tag);

    Fragment currentFragment();

    void showError(String message);

    CameraDeviceView getController();
}
