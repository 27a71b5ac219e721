/*
 * Progress-capable view contract that takes a list of zone members to show and can refresh.
 */
package smarthome.filter.ui;

import app.model2.ZoneMember;

import com.telnovel.smarthome.presentation.framework.ProgressView;

import sortablelist.FunctionalList;

public interface ItemListView extends ProgressView {

    public void setItems(FunctionalList<ZoneMember> items);
    public void refresh();
}
