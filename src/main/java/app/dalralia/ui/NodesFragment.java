/*
 * Hosts the expandable firmware update device list and connects it to a NodesPresenter. initView
 * binds the list, installs a NodeListAdapter and registers this fragment for child and group
 * clicks, then creates the presenter and attaches itself, which starts device loading. The
 * presenter pushes grouped devices back through setNodes and refresh, and tapping a device opens
 * an upgrade info dialog for it.
 */
package app.dalralia.ui;

import app.model2.DeviceGroup;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.mvp.navigation.dalraLia.UpgradeInfoDialog;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class NodesFragment extends BaseFragment implements NodesView, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    public ExpandableListView nodeList;
    public NodeListAdapter adapter;
    public LinearLayout container;
    public NodesPresenter presenter;

    public NodesFragment() {
        super("NodesFragment");
    }

    public static NodesFragment newInstance() {
        return new NodesFragment();
    }

    @Override
    public void initFields() {
        adapter = new NodeListAdapter(getContext());
        container = getView().findViewById(ResourceIds2.nodesContainer);
        nodeList = getView().findViewById(ResourceIds2.nodeList);
        nodeList.setAdapter(adapter);
        nodeList.setOnChildClickListener(this);
        nodeList.setOnGroupClickListener(this);
        nodeList.setDividerHeight(0);
        // The presenter is created and attached last because attachView starts loading and the
        // results go straight to the adapter, which must already exist.
        presenter = new NodesPresenter(getContext());
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        initFields();
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        UpgradeInfoDialog confirmDialogFragment = UpgradeInfoDialog.newInstance();
        confirmDialogFragment.setCancelable(false);
        // The adapter resolves the tapped device from the same group and child positions the list
        // reports.
        confirmDialogFragment.setUpgradeInfo(adapter.getChild(groupPosition, childPosition));
        confirmDialogFragment.show(fragmentTransaction, null);

        // Returning false leaves the click unconsumed by this handler.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentNodes, container, false);
    }

    /**
     * Returning true consumes group taps, so the list never collapses or expands a group on click;
     * NodeListAdapter also keeps every group expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        return true;
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setNodes(List<DeviceGroup> nodes) {
        adapter.setNodes(nodes);
    }

    @Override
    public void setUpdateCount(int count) {

    }
}
