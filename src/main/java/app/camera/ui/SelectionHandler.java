/*
 * Base for selection handlers: onAction does nothing and canHandleItem accepts any activity.
 */
package app.camera.ui;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SelectionHandler {
    public void onAction(int actionId) {
    }

    public boolean canHandleItem(AppCompatActivity activity) {
        return true;
    }
}
