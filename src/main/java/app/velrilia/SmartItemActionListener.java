/*
 * Callback from a SmartItemView whenever its collapse button toggles the item's dismissible flag.
 */
package app.velrilia;

import app.model2.AvailableController;

public interface SmartItemActionListener {

    void onSmartItemAction(
            AvailableController item,
            int position,
            boolean dismissibleStatus);//dismissible status


}
