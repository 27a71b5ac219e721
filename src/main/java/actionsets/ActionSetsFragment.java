/*
 * Shows the action sets of the rule being edited as a list, and runs the dialogs for adding sets,
 * picking actions, naming and renaming them, and choosing devices. initView must run first. It
 * builds the ActionSetsPresenter, takes the shared TelviRixView from getRuleView and hands it to
 * that presenter, then fills the RecyclerView from the TelviRixView's action set list. The adapter
 * is given the presenter, whose request methods call back into this class through ActionSetsView.
 * Each dialog writes its result to the TelviRixView, and most then call refresh, which rebuilds
 * the list from that same data.
 */
package actionsets;

import app.DeviceCacheManager;
import app.automation.ActionSet;
import app.automation.ActionSetAlarm;
import app.automation.ActionSetDevice;
import app.automation.ActionSetNotification;
import app.automation.LocalizedNotification;
import app.automation.LocalizedText;
import app.automation.RuleStatus;
import controllers.ControllerTriggerFragment;
import app.devicedialog.DeviceSelectionDialog;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.rulesummary.RuleSummaryFragment;
import app.util2.ResourceConfig;
import app.zone.TriggerSetupFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.telviRix.BaseRuleFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.RectanglePageIndicator;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import duration.dialog.DurationPickerDialog;
import logging.Logger2;
import ruleadapter.RuleSection;
import ruleadapter.RuleSetAdapter;
import sortablelist.FunctionalList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActionSetsFragment extends BaseRuleFragment implements ActionSetsView {
    private static final String TAG = "ActionSetsFragment";
    /**
     * Created in initFields and given this view by initPresenter; onDestroyView calls its destroy.
     */
    public ActionSetsPresenter presenter;

    public Toolbar toolbar;
    public RectanglePageIndicator pageIndicator;

    public RecyclerView recyclerView;
    public RuleSetAdapter adapter;
    public TextView titleView;

    /**
     * Set by showDeviceChooser; refresh closes it only while it is non-null and open.
     */
    public DeviceSelectionDialog pickerDialog;
    /**
     * The only dialog kept between calls. showNameDialog builds a new one only when none is
     * showing, and both refresh and showErrorDialog dismiss it while it is showing.
     */
    public InputDialog inputDialog = null;
    /**
     * Tag of the screen that goBack returns to, set through setSourceTag.
     */
    public String sourceTag;
    /**
     * Shared rule data and navigation, taken from getRuleView in initView; every list reload and
     * every edit made by the dialogs goes through it.
     */
    public TelviRixView ruleSetPresenter;

    /**
     * The adapter's collection. It is cleared and refilled in place on each reload, so the adapter
     * keeps the same list object.
     */
    public ArrayList<RuleSection> items = new ArrayList<>();

    public ActionSetsFragment() {
        super("ActionSetsFragment");
        logger = Logger2.forClass(ActionSetsFragment.class);
    }

    public static ActionSetsFragment newInstance() {
        return new ActionSetsFragment();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.actionSetsMenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupToolbar() {
        setupToolbar(toolbar);
        titleView.setText(StringIds2.actionSetsTitle);
        titleView.setSelected(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home goes back to the screen named by sourceTag, the manual item opens the help link,
        // and any other item is left to the base class.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;
            case ResourceIds2.actionManual:
                openHelpLink();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        return layoutInflater.inflate(LayoutIds.actionSetsFragment, viewGroup, false);
    }

    @Override
    public void initView() {
        // The order matters. initFields creates the presenter and finds the views, and the
        // presenter must get ruleSetPresenter before any request, because hasDeviceActions and
        // processRuleEvent read it. setupRecyclerView also reads data through ruleSetPresenter and
        // needs pageIndicator.
        initFields();
        initPresenter(this, this.presenter);

        ruleSetPresenter = getRuleView();

        this.presenter.setRuleSetPresenter(ruleSetPresenter);

        // Falls back to the activity's page indicator when the fragment layout has none.
        if (getActivity() != null && pageIndicator == null) {
            pageIndicator = getActivity().findViewById(ResourceIds2.pageIndicator);

        }

        setupToolbar();
        setupRecyclerView();

        pageIndicator.setOnNextClickListener(v -> ActionSetsFragment.this.openNextFragment(v));
    }

    private void openNextFragment(@SuppressWarnings("unused") View v) {
        // The Next button leads to the rule summary screen, opened with TAG as its rule name and
        // shown through the shared TelviRixView.
        final RuleSummaryFragment f = RuleSummaryFragment.newInstance();
        f.setRuleName(TAG);
        ruleSetPresenter.showFragment(f, TAG);
    }

    private void goBack() {
        // Returns to the screen whose tag was set by setSourceTag, passing this fragment along to
        // showFragmentWithTitle.
        ruleSetPresenter.showFragmentWithTitle(false, sourceTag, ActionSetsFragment.this);
    }

    public final void setupRecyclerView() {
        // The list is copied into RuleSection items by toItemList, so the adapter holds copies
        // rather than the sets in the rule data.
        items.clear();
        items.addAll(toItemList(ruleSetPresenter.getTelviRixData().getActionSetList()));

        adapter = new RuleSetAdapter(getContext(), ruleSetPresenter);
        adapter.setCollection(items);
        adapter.setPresenter(presenter);

        recyclerView.setAdapter(adapter);
        // No item animator, so reloads and notifyChildChanged redraw rows without animation.
        recyclerView.setItemAnimator(null);
        // Tablets get a three-column grid and phones a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SmartHomeApplication.isTabletLayout() ? 3 : 1);
        if (SmartHomeApplication.isTabletLayout()) {

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // On tablets, items the adapter marks as full width take all 3 spans, and the
                    // rest take 1, so three such items share a row.
                    return adapter.isFullWidthItem(position) ? 3 : 1;

                }
            });
        }

        recyclerView.setLayoutManager(layoutManager);


        // The page indicator below the list shows this screen's description and the Next button
        // text.
        pageIndicator.setDescriptionText(StringIds2.actionSetsDescription);
        pageIndicator.setButtonText(StringIds2.nextButton);

    }

    @Override
    public void initFields() {
        // Runs before the views are used; getView must already return the layout inflated in
        // onCreateView, or these lookups fail.
        presenter = new ActionSetsPresenter(this.context);

        toolbar = getView().findViewById(ResourceIds2.toolbar);
        pageIndicator = getView().findViewById(ResourceIds2.pageIndicator);
        recyclerView = getView().findViewById(ResourceIds2.recyclerView);
        titleView = getView().findViewById(ResourceIds2.toolbarTitle);
    }

    public final void reloadItems() {
        // The scroll position is saved before setAdapter is called again, which resets it, and is
        // restored afterwards, so a refresh keeps the user's place in the list.
        Parcelable state = null;

        if (recyclerView.getLayoutManager() != null) {
            state = recyclerView.getLayoutManager().onSaveInstanceState();
        }

        items.clear();
        items.addAll(toItemList(ruleSetPresenter.getTelviRixData().getActionSetList()));

        adapter.setCollection(items);
        recyclerView.setAdapter(adapter);
        adapter.setPresenter(presenter);
        if (recyclerView.getLayoutManager() != null && state != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(state);
        }

    }

    /**
     * Wraps each ActionSet in a new RuleSection, a subtype of ActionSet, filled by copyFrom. The
     * result has the same order and count as the input; an empty input gives an empty list.
     */
    public final ArrayList<RuleSection> toItemList(List<ActionSet> actionSets) {

        ArrayList<RuleSection> items = new ArrayList<>();

        for (final ActionSet i : actionSets) {
            ActionSet line = new RuleSection();
            line.copyFrom(i);
            items.add((RuleSection) line);
        }

        return items;
    }

    @Override
    public void refresh() {
        logger.debug("refresh: ");

        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.setKeyboardVisibility(false);
            inputDialog.dismissDialog();
        }

        reloadItems();

        if (pickerDialog != null && pickerDialog.isOpen()) {
            closePicker();
        }
    }

    @Override
    public void showActionSetPicker(Integer actionId) {
        // Works on a copy of the presenter's list, and every loop below iterates over a further
        // copy, so entries can be removed while looping.
        ArrayList<LocalizedNotification> stringArrayList = new ArrayList<>(this.presenter.getActionSets());
    /*
    In case there is no localized text - remove it from the list
    */

        for (LocalizedNotification localizedNotification : new ArrayList<LocalizedNotification>(stringArrayList)) {
            // Entries with ids above 1000 are dropped only when they have no preferred text.
            // Entries with ids of 1000 or less are kept here whatever their texts.
            if (localizedNotification.getPreferredText() == null && localizedNotification.getId() > 1000) {
                stringArrayList.remove(localizedNotification);
            }
        }

        final ArrayList<LocalizedNotification> actions = stringArrayList;

    /*
    Translate the short text of actions with ids up to 1000
    */
        for (LocalizedNotification ln : new ArrayList<LocalizedNotification>(actions)) {
            if (ln.getId() <= 1000) {
                actions.remove(ln);
                // A predefined entry must have at least one text, since the first one is read
                // without a check.
                LocalizedText shortText = ln.getTexts().get(0);
                String txt = shortText.getShortText();

                // A short text containing an underscore is taken as the name of a string resource
                // in the app package. getIdentifier returns 0 when no such resource exists,
                // getString then throws NotFoundException, and the short text becomes the empty
                // string.
                if (txt.contains("_")) {
                    int resource = getResources().getIdentifier(txt, "string", context.getPackageName());
                    String translation = "";
                    try {
                        translation = getString(resource);
                    } catch (Resources.NotFoundException e) {
                        logger.debug("Can't find text resource with id: " + resource);
                    }
                    shortText.setShortText(translation);
                } else {
                    shortText.setShortText(txt);
                }

                actions.add(ln);
            }
        }

        // When the resource configuration hides predefined actions, every entry with id 1000 or
        // less is removed again after its translation.
        if (ResourceConfig.hidePredefinedActions()) {
            for (LocalizedNotification ln : new ArrayList<LocalizedNotification>(actions)) {
                if (ln.getId() <= 1000) {
                    actions.remove(ln);
                }
            }
        }

        // If nothing is left after the filtering, a message is shown instead of the list dialog.
        if (actions.size() == 0) {
            MessageDialog.show(getActivity(), getString(StringIds2.noActionsAvailable));
            return;
        }

        new ListDialog(this.context, StringIds2.chooseAction, actions.toArray(), false, true, -1) {
            @Override
            public void onItemClick(DialogInterface dialog, int which) {
            }

            @Override
            public void onPositiveClick(int which) {
                // A negative selection shows the "no action selected" message. Otherwise the
                // dialog is dismissed and the edit dialog opens with a new LocalizedNotification
                // built from the chosen entry's id, texts and type.
                if (actions.isEmpty() || which < 0) {
                    MessageDialog.show(ActionSetsFragment.this.getActivity(), ActionSetsFragment.this.getString(StringIds2.noActionSelected));
                } else {
                    LocalizedNotification localizedNotification = actions.get(which);

                    dismissDialog();
                    editActionSet(ActionSetsFragment.this, actionId, new LocalizedNotification(localizedNotification.getId(), localizedNotification.getTexts(), localizedNotification.getType()));
                }
            }
        };
    }

    /**
     * Asks for a name for the action chosen in showActionSetPicker and stores it on the action set
     * actionId through the shared TelviRixView.
     */
    public final void showEditDialog(final Integer actionId, final LocalizedNotification localizedNotification) {
        new InputDialog(getActivity(), StringIds2.inputDialogTitle,
                StringIds2.enterActionName, StringIds2.save, StringIds2.cancel) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog, final String typedText) {
                // A name made only of whitespace is refused with an error message, and the method
                // returns false. For example, typing "  " is rejected, while " Lights " is passed
                // on as typed, untrimmed.
                if (typedText.trim().length() != 0) {

                /*
                Change preferred or first text representation
                 */
                    if (localizedNotification.getId() <= 1000) {
                        localizedNotification.getTexts().get(0).setLanguage(typedText);
                    } else {
                        localizedNotification.getPreferredText().setLanguage(typedText);
                    }

                    // The new ActionSetAlarm carries the action's id, the typed name, its type and
                    // 0, and is handed to showDeviceCondition for this set before showEmptyState
                    // is called.
                    ruleSetPresenter.showDeviceCondition(actionId, new ActionSetAlarm(localizedNotification.getId(), typedText, localizedNotification.getType(), 0));
                    ruleSetPresenter.showEmptyState();

                } else {
                    MessageDialog.show(ActionSetsFragment.this.getActivity(), StringIds2.errorTitle, ActionSetsFragment.this.getString(StringIds2.nameEmptyError));
                    return false;
                }
                return true;
            }

        }.showDialog();
    }

    public void closePicker() {
        // Needs pickerDialog to be set by showDeviceChooser first; refresh checks for null before
        // calling this.
        this.pickerDialog.close();
    }

    @Override
    public void showDeviceChooser(ActionSet actionSet) {
        final ActionSet set = actionSet;
        this.pickerDialog = new DeviceSelectionDialog(this.context, actionSet) {
            @Override
            public boolean onDeviceSelected(RuleStatus ruleStatus) {
                if (!getItemsFor(ActionSetsFragment.this, set.getId()).contains(ruleStatus)) {
                    getRuleSetPresenter(ActionSetsFragment.this).showScenarioEditor(set.getId(), ruleStatus);
                    ActionSetsFragment.this.refresh();
                } else {
                    showInfoDialog(ActionSetsFragment.this);
                }

                // Every selection hands no gateway (null), whether or not the device was added;
                // the connected gateway stays active.
                DeviceCacheManager.getInstance().setActiveGatewayRef(null);

                return true;
            }
        };
    }

    /**
     * Returns the statuses of the set with this id from the rule data, or null when no set has
     * that id.
     */
    public final List<RuleStatus> findDeviceActions(Integer actionId) {
        ActionSet actionSet = ruleSetPresenter.getTelviRixData().findActionSetById(actionId);
        if (actionSet != null) {
            return actionSet.getStatuses();
        }
        return null;
    }

    public final void showErrorDialog() {
        // Any name dialog still showing is dismissed before the error dialog opens.
        if (this.inputDialog != null && this.inputDialog.isShowing()) {
            this.inputDialog.dismissDialog();
        }

        new MessageDialog(this.context, StringIds2.errorTitle, StringIds2.deviceAlreadyAdded, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        }.showDialog();
    }

    @Override
    public void showNameDialog(final Integer aSetId, final String actionType) {
        // A new dialog is built only when no name dialog exists or the current one is not showing,
        // so repeated requests while one is open keep the open one.
        if (this.inputDialog == null || !this.inputDialog.isShowing()) {
            this.inputDialog = new InputDialog(getActivity(), StringIds2.inputDialogTitle,
                    StringIds2.enterActionName, StringIds2.save, StringIds2.cancel) {

                @Override
                public boolean onPositiveClick(DialogInterface dialog, final String typedText) {
                    // On save, a notification with the typed description, the given type and an
                    // empty destination goes to showTimeCondition for set aSetId, and the list is
                    // rebuilt.
                    ActionSetNotification actionSetNotification = new ActionSetNotification();
                    actionSetNotification.setDescription(typedText);
                    actionSetNotification.setType(actionType);
                    actionSetNotification.setDestination("");

                    ruleSetPresenter.showTimeCondition(aSetId, actionSetNotification);
                    ActionSetsFragment.this.refresh();
                    return true;
                }

            };
        }
    }

    @Override
    public void showRenameDialog(final Object localNotification, final Integer aSetId) {
        // The current name fills the input. ActionSetNotification supplies its description, and
        // any other object is cast to ActionSetAlarm for its name, so nothing else may be passed
        // here.
        final String text = (localNotification instanceof ActionSetNotification) ? ((ActionSetNotification) localNotification).getDescription() : ((ActionSetAlarm) localNotification).getName();

        new InputDialog(getActivity(), StringIds2.inputDialogTitle,
                StringIds2.renameAction, StringIds2.save, StringIds2.cancel, text) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog, final String typedText) {
                if (typedText.trim().length() != 0) {

                    if (localNotification instanceof ActionSetNotification) {
                        // A new ActionSetNotification copies the id, destination and type from the
                        // old one with the typed description, and goes to showTimeAction.
                        ActionSetNotification u = new ActionSetNotification();

                        u.setId(((ActionSetNotification) localNotification).getId());
                        u.setDescription(typedText);
                        u.setDestination(((ActionSetNotification) localNotification).getDestination());
                        u.setType(((ActionSetNotification) localNotification).getType());

                        ruleSetPresenter.showTimeAction(aSetId, u);
                    } else {
                        // Alarms are rebuilt from the old alarm's time, id and type with the typed
                        // name, and go to showDeviceDetails.
                        ActionSetAlarm u = new ActionSetAlarm(((ActionSetAlarm) localNotification).getTime(), typedText, ((ActionSetAlarm) localNotification).getId(), ((ActionSetAlarm) localNotification).getType());
                        ruleSetPresenter.showDeviceDetails(aSetId, u);
                    }


                    ActionSetsFragment.this.refresh();
                } else {
                    MessageDialog.show(ActionSetsFragment.this.getActivity(), getContextOf(ActionSetsFragment.this).getString(StringIds2.nameEmptyError));
                }
                // True only for a name with non-whitespace content, the same test as above; a
                // blank name gets the error message and false.
                return typedText.trim().length() != 0;
            }

        };
    }

    @Override
    public void updateDeviceAction(Integer actionSetId, Integer deviceId) {
        for (ActionSet set : adapter.getCollection()) {
            if (set.getId().equals(actionSetId)) {
                ActionSetDevice setDevice = set.getActionSetDevices().firstMatch(dev -> hasDeviceId(deviceId, dev));
                setDevice=setDevice.clone();
                adapter.notifyChildChanged(actionSetId, setDevice);
            }
        }
    }

    @Override
    public void addNewActionSet() {
        // The picked duration becomes a delay entry followed by a new action set with no delay,
        // both sent to showGatewayCondition before the list is rebuilt.
        new DurationPickerDialog(this.context, StringIds2.delayTitle) {
            @Override
            public boolean onPositiveClick(int systemId) {
                // A picked value of 0 becomes 1, so the delay entry always has a delay of at least
                // 1. For example, 0 gives 1 and 5 stays 5.
                int duration = systemId == 0 ? 1 : systemId;

                FunctionalList<ActionSet> actionSets = ActionSetsFragment.getRuleSetPresenter(ActionSetsFragment.this)
                        .getTelviRixData().getActionSetList();

/*
        A delay entry, followed by a new action set without delay
        */
                ActionSet fakeDuration = new ActionSet();
                fakeDuration.setDelay(duration);
                // The id is one more than the id of the last set in the list, e.g. a last id of 7
                // gives 8. This needs at least one existing set, since get(size - 1) is called.
                fakeDuration.setId((actionSets.get(actionSets.size() - 1).getId()) + 1);
                fakeDuration.setName("D#E#L#A#Y");
                ActionSetsFragment.getRuleSetPresenter(ActionSetsFragment.this).showGatewayCondition(fakeDuration);

                ActionSet actionSet = new ActionSet();
                actionSet.setDelay(0);
                // Computed from the same list in the same way as the delay entry's id.
                actionSet.setId((actionSets.get(actionSets.size() - 1).getId()) + 1);
                actionSet.setName(ActionSetsFragment.this.getString(StringIds2.newActionSetName));
                ActionSetsFragment.getRuleSetPresenter(ActionSetsFragment.this).showGatewayCondition(actionSet);

                ActionSetsFragment.this.refresh();
                return true;
            }
        };

    }

    @Override
    public void showError() {
        MessageDialog.show(getActivity(), StringIds2.errorTitle, context.getString(StringIds2.actionNotAllowed));
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceStatusChanged(int deviceRef) {
        for (ActionSet set : adapter.getCollection()) {
            for (ActionSetDevice device : set.getActionSetDevices()) {
                if (device.getDevice().getDeviceId().equals(deviceRef)) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.presenter != null) {
            this.presenter.destroy();
        }
    }

    @Override
    public void openTriggerScreen(Integer actionId, boolean isController) {
        if (!isController) {
            TriggerSetupFragment f = TriggerSetupFragment.newInstance(actionId);
            f.setFilterText(TAG);
            ruleSetPresenter.showFragment(f, "BelviVexFragmentContainer");
        } else {
            ControllerTriggerFragment f = ControllerTriggerFragment.newInstance(actionId);
            f.setPresetName(TAG);
            ruleSetPresenter.showFragment(f, "ControllersTriggerFragmentContainer");
        }
    }


    public static boolean hasDeviceId(Integer deviceId, ActionSetDevice dev) {
        return dev.getDevice().getDeviceId().equals(deviceId);
    }

    public static RuleSetAdapter getAdapter(ActionSetsFragment f) {
        return f.adapter;
    }

    /**
     * Static accessors like this one and those below are called from the anonymous dialog
     * subclasses above to reach this fragment's fields and methods.
     */
    public static TelviRixView getRuleSetPresenter(ActionSetsFragment actionSetsFragment) {
        return actionSetsFragment.ruleSetPresenter;
    }

    /**
     * Raw list of the set's device statuses, or null when no set has this id.
     */
    public static List getItemsFor(ActionSetsFragment actionSetsFragment, Integer actionId) {
        return actionSetsFragment.findDeviceActions(actionId);
    }

    public static void editActionSet(ActionSetsFragment actionSetsFragment, Integer actionId, LocalizedNotification mLocalizedNotification) {
        actionSetsFragment.showEditDialog(actionId, mLocalizedNotification);
    }

    public static void showInfoDialog(ActionSetsFragment actionSetsFragment) {
        actionSetsFragment.showErrorDialog();
    }

    public static Context getContextOf(ActionSetsFragment actionSetFragmentia) {
        return actionSetFragmentia.context;
    }

    private void openHelpLink() {

        // The manual URL is chosen by the device's default language. An empty URL means there is
        // no manual for that language, and nothing opens.
        final String manualUrl = ResourceConfig.getActionSetManualUrl(Locale.getDefault().getLanguage());
        if (manualUrl.isEmpty()){
            return;
        }
        final Intent intent =
                new Intent(Intent.ACTION_VIEW, Uri.parse(manualUrl));


        // A chooser lets the user pick which app opens the manual link.
        startActivity(Intent.createChooser(intent, getString(StringIds2.openManualWith)));
    }

}
