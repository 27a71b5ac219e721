/*
 * Lets the user pick devices for an automation action set, or edit a trigger for a single device,
 * inside a container that shows device and zone lists. newInstance stores actionSetId in the
 * arguments, and initView reads it before building the trigger list child, the zone list (tablets
 * only) and the toolbar. onItemSelected picks a mode with isTriggerEnabled: without an action set
 * it opens a BelviVexFunctionFragment editor, and with one it toggles devices in selectedItems,
 * which drives whether save or edit shows in the menu. Saving turns each selected device into an
 * ActionSetDevice with cloned settings, hands the list and actionSetId to the host, then leaves.
 */
package controllers;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import app.belvivex.BelviVexFunctionFragment;
import app.devicefilter.SelectionListener;
import app.model2.ObloDevice;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.AlertDialogFragment;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.ControllerListTriggerFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.oblo.DeviceCellView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

import q7.ExclusivityHandler;

/**
 * Implements SelectionListener so that taps in the trigger list arrive through onItemSelected.
 */
public class ControllerTriggerFragment extends ControllersContainerFragment implements SelectionListener<ObloDevice> {

    public TextView titleView;
    public Toolbar toolbar2;
    public MenuItem editItem;
    public MenuItem saveItem;

    public String presetName;
    public ControllerListTriggerFragment triggerListFragment;

    /**
     * Devices picked in selection mode, changed only through selectItem and deselectItem and
     * cleared on save or discard; whether it is empty decides if the save item is visible.
     */
    public FunctionalList<ObloDevice> selectedItems = CollectionFactory.newList();
    public TelviRixView host;
    /**
     * Replaced with a new list on every saveSelection, so a list already passed to the host gets
     * no rules from a later save.
     */
    public ArrayList<ActionSetDevice> pendingRules = new ArrayList<>();
    /**
     * Passing -1 puts the fragment in per-device trigger editing; any other id, for example 7,
     * turns on multi-selection mode.
     */
    public static ControllerTriggerFragment newInstance(int actionSetId) {
        ControllerTriggerFragment fragment = new ControllerTriggerFragment();

        Bundle args = new Bundle();
        args.putInt("actionSetId", actionSetId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stays 0 when there are no arguments or no key, and since 0 is not -1 that still counts as
     * selection mode.
     */
    public int actionSetId;

    @Override
    public void initFields() {
        toolbar2 = getView().findViewById(ResourceIds2.toolbar);
        titleView = getView().findViewById(ResourceIds2.toolbar_title);
    }

    @Override
    public void initView() {
        // Must run first, because setupViews calls updateTitle and item handling later calls
        // isTriggerEnabled, and both read actionSetId.
        readArguments();

        initFields();
        // Runs before initZoneListFragment, which passes triggerListFragment to the zone list;
        // reversing the order would pass null.
        initControllerListFragment();

        if(SmartHomeApplication.isTabletLayout()) {
            initZoneListFragment();
        }
        setupViews();
    }

    @Override
    public void initControllerListFragment() {
        // Reuses a child that already exists, for example after the fragment is recreated, so a
        // second list is not added.
        triggerListFragment = (ControllerListTriggerFragment) getChildFragmentManager()
                .findFragmentById(ResourceIds2.controller_trigger_list_fragment);

        if (triggerListFragment == null) {
            triggerListFragment = ControllerListTriggerFragment.newInstance();
            addChildFragment(triggerListFragment);
            getChildFragmentManager().executePendingTransactions(); // the list's adapter is made in its onCreate
        }

        // Wiring happens on both the found path and the new path, so a reused child also reports
        // back to this fragment.
        triggerListFragment.setControllersFragmentContainer(this);
        triggerListFragment.setTriggerFragment(this);

        // Reads the FilterListener that the superclass sets in onAttach, so the fragment must be
        // attached before this runs.
        clearSelectionState();
    }

    @Override
    public void initZoneListFragment() {
        super.initZoneListFragment();
        zoneListFragment.setControllerListTrigger(triggerListFragment);                       // set dependant UI
    }

    @Override
    public boolean handleBack() {
        // Back only pops a child fragment and returns whether that worked, unlike the superclass,
        // which also retitles.
        return popChildFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(StringIds.menu_controller_trigger, menu);

        saveItem = menu.findItem(ResourceIds2.action_save);
        editItem = menu.findItem(ResourceIds2.action_edit);

        // The menu starts with add and save hidden and edit shown only on phones; save appears
        // once updateMenuVisibility(true) runs after a first selection.
        hideAddItem(menu.findItem(ResourceIds2.action_add));
        setEditVisibility(menu.findItem(ResourceIds2.action_edit));
        hideMenuItem(menu.findItem(ResourceIds2.action_save));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.fragment_controller_trigger, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation only calls saveAndExit, which navigates; unlike the save item it
                // does not turn selectedItems into rules.
                saveAndExit();
                return true;
            case ResourceIds2.action_save:
                saveAction();
                return true;
            case ResourceIds2.action_edit:
                // Re-runs initZoneListFragment, which on phones adds the zone list as a child.
                reloadTriggerList();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // On phones the pause goes to whatever child is active; on tablets it goes to the trigger
        // list, which is always shown.
        if (!SmartHomeApplication.isTabletLayout())
            getActiveChildFragment().onPause();
        else if (triggerListFragment != null)
            triggerListFragment.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume is forwarded only on tablets; this override does not call the superclass's
        // forwarding to children.
        if (SmartHomeApplication.isTabletLayout() &&
                triggerListFragment != null)
            triggerListFragment.onResume();
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement TelviRixView here and FilterListener in super, or the cast or
        // super.onAttach fails.
        host = (TelviRixView) context;

        super.onAttach(context);
    }

    @Override
    public boolean isTriggerEnabled() {
        // -1 marks that there is no action set, which selects per-device trigger editing.
        return actionSetId != -1;
    }

    @Override
    public void onItemSelected(ObloDevice device, View itemView) {
        if (!isTriggerEnabled()) {
            if (SmartHomeApplication.isTabletLayout()) {
                // On tablets the editor is shown inside a dialog on the parent fragment manager,
                // using the tag "Trigger".
                final BelviVexFunctionFragment fragment = BelviVexFunctionFragment.newInstance(device.getDeviceId(), device.isController());

                AlertDialogFragment.newInstance(StringIds2.trigger_dialog_title)
                        .showWithFragment(getParentFragmentManager(), new AlertDialogFragment.DialogActionListener() {
                            @Override
                            public boolean onPositiveClick(AlertDialogFragment dialog) {
                                // The lists refresh in every case; only a modified trigger leads
                                // to saveAndExit, and that result is returned from the click.
                                boolean modified = fragment.saveTrigger();

                                refresh();
                                if (modified)
                                    performSave(ControllerTriggerFragment.this);

                                return modified;
                            }

                            @Override
                            public void onNegativeClick(AlertDialogFragment dialog) {
                                // Cancel flips the tapped row's selected state, which reverses the
                                // state change made by the tap.
                                itemView.setSelected(!itemView.isSelected());
                            }
                        }, fragment, "Trigger");
            } else {
                final BelviVexFunctionFragment fragment = BelviVexFunctionFragment.newInstance(device.getDeviceId(), device.isController());
                // On phones the editor gets the same tag used for showFragment, plus the preset
                // name, before the host shows it.
                fragment.setPendingTag("ControllersTriggerFragmentContainer");
                fragment.setPendingName(presetName);
                host.showFragment(fragment, "ControllersTriggerFragmentContainer");
            }
        } else {
            // The row view's selected state decides the action; the contains checks prevent adding
            // a device twice or removing one that is not listed. For example, tapping an
            // unselected row leaves it selected and not yet in the list, so it is added and save
            // appears.
            if (itemView.isSelected() && !selectedItems.contains(device))
                selectItem(device);
            else if (!itemView.isSelected() && selectedItems.contains(device))
                deselectItem(device);
        }
    }

    public final void saveAction() {
        saveSelection();
    }

    public final void saveSelection() {
        // Rules are collected in a fresh pendingRules and handed to the host with actionSetId
        // before leaving.
        pendingRules = new ArrayList<>();
        // One rule is built for each selected device, in list order, before the host receives the
        // list.
        selectedItems.forEachElement(d -> addRuleFor(d));
        host.showConditionList(actionSetId, pendingRules);
        // The selection is cleared only after the host has the rules; saveAndExit then navigates
        // away.
        selectedItems.clear();
        saveAndExit();
    }

    public int getActionSetId() {
        return actionSetId;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public void updateTitle() {
        // Example: with no action set and a zone named Kitchen, the title becomes trigger_title,
        // then the separator string, then Kitchen. With an action set and no zone, it is the
        // selection_title_no_zone string.
        String titleHeader = isTriggerEnabled() ? getString(StringIds2.selection_title) : getString(StringIds2.trigger_title);

        String selectedAddress = isTriggerEnabled() ? getString(StringIds2.selection_title_no_zone) : titleHeader;
        if (!isTriggerEnabled() && listener.getSelectedZone() != null)
            selectedAddress = titleHeader + " " + getString(StringIds2.title_zone_separator) + " " + listener.getSelectedZone().getName();
        else if (isTriggerEnabled() && listener.getSelectedZone() != null)
            selectedAddress = titleHeader + " " + listener.getSelectedZone().getName();
        titleView.setText(selectedAddress);

        titleView.setSelected(true);
    }

    private void saveAndExit() {
        // On phones, an added zone list is popped first; only without one does the host show the
        // next fragment. Tablets always go to the host.
        if (!SmartHomeApplication.isTabletLayout()) {
            if (zoneListFragment != null && zoneListFragment.isAdded())
                popChildFragment();
            else
                host.showFragmentWithTitle(false, presetName, this);
        } else {
            host.showFragmentWithTitle(false, presetName, this);
        }
    }

    public final void setupViews() {
        toolbar2.setVisibility(View.VISIBLE);
        setupToolbar(toolbar2);
        updateTitle();
    }

    private void readArguments() {
        Bundle args = getArguments();

        // Missing arguments or a missing key leave actionSetId at its current value.
        if(args == null)
            return;

        if (args.containsKey("actionSetId"))
            actionSetId = args.getInt("actionSetId");
    }

    public final void reloadTriggerList() {
        initZoneListFragment();
    }

    public final void selectItem(ObloDevice device) {
        selectedItems.add(device);
        updateMenuVisibility(true);
    }

    public final void deselectItem(ObloDevice device) {
        selectedItems.remove(device);
        // Save stays visible while any device remains selected; for example, going from two
        // devices to one keeps it shown.
        updateMenuVisibility(!selectedItems.isEmpty());
    }

    public void discardChanges() {
        // Phones pop the child, tablets refresh their lists; both then empty the selection and
        // reset the menu and title.
        if (!SmartHomeApplication.isTabletLayout())
            popChildFragment();
        else refresh();
        selectedItems.clear();
        updateMenuVisibility(false);
        updateTitle();
    }

    public final void updateMenuVisibility(boolean selectionStarted) {
        // Edit appears only on phones and only when no selection is in progress, while save is
        // shown exactly when one is.
        editItem.setVisible(!selectionStarted && !SmartHomeApplication.isTabletLayout());
        saveItem.setVisible(selectionStarted);
    }

    public final void addRuleFor(ObloDevice device) {
        // The host's current rule builds a cell for the device, and that cell supplies the scene
        // service values turned into settings.
        DeviceCellView deviceCellView = host.getCurrentRule().createCell(device, getContext());
        FunctionalList<ActionSetDeviceSettings> clones = CollectionFactory.newList();
        // Each value goes through clone(), so the rule's settings are separate objects from those
        // held by the cell.
        deviceCellView.getSceneServiceValues().forEachElement(s -> addClonedItem(clones, s));

        ActionSetDevice rule = new ActionSetDevice(device.getDeviceId(), device);
        rule.setSettings(clones);

        // Called on each rule before it joins pendingRules.
        ExclusivityHandler.handleAddingDevices(rule);

        pendingRules.add(rule);
    }
    public static void addClonedItem(FunctionalList<ActionSetDeviceSettings> clones, ActionSetDeviceSettings s) {
        clones.add(s.clone());
    }

    /**
     * Called from the tablet dialog's positive click once the trigger was modified.
     */
    public static void performSave(ControllerTriggerFragment fragment) {
        fragment.saveAndExit();
    }

    private void setupToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("");
        }
    }

    public final void hideAddItem(MenuItem menuItem) {
        menuItem.setVisible(false);
    }

    public final void setEditVisibility(MenuItem menuItem) {
        menuItem.setVisible(!SmartHomeApplication.isTabletLayout());
    }

    public final void hideMenuItem(MenuItem menuItem) {
        menuItem.setVisible(false);
    }

    /**
     * Resets the listener's selection state.
     * This method calls {@code selectItem}, {@code toggleItem} and
     * {@code setFilter} on the listener with default values.
     */
    public final void clearSelectionState() {
        // The three calls pass null to clear the selected zone, the toggled item and the filter.
        listener.selectItem(null, false);
        listener.toggleItem(null);
        listener.setFilter(null);
    }
}
