/*
 * Builds the screen where a user picks a device function, a comparison operator, a value and an
 * optional delay to form a rule trigger, either a new one or an existing one found by id. initView
 * reads the arguments, finds the views and wires the presenters, and onResume asks
 * ControllerPresenter to load the device. showController, the ControllerView callback, clones that
 * device, fills the trigger in initTrigger, lists the functions and preselects one in
 * loadFunctions, builds the value input and operator list in showPropertyInput and sets up the
 * delay controls. The flags propertySet, functionSet and valueSet record progress, and saveTrigger
 * checks them before handing the trigger to the presenter. DeviceListDialog writes a chosen delay
 * back through the static accessors.
 */
package app.belvivex;

import app.DeviceCacheManager;

import app.ui.property.PropertyType;

import app.devices.ui.DevicePriorityTable;
import app.devices.ui.RuleUiHelper;
import app.devices.ui.ServiceCatalog2;

import app.gateway.model.ServiceType;

import androidx.core.view.MenuItemCompat;

import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;

import app.automation.BelviVex;
import app.automation.Trigger;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import app.util2.CommonUtils;
import app.util2.ContentDescriber;
import app.util2.ServiceDescriptions;

import sortablelist.FunctionalList;

import logging.Logger2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.telviRix.BaseRuleFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.ComparisonOperator;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Device trigger fragment in Rules section
 */

public class BelviVexFunctionFragment extends BaseRuleFragment implements ControllerView, View.OnClickListener, RuleUiHelper.ValueListener, ContentDescriber {

    /**
     * Tag handed to showFragmentWithTitle when the screen is cancelled; pendingName is used
     * instead after a successful save.
     */
    public String pendingTag;
    public String pendingName;
    public TelviRixView presenter;
    /**
     * Device id read from the arguments; it chooses what onResume loads and is passed to the
     * value-row builders and the cache lookup in showPropertyInput. Stays null if the arguments
     * lack it.
     */
    public Integer obloDeviceId;

    public Logger2 logger = null;
    public ObloDevice obloDevice = new ObloDevice();
    /**
     * validateInputs needs all three true. propertySet is set once a function's input is shown,
     * functionSet once an operator is in place, and valueSet once onValueChanged receives a
     * non-null value.
     */
    public boolean propertySet = false, functionSet = false, valueSet = false;
    /**
     * Parallel to functionsList: label i describes property i, which the function dialog relies on
     * when it maps a tapped index back to a property.
     */
    public ArrayList<String> functionsNameList = new ArrayList<>();
    public ArrayList<DeviceProperty> functionsList = new ArrayList<>();
    /**
     * Rebuilt by showPropertyInput for the current property type; index 0 is taken as the default
     * operator.
     */
    public ArrayList<ComparisonOperator> operatorList = new ArrayList<>();
    /**
     * Duration labels reassigned from RuleUiHelper.durationOptions; DeviceListDialog reads an
     * entry by the tapped index.
     */
    public ArrayList<String> deviceNameList = new ArrayList<>();

    /**
     * Property whose input is currently shown; validateWeatherRange reads its service name and
     * options on save.
     */
    public DeviceProperty property;
    /**
     * Trigger being built; showController replaces it with a new BelviVex, and in edit mode
     * initTrigger swaps in a clone of the stored one.
     */
    public BelviVex trigger;

    public MessageDialog errorDialog;
    //UI components
    public Toolbar toolbar;

    public TextView titleTxt;
    public TextView functionTxt, operatorTxt;
    public FrameLayout stateListTxt;
    public TextView warningTxt;

    public LinearLayout durationLayout;

    public EditText txtDuration;
    public CheckBox checkBox;
    public LinearLayout backgroundLayout;


    /**
     * Type of the shown property; only NUMBER turns on the format and range checks in saveTrigger.
     */
    public PropertyType propertyType;
    /**
     * Assigned only in the NUMBER case of showPropertyInput and cast to EditText wherever it is
     * read.
     */
    public View valueView;

    public ControllerPresenter obloDevicePresenter;
    /**
     * Chooses loadController over loadObloDevice in onResume and the SMART over the DEVICE trigger
     * type.
     */
    public boolean controllersMode = false;

    /**
     * Result of the last pattern check in saveTrigger; each non-number input type sets it back to
     * true.
     */
    public boolean valid = true;

    /**
     * Id of the trigger being edited; null means a new trigger is being created.
     */
    public Integer receivedTriggerId;
    /**
     * Options of the selected property after resolveTriggers; saveTrigger uses the pattern-like
     * ones to check number input.
     */
    public ArrayList<ServiceValue> conditions = new ArrayList<>();

    /**
     * propertyType stays UNKNOWN until a property input is shown.
     */
    public BelviVexFunctionFragment() {
        super("BelviVexFunctionFragment");
        logger = Logger2.forClass(BelviVexFunctionFragment.class);
        propertyType = PropertyType.UNKNOWN;
    }

    /**
     * Edit mode: the trigger id in the arguments makes initTrigger look up an existing trigger.
     */
    public static BelviVexFunctionFragment newInstanceForTrigger(int deviceId, int triggerId, boolean isControllers) {
        BelviVexFunctionFragment fragment = new BelviVexFunctionFragment();
        Bundle args = new Bundle();
        args.putInt("obloDeviceId", deviceId);
        args.putInt("receivedTriggerId", triggerId);
        args.putBoolean("controllers", isControllers);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves out receivedTriggerId, so readArguments keeps it null and the fragment creates a new
     * trigger.
     */
    public static BelviVexFunctionFragment newInstance(int deviceId, boolean isControllers) {
        BelviVexFunctionFragment fragment = new BelviVexFunctionFragment();
        Bundle args = new Bundle();
        args.putInt("obloDeviceId", deviceId);
        args.putBoolean("controllers", isControllers);
        fragment.setArguments(args);
        return fragment;
    }


    public void setPendingTag(String tag) {
        pendingTag = tag;
    }

    public void setPendingName(String name) {
        pendingName = name;
    }

    /**
     * Leaves the screen by passing false and pendingTag, whereas a successful save passes true and
     * pendingName.
     */
    private void cancelAndClose() {

        presenter.showFragmentWithTitle(false, pendingTag, this);
    }

    /**
     * A missing key leaves its field unchanged, e.g. receivedTriggerId stays null for a fragment
     * made by newInstance.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("obloDeviceId")) {
                obloDeviceId = (Integer) args.getSerializable("obloDeviceId");
            }
            if (args.containsKey("receivedTriggerId")) {
                receivedTriggerId = (Integer) args.getSerializable("receivedTriggerId");
            }
            if (args.containsKey("controllers")) {
                controllersMode = args.getBoolean("controllers");
            }
        }
    }


    /**
     * Phones show the toolbar with its title; tablets hide the toolbar entirely.
     */
    private void showNoAccessHint() {
        if (!SmartHomeApplication.isTabletLayout()) {
            toolbar.setVisibility(View.VISIBLE);
            setupToolbar(toolbar);
            warningTxt.setText(StringIds2.belviVexTitle);
            warningTxt.setSelected(true);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void initListeners() {

        operatorTxt.setOnClickListener(this);
        functionTxt.setOnClickListener(this);

    }


    /**
     * The save menu item appears only on phones.
     */
    private void updateMenuItemVisibility(MenuItem item) {
        boolean isVisible = !SmartHomeApplication.isTabletLayout();
        item.setVisible(isVisible);
    }


    /**
     * Returns early when the fragment has no view, since the window token comes from it.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getView() == null) {
            return;
        }
        IBinder token = getView().getWindowToken();
        imm.hideSoftInputFromWindow(token, 0);
    }


    /**
     * Labels keep the order of operatorList so an index picked in the operator dialog maps
     * straight back to an operator.
     */
    public final ArrayList getOperatorStrings() {
        ArrayList<String> operatorLabelList = new ArrayList<>();
        for (ComparisonOperator operator : operatorList) {
            operatorLabelList.add(operator.toString());
        }
        return operatorLabelList;
    }


    /**
     * Compares int values; receivedTriggerId must be non-null, and initTrigger calls this only in
     * edit mode.
     */
    public final boolean isReceivedTrigger(BelviVex belviVex) {
        return belviVex.getId().intValue() == receivedTriggerId.intValue();
    }

    public final ServiceValue createCondition(String value) {

        return new PrimitiveValue(value);
    }

    /**
     * Sorts the list returned by getServiceList, keeps services for which
     * isServiceTypeOutsideProfile is true, and skips properties ServiceCatalog2.hasProperty
     * reports plus every property of a disabled service. Each kept property is stamped with its
     * service name, which later labels and trigger matching rely on.
     */
    public final ArrayList<DeviceProperty> collectFunctions(ObloDevice device) {
        ArrayList<DeviceProperty> list = new ArrayList<>();
        List<Service2> services = device.getServices().getServiceList();
        Collections.sort(services);
        for (Service2 s : services) {
            if (ServiceCatalog2.isServiceTypeOutsideProfile(s.getType(), s.getName())) {
                List<DeviceProperty> properties = s.getProperties();
                boolean enabled = isFunctionEnabled(s);
                for (DeviceProperty property : properties) {
                    if (!ServiceCatalog2.hasProperty(property.getPropertyName()) && enabled) {
                        property.setServiceName(s.getName());
                        list.add(property);
                    }
                }
            }
        }
        return list;
    }

    /**
     * A service counts as disabled only when its parent is the dim service and that parent's
     * Functionality property reads false; no parent or any other parent means enabled.
     */
    public final boolean isFunctionEnabled(Service2 service) {
        if (service.getParentService() == null) {
            return true;
        } else {
            if (service.getParentService().getName().equals(ServiceType.OBLO_DIM_SERVICE.getServiceName())) {
                DeviceProperty functionality = service.getParentService().getPropertyMap().get("Functionality");
                return functionality.getValue().getAsBoolean();
            } else {
                return true;
            }
        }
    }

    /**
     * The duration field is kept out of keyboard focus so it acts as a button; taps open the
     * duration dialog set up in bindDurationControls.
     */
    public final void configureDurationView() {

        if (SmartHomeApplication.isTabletLayout()) {

            backgroundLayout.setBackgroundColor(getResources().getColor(ColorIds.tabletBackground));
        }
        txtDuration.setFocusable(false);
        txtDuration.setClickable(true);
        txtDuration.setFocusableInTouchMode(false);
        txtDuration.setCursorVisible(false);
    }

    /**
     * Flags are cleared before the steps so every load starts incomplete. initTrigger must run
     * first: loadFunctions matches properties against the trigger's service and property names,
     * and bindDurationControls reads its delay.
     */
    @Override
    public void showController(ObloDevice device) {
        logger.debug("renderDeviceView: " + device.getDeviceName());
        try {
            // Works on a clone so option and value changes made below do not touch the passed
            // device; a clone failure only prints the stack trace and leaves the screen unfilled.
            ObloDevice triggerDevice = (ObloDevice) device.clone();
            trigger = new BelviVex();

            propertySet = false;
            functionSet = false;
            valueSet = false;

            if (titleTxt != null) {
                titleTxt.setText(triggerDevice.getDeviceName());
            }
            initTrigger(triggerDevice);
            renderFunctionSection(triggerDevice);
            bindDurationControls();

            initListeners();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts in the placeholder label first; loadFunctions overwrites it when a function gets
     * preselected.
     */
    public final void renderFunctionSection(ObloDevice triggerDevice) {
        functionTxt.setText(getActivity().getString(StringIds2.selectFunction));
        loadFunctions(triggerDevice);
        functionTxt.setOnClickListener(this);
    }

    /**
     * Refills both function lists, then either restores the edited trigger's property or
     * preselects a default one.
     */
    public final void loadFunctions(ObloDevice triggerDevice) {
        functionsNameList.clear();
        functionsList.clear();
        ArrayList<DeviceProperty> functions = collectFunctions(triggerDevice);
        obloDevice = triggerDevice;
        DeviceProperty receivedTriggerProperty = null;
        for (DeviceProperty property : functions) {
            String functionLabel = ServiceDescriptions.labelFromEntries(property.getServiceName(), property.getPropertyName(), true, obloDevice.getDeviceId());
            // A property with an empty label is hidden from the dialog but is still compared with
            // the edited trigger below.
            if (!functionLabel.isEmpty()) {
                functionsNameList.add(functionLabel);
                functionsList.add(property);
            }
            // Edit mode: the property matching the trigger's service and property names gets the
            // stored value wrapped as a PrimitiveValue, so the value input shows it.
            if (receivedTriggerId != null) {
                if (property.getServiceName().equals(trigger.getServiceName()) &&
                        property.getPropertyName().equals(trigger.getPropertyName())) {

                    if (property.getOptions() != null && !property.getOptions().isEmpty()) {
                        conditions.clear();
                        // Options are replaced by the resolveTriggers result and copied into
                        // conditions for the save check.
                        property.setOptions(ServiceDescriptions.resolveTriggers(obloDevice.getDeviceId(), property.getServiceName(), property.getPropertyName(), property.getOptions()));
                        conditions.addAll(property.getOptions());
                    }

                    property.setValue(createCondition(trigger.getValue()));
                    functionTxt.setText(ServiceDescriptions.labelFromEntries(property.getServiceName(), property.getPropertyName(), true, obloDevice.getDeviceId().intValue()));
                    receivedTriggerProperty = property;

                }
            }
        }
        // New trigger: DevicePriorityTable picks the default property; if it returns null nothing
        // is preselected and all flags stay false.
        if (receivedTriggerId == null) {

            DeviceProperty selectedProperty = DevicePriorityTable.selectBestOption(obloDevice);
            if (selectedProperty != null) {
                functionTxt.setText(ServiceDescriptions.labelFromEntries(selectedProperty.getServiceName(), selectedProperty.getPropertyName(), true, obloDevice.getDeviceId().intValue()));
                trigger.setServiceName(selectedProperty.getServiceName());
                trigger.setPropertyName(selectedProperty.getPropertyName());

                if (selectedProperty.getOptions() != null && !selectedProperty.getOptions().isEmpty()) {
                    conditions.clear();
                    selectedProperty.setOptions(ServiceDescriptions.resolveTriggers(obloDevice.getDeviceId(), selectedProperty.getServiceName(), selectedProperty.getPropertyName(), selectedProperty.getOptions()));
                    conditions.addAll(selectedProperty.getOptions());
                }


                showPropertyInput(selectedProperty);
                // Defaults to the first operator, e.g. EQ for a number; an empty list shows the
                // placeholder and keeps functionSet false.
                if (operatorList.size() > 0) {
                    operatorTxt.setText(operatorList.get(0).toString());
                    trigger.setCompareType(RuleUiHelper.comparisonToCode(operatorList.get(0)));
                    functionSet = true;
                } else {
                    operatorTxt.setText(getActivity().getString(StringIds2.selectOperator));
                }
                operatorTxt.setVisibility(View.VISIBLE);
                propertySet = true;
                setValueVisible(true);
            }
        } else if (receivedTriggerProperty != null) {
            showPropertyInput(receivedTriggerProperty);
            operatorTxt.setText(RuleUiHelper.comparisonFromCode(trigger.getCompareType()).toString());
            operatorTxt.setVisibility(View.VISIBLE);
            functionSet = true;
            valueSet = true;
            propertySet = true;
        }
    }

    /**
     * Edit mode copies the stored trigger; create mode stamps the fresh trigger with a new id, its
     * type and the source device.
     */
    public final void initTrigger(ObloDevice triggerDevice) {
        if (receivedTriggerId != null) {
            // The match is cloned so edits go to a copy rather than to the presenter's list entry.
            BelviVex foundTrigger = presenter.getTelviRixData().getDeviceTriggers().findFirst(trigger -> isReceivedTrigger(trigger));
            if (foundTrigger != null) {
                trigger = foundTrigger.clone();
            } else {
                // If the id is not found, a dialog whose OK finishes the activity is constructed
                // and the trigger stays the fresh BelviVex from showController.
                new MessageDialog(getContext(), StringIds2.errorTitle, StringIds2.triggerNotFound, false) {
                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        MessageDialog shownDialog = BelviVexFunctionFragment.this.errorDialog;
                        if (shownDialog != null && shownDialog.isShowingDialog()) {
                            shownDialog.dismissDialog();
                        }
                        BelviVexFunctionFragment.this.getActivity().finish();
                        return true;
                    }
                };
            }
            logger.debug("initTrigger: receivedTrigger: " + trigger.toString());
        } else {
            if (trigger == null) {
                trigger = new BelviVex();
            }

            FunctionalList<BelviVex> triggerList = presenter.getTelviRixData().getDeviceTriggers();
            // Next id is the last trigger's id plus one, or 0 for an empty list; e.g. a last id of
            // 4 gives 5.
            int index = triggerList.isEmpty() ? 0 : triggerList.get(triggerList.size() - 1).getId() + 1;
            trigger.setId(index);
            trigger.setType(controllersMode ? Trigger.TriggerType.SMART : Trigger.TriggerType.DEVICE);
            trigger.setEventSource(triggerDevice.getDeviceId());
            trigger.setDeviceName(triggerDevice.getDeviceName());
        }
    }


    /**
     * Calls getView, so this must run after onCreateView has inflated the layout.
     */
    @Override
    public void initFields() {

        // find the views by id and create the presenter
        toolbar = getView().findViewById(ResourceIds2.toolbar);
        titleTxt = getView().findViewById(ResourceIds2.titleText);
        functionTxt = getView().findViewById(ResourceIds2.functionText);
        operatorTxt = getView().findViewById(ResourceIds2.operatorText);
        warningTxt = getView().findViewById(ResourceIds2.toolbarTitle);
        stateListTxt = getView().findViewById(ResourceIds2.valueContainer);
        checkBox = getView().findViewById(ResourceIds2.durationCheckBox);
        txtDuration = getView().findViewById(ResourceIds2.durationText);
        durationLayout = getView().findViewById(ResourceIds2.durationLayout);
        backgroundLayout = getView().findViewById(ResourceIds2.backgroundLayout);
        obloDevicePresenter = new ControllerPresenter(context);
    }

    /**
     * Order matters: obloDeviceId must be read before the presenters are wired, initPresenter must
     * run before getRuleView, and setListener routes value changes to onValueChanged.
     */
    @Override
    public void initView() {
        logger.debug("initView: ");
        readArguments();
        initFields();
        initPresenter(this, obloDevicePresenter);
        presenter = getRuleView();
        RuleUiHelper.setListener(this);
        configureDurationView();
        showNoAccessHint();
    }

    //region Select Function and Operator
    @Override
    public void onClick(View v) {
        // The tapped index selects from functionsList, which is parallel to functionsNameList.
        if (v.getId() == ResourceIds2.functionText) {
            new ListDialog(getActivity(), StringIds2.selectFunction, functionsNameList) {
                @Override
                public void onPositiveClick(int which) {
                }

                @Override
                public void onItemClick(DialogInterface dialog, int which) {
                    // Cleared first so a property with no operators leaves the screen incomplete.
                    functionSet = false;
                    //set functionView accordant to selected functionView
                    DeviceProperty selectedFunction = functionsList.get(which);
                    functionTxt.setText(ServiceDescriptions.labelFromEntries(selectedFunction.getServiceName(), selectedFunction.getPropertyName(), true, obloDevice.getDeviceId().intValue()));
                    trigger.setServiceName(selectedFunction.getServiceName());
                    trigger.setPropertyName(selectedFunction.getPropertyName());

                    if (selectedFunction.getOptions() != null && !selectedFunction.getOptions().isEmpty()) {
                        conditions.clear();
                        selectedFunction.setOptions(ServiceDescriptions.resolveTriggers(obloDevice.getDeviceId(), selectedFunction.getServiceName(), selectedFunction.getPropertyName(), selectedFunction.getOptions()));
                        conditions.addAll(selectedFunction.getOptions());
                    }

                    showPropertyInput(selectedFunction);
                    if (operatorList.size() > 0) {
                        ComparisonOperator selectedOperator = operatorList.get(0);
                        operatorTxt.setText(selectedOperator.toString());
                        trigger.setCompareType(RuleUiHelper.comparisonToCode(selectedOperator));
                        functionSet = true;
                    } else {
                        operatorTxt.setText(getActivity().getString(StringIds2.selectOperator));
                    }
                    operatorTxt.setVisibility(View.VISIBLE);
                    propertySet = true;
                    setValueVisible(true);
                }
            };
        } else if (v.getId() == ResourceIds2.operatorText) {
            // Items come from getOperatorStrings, so the tapped index indexes operatorList
            // directly.
            new ListDialog(getActivity(), StringIds2.selectOperator, getOperatorStrings()) {
                @Override
                public void onPositiveClick(int which) {
                }

                @Override
                public void onItemClick(DialogInterface dialog, int which) {
                    ComparisonOperator selectedOperator = operatorList.get(which);
                    operatorTxt.setText(selectedOperator.toString());
                    trigger.setCompareType(RuleUiHelper.comparisonToCode(selectedOperator));
                    functionSet = true;
                }
            };
        }
    }

    /**
     * Reloads the labels and hands them to DeviceListDialog, which reads deviceNameList by the
     * same index.
     */
    public final void showDeviceNameDialog(View v) {
        deviceNameList.clear();
        deviceNameList = RuleUiHelper.durationOptions(getContext());
        new DeviceListDialog(this, getActivity(), StringIds2.selectDuration, deviceNameList);
    }


    /**
     * Saves the trigger.
     * If all the inputs are valid and confirmed, the fragment closes
     *
     * @return true if trigger save is successful
     */
    public boolean saveTrigger() {

        // Only NUMBER inputs are checked; commas become dots first, so "21,5" is tested as "21.5".
        if (valueView != null && propertyType.equals(PropertyType.NUMBER)) {
            String value = ((EditText) valueView).getText().toString().replace(',', '.');

            // A range failure returns at once, shows its own message and skips the fill-all-fields
            // check.
            if(!validateWeatherRange(property)) return false;
            // With no conditions the valid flag keeps whatever value it had before.
            if(conditions != null && !conditions.isEmpty()) {
                if (!matchesAllConditions(value, conditions)) {
                    errorDialog = MessageDialog.show(getActivity(), getResources().getString(StringIds2.invalidValueFormat));
                    valid = false;
                } else {
                    valid = true;
                    // Formats with pattern "##.#" and stores the result through onValueChanged,
                    // which also sets valueSet.
                    onValueChanged(CommonUtils.formatNumber(value, "##.#", false));
                }
            }
        }
        if (validateInputs() && valid) {
            //Hide keyboard
            InputMethodManager inputManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

            // Edit mode hands the trigger to showRuleList; create mode recomputes the id from the
            // current list with the same rule as initTrigger and hands it to showRuleDeleted.
            if (receivedTriggerId != null) {
                presenter.showRuleList(trigger);

            } else {

                FunctionalList<BelviVex> triggerList = presenter.getTelviRixData().getDeviceTriggers();
                int index = triggerList.isEmpty() ? 0 : triggerList.get(triggerList.size() - 1).getId() + 1;
                trigger.setId(index);
                presenter.showRuleDeleted(trigger);
            }
            // Phones navigate back with pendingName; tablets show the presenter's empty state
            // instead.
            if (!SmartHomeApplication.isTabletLayout()) {
                presenter.showFragmentWithTitle(true, pendingName, this);
            } else {
                presenter.showEmptyState();
            }

            return true;
        }

        return false;
    }
    //endregion

    @Override
    public void onValueChanged(String value) {
        // A null value is still stored on the trigger but leaves valueSet unchanged.
        trigger.setValue(value);
        if (value != null) {
            valueSet = true;
        }
    }

    //region Save Duration
    public final void bindDurationControls() {

        // Only an edited trigger with a non-zero delay starts with the box checked; every other
        // case starts unchecked with a half-faded field and a delay of 0.
        if (receivedTriggerId != null) {
            if (trigger.getDelay() != null && trigger.getDelay() != 0) {
                checkBox.setChecked(true);
                txtDuration.setEnabled(true);
                txtDuration.setAlpha(1.0f);
            } else {
                checkBox.setChecked(false);
                txtDuration.setEnabled(false);
                txtDuration.setAlpha(0.5f);
                trigger.setDelay(0);
            }
        } else {
            checkBox.setChecked(false);
            txtDuration.setEnabled(false);
            txtDuration.setAlpha(0.5f);
            trigger.setDelay(0);
        }

        // Registered after the initial setChecked calls above, so those calls do not run the
        // listener.
        txtDuration.setOnClickListener(v -> {
            showDeviceNameDialog(v);
        });

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Unchecking clears the label and sets the delay to 0; checking picks the first
            // duration option as the default delay.
            if (!isChecked) {

                txtDuration.setText(getActivity().getString(StringIds2.selectDuration));
                txtDuration.setEnabled(false);
                txtDuration.setAlpha(0.5f);
                trigger.setDelay(0);
            } else {

                txtDuration.setEnabled(true);
                txtDuration.setAlpha(1.0f);
                if (trigger != null) {
                    deviceNameList = RuleUiHelper.durationOptions(getContext());
                    trigger.setDelay(RuleUiHelper.labelToDuration(getContext(), deviceNameList.get(0)));

                    // Turns the delay in milliseconds into a label, e.g. 10000 becomes "10 " plus
                    // the seconds string and 1800000 "30 " plus the minutes string; any other
                    // value leaves the text unchanged.
                    switch (trigger.getDelay()) {
                        case 10000:

                            txtDuration.setText("10 " + getActivity().getResources().getString(StringIds2.seconds));
                            break;
                        case 30000:

                            txtDuration.setText("30 " + getActivity().getResources().getString(StringIds2.seconds));
                            break;
                        case 60000:

                            txtDuration.setText("1 " + getActivity().getResources().getString(StringIds2.minute));
                            break;
                        case 300000:

                            txtDuration.setText("5 " + getActivity().getResources().getString(StringIds2.minutes));
                            break;
                        case 1800000:

                            txtDuration.setText("30 " + getActivity().getResources().getString(StringIds2.minutes));
                            break;
                    }
                }
            }
        });

        // The box is already checked from above in this case, so setChecked does not change state
        // and the listener does not replace the stored delay with the default.
        if (trigger != null && trigger.getDelay() != null && trigger.getDelay() != 0) {
            checkBox.setChecked(true);
            switch (trigger.getDelay()) {
                case 10000:

                    txtDuration.setText("10 " + getActivity().getResources().getString(StringIds2.seconds));
                    break;
                case 30000:

                    txtDuration.setText("30 " + getActivity().getResources().getString(StringIds2.seconds));
                    break;
                case 60000:

                    txtDuration.setText("1 " + getActivity().getResources().getString(StringIds2.minute));
                    break;
                case 300000:

                    txtDuration.setText("5 " + getActivity().getResources().getString(StringIds2.minutes));
                    break;
                case 1800000:

                    txtDuration.setText("30 " + getActivity().getResources().getString(StringIds2.minutes));
                    break;
            }

        } else {
            txtDuration.setText(getActivity().getResources().getString(StringIds2.selectDuration));
        }
    }


    /**
     * INVISIBLE keeps the row's space; hiding also resets the duration, and unchecking a checked
     * box runs the listener, which sets the delay to 0.
     */
    public final void setValueVisible(boolean visible) {
        if (visible) {
            durationLayout.setVisibility(View.VISIBLE);
        } else {
            durationLayout.setVisibility(View.INVISIBLE);
            resetDuration();
        }
    }

    public final void resetDuration() {
        txtDuration.setText(getActivity().getString(StringIds2.selectDuration));
        checkBox.setChecked(false);
    }
    //endregion

    //region Helpers

    public final void showPropertyInput(DeviceProperty property) {
        // Both are cleared so only the new property's operators and input remain.
        operatorList.clear();
        stateListTxt.removeAllViews();
        propertyType = PropertyType.values()[property.getType()];
        this.property = property;
        logger.debug("initPropertyValueList: ObloProperty: " + property);

        switch (propertyType) {
            case NUMBER:
                operatorList.add(ComparisonOperator.EQ);
                operatorList.add(ComparisonOperator.LESS_THEN);
                operatorList.add(ComparisonOperator.GREATER_THEN);

                boolean power = false;

                // The power flag is true only for one named device class combined with the
                // PowerConsumption or ActivePower property, and is passed to the number field
                // builder.
                if (DeviceCacheManager.getInstance().getDeviceByIdOrNull(obloDeviceId) != null) {
                    power = DeviceCacheManager.getInstance().getDeviceByIdOrNull(obloDeviceId).getClassName().equals("HoymilesGenericInverter") && (property.getPropertyName().equals("PowerConsumption") || property.getPropertyName().equals("ActivePower"));
                }


                // The number input gets an editor listener so the done action hides the keyboard.
                valueView = RuleUiHelper.createNumberField(getView(), getContext(), true, property.getValue(), power);
                ((EditText) valueView).setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));


                setContentDescriptions(getResources().getString(StringIds2.numberValueDescription), valueView);
                stateListTxt.addView(valueView);
                break;
            case TEXT:
                operatorList.add(ComparisonOperator.EQ);
                operatorList.add(ComparisonOperator.LESS_THEN);
                operatorList.add(ComparisonOperator.GREATER_THEN);
                View textView = RuleUiHelper.createNumberField(getView(), getContext(), false, property.getValue(), false);
                setContentDescriptions(getResources().getString(StringIds2.textValueDescription), new Object[]{textView});
                stateListTxt.addView(textView);
                // Non-number inputs reset valid so an earlier failed pattern check does not block
                // saving.
                valid = true;
                break;
            case SEEK_BAR:
                operatorList.add(ComparisonOperator.EQ);
                operatorList.add(ComparisonOperator.LESS_THEN);
                operatorList.add(ComparisonOperator.GREATER_THEN);
                View sliderView = RuleUiHelper.createSliderRow(getContext(), property, obloDeviceId);
                setContentDescriptions(getResources().getString(StringIds2.seekBarValueDescription), new Object[]{sliderView});
                stateListTxt.addView(sliderView);
                valid = true;
                break;
            case SWITCH:
                operatorList.add(ComparisonOperator.EQ);
                View buttonView = RuleUiHelper.createSwitchRow(obloDeviceId, getContext(), property);
                setContentDescriptions(getResources().getString(StringIds2.switchValueDescription), new Object[]{buttonView});
                stateListTxt.addView(buttonView);
                valid = true;
                break;
            case COMBO_BOX:
                operatorList.add(ComparisonOperator.EQ);
                View selectorView = RuleUiHelper.createSelectorView(obloDeviceId, getContext(), property);
                setContentDescriptions(getResources().getString(StringIds2.comboBoxValueDescription), new Object[]{selectorView});
                stateListTxt.addView(selectorView);
                valid = true;
                break;
            default:
                throw new InternalError("ActionSetDevice names does not exist");
        }
    }

    /**
     * Shows a layout-specific fill-all-fields message when any of the three flags is false.
     */
    public final boolean validateInputs() {
        boolean result = false;

        if (propertySet && functionSet && valueSet) {
            result = true;
        }

        if (!result) {
            MessageDialog.show(getActivity(), getContext().getString(SmartHomeApplication.isTabletLayout() ? StringIds2.fillAllFieldsTablet : StringIds2.fillAllFields));
        }
        return result;
    }
    //endregion

    //region HELPERS
    @Override
    public void onBackPressed() {
        cancelAndClose();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The save item is looked up after inflation so its visibility can follow the layout.
        inflater.inflate(StringIds.belviVexMenu, menu);
        updateMenuItemVisibility(menu.findItem(ResourceIds2.actionSave));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
        // Needed so the fragment's onCreateOptionsMenu gets called.
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.fragmentBelviVexFunction, viewGroup, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Home cancels; save reports whether saveTrigger succeeded.
        if (id == android.R.id.home) {
            cancelAndClose();

            return true;
        } else if (id == ResourceIds2.actionSave) {

            return saveTrigger();
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the device on every resume, once initView has created the presenter and read the
        // id.
        if (obloDevicePresenter != null && obloDeviceId != null) {
            if (controllersMode) {
                obloDevicePresenter.loadController(obloDeviceId);
            } else {
                obloDevicePresenter.loadObloDevice(obloDeviceId);
            }

        }
    }

    /**
     * Returns false so the editor still performs its default action handling.
     */
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard();
        }
        return false;
    }


    @Override
    public void setContentDescriptions(String description, Object... extraObject) {
        if (extraObject[0] instanceof MenuItem) {
            MenuItemCompat.setContentDescription((MenuItem) extraObject[0], getResources().getString(StringIds2.menuItemDescription));
        } else if (extraObject[0] instanceof View) {
            ((View) extraObject[0]).setContentDescription(description);
        }
    }

    /**
     * Static accessors expose the fragment's fields; DeviceListDialog uses getDeviceNames,
     * getDurationEdit and getTrigger.
     */
    public static TextView getFunctionView(BelviVexFunctionFragment fragment) {
        return fragment.functionTxt;
    }

    public static BelviVex getTrigger(BelviVexFunctionFragment fragment) {
        return fragment.trigger;
    }

    public static void setFunctionSet(BelviVexFunctionFragment fragment, boolean functionSet) {
        fragment.functionSet = functionSet;
    }

    public static void setPropertySet(BelviVexFunctionFragment fragment, boolean propertySet) {
        fragment.propertySet = propertySet;
    }

    public static void applyProperty(BelviVexFunctionFragment fragment, DeviceProperty property) {
        fragment.showPropertyInput(property);
    }

    public static void setValueVisibility(BelviVexFunctionFragment fragment, boolean visible) {
        fragment.setValueVisible(visible);
    }

    public static ArrayList getDeviceNames(BelviVexFunctionFragment fragment) {
        return fragment.deviceNameList;
    }

    public static EditText getDurationEdit(BelviVexFunctionFragment fragment) {
        return fragment.txtDuration;
    }

    public static ObloDevice getDevice(BelviVexFunctionFragment fragment) {
        return fragment.obloDevice;
    }

    public static ArrayList getFunctionProperties(BelviVexFunctionFragment fragment) {
        return fragment.functionsList;
    }

    public static java.util.ArrayList getOperators(BelviVexFunctionFragment fragment) {
        return fragment.operatorList;
    }

    public static android.widget.TextView getOperatorView(BelviVexFunctionFragment fragment) {
        return fragment.operatorTxt;
    }

    public static MessageDialog getErrorDialog(BelviVexFunctionFragment fragment) {
        return fragment.errorDialog;
    }

    public static ArrayList getConditions(BelviVexFunctionFragment fragment) {
        return fragment.conditions;
    }

    /**
     * Checks if the input value matches all conditions whose value contains special characters
     * (i.e. is a pattern). Other conditions are skipped.
     *
     * @param value      the user input that needs to be validated
     * @param conditions the conditions whose patterns the input must match
     * @return {@code true} if the input matches all patterns or if no patterns are defined,
     * {@code false} otherwise
     */
    public final boolean matchesAllConditions(String value, List<ServiceValue> conditions) {
        // Conditions without listed special characters are skipped and the rest must match the
        // whole value; e.g. for "ON" and "[0-9]{1,2}", "45" passes while "123" fails.
        if (conditions == null || conditions.isEmpty()) return true;

        boolean allSpecial = true;
        for (ServiceValue condition : conditions) {
            if (hasSpecialChars(condition)) {
                allSpecial = allSpecial && value.matches(condition.getAsString());
            }
        }
        return allSpecial;
    }

    /**
     * Null gives false; find reports any single listed character anywhere in the text, so "[0-9]+"
     * counts as a pattern.
     */
    public final boolean hasSpecialChars(ServiceValue condition) {
        if (condition == null) return false;

        String input = condition.getAsString();
        String specialRegex = "[!@#$%&*()_+=|<>?{}\\[\\]~]";
        Pattern pattern = Pattern.compile(specialRegex);

        return pattern.matcher(input).find();
    }

    /**
     * Only WeatherService properties are range-checked, with option 1 as the minimum and option 2
     * as the maximum; e.g. options with -40 and 60 reject "70".
     */
    public final boolean validateWeatherRange(DeviceProperty property) {

        if (property.getServiceName().equals("WeatherService")) {
            // Empty input passes here; unparseable input shows the same out-of-range message and
            // fails.
            if (!((EditText) valueView).getText().toString().isEmpty()) {
                try {
                    float value = Float.parseFloat(String.valueOf(((EditText) valueView).getText()).replace(',', '.'));

                    if (value < property.getOptions().get(1).getAsFloat() || value > property.getOptions().get(2).getAsFloat()) {
                        MessageDialog.show(getActivity(), getResources().getString(StringIds2.valueOutOfRange));
                        return false;
                    }
                } catch (NumberFormatException e) {
                    MessageDialog.show(getActivity(), getResources().getString(StringIds2.valueOutOfRange));
                    return false;
                }
            }
        }
        return true;
    }

}
