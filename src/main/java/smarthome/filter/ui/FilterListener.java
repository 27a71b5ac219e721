/*
 * Contract for holding the current type filter and selected zone or device, and for selecting,
 * toggling and refreshing them.
 */
package smarthome.filter.ui;

import app.devicefilter.FilterItem;
import app.model2.ZoneMember;

public interface FilterListener {

    void setFilter(FilterItem filter);

    FilterItem getFilter();

    ZoneMember getSelectedZone();

    ZoneMember getSelectedDevice();

    void  refreshFilter();
    void  selectItem(ZoneMember zone, boolean clearState);

    void toggleItem(ZoneMember device);

}
