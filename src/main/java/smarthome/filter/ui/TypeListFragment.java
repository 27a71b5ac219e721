/*
 * Fragment listing device types as filter choices. onAttach takes the host activity as both
 * FilterListener and FilterHost; initView then reads the optional action set id, builds the
 * adapter over an 'all' entry plus one entry per type, and hooks the navigation refresh listener.
 * A click stores the chosen type in the filter listener (null for 'all') and asks it to refresh.
 * On tablets it also refreshes whichever device list fragment and container were set through the
 * setters.
 */
package smarthome.filter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.devicefilter.FilterItem;
import app.devicefilter.FilterItemAdapter;
import app.model2.DeviceTypeItem;
import app.presenter2.SpacingItemDecoration;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.ui.device.DeviceTypeRegistry;
import app.zone.DevicesContainerFragment;
import app.zone.TriggerSetupFragment;
import logging.Logger2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListTriggerFragment;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixActivity;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import java.util.ArrayList;
import java.util.List;

public class TypeListFragment extends BaseFragment
        implements BaseListAdapter.OnItemClickListener<FilterItem>{


    public Context context;

    public FilterItemAdapter adapter;

    public FilterListener filterListener;

    public RecyclerView recyclerView;

    public Logger2 logger = Logger2.forClass(TypeListFragment.class);

    /**
     * Stays -1 unless passed as an argument; only used when the host is TelviRixActivity.
     */
    public int actionSetId = -1;

    /**
     * Reused list: buildItems clears and refills it, and the same instance is handed to the
     * adapter.
     */
    public List<FilterItem> items = new ArrayList<>();

    public FilterHost host;
    public TelviRixView telviRixHost;


    /**
     * Called first in initView so actionSetId is set before buildItems reads it.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("actionSetId")) {
            actionSetId = args.getInt("actionSetId");

        }
    }


    public TypeListFragment() {
        super("TypeListFragment");
    }

    private void updateTitle() {
        String title = getString(StringIds2.typeFilterTitle);
        setTitle(title);
    }


    public static TypeListFragment newInstance(){
        return new TypeListFragment();
    }

    public static TypeListFragment newInstanceWithActionSetId(int actionSetId) {
        TypeListFragment typeListFragment = new TypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("actionSetId", actionSetId);
        typeListFragment.setArguments(bundle);

        return typeListFragment;
    }

    /**
     * Produces the 'all' entry first, then one TYPE entry per device type carrying its name,
     * device type and image; with two types the result has three items.
     */
    public List<FilterItem> buildItems(){

        items.clear();

        FilterItem allTypeItem = new FilterItem();
        allTypeItem.setName(getString(StringIds2.allLabel));
        allTypeItem.setType(FilterItem.FilterType.TYPE);
        items.add(allTypeItem);


//      If host is TelviRixActivity then we only need to filter device controls with actions
        List<DeviceTypeItem> typeItems =
                host instanceof TelviRixActivity ?
                DeviceTypeRegistry.
                getFilteredTypes(telviRixHost.getTelviRixData().getByActionSetId(actionSetId), !triggerCallback.isTriggerEnabled()) :
                DeviceTypeRegistry.getSupportedTypes();

        // Under TelviRixActivity the types come from the action set, and telviRixHost and
        // triggerCallback must already be set.
        for(DeviceTypeItem typeItem: typeItems){
            FilterItem filterItem = new FilterItem();
            filterItem.setName(typeItem.getName());
            filterItem.setType(FilterItem.FilterType.TYPE);
            filterItem.setDeviceType(typeItem.getDeviceType());
            filterItem.setImageResource(typeItem.getImageResource());
            items.add(filterItem);
        }

        return items;
    }

    @Override
    public void onItemClick(FilterItem item) {

        // The filter is set to the clicked item first and then replaced by null when the item's
        // name matches the 'all' label, so choosing 'all' clears the filter.
        filterListener.setFilter(item);

        if(item.getName().equals(getString(StringIds2.allLabel)))
            filterListener.setFilter(null);

        filterListener.refreshFilter();



        // Only on tablets are list fragments refreshed here, with deviceListAZC taking precedence
        // over deviceListTrigger; azcCallback must be set through setAzcListener beforehand, as it
        // is used without a null check.
        if(SmartHomeApplication.isTabletLayout()) {

            if(deviceListAZC != null) {

                deviceListAZC.refresh();

            } else if(deviceListTrigger != null) {

                deviceListTrigger.refresh();
            }
            azcCallback.updateTitle();
            // Rebinds every type row after the filter change.
            adapter.notifyDataSetChanged();

        }



    }

    public TriggerSetupFragment triggerCallback = null;

    public DeviceListAZCFragment deviceListAZC = null;
    public DeviceListTriggerFragment deviceListTrigger = null;
    public DevicesContainerFragment azcCallback = null;

    @Override
    public void initFields() {

      recyclerView = getView().findViewById(ResourceIds2.recyclerView);

      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
      adapter = new FilterItemAdapter(context);
      adapter.setOnItemClickListener(this);
      adapter.setFilter(filterListener);

      // buildItems needs host, and under TelviRixActivity also telviRixHost and triggerCallback,
      // so onAttach and setTriggerListener must have run first.
      adapter.setCollection(buildItems());
      recyclerView.setLayoutManager(linearLayoutManager);

      recyclerView.setAdapter(adapter);

      // The same pixel spacing is passed for both arguments of the decoration.
      int spacing = getResources().getDimensionPixelOffset(DimenIds.listItemSpacing);
      recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing));

      // Registers the listener with the host; initView may register it again with a
      // NavigationActivity.
      host.setNavigationListener(navigationListener);
    }
    
    /**
     * A navigation refresh only redraws the existing rows; unlike refresh(), it does not rebuild
     * the item list.
     */
    public NavigationActivity.RefreshListener navigationListener = new NavigationActivity.RefreshListener() {
        @Override
        public void onRefresh() {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void initView() {

        readArguments();

        initFields();

        updateTitle();

        // On phones the fragment takes over the toolbar: it enables its options menu (emptied in
        // onPrepareOptionsMenu), turns search off and shows the up arrow.
        if(!SmartHomeApplication.isTabletLayout()){
            setHasOptionsMenu(true);
            host.setSearchEnabled(false);
            host.getFilterController().setDisplayHomeAsUpEnabled(true);
        }

        if(getActivity() instanceof NavigationActivity)
            ((NavigationActivity)getActivity()).setNavigationListener(navigationListener);
    }


    public void setAzcListener(DevicesContainerFragment azcCallback) {

        this.azcCallback = azcCallback;

    }

    public void setDeviceListAZC(DeviceListAZCFragment dlazc){

        deviceListAZC = dlazc;
    }

    public void setDeviceListTrigger(DeviceListTriggerFragment dltf){

        deviceListTrigger = dltf;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;

        // The host must implement both interfaces; telviRixHost stays null unless it also
        // implements TelviRixView.
        if(context instanceof FilterListener
                && context instanceof FilterHost){
            filterListener  = (FilterListener) context;
            host = (FilterHost) context;

            if(context instanceof TelviRixView)
                telviRixHost = (TelviRixView)context;

        } else {
            throw new RuntimeException("Activity must implement FilterListener and" +
                    " DeviceListInteractionListener");
        }

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.typeListFragment, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes every menu item so none appear while this list is shown.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On phones the title is applied again each time the fragment resumes.
        if(!SmartHomeApplication.isTabletLayout())
            updateTitle();

    }

    public void setTriggerListener(TriggerSetupFragment triggerSetupFragment) {
        triggerCallback = triggerSetupFragment;
    }

    /**
     * Rebuilds the entries through buildItems and hands them to the adapter again.
     */
    @Override
    public void refresh() {

        adapter.setCollection(buildItems());
    }
}
