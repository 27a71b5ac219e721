/*
 * Reuses the devices container to pick devices for a rule, using a trigger-specific device list
 * and reporting to the host activity as a TelviRixView. The action set id comes from the
 * arguments, and an id of -1 turns selection mode off: tapping a device then opens a
 * BelviVexFunctionFragment, in a dialog on tablets or as a pushed screen on phones. In selection
 * mode, taps toggle membership in selectedDevices, and the menu swaps Add and Cancel for Done
 * while anything is selected. Done builds one ActionSetDevice per selected device, hands the list
 * to showConditionList, clears the selection and navigates back. The toolbar title text is rebuilt
 * from the activity's filter and selected device.
 */
package app.zone;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.belvivex.BelviVexFunctionFragment;
import app.devicefilter.SelectionListener;
import app.model2.ObloDevice;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import collections.CollectionFactory;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.AlertDialogFragment;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListTriggerFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.oblo.DeviceCellView;

import java.util.ArrayList;

import q7.ExclusivityHandler;

import smarthome.filter.ui.TypeListFragment;

import sortablelist.FunctionalList;

public class TriggerSetupFragment extends DevicesContainerFragment implements SelectionListener<ObloDevice>
{
    /**
     * Found or created in initChildFragments and then passed on to the type list and the zone
     * grid.
     */
    public DeviceListTriggerFragment triggerListFragment;
    /**
     * Read from the arguments in initView and stays 0 if no argument was given; only -1 turns
     * selection mode off (see isTriggerEnabled).
     */
    public int actionSetId;
    public Toolbar toolbar3;
    public TextView titleView;

    /**
     * Devices currently toggled on in selection mode. onItemSelected checks contains before
     * adding, so no device appears twice. The list is emptied on commit and on reset.
     */
    public FunctionalList<ObloDevice> selectedDevices = CollectionFactory.newList();
    /**
     * Rebuilt on each commit from the devices selected at that time.
     */
    public ArrayList<ActionSetDevice> triggerItems = new ArrayList<>();
    public TelviRixView telviRixListener;

    /**
     * Handed back to the activity when navigating back, and used as the pending name of a pushed
     * function fragment.
     */
    public String filterText;
    /**
     * Captured in onCreateOptionsMenu and null until then, so updateMenuVisibility must not run
     * before the menu exists.
     */
    public MenuItem doneMenuItem, addMenuItem, cancelMenuItem;


    /**
     * Installs the given toolbar as the activity's action bar with an up arrow and an empty title;
     * the visible text goes to titleView through updateSubtitle. The cast requires an
     * AppCompatActivity host.
     */
    private void setupToolbar(Toolbar toolbar)
    {
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("");
        }
    }

    private void readArguments()
    {
        Bundle args = getArguments();
        if (args != null)
        {
            if (args.containsKey("actionSetId"))
            {
                actionSetId = args.getInt("actionSetId");
            }
        }
    }

    /**
     * Asks the activity's current rule to build a cell for the device and adds a clone of each of
     * the cell's scene service values. These are wrapped in an ActionSetDevice keyed by the device
     * id, passed through ExclusivityHandler, and appended to triggerItems.
     */
    private void addDeviceItem(ObloDevice device)
    {
        DeviceCellView deviceCell = telviRixListener.getCurrentRule().createCell(device, getContext());

        FunctionalList<ActionSetDeviceSettings> settings = CollectionFactory.newList();

        deviceCell.getSceneServiceValues().forEachItem((setting) -> addCopy(settings, setting));
        ActionSetDevice item = new ActionSetDevice(device.getDeviceId(), device);
        item.setSettings(settings);

        ExclusivityHandler.handleAddingDevices(item);

        triggerItems.add(item);
    }

    private static void addCopy(FunctionalList<ActionSetDeviceSettings> list, ActionSetDeviceSettings setting)
    {
        list.add(setting.clone());
    }

    /**
     * The id is stored in the arguments bundle so that it survives recreation of the fragment;
     * readArguments reads it back.
     */
    public static TriggerSetupFragment newInstance(int actionSetId)
    {
        TriggerSetupFragment fragment = new TriggerSetupFragment();
        Bundle args = new Bundle();
        args.putInt("actionSetId", actionSetId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The menu follows whatever remains: with two devices selected, removing one keeps Done shown,
     * and removing the last brings Add and Cancel back.
     */
    private void removeSelected(ObloDevice device)
    {
        selectedDevices.remove(device);
        updateMenuVisibility(!selectedDevices.isEmpty());
    }

    /**
     * Add and Cancel are shown exactly when nothing is selected, and Done exactly when something
     * is.
     */
    private void updateMenuVisibility(boolean isSomethingSelected)
    {
        addMenuItem.setVisible(!isSomethingSelected);
        cancelMenuItem.setVisible(!isSomethingSelected);
        doneMenuItem.setVisible(isSomethingSelected);
    }


    // Gives the dialog callback access to the private goBack()
    public static void goBackOf(TriggerSetupFragment fragment)
    {
        fragment.goBack();
    }

    /**
     * On tablets this always hands control back to the activity with the filter text. On phones,
     * if the type list or the zone grid is attached, the child back stack is popped instead; &&
     * binds tighter than ||, so each null-and-added pair is a single condition.
     */
    private void goBack()
    {
        if (SmartHomeApplication.isTabletLayout())
        {
            telviRixListener.showFragmentWithTitle(false, filterText, this);
        }
        else
        {
            if (quickControlFragment != null && quickControlFragment.isAdded()
             || gridFragment != null && gridFragment.isAdded())
            {
                popBackStack();
            }
            else
            {
                telviRixListener.showFragmentWithTitle(false, filterText, this);
            }
        }
    }

    private void selectDevice(ObloDevice device)
    {
        selectedDevices.add(device);
        updateMenuVisibility(true);
    }

    /**
     * Clears the activity's selected item, toggle and filter, so a new setup starts without a
     * leftover filter in the title text.
     */
    private void clearActivityState()
    {
        listener.selectItem(null, false);
        listener.toggleItem(null);
        listener.setFilter(null);
    }

    /**
     * Needs toolbar3 and titleView from initFields, which initView runs first.
     */
    private void showToolbar()
    {
        toolbar3.setVisibility(View.VISIBLE);
        setupToolbar(toolbar3);
        updateSubtitle();
    }

    private void hideItem(MenuItem item)
    {
        item.setVisible(false);
    }

    /**
     * triggerItems is replaced rather than cleared, so a list already passed to showConditionList
     * is not touched by a later commit. The items must be built before selectedDevices is cleared,
     * or an empty list would be sent.
     */
    private void commitSelection()
    {
        triggerItems = new ArrayList<>();
        selectedDevices.forEachItem((device) -> addDeviceItem(device));
        telviRixListener.showConditionList(actionSetId, triggerItems);
        selectedDevices.clear();
        updateMenuVisibility(false);
        goBack();
    }

    private void commitChanges()
    {
        commitSelection();
    }

    private void showAddItem(MenuItem item)
    {
        item.setVisible(true);
    }

    private void showEditItem(MenuItem item)
    {
        item.setVisible(true);
    }

    private void reloadFragments()
    {
        showAlternateContent(SmartHomeApplication.isTabletLayout());
    }

    @Override
    public void initChildFragments()
    {
        // Same find-or-create pattern as the base class, but for the trigger list id.
        triggerListFragment = (DeviceListTriggerFragment)getChildFragmentManager().findFragmentById(ResourceIds2.deviceListTriggerFragment);

        if (triggerListFragment == null)
        {
            triggerListFragment = DeviceListTriggerFragment.newInstance();
            showFragment(triggerListFragment);
            getChildFragmentManager().executePendingTransactions(); // the list's adapter is made in its onCreate
        }

        triggerListFragment.setPresenter(this);
        triggerListFragment.setPresenter(this);

        // Runs on every initialisation, so the subtitle built afterwards starts from an empty
        // filter and no selected device.
        clearActivityState();
    }

    /**
     * Creates the type list with the action set id before the base method would create a plain
     * one, and sets the trigger links first. The base method then shows the list and adds its own
     * links.
     */
    @Override
    public void showMainContent(boolean tablet)
    {
        if (quickControlFragment == null)
        {
            quickControlFragment = TypeListFragment.newInstanceWithActionSetId(actionSetId);
        }

        quickControlFragment.setTriggerListener(this);
        quickControlFragment.setDeviceListTrigger(triggerListFragment);

        super.showMainContent(tablet);
    }

    @Override
    public boolean isTriggerEnabled()
    {
        return actionSetId != -1;
    }

    @Override
    public void showAlternateContent(boolean tablet)
    {
        super.showAlternateContent(tablet);

        // gridFragment is non-null here, because the base method creates it when missing.
        gridFragment.setRuleListener(this);
        gridFragment.setTriggerFragment(triggerListFragment);
    }

    @Override
    public void onItemSelected(ObloDevice device, View view)
    {
        // With selection mode off (id -1), a tap opens the device's function screen instead of
        // toggling the selection.
        if (!isTriggerEnabled())
        {
            if (SmartHomeApplication.isTabletLayout())
            {
                final BelviVexFunctionFragment function = BelviVexFunctionFragment.newInstance(
                    device.getDeviceId(),
                    device.isController());

                // The positive button saves the trigger, refreshes the children, goes back only if
                // the save finished, and returns that result to the dialog. The negative button
                // flips the tapped view's selected state.
                AlertDialogFragment.newInstance(StringIds2.triggerDialogTitle).showWithFragment(getParentFragmentManager(),
                        new AlertDialogFragment.DialogActionListener()
                        {
                            @Override
                            public boolean onPositiveClick(AlertDialogFragment fragment)
                            {
                                boolean finished = function.saveTrigger();

                                refresh();

                                if (finished)
                                {
                                    TriggerSetupFragment.goBackOf(TriggerSetupFragment.this);
                                }

                                return finished;
                            }

                            @Override
                            public void onNegativeClick(AlertDialogFragment fragment)
                            {
                                view.setSelected(!view.isSelected());
                            }
                        }, function, "Trigger");
            }
            else
            {
                BelviVexFunctionFragment function = BelviVexFunctionFragment.newInstance(
                    device.getDeviceId(),
                    device.isController());

                // On phones the function fragment is pushed through the activity, carrying a
                // pending tag and the current filter text as its pending name.
                function.setPendingTag("BelviVexFragmentContainer");
                function.setPendingName(filterText);
                telviRixListener.showFragment(function, "BelviVexFragmentContainer");
            }
        }
        else
        {
            // The view's current selected state decides. A selected view whose device is not yet
            // in the list adds it, and a deselected view whose device is in the list removes it.
            // Any other combination changes nothing.
            if (view.isSelected() && !selectedDevices.contains(device))
            {
                selectDevice(device);
            }
            else if (!view.isSelected() && selectedDevices.contains(device))
            {
                removeSelected(device);
            }
        }
    }

    public void setFilterText(String filter)
    {
        filterText = filter;
    }

    public void updateSubtitle()
    {
        String filterName;
        String controlName;
        String trigger = getString(StringIds2.triggerLabel);
        String when = getString(StringIds2.whenLabel);
        String state = getString(StringIds2.stateLabel);
        String with = getString(StringIds2.withLabel);
        String set = getString(StringIds2.setLabel);
        String message;

        // Without selection mode the cases read "when filter with device", "when filter", "set
        // device" or the setup title. In selection mode the state label takes the place of "when",
        // a device alone gives "trigger with device", and neither gives the trigger label alone.
        // For example, in selection mode with a filter named Doors and no device, the text is the
        // state label, a space and Doors.
        if (!isTriggerEnabled())
        {
            if (listener.getSelectedDevice() != null && listener.getFilter() != null)
            {
                controlName = listener.getSelectedDevice().getDisplayName();
                filterName = listener.getFilter().getName();
                message = when + " " + filterName + " " + with + " " + controlName;
            }
            else if (listener.getSelectedDevice() == null && listener.getFilter() != null)
            {
                filterName = listener.getFilter().getName();
                message = when + " " + filterName;
            }
            else if (listener.getSelectedDevice() != null && listener.getFilter() == null)
            {
                controlName = listener.getSelectedDevice().getDisplayName();
                message = set + " " + controlName;
            }
            else
            {
                message = getString(StringIds2.setupTitle);
            }
        }
        else
        {
            if (listener.getSelectedDevice() != null && listener.getFilter() != null)
            {
                controlName = listener.getSelectedDevice().getDisplayName();
                filterName = listener.getFilter().getName();
                message = state + " " + filterName + " " + with + " " + controlName;
            }
            else if (listener.getSelectedDevice() != null && listener.getFilter() == null)
            {
                controlName = listener.getSelectedDevice().getDisplayName();
                message = trigger + " " + with + " " + controlName;
            }
            else if (listener.getSelectedDevice() == null && listener.getFilter() != null)
            {
                filterName = listener.getFilter().getName();
                message = state + " " + filterName;
            }
            else
            {
                message = trigger;
            }
        }

        titleView.setText(message);
        titleView.setSelected(true);
    }

    @Override
    public void initFields()
    {
        // This override sets toolbar3 and titleView; the base toolbar field is not assigned here.
        toolbar3 = getView().findViewById(ResourceIds2.toolbar);
        titleView = getView().findViewById(ResourceIds2.toolbarTitle);
    }

    @Override
    public void initView()
    {
        // Arguments are read first so that actionSetId is set before showToolbar's updateSubtitle
        // checks isTriggerEnabled. Unlike the base class, the toolbar ends up visible rather than
        // hidden.
        readArguments();

        initFields();
        initChildFragments();

        if (SmartHomeApplication.isTabletLayout())
        {
            showAlternateContent(true);
        }

        showToolbar();
    }

    @Override
    public void initializeViews()
    {
        setupToolbar(toolbar3);
        super.initializeViews();
    }

    public void resetSelection()
    {
        // On phones the pop closes the type list or grid that is on top; on tablets the children
        // are refreshed in place. After that the selection, the menu and the subtitle are reset.
        if (!SmartHomeApplication.isTabletLayout())
        {
            popBackStack();
        }
        else
        {
            refresh();
        }

        selectedDevices.clear();
        updateMenuVisibility(false);
        updateSubtitle();
    }

    @Override
    public void onAttach(Context context)
    {
        // The host must implement TelviRixView here, and also FilterListener, which super.onAttach
        // checks next.
        if (context instanceof TelviRixView)
        {
            telviRixListener = (TelviRixView) context;
        }
        else
        {
            throw new RuntimeException("Activity must implement RuleFragmentInteractionListener");
        }

        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(MenuIds.triggerSetupMenu, menu);

        doneMenuItem = menu.findItem(ResourceIds2.menuDone);
        addMenuItem = menu.findItem(ResourceIds2.menuAdd);
        cancelMenuItem = menu.findItem(ResourceIds2.menuCancel);

        // The starting state matches an empty selection: Cancel and Add visible, Done hidden.
        showEditItem(menu.findItem(ResourceIds2.menuCancel));
        showAddItem(menu.findItem(ResourceIds2.menuAdd));
        hideItem(menu.findItem(ResourceIds2.menuDone));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Enables the options menu callbacks for this fragment before its view is returned.
        setHasOptionsMenu(true);

        return inflater.inflate(LayoutIds.fragmentTriggerSetup, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Cancel switches to the type list, Add shows the zone grid, Done commits the selection,
        // and home (the up arrow) goes back.
        if (id == ResourceIds2.menuCancel)
        {
            switchContentMode();

            return true;
        }
        else if (id == ResourceIds2.menuAdd)
        {
            reloadFragments();

            return true;
        }
        else if (id == ResourceIds2.menuDone)
        {
            commitChanges();

            return true;
        }
        else if (id == android.R.id.home)
        {
            goBack();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void switchContentMode()
    {
        showMainContent(SmartHomeApplication.isTabletLayout());
    }

    public int getActionSetId()
    {
        return actionSetId;
    }
}
