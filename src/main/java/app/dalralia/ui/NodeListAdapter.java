/*
 * Feeds an expandable list whose groups are DeviceGroup entries and whose children are the devices
 * in each group's zone collection. Groups render as GroupHeaderView and children as
 * DeviceUpdateView, filled from the device name and its OTAService property map. Binding a header
 * forces its group open, and a child is selectable only while its shown status reads as none or
 * error.
 */
package app.dalralia.ui;

import app.model2.DeviceGroup;
import app.model2.ObloDevice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class NodeListAdapter extends BaseExpandableListAdapter {

    public List<DeviceGroup> nodes = new ArrayList<>();
    public Context context;

    public NodeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return nodes.size();
    }

    @Override
    public int getChildrenCount(int groupIndex) {
        return nodes.get(groupIndex).getZonesById().size();
    }

    @Override
    public DeviceGroup getGroup(int groupIndex) {
        return nodes.get(groupIndex);
    }

    @Override
    public ObloDevice getChild(int groupIndex, int zoneIndex) {
        if(zoneIndex<nodes.get(groupIndex).getZonesById().toList().size())
            return nodes.get(groupIndex).getZonesById().toList().get(zoneIndex);
        else return nodes.get(groupIndex).getZonesById().toList().get(zoneIndex-1);

    }

    @Override
    public long getGroupId(int groupIndex) {
        return groupIndex;
    }

    /**
     * Every child reports id 0, which the list tolerates because hasStableIds returns false.
     */
    @Override
    public long getChildId(int groupIndex, int childIndex) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public GroupHeaderView getGroupView(int groupIndex, boolean isExpanded, View view, ViewGroup parent) {
        GroupHeaderView headerView;
        if (view == null) {
            headerView = GroupHeaderView.create(context);

        } else {
            view.setClickable(false);
            headerView = (GroupHeaderView) view;
        }
        ((ExpandableListView) parent).expandGroup(groupIndex);
        headerView.setGroupName(nodes.get(groupIndex).getGroupName());

        return headerView;
    }

    @Override
    public DeviceUpdateView getChildView(int groupIndex, int childIndex, boolean expanded, View view, ViewGroup viewGroup) {
        DeviceUpdateView viewItem;
        if (view == null) {
            viewItem = DeviceUpdateView.create(context);

        } else {
            viewItem = (DeviceUpdateView) view;
        }
        viewItem.setDeviceName(getChild(groupIndex,childIndex).getDeviceName());
        // Each device needs an OTAService entry whose property map carries UpgradeState for
        // setStatus.
        viewItem.setStatus(getChild(groupIndex,childIndex).getServices().get("OTAService").getPropertyMap());
        return viewItem;
    }

    /**
     * Builds a fresh child view, with no recycled view or parent, only to read its status, so
     * selectability follows the status that device would show.
     */
    @Override
    public boolean isChildSelectable(int groupIndex, int childIndex) {
        return getChildView(groupIndex,childIndex, false, null, null).isUpToDate();
    }

    public void setNodes(List<DeviceGroup> nodes) {
        // The given list reference is kept as is, not copied.
        this.nodes = nodes;
        notifyDataSetChanged();
    }
}
