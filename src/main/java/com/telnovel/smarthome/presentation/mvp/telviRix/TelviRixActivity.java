/*
 * Hosts the rule setup flow around one ObloRule, ruleModel, built by initRuleModel. It is either
 * rebuilt from the cached rule whose id came in the intent or a new empty OR rule with one default
 * action set. Fragments shown in fragmentContainerGen edit it through the view callbacks, most of
 * which forward to a single ObloRule call. initContent must run first: it reads extras, creates
 * views, presenter and DeviceViewFactory, configures the presenter, builds the model and shows the
 * trigger list. Back-stack entries are named by fragment tags, which showFragmentWithTitle pops
 * to. Filter and selection state is held in plain fields.
 */
package com.telnovel.smarthome.presentation.mvp.telviRix;

import app.DeviceCacheManager;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.automation.ActionSet;
import app.automation.ActionSetAlarm;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.automation.ActionSetNotification;
import app.automation.BelviVex;
import app.automation.ObloRule;
import app.automation.RuleStatus;
import app.automation.TimeTrigger2;

import app.model2.ObloDevice;
import app.model2.ZoneMember;

import app.json.ServiceValue;

import app.devicefilter.FilterItem;

import app.rule.trigger.TriggerListFragment;

import app.presenter2.BaseGatewayActivity;

import app.zone.TriggerSetupFragment;

import actionsets.ActionSetsFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.oblo.DeviceCellView;
import com.telnovel.smarthome.presentation.oblo.DeviceViewFactory;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import smarthome.filter.ui.FilterHost;
import smarthome.filter.ui.FilterListener;

import sortablelist.FunctionalList;

import collections.CollectionFactory;

import logging.Logger2;

import app.request.RuleLogic;

import controllers.ControllerTriggerFragment;

import q7.ExclusivityHandler;


import screens.ScreenTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is navigation hub for obtaining data on rule creation from different UI views.
 */
public class TelviRixActivity extends BaseGatewayActivity implements TelviRixListView, TelviRixView,
        BaseFragment2.ViewContract, FilterListener, FilterHost {
    /**
     * Used both as back-stack entry names and to recognise the current fragment by its class
     * simple name; conditionTag is a fixed string.
     */
    public final static String ruleFragmentTag = TriggerListFragment.class.getSimpleName();
    public final static String deviceListTag = ActionSetsFragment.class.getSimpleName();
    public final static String conditionTag = "ConditionFragment";
    public final static String statusFragmentTag = TriggerSetupFragment.class.getSimpleName();
    public final static String actionFragmentTag = ControllerTriggerFragment.class.getSimpleName();
    public TelviRixPresenter presenter;
    public FrameLayout fragmentContainer;
    /**
     * Replaced by the "page" extra when it is present.
     */
    public String pageName = ruleFragmentTag;
    public Boolean editFlag = false;
    /**
     * -1 means no rule id was passed; onRulesChanged acts only when it differs, and initRuleModel
     * looks it up in DeviceCacheManager.
     */
    public Integer ruleId = -1;
    public Logger2 log = null;
    /**
     * Set through setEditing; while true, onRulesChanged does nothing.
     */
    public boolean editing = false;
    public ObloRule ruleModel;
    /**
     * Filled from the cached rule's action sets by initRuleModel and then handed to ruleModel.
     */
    public FunctionalList<ActionSet> actionSets = CollectionFactory.newList();
    public DeviceViewFactory deviceHelper;
    /**
     * Filter-host state: toggleItem and getSelectedDevice use selectedRule, selectItem and
     * getSelectedZone use pendingRule, setFilter and getFilter use ruleSettings;
     * onGatewayDisconnected clears all three.
     */
    public ZoneMember selectedRule = null;
    public FilterItem ruleSettings = null;
    public ZoneMember pendingRule = null;



    /**
     * Each extra is read only when its key exists, so the field defaults stay otherwise; "edit"
     * and "ruleId" are cast from Serializable, so a value of another type throws
     * ClassCastException.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("page")) {
                pageName = extras.getString("page");
            }
            if (extras.containsKey("edit")) {
                editFlag = (Boolean) extras.getSerializable("edit");
            }
            if (extras.containsKey("ruleId")) {
                ruleId = (Integer) extras.getSerializable("ruleId");
            }
        }
    }

    @Override
    public void initFields() {
        readIntentExtras();
        setContentView(LayoutIds.activity_rule_setup);

        fragmentContainer = findViewById(ResourceIds2.fragmentContainerGen);

        log = Logger2.forClass(TelviRixActivity.class);
        presenter = new TelviRixPresenter(this);
        deviceHelper = new DeviceViewFactory(this);

    }

    /**
     * True when no setting of the device is enabled in summary; a device with three settings and
     * none enabled gives an empty list and true.
     */
    public final boolean isActionEmpty(ActionSetDevice device) {
        List<ActionSetDeviceSettings> servicesToDelete = device.getSettings().filter(ActionSetDeviceSettings::isEnabledInSummary);
        if (servicesToDelete == null || servicesToDelete.size() == 0)
            return true;
        else
            return false;
    }

    @Override
    public void onBackPressed() {
        // Only the trigger list handles Back itself; any other fragment, or none, gets the default
        // pop or finish.
        Fragment frg = getSupportFragmentManager().findFragmentById(ResourceIds2.fragmentContainerGen);
        if (frg != null &&  frg.getClass().getSimpleName().equals(ruleFragmentTag))
            ((BaseFragment) frg).onBackPressed();
        else
            super.onBackPressed();
    }



    @Override
    public void onResume() {
        // A selected id of 0 skips the check; otherwise a rule the presenter reports as not
        // enabled triggers onRulesChanged.
        int id =  presenter.getSelectedRuleId();
        if(id != 0){
            if(!presenter.isRuleEnabled(id)) onRulesChanged();
        }
        super.onResume();
    }

    @Override
    public void initContent() {
        // initFields reads the extras, so setRuleFlag and setSelectedRuleId see the intent values;
        // initRuleModel then needs ruleId and deviceHelper.
        initFields();
        attachPresenter(this, presenter);
        presenter.setRuleFlag(editFlag);
        presenter.setSelectedRuleId(ruleId);
        initRuleModel();
        // The trigger list becomes the first entry, named ruleFragmentTag, which
        // showFragmentWithTitle pops back to.
        if(fragmentContainer != null) showFragment(TriggerListFragment.newInstance(), ruleFragmentTag);
    }

    public boolean isEditing(){
        return editing;
    }

    @Override
    public int getSelectedCount() {
        return ScreenTypes.RULE_SETUP;
    }

    @Override
    public void onGatewayDisconnected() {
        // Clears the selected device, the filter and the pending zone.
        toggleItem(null);
        setFilter(null);
        this.selectItem(null, false);

    }

    @Override
    public void setSearchEnabled(boolean enabled) {

    }

    /**
     * Marks each old setting enabled in summary only if news contains an equal one; settings found
     * only in news are untouched.
     */
    public void syncSelection(FunctionalList<ActionSetDeviceSettings> olds, FunctionalList<ActionSetDeviceSettings> news) {
        for (ActionSetDeviceSettings previous : olds) {
            boolean isSelected = news.contains(previous);
            previous.setEnabledInSummary(isSelected);
        }
    }


    public final void initRuleModel() {


        // Default action set with id 0, no delay and the localized default name; used for new
        // rules and for cached rules without action sets.
        ActionSet as = new ActionSet();
        as.setDelay(0);
        as.setId(0);
        as.setName(getString(StringIds2.default_action_set_name));
        // For a cached rule, action sets come from getScenariosByZone(ruleId) through new
        // ActionSet(item), each device's settings are rebuilt by applyActionSet, and the list is
        // set on a new ObloRule built from the cached one.
        ObloRule oldBackup = DeviceCacheManager.getInstance().getRuleById(ruleId);
        if (oldBackup!=null) {
            DeviceCacheManager.getInstance().getScenariosByZone(ruleId).each(item -> addActionSetCopy(item));
            this.actionSets.each(item -> applyActionSet(item));
            ruleModel = new ObloRule(oldBackup);
            ruleModel.setActionSets(actionSets);
            if (this.actionSets.isEmpty())
                ruleModel.addActionSet(as);
        }else{
            // New rule: empty name, active, OR logic.
            ruleModel = new ObloRule();
            ruleModel.setName("");
            ruleModel.setActive(true);
            ruleModel.setRuleLogic(RuleLogic.OR.toString());
            ruleModel.addActionSet(as);
        }
        log.debug("initView: " + ruleModel);
    }

    public final void addActionSetCopy(ActionSet item) {
        actionSets.add(new ActionSet(item));
    }

    public final void applyActionSet(ActionSet item) {
        item.getActionSetDevices().each(device -> rebuildActionSet(item, device));
    }

    /**
     * Rebuilds the device's settings from the scene values its cell view reports for this action
     * set. Example: the cell reports [switch, level] and the device holds [level=40], giving
     * clones [switch, level=40] with only level enabled in summary. The list is reordered when the
     * device's service order has more than one entry, then replaces the device's settings.
     */
    public final void rebuildActionSet(ActionSet action, ActionSetDevice device) {
        DeviceCellView deviceView = deviceHelper.createCell(device.getDevice(), this);
        FunctionalList<ActionSetDeviceSettings> servicesToDelete = CollectionFactory.newList();
        deviceView.getSceneServiceValues(action.getId()).each(setting -> {
            addClonedItem(device, servicesToDelete, setting);
        });
        syncSelection(servicesToDelete, device.getSettings());
        if (ExclusivityHandler.getServiceOrder(device).length > 1) {
            ExclusivityHandler.reorderByServiceOrder(servicesToDelete, ExclusivityHandler.getServiceOrder(device));
        }
        device.setSettings(servicesToDelete);
    }

    public static void addClonedItem(ActionSetDevice device, FunctionalList<ActionSetDeviceSettings> deviceToDeleteSettings, ActionSetDeviceSettings item) {
        ActionSetDeviceSettings clone = item.clone();
        // Matching uses equals, so the clone takes the value stored on the device; without a match
        // it keeps the scene value.
        ActionSetDeviceSettings actual = device.getSettings().find(value -> value.equals(item));
        if (actual != null) {
            clone.setValue(actual.getValue());
        }
        deviceToDeleteSettings.add(clone);
    }

    @Override
    public void toggleItem(ZoneMember rules) {
        selectedRule = rules;
    }

    @Override
    public ZoneMember getSelectedZone() {
        return pendingRule;
    }

    @Override
    public void selectItem(ZoneMember zone, boolean checked) {
        pendingRule = zone;
    }

    @Override
    public void setFilter(FilterItem filterSetting) {
        ruleSettings = filterSetting;
    }

    @Override
    public ZoneMember getSelectedDevice() {
        return selectedRule;
    }

    @Override
    public FilterItem getFilter() {
        return ruleSettings;
    }

    @Override
    public void refreshFilter() {
        Fragment frg = getSupportFragmentManager().findFragmentById(ResourceIds2.fragmentContainerGen);
        if (frg != null) {
            if(frg.getClass().getSimpleName().equals(statusFragmentTag)){
               ((TriggerSetupFragment) frg).resetSelection();
            }
            else if (frg.getClass().getSimpleName().equals(actionFragmentTag)){
                ((ControllerTriggerFragment) frg).discardChanges();
            }

        }
    }
    @Override
    public void onSyncFinished() {
    }


    @Override
    public void refresh() {
        showEmptyState();
    }

    @Override
    public void resetNavigationState() {
        finish();
    }

    @Override
    public void onRulesChanged() {
        // Acts only for a rule opened by id while not editing; the dialog is not cancelable and
        // its positive button finishes the activity.
        if(ruleId != -1){
            if (!isEditing()) {
                MessageDialog md;
                md = new MessageDialog(this, StringIds2.dialog_title, StringIds2.rule_unavailable_message, false) {
                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        TelviRixActivity.this.finish();
                        return true;
                    }
                };
                md.setDialogCancelable(false);
            }
        }
    }

    public void onEditableChanged(Boolean editable){}

    public static boolean matchesId(Integer id, ActionSetDevice actionSetDevice) {
        return actionSetDevice.getId().equals(id);
    }

    @Override
    public void showRuleSummary(Integer actionSetId, Integer deviceId, String serviceId, String serviceVal, ServiceValue appliedValue, int position) {
        // Finds the action set by id and the device inside it by id, then hands the click to
        // ExclusivityHandler; the action set must exist.
        ObloRule rule = getTelviRixData();
        ActionSet actionSet = rule.findActionSet(actionSetId);
        ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().find(item -> matchesId(deviceId, item));
        ExclusivityHandler.handleDeviceClicks(actionSetDevice, serviceId, serviceVal, appliedValue, position);
    }

    @Override
    public void onDeviceRemoved(int deviceId) {
        // Drops the device from the rule's triggers and from every action set, refreshes the
        // current fragment and then reports the removed device id in a dialog.
        ruleModel.removeBelviVexByValue(deviceId);
        ruleModel.getActionSets().each(item -> removeDeviceFromActionSets(deviceId,item));
        showEmptyState();
        new MessageDialog(this, StringIds2.dialog_title, getResources().getString(StringIds2.device_removed_prefix) + " " + deviceId+ " " +getResources().getString(StringIds2.device_removed_suffix), false){
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        }.showDialog();

    }

    public final void removeDeviceFromActionSets(int deviceId, ActionSet actionSet) {
        // removeWhere returns true only when something was removed, so the log line is written
        // only then.
        if (actionSet.getActionSetDevices().removeWhere(device -> hasActionId(deviceId, device)))
            log.verbose("Device id: " + deviceId + " removed from action set id: " + actionSet.getId());
    }

    public static boolean hasActionId(int id, ActionSetDevice device) {
        return device.getId() == id;
    }

    @Override
    public void onScenarioDeleted(String name){
        // Removes statuses with this name from the rule and from every action set.
        ruleModel.getStatuses().removeWhere(item -> matchesLabel(name, item));
        ruleModel.getActionSets().each(item -> removeStatusFromActionSets(name,item));
        showEmptyState();
    }

    public final void removeStatusFromActionSets(String name, ActionSet actionSet) {
        if (actionSet.getStatuses().removeWhere(item -> matchesStatusName(name, item)))
            log.verbose("Status: " + name + " removed from action set id: " + actionSet.getId());
    }

    public static boolean matchesLabel(String name, RuleStatus r) {
        return r.getName().equals(name);
    }

    public static boolean matchesStatusName(String name, RuleStatus device) {
        return device.getName().equals(name);
    }

    @Override
    public void showEmptyState(){
        // Refreshes the fragment in the generic container, if any; the cast requires it to be a
        // BaseFragment.
        Fragment frg = getSupportFragmentManager().findFragmentById(ResourceIds2.fragmentContainerGen);
        if (frg != null)
            ((BaseFragment) frg).refresh();

    }
    @Override
    public void showFragment(Fragment fragment, String tag) {
        // Every screen replaces the single container and pushes an entry named by tag, the names
        // that showFragmentWithTitle pops to.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds2.fragmentContainerGen, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
        log.error("replaceFragment: ");
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(ResourceIds2.fragmentContainerGen);
    }

    /**
     * Commits even when mFragment is null; used after popBackStackImmediate to drop the fragment
     * that was on top.
     */
    public void removeCurrentFragment(Fragment mFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.remove(mFragment);
        }
        transaction.commit();
        log.error("removeCurrentFragment: ");
    }

    @Override
    public void showFragmentWithTitle(boolean next, String currentFragment, Fragment mFragment) {
        // Cases: the condition screen with next returns to the action sets list; the condition
        // screen without next drops only the top entry; the trigger list or any other next returns
        // to the trigger list; anything else drops the top entry. popBackStack(name, 0) keeps the
        // named entry and removes those above it.
        if (currentFragment.equals(ruleFragmentTag) || next || currentFragment.equals(conditionTag)) {
            if(currentFragment.equals(conditionTag) && next){
                getSupportFragmentManager().popBackStack(deviceListTag, 0);
            } else if(currentFragment.equals(conditionTag) && !next){
                getSupportFragmentManager().popBackStackImmediate();
                removeCurrentFragment(mFragment);
            }else{
                getSupportFragmentManager().popBackStack(ruleFragmentTag, 0);
            }
        } else {
            getSupportFragmentManager().popBackStackImmediate();
            removeCurrentFragment(mFragment);
        }
    }

    @Override
    public void showDeviceStatus(ObloDevice device, ActionSetDeviceSettings item, int position) {
        // position is used as the action set id. After removing the setting, a device with nothing
        // enabled in summary is removed from the action set and the view refreshed; a device not
        // in that set is ignored.
        ActionSet actionSet = ruleModel.findActionSet(position);
        ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().find(dev -> matchesDevice(device, dev));
        if (actionSetDevice != null) {
            actionSetDevice.getSettings().removeWhere(setting -> matchesTrigger(item, setting));
            if (isActionEmpty(actionSetDevice)) {
                actionSet.getActionSetDevices().remove(actionSetDevice);
                showEmptyState();
            }
        }
    }

    public static boolean matchesDevice(ObloDevice device, ActionSetDevice actionSetDevice) {
        return actionSetDevice.getDevice().equals(device);
    }

    public static boolean matchesTrigger(ActionSetDeviceSettings item, ActionSetDeviceSettings setting) {
        return setting.equals(item);
    }

    /**
     * From here on, each view callback applies one change to ruleModel through the ObloRule call
     * it makes; showRuleConfirmation also refreshes the current fragment.
     */
    @Override
    public void showTimeValue(Integer actionSetId, int delay) {
        ruleModel.setActionSetCount(actionSetId, delay);
    }
    @Override
    public void showRuleList(BelviVex rule){
        ruleModel.updateBelviVex(rule);
    }


    @Override
    public void showDayOfWeek(int days) {
        ruleModel.setCategory(days);
    }


    @Override
    public void showRuleId(Integer id) {
        ruleModel.removeBelviVex(id);
    }

    @Override
    public void showTimeAction(Integer actionSetId, ActionSetNotification action) {
        ruleModel.updateLogic(actionSetId, action);
    }

    @Override
    public void showRuleConfirmation(Integer actionSetId, Integer deviceId) {
        ruleModel.removeActionFromActionSet(actionSetId, deviceId);
        showEmptyState();
    }

    @Override
    public void showTimeCondition(Integer actionSetId, ActionSetNotification condition) {
        ruleModel.addLogicToActionSet(actionSetId, condition);
    }

    @Override
    public void  showDeviceAction(Integer actionSetId, Integer deviceId){
        ruleModel.removeStatusFromActionSet(actionSetId, deviceId);
    }

    @Override
    public void showScenarioEditor(Integer actionSetId, RuleStatus rStatus) {
        ruleModel.addOutputToActionSet(actionSetId, rStatus);
    }


    @Override
    public void showDeviceDetails(Integer actionSetId, ActionSetAlarm condition) {
        ruleModel.updateActionStatus(actionSetId, condition);
    }


    @Override
    public void showNameError(Integer actionSetId, String id) {
        ruleModel.removeLogicFromActionSet(actionSetId, id);
    }

    @Override
    public void showValueError(Integer actionSetId, String name) {
        ruleModel.removeOutputFromActionSet(actionSetId, name);
    }

    @Override
    public void showScenarioAction(Integer actionSetId, RuleStatus scenario) {
        ruleModel.updateStatusState(actionSetId, scenario);
    }

    @Override
    public void showRuleName(String ruleLogicText){
        ruleModel.setRuleLogicText(ruleLogicText);
    }

    @Override
    public void showScenarioSelection(RuleStatus r) {
        ruleModel.removeStatus(r);
    }

    @Override
    public void showGatewayCondition(ActionSet actionSet) {
        ruleModel.addActionSet(actionSet);
    }

    @Override
    public void showDeviceCondition(Integer actionSetId, ActionSetAlarm alarm) {
        ruleModel.addStatusToActionSet(actionSetId, alarm);
    }

    @Override
    public void showRuleDetails(Integer actionSetId) {
        ruleModel.removeActionSet(actionSetId);
    }

    @Override
    public void showConditionList(Integer actionSetId, ArrayList<ActionSetDevice> device) {
        ruleModel.addActionsToActionSet(actionSetId, device);
    }

    @Override
    public void showConditionEditor(TimeTrigger2 condition) {
        ruleModel.addTimeTrigger(condition);
    }

    @Override
    public void showActionEditor(TimeTrigger2 action) {
        ruleModel.updateTimeTrigger(action);
    }

    @Override
    public void showRuleEditor(TimeTrigger2 action) {
        ruleModel.removeTimeTrigger(action);
    }

    @Override
    public void showScenarioDetails(RuleStatus rStatus) {
        ruleModel.addStatus(rStatus);
    }

    @Override
    public void showRuleDeleted(BelviVex trigger) {
        ruleModel.addBelviVex(trigger);
    }

    /**
     * Returns the model instance itself, so fragments edit it directly.
     */
    @Override
    public ObloRule getTelviRixData() {
        return ruleModel;
    }

    /**
     * The DeviceViewFactory created in initFields.
     */
    @Override
    public DeviceViewFactory getCurrentRule() {
        return deviceHelper;
    }

    @Override
    public void setNavigationListener(NavigationActivity.RefreshListener mContext) {

    }

    @Override
    public void setLoading(boolean b) {

    }

    /**
     * While true, onRulesChanged does nothing.
     */
    public void setEditing(boolean isDemoOn) {
        this.editing = isDemoOn;
    }

    @Override
    public void setPinEntryEnabled(boolean enabled) {

    }

    /**
     * The filter UI is given the activity's support action bar.
     */
    @Override
    public androidx.appcompat.app.ActionBar getFilterController() {
        return getSupportActionBar();
    }
}
