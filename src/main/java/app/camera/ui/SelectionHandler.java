package app.camera.ui;

import base.BaseActivity;

/**
 * By default it ignores every action and accepts any activity.
 */
public abstract class SelectionHandler {
    public void onAction(int actionId) {
    }

    public boolean canHandleItem(BaseActivity activity) {
        return true;
    }
}
