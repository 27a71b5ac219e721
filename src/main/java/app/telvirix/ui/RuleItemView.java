/*
 * Card for one ActionSet in a list: bind shows its name, and the buttons found in the inflated
 * layout turn clicks into presenter requests or dialogs. Notification buttons first ask
 * isChannelEnabled, which looks the set up in the TelviRixView's data, and show a message instead
 * of a request when that channel already exists. The menu dialog offers rename, which edits the
 * set's name in that data, and delete, whose confirmation walks the data's list of action sets and
 * calls back into the TelviRixView. bind, setPresenter and setInteractionListener must run before
 * any click, since the handlers read rule, presenter and interactionListener.
 */
package app.telvirix.ui;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.automation.ActionSet;
import app.automation.ActionSetNotification;
import app.automation.ObloRule;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixActivity;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;

import actionsets.ActionSetsPresenterContract;
import app.util2.CommonUtils;

/**
 * Represents card view view item for action-set cards.
 */
public class RuleItemView extends LinearLayout implements Initializable {

    /**
     * Values of which that showOptionsDialog handles; the three non-negative ones follow the order
     * in which the option labels are added there.
     */
    public static final int CHOICE_NONE = -1;
    public static final int CHOICE_EMAIL = 0;
    public static final int CHOICE_PUSH = 1;
    public static final int CHOICE_CLEAR = 2;

    public ActionSet rule;
    public Context context;
    public TelviRixView interactionListener;
    public ActionSetsPresenterContract presenter;

    public int position;

    public TextView titleView;
    public TextView summaryView;
    public TextView statusView;
    public TextView enabledView;
    public TextView footerView;

    public RelativeLayout detailsLayout;

    /**
     * Creates and inflates a new item view.
     *
     * @return RuleItemView
     */
    public static RuleItemView create(Context context) {
        RuleItemView view = new RuleItemView(context);
        // Called by hand because the view is built in code, so no layout inflater calls
        // onFinishInflate.
        view.onFinishInflate();

        return view;
    }

    public RuleItemView(Context context) {
        super(context);

        this.context = context;
        // Layout and listeners are set up here, so a view fresh from the constructor is ready for
        // bind.
        this.initFields();
    }

    @Override
    public void initFields() {
        // Inflates into this view as parent, so the lookups below search the card's own children.
        inflate(getContext(), LayoutIds.item_action_set, this);

        titleView = findViewById(ResourceIds2.title_text);

        detailsLayout = findViewById(ResourceIds2.details_layout);

        summaryView = findViewById(ResourceIds2.summary_text);
        statusView = findViewById(ResourceIds2.status_text);
        enabledView = findViewById(ResourceIds2.enabled_text);
        footerView = findViewById(ResourceIds2.footer_text);

        View btnMenu = findViewById(ResourceIds2.menu_button);
        View btnDisable = findViewById(ResourceIds2.disable_button);
        View btnEnable = findViewById(ResourceIds2.enable_button);
        View btnPushNotifications = findViewById(ResourceIds2.push_button);
        View btnEmailNotifications = findViewById(ResourceIds2.email_button);
        View detailsLayout = this.detailsLayout;
        View btnDelete = findViewById(ResourceIds2.delete_button);
        View btnAdd = findViewById(ResourceIds2.add_button);
        View btnSettings = findViewById(ResourceIds2.settings_button);

        // Each button is optional: a layout without one simply gets no handler for that action.
        if (btnMenu != null) {
            btnMenu.setOnClickListener(this::onMenuClick);
        }

        if (btnDisable != null) {
            btnDisable.setOnClickListener(this::onDisableClick);
        }

        if (btnEnable != null) {
            btnEnable.setOnClickListener(this::onEnableClick);
        }

        if (btnPushNotifications != null) {
            btnPushNotifications.setOnClickListener(this::onPushClick);
        }

        if (btnEmailNotifications != null) {
            btnEmailNotifications.setOnClickListener(this::onEmailClick);
        }

        if (detailsLayout != null) {
            // A tap on the details area makes this set the picked one through setPrimaryRule.
            detailsLayout.setOnClickListener(this::onPrimaryClick);
        }

        if (btnDelete != null) {
            btnDelete.setOnClickListener(this::onDeleteClick);
        }

        if (btnAdd != null) {
            btnAdd.setOnClickListener(this::onFooterClick);
        }

        if (btnSettings != null) {
            btnSettings.setOnClickListener(this::onOptionsClick);
        }
    }

    public void setInteractionListener(TelviRixView interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setPresenter(ActionSetsPresenterContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Binds view with specific data.
     *
     * @param rule     Action-set.
     * @param position Action-set index.
     */
    public void bind(ActionSet rule, int position) {
        this.rule = rule;
        this.position = position;

        this.titleView.setText(rule.getName());

        // Marking the text views selected lets any marquee-ellipsized text among them scroll.
        this.titleView.setSelected(true);
        this.summaryView.setSelected(true);
        this.statusView.setSelected(true);
        this.enabledView.setSelected(true);
        this.footerView.setSelected(true);

        if (this.detailsLayout != null) {
            // Hidden on every bind, whatever state the view had before.
            this.detailsLayout.setVisibility(GONE);
        }
    }

    /**
     * Called on menu button click and shows the rename/delete dialog.
     */
    private void onMenuClick(View v) {
        showMenuDialog();
    }

    /**
     * Called on disable rule symbol button click.
     */
    private void onDisableClick(View v) {
        disableRule();
    }

    /**
     * Called on enable rule symbol button click.
     */
    private void onEnableClick(View v) {
        enableRule();
    }

    /**
     * Called on push notification toggle view click.
     */
    private void onPushClick(View v) {
        enablePush();
    }

    /**
     * Called on email notification toggle view click.
     */
    private void onEmailClick(View v) {
        enableEmail();
    }

    /**
     * Called when the details layout is clicked.
     */
    private void onPrimaryClick(View v) {
        setPrimaryRule();
    }

    /**
     * Called on delete rule symbol button click.
     */
    private void onDeleteClick(View v) {
        deleteRule();
    }

    /**
     * Called on add button click.
     */
    private void onFooterClick(View v) {
        clearRules();
    }

    /**
     * Called on settings button click.
     */
    private void onOptionsClick(View v) {
        showOptionsDialog();
    }

    /**
     * Shows dialog with options for card.
     */
    public final void showOptionsDialog() {
        // Labels are added in the order CHOICE_EMAIL, CHOICE_PUSH, CHOICE_CLEAR, so which from the
        // dialog maps straight onto those constants.
        final ArrayList<String> items = new ArrayList<>();

        items.add(this.context.getString(StringIds2.email_notification));
        items.add(this.context.getString(StringIds2.devices));
        items.add(this.context.getString(StringIds2.new_action_set));

        ListDialog bd = new ListDialog(this.context, StringIds2.choose_action, items) {
            @Override
            public void onPositiveClick(int count) {

            }

            @Override
            public void onItemClick(DialogInterface dialogInterface, int which) {
                // which -1 (CHOICE_NONE) picks the set; 0 asks for an email notification name
                // unless one exists; 1 opens the device chooser with the bound set; 2 asks for a
                // new action set. For example, tapping the second label, devices, gives which 1
                // and reaches requestDeviceChooser.
                if (which == CHOICE_NONE)
                    presenter.pickActionSet(getRule(RuleItemView.this).getId());
                else if (which == CHOICE_EMAIL) {
                    if (!isChannelEnabled(getRule(RuleItemView.this).getId(), "email"))
                        presenter.requestNameDialog(getRule(RuleItemView.this).getId(), "email");
                    else
                        RuleItemView.this.showChannelMessage("email");
                } else if (which == CHOICE_PUSH)
                    presenter.requestDeviceChooser(getRule(RuleItemView.this));
                else if (which == CHOICE_CLEAR)
                    presenter.requestNewActionSet();
            }
        };
    }

    /**
     * Checks whether the action-set with the given id already has a notification of the given type.
     */
    public final boolean isChannelEnabled(Integer ruleId, String channel) {
        // Searches the TelviRixView's current data rather than the bound rule, so a notification
        // added since bind is seen; ids are compared with equals, as both are Integer objects.
        ActionSet set = RuleItemView.this.interactionListener.getTelviRixData().getActionSets()
                .findFirst(p ->
                        p.getId().equals(ruleId));

        // An id missing from the data counts as not enabled. For example, a set whose
        // notifications have types push and email returns true for either channel and false for
        // sms.
        if (set != null) {
            for (ActionSetNotification activeNotification : set.getNotifications()) {
                if (activeNotification.getType().equals(channel))
                    return true;
            }
        }

        return false;
    }

    /**
     * Shows dialog to rename or delete the action-set.
     */
    private void showMenuDialog() {

        final ArrayList<String> items = new ArrayList<>();

        items.add(context.getString(StringIds2.rename));
        items.add(context.getString(StringIds2.delete));

        ListDialog bd = new ListDialog(context, StringIds2.choose_action, items) {
            @Override
            public void onPositiveClick(int count) {

            }

            @Override
            public void onItemClick(DialogInterface dialogInterface, int which) {
                // 0 is rename and 1 is delete, in the order the labels were added.
                if (which == 0)
                    showRenameDialog(getRule(RuleItemView.this));
                else if (which == 1) {
                    RuleItemView.this.confirmDelete(RuleItemView.this);
                }
            }
        };
    }

    public final void setPrimaryRule() {
        // Needs presenter set and bind run first, since both are read here.
        presenter.pickActionSet(rule.getId());
    }

    public final void disableRule() {
        // false here and true in enableRule are the only difference between the two requests.
        presenter.requestTriggerScreen(rule.getId(), false);
    }

    public final void enableEmail() {
        // The email and push buttons differ only in the channel string; an existing channel gets
        // the message dialog instead of a second request.
        if (!isChannelEnabled(rule.getId(), "email"))
            presenter.requestNameDialog(rule.getId(), "email");
        else
            showChannelMessage("email");
    }

    public final void enablePush() {
        if (!isChannelEnabled(rule.getId(), "push"))
            presenter.requestNameDialog(rule.getId(), "push");
        else
            showChannelMessage("push");
    }

    public final void enableRule() {
        presenter.requestTriggerScreen(rule.getId(), true);
    }

    /**
     * Shows delete confirmation for the given view.
     */
    public static void confirmDelete(RuleItemView ruleItemView) {
        // Static entry point the menu dialog's anonymous class uses to reach the instance method.
        ruleItemView.showDeleteConfirm();
    }

    public final void deleteRule() {
        // The delete button hands the whole bound set to requestDeviceChooser; the delete
        // confirmation is reached only from the menu.
        presenter.requestDeviceChooser(rule);
    }

    public final void clearRules() {
        // The add button asks for a new action set, as the options dialog's CHOICE_CLEAR does.
        presenter.requestNewActionSet();
    }

    public final void showDeleteConfirm() {
        MessageDialog messageDialog = new MessageDialog(context, -1, StringIds2.delete_action_set_message) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                ObloRule telviRix = interactionListener.getTelviRixData();
                // Only when the deleted set has no delay are the sets before it visited: walking
                // backward from the one just before it, each set with a positive delay is passed
                // to showRuleDetails until the first with delay 0 or less. For example, with
                // delays 0, 5, 3, 0 and the deleted set at index 3, indexes 2 and 1 are passed and
                // the walk stops at index 0.
                if (telviRix.getActionSets().findFirst(p1 -> p1.getId().equals(getRule(RuleItemView.this).getId())).getDelay() <= 0) {
                    if (telviRix.getActionSets() != null && telviRix.getActionSets().size() > 0) {
                        int startIndex = telviRix.getActionSets().indexOf(telviRix.getActionSets().findFirst(p -> p.getId().intValue() == getRule(RuleItemView.this).getId().intValue()));
                        if (startIndex != -1) {
                            for (int i = startIndex - 1; i >= 0; i--) {
                                if (telviRix.getActionSets().get(i).getDelay() > 0)
                                    interactionListener.showRuleDetails(telviRix.getActionSets().get(i).getId());
                                else
                                    break;
                            }
                        }
                    }
                }
                // The deleted set itself is passed in every case, whatever its delay.
                interactionListener.showRuleDetails(getRule(RuleItemView.this).getId());

                // The list is read again after those calls; when it is empty, a set with id 0,
                // delay 0 and the default name goes to showGatewayCondition.
                if (interactionListener.getTelviRixData().getActionSets().isEmpty()) {
                    ActionSet newGatewayActionSet = new ActionSet();
                    newGatewayActionSet.setDelay(0);
                    newGatewayActionSet.setId(0);
                    newGatewayActionSet.setName(RuleItemView.this.context.getString(StringIds2.default_action_set_name));
                    interactionListener.showGatewayCondition(newGatewayActionSet);
                }
                interactionListener.showEmptyState();
                return true;
            }
        };
    }

    /**
     * Shows a message for a notification channel that is already added.
     */
    public final void showChannelMessage(String channel) {
        // Nothing is shown unless the context is a TelviRixActivity. Any channel other than
        // "push" gets the email message.
        if (context instanceof TelviRixActivity) {
            if (channel.equals("push")) {
                MessageDialog.show(((TelviRixActivity) context), StringIds2.notification_dialog_title, context.getString(StringIds2.push_already_enabled));
            } else {
                MessageDialog.show(((TelviRixActivity) context), StringIds2.notification_dialog_title, context.getString(StringIds2.email_already_enabled));
            }
        }
    }

    public void showRenameDialog(ActionSet rule) {
        new InputDialog(context, StringIds2.rename_title, StringIds2.name_hint, rule.getName()) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog, String name) {
                // The length checks below apply to the normalized name, not to the raw input.
                name = CommonUtils.normalizeSpaces(name);
                if (name.length() != 0) {
                    // The set is renamed in the TelviRixView's data by id, not through the bound
                    // rule object, and then showEmptyState is called.
                    interactionListener.getTelviRixData().findActionSet(rule.getId()).setName(name);
                    interactionListener.showEmptyState();
                } else {
                    MessageDialog.show(RuleItemView.this.context, RuleItemView.this.context.getString(StringIds2.empty_name_error));
                }
                // Returns true only for a non-empty name, telling InputDialog whether the input
                // was accepted.
                return name.length() != 0;
            }
        };
    }

    /**
     * Compares with equals, so two distinct Integer objects holding the same id still match.
     */
    public static boolean matchesRuleId(Integer id, ActionSet p) {
        return p.getId().equals(id);
    }

    /**
     * These static accessors give the anonymous dialog classes the view's fields; getContext here
     * takes the view as an argument and is separate from View.getContext().
     */
    public static ActionSet getRule(RuleItemView view) {
        return view.rule;
    }

    public static Context getContext(RuleItemView context) {
        return context.context;
    }

    public static TelviRixView getInteractionListener(RuleItemView view) {
        return view.interactionListener;
    }

    public static ActionSetsPresenterContract getPresenter(RuleItemView view) {
        return view.presenter;
    }

    public static boolean isChannelEnabledFor(RuleItemView view, Integer ruleId, String channel) {
        return view.isChannelEnabled(ruleId, channel);
    }

    public static void showChannelMessageFor(RuleItemView view, String channel) {
        view.showChannelMessage(channel);
    }
}
