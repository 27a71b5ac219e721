/*
 * Row for one RuleStatus setting of an ActionSet, extending the RuleItemView from ruleadapter and
 * declaring its own view, presenter, listener, rule and context fields, which the methods here
 * use. bindSetting shows the setting's label and a badge when its state is off; the icon opens a
 * dialog to change the state or remove the setting. Both paths end in calls on the TelviRixView
 * given to setInteractionListener, with the parent set from setParentActionSet, so both must be
 * set before the icon is tapped.
 */
package app.telvirix.ui;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.automation.ActionSet;
import app.automation.RuleStatus;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.SwitchDialog;

import java.util.ArrayList;
import java.util.Locale;

import actionsets.ActionSetsPresenter;
import app.devices.ui.ServiceCatalog2;
import ruleadapter.RuleItemView;

/**
 * Represents item view for action-set setting items.
 */
public class SettingItemView extends RuleItemView {

    public TextView titleView;
    public TextView defaultBadge;
    public TextView valueView;

    public ImageView iconView;

    public ActionSetsPresenter presenter;
    public TelviRixView interactionListener;
    public RuleStatus setting;
    public ActionSet rule;
    public Context context;

    /**
     * Creates and inflates a new item view.
     *
     * @return SettingItemView
     */
    public static SettingItemView create(Context context) {
        SettingItemView view = new SettingItemView(context);
        // Called by hand since the view is created in code rather than inflated from XML.
        view.onFinishInflate();

        return view;
    }

    public SettingItemView(Context context) {
        super(context);

        // Stored in this class's own field, which showOptionsDialog and showEditDialog pass to
        // their dialogs.
        this.context = context;
        this.initFields();
    }

    @Override
    public void initFields() {
        // The icon gets the only click handler set here; the other views are display only.
        inflate(getContext(), LayoutIds.item_action_set_setting, this);

        this.titleView = findViewById(ResourceIds2.setting_title);
        this.defaultBadge = findViewById(ResourceIds2.default_badge);
        this.valueView = findViewById(ResourceIds2.title_text);

        this.iconView = findViewById(ResourceIds2.menu_button);

        this.iconView.setOnClickListener(this::onIconClick);
    }

    /**
     * Sets this class's own listener field, which the static getInteractionListener below reads.
     */
    public void setInteractionListener(TelviRixView interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setPresenter(ActionSetsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The set whose id accompanies state changes and removals from this row.
     */
    public void setParentActionSet(ActionSet parentRule) {
        this.rule = parentRule;
    }

    /**
     * Binds item view with specific data.
     *
     * @param setting Status item.
     */
    public void bindSetting(RuleStatus setting) {
        this.setting = setting;

        // The value text is the fixed devices string, not anything from the setting.
        this.valueView.setText(getResources().getString(StringIds2.devices));
        String key = setting.getName().toLowerCase(Locale.ROOT); // the label table's key; a name it lacks shows as it is
        this.titleView.setText(ServiceCatalog2.hasStatusLabel(key) ? ServiceCatalog2.getStatusLabel(key) : setting.getName());
        this.defaultBadge.setVisibility(setting.getState() ? GONE : VISIBLE);
    }

    /**
     * Called on icon click and shows the options dialog.
     */
    private void onIconClick(View view) {
        showOptionsDialog();
    }

    /**
     * Shows dialog with options for card.
     **/
    public void showOptionsDialog() {
        final ArrayList<String> items = new ArrayList<>();

        items.add(this.context.getString(StringIds2.change_state));
        items.add(this.context.getString(StringIds2.remove));

        ListDialog bd = new ListDialog(this.context, StringIds2.choose_action, items) {
            @Override
            public void onPositiveClick(int count) {

            }

            @Override
            public void onItemClick(DialogInterface dialogInterface, int which) {
                // 0 opens a switch dialog preset to the current state; 1 asks to confirm removal.
                // The order matches the two labels added above.
                if (which == 0) {
                    SwitchDialog switchDialog = new SwitchDialog(SettingItemView.getContext(SettingItemView.this), StringIds2.change_state,
                            StringIds2.state_label, SettingItemView.this.setting.getState()) {
                        @Override
                        public boolean onConfirm(DialogInterface dialog, boolean state) {
                            // State is written to the bound RuleStatus first, so
                            // showScenarioAction receives the changed object with the parent set's
                            // id; showEmptyState follows.
                            SettingItemView.this.getSetting(SettingItemView.this).setState(state);
                            SettingItemView.this.getInteractionListener(SettingItemView.this).showScenarioAction(
                                    SettingItemView.this.getRule(SettingItemView.this).getId(),
                                    SettingItemView.this.getSetting(SettingItemView.this));
                            SettingItemView.this.getInteractionListener(SettingItemView.this).showEmptyState();

                            return true;
                        }
                    };
                } else if (which == 1) {
                    // Passes the setting's name as the id argument of showEditDialog, together
                    // with the parent set's id.
                    updateValueFor(SettingItemView.this,
                            SettingItemView.this.getSetting(SettingItemView.this).getName(),
                            SettingItemView.this.getRule(SettingItemView.this).getId());
                }
            }
        };
    }

    /**
     * id here is a setting name; on confirmation showValueError gets the set id first and that
     * name second, and then showEmptyState is called.
     */
    public final void showEditDialog(final String id, final Integer ruleId) {
        new MessageDialog(context, -1, StringIds2.remove_setting_message) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                interactionListener.showValueError(ruleId, id);
                interactionListener.showEmptyState();
                return true;
            }
        };
    }

    /**
     * Static accessors read the fields declared in this class for the anonymous dialogs;
     * getContext here takes a view argument and is unrelated to View.getContext().
     */
    public static Context getContext(SettingItemView settingItemView) {
        return settingItemView.context;
    }

    public static TelviRixView getInteractionListener(SettingItemView view) {
        return view.interactionListener;
    }

    public static ActionSet getRule(SettingItemView view) {
        return view.rule;
    }

    public static RuleStatus getSetting(SettingItemView view) {
        return view.setting;
    }

    public static void updateValueFor(SettingItemView settingItemView, String name, Integer ruleId) {
        settingItemView.showEditDialog(name, ruleId);
    }
}
