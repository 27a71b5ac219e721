/*
 * Shows the list of upgrade categories: at most two rows, one for the gateway when flagged and one
 * for the nodes with their count, built from the fragment arguments. The host must implement
 * OnUpgradeItemsListener, or onAttach throws. A tapped row is turned into the bare category title
 * and sent to the host, and an empty list is reported to the host at once. On tablets the first
 * row is clicked in code, and repeat clicks on the selected row are ignored.
 */
package com.telnovel.smarthome.presentation.mvp.navigation.dalraLia;

import app.model2.DeviceGroup;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.dalralia.ui.NameListAdapter;
import app.dalralia.ui.NodesView;

public class UpgradeItemsFragment extends BaseFragment implements AdapterView.OnItemClickListener, NodesView {
    public OnUpgradeItemsListener mListener;
    public boolean gatewayStatus;
    public int nodeCount;
    public ListView listView;
    public app.dalralia.ui.NodesPresenter presenter;
    public app.dalralia.ui.NameListAdapter adapter;
    /**
     * Rebuilt by buildItems; an index here is the same as a row position in the list.
     */
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Because this starts at 0, the click on row 0 in code returns early on tablets.
     */
    public int selectedPosition = 0;

    public UpgradeItemsFragment() {
        super("UpgradeItemsFragment");
    }

    private void readArguments() {
        BaseBundle bundle = getArguments();

        if (bundle != null) {

            if (bundle.containsKey("countOfNodes")) {
                nodeCount = bundle.getInt("countOfNodes");
            }

            if (bundle.containsKey("gwStatus")) {
                gatewayStatus = bundle.getBoolean("gwStatus");
            }
        }
    }

    /**
     * These keys must match the ones that readArguments checks.
     */
    public static UpgradeItemsFragment newInstance(int nodeCount, boolean gatewayStatus) {
        UpgradeItemsFragment fragment = new UpgradeItemsFragment();
        Bundle args = new Bundle();
        args.putInt("countOfNodes", nodeCount);
        args.putBoolean("gwStatus", gatewayStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        readArguments();
        initFields();

        // The host is told after the list is set up; DalraLiaActivity responds by finishing.
        if (nodeCount == 0 && gatewayStatus == false) {
            mListener.onNoUpgradeItems();
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void initFields() {
        buildItems();
        // Needs the view inflated by onCreateView, because getView returns it.
        listView = getView().findViewById(ResourceIds2.upgradeItemsList);

        presenter = new app.dalralia.ui.NodesPresenter(getContext());
        presenter.attachView(this);
        adapter = new NameListAdapter(getContext());
        adapter.setNames(items);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        if (SmartHomeApplication.isTabletLayout() && !items.isEmpty()) {
            // The early return in onItemClick stops this click, since selectedPosition is already
            // 0. DalraLiaActivity.showInitialFragment picks the first detail pane itself.
            listView.performItemClick(listView.getAdapter().getView(0, null, null), 0, listView.getItemIdAtPosition(0));
        }
    }

    public final void buildItems() {
        items.clear();

        if (gatewayStatus) {
            items.add(getString(StringIds2.gatewayUpdate));
        }

        if (nodeCount > 0) {
            // For example, nodeCount 3 gives the nodes title followed by "(3)". That suffix is why
            // handleItemClick matches with startsWith.
            items.add(getString(StringIds2.nodesUpdate) + "(" + nodeCount + ")");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast needs the host to be the listener, so any other host fails fast when attached.
        if (context instanceof OnUpgradeItemsListener) {
            mListener = (OnUpgradeItemsListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentUpgradeItems, container, false);
    }

    public interface OnUpgradeItemsListener {
        void onUpgradeItemSelected(final String item);

        void onNoUpgradeItems();
    }

    @Override
    public void setUpdateCount(int count) {
        // Only the field changes; the rows keep the count they were built with until buildItems
        // runs again.
        nodeCount = count;
    }

    @Override
    public void setNodes(List<DeviceGroup> groups) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (SmartHomeApplication.isTabletLayout()) {
            // The row is marked as selected so it stays highlighted next to its detail pane.
            view.setSelected(true);
            // On tablets the detail pane already shows the selected item
            if (selectedPosition == position) {
                return;
            }
            selectedPosition = position;
        }
        handleItemClick(position);
    }

    public void handleItemClick(int position) {
        final String curItem = items.get(position);
        // The gateway title is checked first. The callback gets the bare title, so
        // DalraLiaActivity's exact match works even for the nodes row with its count suffix.
        if (!curItem.startsWith(getString(StringIds2.gatewayUpdate))) {
            if (curItem.startsWith(getString(StringIds2.nodesUpdate))) {
                mListener.onUpgradeItemSelected(getString(StringIds2.nodesUpdate));
            }
        } else {
            mListener.onUpgradeItemSelected(getString(StringIds2.gatewayUpdate));
        }
    }
}
