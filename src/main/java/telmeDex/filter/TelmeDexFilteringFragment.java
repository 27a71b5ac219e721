/*
 * Lets the user pick notification filters in a series of selection dialogs and then requests the
 * matching notifications from a presenter. populateFilterOptions fills the option name lists.
 * resetFilterViews sets every filter key to "all", merges any selection passed in through
 * setPreviousFilters and writes the texts into the fields. Each open method shows a
 * FilterDialogFragment seeded with the current selection for one key, and its matching callback
 * stores the chosen indexes in currentFilters. applyFilter turns currentFilters into regular
 * and/or alarm fetches; results come back through the NotificationsView methods, which forward
 * them to the activity and leave this screen.
 */
package telmeDex.filter;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.model2.PushNotification;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.telmeDex.TelmeDexActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import com.smarthome.stratus.rest.entity.AlarmFilter;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;

import app.notification2.DeviceUtils;
import app.notification2.NotificationConstants;
import app.notification2.NotificationListener;

import app.util2.ResourceConfig;

import logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TelmeDexFilteringFragment extends BaseFragment implements NotificationsView {
    public Logger2 logger = Logger2.forClass(TelmeDexFilteringFragment.class);

    // fields
    public EditText typeField; // type
    public EditText kindField; // kind
    public EditText deviceField; // device name
    public EditText statusField; // status
    public EditText  sourceField; // source
    public EditText alertTypeField; // alert type
    // extra fields
    public LinearLayout statusRow; // status
    public LinearLayout sourceRow; // source
    public LinearLayout alertTypeRow; // alert type

    /**
     * Holds the most recently opened dialog; the type, kind and status callbacks dismiss it, while
     * the device, source and alert type callbacks do not dismiss it here.
     */
    public FilterDialogFragment filterDialog = null;
    public int pageNumber = 1;
    /**
     * True once setPreviousFilters has received a non-empty map; resetFilterViews then calls
     * applyDefaultFilters to merge that map in.
     */
    public boolean hasPreviousFilters = false;

    // filter keys: 0 kind, 1 source, 2 device, 3 alert type, 4 status, 5 type
    public HashMap<Integer, ArrayList<Integer>> currentFilters = new HashMap<>();
    /**
     * Same shape as currentFilters; applyDefaultFilters copies only the entries that are non-null
     * and non-empty.
     */
    public HashMap<Integer, ArrayList<Integer>> previousFilters = new HashMap<>();
    /**
     * Only key 2 is used: the device names for the selected device indexes, which applyFilter
     * sends instead of the indexes (an empty list when nothing has been selected).
     */
    public HashMap<Integer, ArrayList<String>> filterStrings = new HashMap<>();

    /**
     * Stays null until a status is selected or restored, and is passed as is into the AlarmFilter.
     */
    public Boolean statusFilter = null;
    /**
     * Grows with every showAlarmList call and is not cleared in this class, so the activity is
     * always handed the accumulated list.
     */
    public ArrayList<PushNotification> filteredNotifications = new ArrayList<>();

    /**
     * The position of an entry is the index stored in currentFilters. For typeNames that position
     * depends on the config flags: with both flags set, 0 is "all", 3 is the fourth type and 4 is
     * alarm; with neither, only "all" and the fourth type exist, at 0 and 1.
     */
    public ArrayList<String> typeNames = new ArrayList<>(5);
    public ArrayList<String> kindNames = new ArrayList<>(4);
    public ArrayList<String> deviceNames = new ArrayList<>();
    public ArrayList<String> levelNames = new ArrayList<>(3);
    public ArrayList<String> sourceNames = new ArrayList<>(5);
    public ArrayList<String> alertTypeNames = new ArrayList<>();

    /**
     * Supplies the device texts and the alert type list, and both populateFilterOptions and
     * applyFilter dereference it, so initView has to find it.
     */
    public NotificationListener notificationListener;
    public NotificationsCallback notificationsView;
    public NotificationsPresenter presenter;

    public TelmeDexFilteringFragment() {
        super("TelmeDexFilteringFragment");
    }

    public static TelmeDexFilteringFragment newInstance() {
        return new TelmeDexFilteringFragment();
    }

    /**
     * Concatenates the name of each index followed by ", " and then cuts the last separator: [0,
     * 2] over [A, B, C] gives "A, C". An empty list, or a list that is only [-1], gives the
     * filterAll text. A -1 next to other indexes is skipped, so [-1, 1] gives "B". An index past
     * the end of names throws.
     */
    public final String formatFilterNames(ArrayList<Integer> filters, ArrayList<String> names) {
        logger.debug("formatFilterNames() --> filters: " + filters + "  names: " + names);

        String string = "";
        if (filters.size() > 0) {
            for (int filter : filters) {
                if (filter != -1) {
                    string += (names.get(filter) + ", ");
                } else {
                    if (filters.size()==1)
                        string = getString(StringIds2.filterAll);
                }
            }
        } else {
            string = getString(StringIds2.filterAll);
        }

        // The trimmed text ends in a comma only when a ", " was appended last, so cutting two
        // characters removes exactly that separator.
        if (string.trim().endsWith(","))
            string = string.substring(0, string.length()-2);

        logger.debug("formatFilterNames() --> string: " + string);
        return string;
    }

    /**
     * Appends to the lists without clearing them first, so running it twice duplicates every
     * option; it must run before resetFilterViews, which reads index 0 of these lists.
     */
    public final void populateFilterOptions() {
        logger.debug("initFilters: ");

        // add drop down options
        typeNames.add(getString(StringIds2.notificationTypeAll));
        if (ResourceConfig.hasMultipleNotificationTypes()) {
            typeNames.add(getString(StringIds2.notificationTypeSecond));
            typeNames.add(getString(StringIds2.notificationTypeThird));
        }
        typeNames.add(getString(StringIds2.notificationTypeFourth));
        if (ResourceConfig.isAlarmSupported()) {
            typeNames.add(getString(StringIds2.notificationTypeAlarm));
        }

        kindNames.add(getString(StringIds2.filterKindFirst));
        kindNames.add(getString(StringIds2.filterKindSecond));
        kindNames.add(getString(StringIds2.filterKindThird));
        kindNames.add(getString(StringIds2.filterKindFourth));
        kindNames.add(getString(StringIds2.filterKindFifth));

        // fill data using notification listener cached texts
        deviceNames.addAll(notificationListener.getCachedTexts());
        levelNames.add(getString(StringIds2.filterStatusFirst));
        levelNames.add(getString(StringIds2.filterStatusSecond));
        levelNames.add(getString(StringIds2.filterStatusThird));
        sourceNames.add(getString(StringIds2.filterSourceFirst));
        sourceNames.add(getString(StringIds2.filterSourceSecond));
        sourceNames.add(getString(StringIds2.filterSourceThird));
        sourceNames.add(getString(StringIds2.filterSourceFourth));
        // Keeps the order of the listener's alarm type list, so alert type index i matches element
        // i of getCountries(), which applyFilter later resolves against.
        alertTypeNames.addAll(extractAlertTypeNames(notificationListener.getCountries()));
    }

    /**
     * Single-choice dialog: only the first index is shown, but the whole list is stored under key
     * 5, and the alarm-only rows are shown or hidden right away.
     */
    public final void onTypeFilterSelected(ArrayList<Integer> filters) {
        if (typeField != null) {
            typeField.setText(typeNames.get(filters.get(0)));
        }
        updateExtraRowsVisibility(filters);

        currentFilters.put(5, filters);
        filterDialog.dismiss();
    }

    /**
     * Seeds the dialog with the stored selection and makes it non-cancelable, so it only closes
     * through a selection. The same pattern is repeated by every open method below.
     */
    public final void openTypeFilterDialog(View v) {
        filterDialog = FilterDialogFragment.newInstance(currentFilters.get(5), typeNames, getString(StringIds2.typeDialogTitle));
        filterDialog.setCancelable(false);
        filterDialog.setOnFilterSelectedListener((f) -> onTypeFilterSelected(f));
        filterDialog.show(getActivity().getSupportFragmentManager(), TelmeDexActivity.class.getSimpleName());
    }

    public final void onKindFilterSelected(ArrayList<Integer> filters) {
        if (kindField != null) {
            kindField.setText(kindNames.get(filters.get(0)));
        }

        currentFilters.put(0, filters);
        filterDialog.dismiss();
    }

    public final void openKindFilterDialog(View v) {
        filterDialog = FilterDialogFragment.newInstance(currentFilters.get(0), kindNames, getString(StringIds2.kindDialogTitle));
        filterDialog.setCancelable(false);
        filterDialog.setOnFilterSelectedListener((f) -> onKindFilterSelected(f));
        filterDialog.show(getActivity().getSupportFragmentManager(), TelmeDexActivity.class.getSimpleName());
    }

    /**
     * Multi-choice: the field shows the joined names, and filterStrings[2] is refreshed from the
     * indexes so applyFilter can send device names.
     */
    public final void onDeviceFilterSelected(ArrayList<Integer> filters) {
        if (deviceField != null) {
            deviceField.setText(formatFilterNames(filters, deviceNames));
        }

        filterStrings.put(2, DeviceUtils.getDeviceNames(filters));
        currentFilters.put(2, filters);
    }

    public final void openDeviceFilterDialog(View v) {
        filterDialog = FilterDialogFragment.newInstanceWithCheckBox(currentFilters.get(2), true, deviceNames, getString(StringIds2.deviceDialogTitle));
        filterDialog.setCancelable(false);
        filterDialog.setOnFilterSelectedListener((f) -> onDeviceFilterSelected(f));
        filterDialog.show(getActivity().getSupportFragmentManager(), TelmeDexActivity.class.getSimpleName());
    }

    /**
     * Besides storing the index list, turns the selection into the Boolean statusFilter through
     * DeviceUtils.toBoolean, for later use in the AlarmFilter.
     */
    public final void onLevelFilterSelected(ArrayList<Integer> filters) {
        if (statusField != null) {
            statusField.setText(levelNames.get(filters.get(0)));
        }

        statusFilter = DeviceUtils.toBoolean(filters);

        currentFilters.put(4, filters);
        filterDialog.dismiss();
    }

    public final void openLevelFilterDialog(View v) {
        filterDialog = FilterDialogFragment.newInstance(currentFilters.get(4), levelNames, getString(StringIds2.statusDialogTitle));
        filterDialog.setCancelable(false);
        filterDialog.setOnFilterSelectedListener((f) -> onLevelFilterSelected(f));
        filterDialog.show(getActivity().getSupportFragmentManager(), TelmeDexActivity.class.getSimpleName());
    }

    public final void onSourceFilterSelected(ArrayList<Integer> filters) {
        if (sourceField != null) {
            sourceField.setText(formatFilterNames(filters, sourceNames));
        }

        currentFilters.put(1, filters);
    }

    public final void openSourceFilterDialog(View v) {
        filterDialog = FilterDialogFragment.newInstanceWithCheckBox(currentFilters.get(1), true, sourceNames, getString(StringIds2.sourceDialogTitle));
        filterDialog.setCancelable(false);
        filterDialog.setOnFilterSelectedListener((f) -> onSourceFilterSelected(f));
        filterDialog.show(getActivity().getSupportFragmentManager(), TelmeDexActivity.class.getSimpleName());
    }

    public final void onAlertTypeFilterSelected(ArrayList<Integer> filters) {
        if (alertTypeField != null) {
            alertTypeField.setText(formatFilterNames(filters, alertTypeNames));
        }

        currentFilters.put(3, filters);
    }

    public final void openAlertTypeDialog(View v) {
        filterDialog = FilterDialogFragment.newInstanceWithCheckBox(currentFilters.get(3), true, alertTypeNames, getString(StringIds2.alertTypeDialogTitle));
        filterDialog.setCancelable(false);
        filterDialog.setOnFilterSelectedListener((f) -> onAlertTypeFilterSelected(f));
        filterDialog.show(getActivity().getSupportFragmentManager(), TelmeDexActivity.class.getSimpleName());
    }

    /**
     * Sets all six keys to [-1], fills each field with its first option, then overlays any
     * previous selection and redraws. restoreFilterViews later replaces the device, source and
     * alert type texts with filterAll whenever those keys are still [-1].
     */
    public final void resetFilterViews() {
        logger.debug("updateFilters: ");

        ArrayList<Integer> filters = new ArrayList<>();
        filters.add(-1);
        currentFilters.put(5, filters);
        currentFilters.put(0, filters);
        currentFilters.put(2, filters);
        currentFilters.put(4, filters);
        currentFilters.put(1, filters);
        currentFilters.put(3, filters);

        // reset to default values
        typeField.setText(typeNames.get(0));
        kindField.setText(kindNames.get(0));
        // An empty device list gives an empty field instead of an index error.
        deviceField.setText(deviceNames.size() == 0 ? "" : deviceNames.get(0));
        // The status, source and alert type fields are prefilled only when alarms are supported,
        // because their rows are hidden otherwise.
        if (ResourceConfig.isAlarmSupported()) {
            statusField.setText(levelNames.get(0));
            sourceField.setText(sourceNames.get(0));
            alertTypeField.setText(alertTypeNames.size() == 0 ? "" : alertTypeNames.get(0));
        }

        // take over previous filters if there are any
        if (hasPreviousFilters)
            applyDefaultFilters();

        // show the current filter values
        restoreFilterViews();

        // show or hide the alarm-only rows
        updateExtraRowsVisibility(currentFilters.get(5));
    }

    /**
     * Needs the inflated view, so it can run only after onCreateView; initView calls it first.
     */
    @Override
    public void initFields() {
        typeField = getView().findViewById(ResourceIds2.typeFilterField);
        kindField = getView().findViewById(ResourceIds2.kindFilterField);
        deviceField = getView().findViewById(ResourceIds2.deviceFilterField);
        statusField = getView().findViewById(ResourceIds2.statusFilterField);
        sourceField = getView().findViewById(ResourceIds2.sourceFilterField);
        alertTypeField = getView().findViewById(ResourceIds2.alertTypeFilterField);
        // ext
        statusRow = getView().findViewById(ResourceIds2.statusFilterRow);
        sourceRow = getView().findViewById(ResourceIds2.sourceFilterRow);
        alertTypeRow = getView().findViewById(ResourceIds2.alertTypeFilterRow);

        presenter = new NotificationsPresenter(getContext());
    }

    @Override
    public void initView() {
        initFields();

        setTitle(getString(StringIds2.filteringTitle));

        // Takes the first fragment in the manager as the text source; an empty fragment list would
        // throw here.
        if (getFragmentManager().getFragments().get(0) instanceof NotificationListener) {
            // get texts required for filtering
            notificationListener = (NotificationListener) getFragmentManager().getFragments().get(0);
        }

        // Assigning the activity to a NotificationsCallback field requires the activity to
        // implement that interface; in any other context the field stays null.
        if (getContext() instanceof TelmeDexActivity) {
            // used to display filtered values
            notificationsView = (TelmeDexActivity) getContext();
        }

        // Order matters: the option lists must exist before resetFilterViews reads them, and the
        // fields before either call.
        populateFilterOptions();
        resetFilterViews();
        initPresenter(this, presenter);
    }

    @Override
    public void showMessage2(String message) {
        logger.debug("showMessage() --> message: " + message);
        // Confirming the dialog finishes the whole activity, not just this fragment.
        new MessageDialog(getActivity(), -1, message, StringIds2.messageDialogButton, -1, false) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                TelmeDexFilteringFragment.this.getActivity().finish();
                return true;
            }
        };
    }

    @Override
    public void showError() {
        getActivity().onBackPressed();
    }

    /**
     * Only true finishes the activity; false is just logged.
     */
    @Override
    public void setLoading(boolean loading) {
        logger.debug("signOut() --> success: " + loading);
        if (loading) {
            getActivity().finish();
        }
    }

    @Override
    public void showNotifications(List<PushNotification> notifications, boolean clear) {
        logger.debug("loadRegularNotifications() --> list: " + notifications);
        if (clear) {
            notificationsView.showNotifications(notifications, clear);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showAlarmList(ArrayList<PushNotification> list, int pageNumber, boolean clear) {
        logger.debug("loadFilteredAlarmNotificationsList() --> list: " + list + "  only alarm notifications: " + clear);
        filteredNotifications.addAll(list);
        notificationsView.showAlarmList(filteredNotifications, pageNumber, clear);
        getActivity().onBackPressed();
    }

    @Override
    public void showGatewayNotifications(HashMap<Integer, ArrayList<Integer>> filters) {
        if (notificationsView != null)
            notificationsView.showGatewayNotifications(filters);
    }

    /**
     * Keeps the passed map itself rather than a copy; a null map would throw on isEmpty. It has to
     * be called before resetFilterViews for the selection to be merged.
     */
    public void setPreviousFilters(HashMap<Integer, ArrayList<Integer>> previousFilters) {
        logger.debug("setPreviousFilters: " + previousFilters);
        this.previousFilters = previousFilters;
        hasPreviousFilters = !previousFilters.isEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onPrepareOptionsMenu would not run for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.fragmentTelmeDexFiltering, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(ResourceIds2.notificationsMenuItem).setVisible(false);
        menu.findItem(ResourceIds2.notificationsExtraMenuItem).setVisible(false);
        menu.findItem(ResourceIds2.filteringMenuItem).setVisible(true);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        logger.debug("onResume: ");

        // set listeners
        typeField.setOnClickListener((v) -> openTypeFilterDialog(v));
        kindField.setOnClickListener((v) -> openKindFilterDialog(v));
        deviceField.setOnClickListener((v) -> openDeviceFilterDialog(v));
        statusField.setOnClickListener((v) -> openLevelFilterDialog(v));
        sourceField.setOnClickListener((v) -> openSourceFilterDialog(v));
        alertTypeField.setOnClickListener((v) -> openAlertTypeDialog(v));
    }

    /**
     * Type and status are read with getSingleValue and kind with getFirstValue, and each is
     * applied only when it is not -1 and lies inside its list. Devices [-1] still go through
     * formatFilterNames, which yields filterAll.
     */
    public final void restoreFilterViews() {
        // set values to views
        int type = DeviceUtils.getSingleValue(currentFilters.get(5));
        if (typeNames.size() > type && type != -1) {
            typeField.setText(typeNames.get(type));
            updateExtraRowsVisibility(currentFilters.get(5));
        }

        int kind = DeviceUtils.getFirstValue(currentFilters.get(0));
        if (kindNames.size() > kind && kind != -1) {
            kindField.setText(kindNames.get(kind));
        }

        int status = DeviceUtils.getSingleValue(currentFilters.get(4));
        if (levelNames.size() > status && status != -1) {
            statusField.setText(levelNames.get(status));
        }

        ArrayList<Integer> devices = currentFilters.get(2);
        if (devices != null && devices.size() > 0) {
            deviceField.setText(formatFilterNames(devices, deviceNames));
        } else {
            deviceField.setText(getString(StringIds2.filterAll));
        }

        ArrayList<Integer> sources = currentFilters.get(1);
        if (sources != null && sources.size() > 0 && sources.get(0) != -1) {
            sourceField.setText(formatFilterNames(sources, sourceNames));
        } else {
            sourceField.setText(getString(StringIds2.filterAll));
        }

        ArrayList<Integer> alertTypes = currentFilters.get(3);
        if (alertTypes != null && alertTypes.size() > 0 && alertTypes.get(0) != -1) {
            alertTypeField.setText(formatFilterNames(alertTypes, alertTypeNames));
        } else {
            alertTypeField.setText(getString(StringIds2.filterAll));
        }
    }

    /**
     * Copies each previous entry that is non-empty over the default. For devices it also rebuilds
     * filterStrings[2], and for status it rebuilds statusFilter, because applyFilter reads those
     * derived values and not only the indexes.
     */
    public final void applyDefaultFilters() {
        logger.debug("updateDefaultFilters: ");

        // load the previous values that are set
        if (previousFilters.get(5) != null && previousFilters.get(5).size() > 0) {
            currentFilters.put(5, previousFilters.get(5));
        }
        if (previousFilters.get(0) != null && previousFilters.get(0).size() > 0) {
            currentFilters.put(0, previousFilters.get(0));
        }
        if (previousFilters.get(2) != null && previousFilters.get(2).size() > 0) {
            currentFilters.put(2, previousFilters.get(2));
            filterStrings.put(2, DeviceUtils.getDeviceNames(previousFilters.get(2)));
        }
        if (previousFilters.get(4) != null && previousFilters.get(4).size() > 0)  {
            currentFilters.put(4, previousFilters.get(4));
            statusFilter = DeviceUtils.toBoolean(previousFilters.get(4));
        }
        if (previousFilters.get(3) != null && previousFilters.get(3).size() > 0) {
            currentFilters.put(3, previousFilters.get(3));
        }
        if (previousFilters.get(1) != null && previousFilters.get(1).size() > 0) {
            currentFilters.put(1, previousFilters.get(1));
        }
    }

    /**
     * Chooses fetches by the selected type. The first three modes fetch regular notifications
     * only. "All" (0 or -1) fetches regular notifications and then alarm notifications, while
     * MODE_FOURTH fetches alarm notifications only. Any other value fetches nothing but still
     * reaches deliverGatewayNotifications.
     */
    public void applyFilter() {
        logger.debug("applyFilter: ");

        int type = DeviceUtils.getSingleValue(currentFilters.get(5));
        // True only for MODE_FOURTH, so the alarm request made for "all" is sent with false.
        Boolean alarmNotifications = type == NotificationConstants.MODE_FOURTH ? true : false;

        if (type == NotificationConstants.MODE_FIRST || type == NotificationConstants.MODE_SECOND || type == NotificationConstants.MODE_THIRD) {
            logger.debug("applyFilter: REGULAR_NOTIFICATIONS");
            // Without multiple notification types, the literal 3 is sent instead of the selected
            // type index.
            if (ResourceConfig.hasMultipleNotificationTypes()) {
                presenter.fetchRegularNotifications(DeviceUtils.getSingleValue(currentFilters.get(5)),
                        DeviceUtils.getFirstValue(currentFilters.get(0)),
                        filterStrings.get(2) != null ? filterStrings.get(2) : new ArrayList<>(), true);
            } else {
                presenter.fetchRegularNotifications(3,
                        DeviceUtils.getFirstValue(currentFilters.get(0)),
                        filterStrings.get(2) != null ? filterStrings.get(2) : new ArrayList<>(), true);
            }
        } else if (type == 0 || type == NotificationConstants.MODE_FOURTH || type == -1) {
            // can be either regular notifications OR alarm notifications
            if (type == 0 || type == -1) {
                // load all regular notifications
                logger.debug("applyFilter: ALL_NOTIFICATIONS");
                // The last argument is the negation of alarm support, so when alarms are supported
                // the regular fetch for "all" passes false.
                if (ResourceConfig.hasMultipleNotificationTypes()) {
                    presenter.fetchRegularNotifications(DeviceUtils.getSingleValue(currentFilters.get(5)),
                            DeviceUtils.getFirstValue(currentFilters.get(0)),
                            filterStrings.get(2) != null ? filterStrings.get(2) : new ArrayList<>(),
                            !ResourceConfig.isAlarmSupported());
                } else {
                    presenter.fetchRegularNotifications(3,
                            DeviceUtils.getFirstValue(currentFilters.get(0)),
                            filterStrings.get(2) != null ? filterStrings.get(2) : new ArrayList<>(),
                            !ResourceConfig.isAlarmSupported());
                }
            }
            logger.debug("applyFilter: ALARM_NOTIFICATIONS");
            // load all alarm notifications
            if (ResourceConfig.isAlarmSupported()) presenter.fetchAlarmNotifications(100, 1,
                    new AlarmFilter(DeviceUtils.getFirstValue(currentFilters.get(0)),
                            DeviceUtils.invertCodes(DeviceUtils.removeInvalidIds(currentFilters.get(1))),
                            DeviceUtils.findIdsByName(filterStrings.get(2)), DeviceUtils.resolveIds(DeviceUtils.removeInvalidIds(currentFilters.get(3)), notificationListener.getCountries()),
                            statusFilter), alarmNotifications);
        }

        // Runs after every branch, so the activity always receives the raw currentFilters map.
        presenter.deliverGatewayNotifications(currentFilters);
    }

    /**
     * A null list leaves the rows as they are, and an empty list throws. The rows are shown only
     * when the first index equals MODE_FOURTH and alarms are supported.
     */
    public final void updateExtraRowsVisibility(ArrayList<Integer> filters) {
        if (filters != null) {
            if (filters.get(0) == NotificationConstants.MODE_FOURTH && ResourceConfig.isAlarmSupported()) {
                statusRow.setVisibility(View.VISIBLE);
                sourceRow.setVisibility(View.VISIBLE);
                alertTypeRow.setVisibility(View.VISIBLE);
            } else {
                statusRow.setVisibility(View.GONE);
                sourceRow.setVisibility(View.GONE);
                alertTypeRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes the first name entry of each alarm type, keeping the input order; a type with an empty
     * name list throws.
     */
    public final ArrayList<String> extractAlertTypeNames(ArrayList<AlarmTypesListResponse> alertTypes) {
        ArrayList<String> names = new ArrayList<>();

        for (AlarmTypesListResponse type : alertTypes) {
            names.add(type.getAlarmName().get(0).getName());
        }

        logger.debug("extractNamesFromAlertTypes() --> alert types: " + names);
        return names;
    }
}
