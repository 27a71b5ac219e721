/*
 * Lists the names of the Wi-Fi networks the device reported and opens the password page for the
 * row the user picks. newInstance puts a list into the arguments bundle, and onCreate reads it
 * back. initView then builds an adapter of SSID strings and calls refreshList, which replaces
 * wlanList with the activity's current list. A click position maps back into wlanList, so the
 * adapter rows and wlanList must stay in the same order.
 */
package apconfig;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalbetec.camera.WlanInfo;

import java.util.ArrayList;

/**
 * The Wi-Fi networks the device sees, by name. Picking one opens the password page for it.
 */
public class WlanListFragment extends ApConfigFragment {

    public static final String ARG_WLAN_LIST = "wlanList";

    public ArrayList<WlanInfo> wlanList = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public static WlanListFragment newInstance(ArrayList<WlanInfo> list) {
        WlanListFragment fragment = new WlanListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_WLAN_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    public WlanListFragment() {
        super("WlanListFragment");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or a missing list leaves the empty list the field starts with.
        if (getArguments() != null && getArguments().getSerializable(ARG_WLAN_LIST) != null) {
            wlanList = (ArrayList<WlanInfo>) getArguments().getSerializable(ARG_WLAN_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_wlan_list, container, false);
    }

    @Override
    public void initView() {
        ListView listView = getView().findViewById(ResourceIds2.list);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The position indexes wlanList directly, which holds only while showList has built the
        // adapter rows from this same list, in order.
        listView.setOnItemClickListener((parent, view, position, id) -> listener.showPasswordScreen(wlanList.get(position)));
        refreshList();
    }

    /**
     * Shows the list the activity holds now (it arrives from the device after this page opened).
     */
    public void refreshList() {
        wlanList = listener.getWlanListItems();
        showList();
    }

    public final void showList() {
        // refreshList can run before initView has built the adapter; then nothing is drawn, and
        // the refreshList at the end of initView shows the list later.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (WlanInfo wlan : wlanList) {
            adapter.add(wlan.getWlanSSID());
        }
        adapter.notifyDataSetChanged();
    }
}
