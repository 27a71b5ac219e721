/*
 * Callback for a chosen item and its row, plus a trigger-enabled flag.
 */
package app.devicefilter;

import android.view.View;

public interface SelectionListener<I> {
    void onItemSelected(I item, View itemView);

    boolean isTriggerEnabled();
}
