/*
 * Callback contract the presenter uses to push the device count and the loaded zones into the
 * screen.
 */
package app.devicefilter2;

import app.model2.ZoneMember;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import sortablelist.FunctionalList;

public interface BelviVexFilterView extends PresenterView {
    void showCount(int count);

    void renderZoneList(FunctionalList<ZoneMember> zones);
}
