/*
 * Lists zones used to filter device lists, with an "all devices" row that shows the device count.
 * onAttach requires a host that is both FilterListener and FilterHost. initView wires the adapter
 * and presenter and builds allZonesItem; zone data then arrives in setItems, which partitions it,
 * adds a placeholder group and calls updateCount. Clicks go through onItemClick to toggle the
 * filter, and on tablets they also refresh the sibling device list and reload zones. The
 * navigation refresh listener is registered in initFields and removed in onDestroyView only if it
 * is still the one set.
 */
package app.zone;

import app.DeviceCacheManager;
import app.core.DeviceTreeUtils;
import app.model2.SmartDevice;
import app.model2.ZoneMember;
import app.model2.ZoneRegistry;
import app.presenter2.SpacingItemDecoration;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ResourceConfig;
import logging.Logger2;
import smarthome.filter.ui.FilterHost;
import smarthome.filter.ui.FilterListener;
import smarthome.filter.ui.ItemListView;
import smarthome.filter.ui.ZoneListAdapter;
import smarthome.filter.ui.ZonePresenter;
import sortablelist.FunctionalList;
import util.serializable.SerializablePredicate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Fragment that lists zones; selecting a zone sets it as the filter for the device lists.
 */

public class ZoneDevicesFragment extends BaseFragment
		implements BaseListAdapter.OnItemClickListener<ZoneMember>, ItemListView {

	public Logger2 log = Logger2.forClass(ZoneDevicesFragment.class);

	public Context context;

	/**
	 * Cleared and then replaced on each setItems call by the result of partitionNodes.
	 */
	public ZoneRegistry filterState = new ZoneRegistry();
	public FilterListener filterListener = null;
	public FilterHost deviceListener;

	public RecyclerView recyclerView;
	public ZoneListAdapter adapter;
	public RelativeLayout emptyView;
	public TextView countText;
	public RadioButton allRadioButton;
	/**
	 * Synthetic "all zones" row built in createAllItem; it is null until initView runs, and
	 * selectAllZones and updateCount use it.
	 */
	public ZoneMember allZonesItem;

	public ZonePresenter presenter;

	/**
	 * When both are set, onItemClick refreshes this one and skips triggerFragment.
	 */
	public DeviceListAZCFragment azcFragment = null;
	public DeviceListTriggerFragment triggerFragment = null;
	public DevicesContainerFragment zoneListener = null;
	public TriggerSetupFragment ruleListener = null;

	/**
	 * Redraws the zone list when the navigation activity asks for a refresh; initFields creates
	 * the adapter before this listener is registered.
	 */
	public NavigationActivity.RefreshListener navigationListener = new NavigationActivity.RefreshListener() {
		@Override
		public void onRefresh() {
			adapter.notifyDataSetChanged();
		}
	};

	private void setScreenTitle() {
		setTitle(getString(StringIds2.screenTitle));
	}

	private void onFilterClick(View view) {
		// A tap on the empty view acts like a click on the all-zones row.
		selectAllZones();
	}

	/**
	 * @return new instance of this class
	 */
	public static ZoneDevicesFragment newInstance() {
		ZoneDevicesFragment fragment = new ZoneDevicesFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}

	//region Filter management

	/**
	 * @param selected currently selected zone
	 */
	public void updateAllRadio(ZoneMember selected) {
		// The radio is checked when the zone's name equals the localized all-zones name and
		// unchecked for any other zone; null leaves it as it is.
		if (selected != null) {
			allRadioButton.setChecked(selected.getName().equals(getString(StringIds2.allZonesName)));
		}
	}

	public final void selectAllZones() {
		onItemClick(allZonesItem);
	}

	//endregion

	//region Fragment lifecycle

	public final void createAllItem() {
		// updateAllRadio recognizes this item by its name only; the id, parent id and type all
		// reuse the DEFAULT_SORT_ORDER constant.
		allZonesItem = new ZoneMember();
		allZonesItem.setName(getString(StringIds2.allZonesName));
		allZonesItem.setParentZoneId(SmartDevice.DEFAULT_SORT_ORDER);
		allZonesItem.setId(SmartDevice.DEFAULT_SORT_ORDER);
		allZonesItem.setZType(SmartDevice.DEFAULT_SORT_ORDER);
	}

	public ZoneDevicesFragment() {
		super("ZoneListDevicesFragment");
	}

	@Override
	public void setItems(FunctionalList<ZoneMember> items) {
		// Clears the old state before partitioning, because partitionNodes receives that same
		// object.
		filterState.clearAll();

		filterState = DeviceTreeUtils.partitionNodes(items, filterState);

		// Ordering is zone members first, then zones, then the placeholder group if it is added.
		List<ZoneMember> toShow = new ArrayList<>(filterState.zoneMembers);
		toShow.addAll(filterState.zoneList);
		// Placeholder parent that groups the remaining zone members
		if (filterState.zoneMembersById.size() != 0) {
			// Placeholder parent with id STATUS_CODE_NONE, marked fake, whose children are the
			// members in zoneMembersById. It is added only when the incoming list is not empty.
			ZoneMember fake = new ZoneMember();
			fake.setId(SmartDevice.STATUS_CODE_NONE);
			fake.setName(getString(StringIds2.ungroupedZonesName));
			fake.markFake();

			fake.setChildZoneMembers(filterState.zoneMembersById);

			if (items.size() != 0) {
				toShow.add(fake);
			}
		}

		// The count includes the placeholder. Example: 2 members, 3 zones and a placeholder give
		// 6, and only a count of 0 changes what updateCount does.
		updateCount(toShow.size());

		adapter.setCollection(toShow);

		log.debug("renderZoneList: " + items.size());
	}

	@Override
	public void initFields() {
		recyclerView = getView().findViewById(ResourceIds2.zoneRecyclerId);

		// deviceListener is set in onAttach, which runs before the view exists, so it is available
		// here.
		deviceListener.setNavigationListener(navigationListener);

		emptyView = getView().findViewById(ResourceIds2.emptyViewId);
		countText = this.getView().findViewById(ResourceIds2.countTextId);
		allRadioButton = this.getView().findViewById(ResourceIds2.allRadioButtonId);

		adapter = new ZoneListAdapter(context);
		adapter.setOnItemClickListener(this);
		adapter.setListener(filterListener);
		adapter.setAzcCallback(zoneListener);
		adapter.setMode(1);
		adapter.setDeviceListAZC(azcFragment);
		adapter.setItemCallback(this);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		// Spacing between rows is added only on phone layouts.
		if (!SmartHomeApplication.isTabletLayout()) {
			int small = getResources().getDimensionPixelOffset(DimenIds.listSpacing);
			recyclerView.addItemDecoration(new SpacingItemDecoration(small));
		}

		if (getActivity() instanceof NavigationActivity) {
			((NavigationActivity) getActivity()).setNavigationListener(navigationListener);
		}

		emptyView.setOnClickListener((view -> onFilterClick(view)));

		// Created here but attached to this view only in initView, so initFields must run first.
		presenter = new ZonePresenter(getContext());
	}

	@Override
	public void initView() {
		initFields();

		// Attaches this fragment as the presenter's view; onDestroyView later detaches it by
		// passing null.
		initPresenter(this, presenter);

		setScreenTitle();

		// On phones this hides search and enables the home button on the host's filter controller.
		if (!SmartHomeApplication.isTabletLayout()) {
			setHasOptionsMenu(true);
			deviceListener.setSearchEnabled(false);
			deviceListener.getFilterController().setHomeButtonEnabled(true);
		}

		// Must come before any updateCount call with zero zones, which toggles allZonesItem.
		createAllItem();

		// Repeats the wiring from initFields and also gives the adapter the trigger fragment.
		adapter.setOnItemClickListener(this);
		adapter.setListener(filterListener);
		adapter.setAzcCallback(zoneListener);
		adapter.setMode(1);
		adapter.setDeviceListAZC(azcFragment);
		adapter.setDeviceListTrigger(triggerFragment);
		adapter.setItemCallback(this);
	}

	@Override
	public void onItemClick(ZoneMember item) {
		// Toggles the zone in the host filter, syncs the radio and then reapplies the filter, in
		// that order.
		filterListener.toggleItem(item);

		updateAllRadio(item);

		filterListener.refreshFilter();

		// On tablets the device list shown beside this one is refreshed, zones are reloaded, and
		// the container title is updated, which requires zoneListener to be set.
		if (SmartHomeApplication.isTabletLayout()) {
			if (azcFragment != null) {
				azcFragment.refresh();
			} else if (triggerFragment != null) {
				triggerFragment.refresh();
			}
			refresh();
			zoneListener.updateTitle();
		}
	}

	//endregion

	//region Public methods

	public void setZoneListener(DevicesContainerFragment dcl) {
		zoneListener = dcl;
	}

	//endregion

	//region Standard fragment Lifecycle overrides

	@Override
	public void onAttach(Context context) {
		// The context is stored before the check, and super.onAttach runs only when the host
		// passes it; otherwise this throws.
		this.context = context;
		if (context instanceof FilterListener &&
				context instanceof FilterHost) {
			filterListener = (FilterListener) context;
			deviceListener = (FilterHost) context;
		} else {
			throw new RuntimeException("Activity must implement FilterListener and DeviceListInteractionListener");
		}

		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.zoneListLayout, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Detaches this fragment from the presenter when the view goes away.
		initPresenter(null, presenter);

		// initFields registers the listener again when a new view is created. A listener that the
		// next fragment has already set stays.
		if (getActivity() instanceof NavigationActivity && ((NavigationActivity) getActivity()).navigationListener == navigationListener) {
			((NavigationActivity) getActivity()).setNavigationListener(null);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Removes every menu item while this fragment shows the menu.
		menu.clear();
	}

	@Override
	public void setProgressVisible(boolean visible) {

	}

	@Override
	public void onResume() {
		super.onResume();

		// Brings the radio in line with the host's current selection each time the fragment
		// resumes.
		updateAllRadio(filterListener.getSelectedDevice());

		if (!SmartHomeApplication.isTabletLayout()) {
			setScreenTitle();
		}
	}

	//endregion

	//region Misc public methods!

	/**
	 * @param azcFragment reference
	 */
	public void setAzcFragment(DeviceListAZCFragment azcFragment) {
		this.azcFragment = azcFragment;
	}

	@Override
	public void refresh() {
		// Reloads zones through the presenter.
		presenter.loadZones();
	}

	/**
	 * @param triggerFragment reference
	 */
	public void setTriggerFragment(DeviceListTriggerFragment triggerFragment) {
		this.triggerFragment = triggerFragment;
	}

	public void setRuleListener(TriggerSetupFragment ruleListener) {
		this.ruleListener = ruleListener;
	}

	public void updateCount(int zoneCount) {
		// Starts from the cached unsorted device list; the steps below prune it before counting.
		FunctionalList devices = DeviceCacheManager.getInstance().getUnsortedDevices();

		// Only a TelviRixActivity host prunes here: by the rule's action set when the trigger is
		// enabled, otherwise by removing offline devices. This path needs ruleListener to be set.
		if (deviceListener instanceof TelviRixActivity) {
			if (ruleListener.isTriggerEnabled()) {
				presenter.removeDevicesInZone((TelviRixView) getActivity(), devices, ruleListener.getActionSetId(), true);
			} else {
				presenter.removeOfflineDevices(devices);
			}
		}

		// Drop hidden devices when the hub version supports hiding them
		if (devices != null && ResourceConfig.isHiddenDevicesEnabled() && DeviceCacheManager.getInstance().getHubVersionAsInt() >= 416) {
			// The lambda is cast to SerializablePredicate so the FunctionalList can accept it; it
			// uses isDeviceHidden.
			devices.removeIf((SerializablePredicate<SmartDevice>) device -> isDeviceHidden(device));
		}

		// The all-devices row is shown only when at least one device remains after pruning.
		if (devices != null && devices.size() > 0) {
			emptyView.setVisibility(View.VISIBLE);

			//region "empty" count
			String lower = getString(StringIds2.allDevicesLabel);

			// Puts the U+200E left-to-right mark between the label and the count; 12 devices gives
			// the label followed by " (12)".
			String text = lower + "\u200e ("
					+ String.valueOf(devices.size()) + ")";

			countText.setText(text);
			//endregion

			if (zoneCount == 0) {
				filterListener.toggleItem(allZonesItem);
				updateAllRadio(allZonesItem);
			}
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Static so it can serve as the removal predicate in updateCount.
	 */
	public static boolean isDeviceHidden(SmartDevice device) {
		return device.isHidden();
	}
	//endregion
}
