/*
 * Fragment that lists device properties supplied by the host activity's GatewayDataProvider in a
 * ListView through ZWaveListAdapter. onAttach must set the provider and onCreateView inflate the
 * layout before initView runs initFields, which looks up the list view, builds the adapter and
 * loads the first list.
 */
package app.zwave;

import presenter.GatewayDataProvider;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

public class ZWaveInfoFragment extends BaseFragment {
    /**
     * Components
     */
    public ListView listView;
    public ZWaveListAdapter adapter;

    /**
     * Variables
     */
    public GatewayDataProvider listener;

    public ZWaveInfoFragment() {
        super("ZWaveInfoFragment");
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return the new fragment
     */
    public static ZWaveInfoFragment newInstance() {
        return new ZWaveInfoFragment();
    }

    public void reloadItems() {
        // Both reloadItems and refreshTimeout re-read the full list from the provider; they need
        // initFields to have created the adapter first.
        adapter.setItems(listener.getDeviceList());
    }

    public void refreshTimeout() {
        adapter.setItems(listener.getDeviceList());
    }

    @Override
    public void initFields() {
        listView = getView().findViewById(ResourceIds2.zwaveInfoList);
        adapter = new ZWaveListAdapter(getContext());

        adapter.setItems(listener.getDeviceList());
        listView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        initFields();
    }

    @Override
    public void onAttach(Context context) {
        // Attaching to a host that does not implement GatewayDataProvider fails at once; the
        // provider is stored before super.onAttach runs.
        if (!(context instanceof GatewayDataProvider)) {
            throw new RuntimeException("Activity must implement SettingsFragmentInteractionListener");
        }
        listener = (GatewayDataProvider) getActivity();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentZwaveInfo, container, false);
    }
}
