/*
 * Shows one rule status as a row with an icon, a label and a checkbox, built in code from a
 * layout. bind sets the text, icon, opacity and checkbox from a RuleStatus. A checkbox tap goes to
 * toggleSelection, which updates the opacity, tells the interaction listener to show details or
 * selection, and then shows the empty state. toggleSelection calls the listener without a null
 * check, so it must be set before the first tap.
 */
package app.rules.ui;

import app.res.ResourceIds2;

import app.res.LayoutIds;

import ui.rulestatus.StatusListPresenter;

import app.devices.ui.ServiceCatalog2;

import app.automation.RuleStatus;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import app.util2.StatusMaps;

import app.util2.ContentDescriber;

import java.util.Locale;

public class RuleItemView extends LinearLayout implements ContentDescriber, Initializable
{
    public ImageView icon;
    public TextView label;
    public View cell;
    public CheckBox checkBox;

    public RuleStatus item;
    public Context context;

    public StatusListPresenter presenter;
    public TelviRixView interactionListener;

    public RuleItemView(Context androidContext)
    {
        super(androidContext);
        this.context = androidContext;

        initFields();
    }

    public static RuleItemView create(Context androidContext)
    {
        RuleItemView view = new RuleItemView(androidContext);
        // The view is built in code rather than by a layout inflater, so onFinishInflate is called
        // by hand.
        view.onFinishInflate();

        return view;
    }

    @Override
    public void initFields()
    {
        // Inflates the layout with this view as parent, so the child lookups below search inside
        // this view.
        View.inflate(getContext(), LayoutIds.ruleStatusItem, this);
        icon = findViewById(ResourceIds2.ruleStatusIcon);
        label = findViewById(ResourceIds2.ruleStatusLabel);
        cell = findViewById(ResourceIds2.ruleStatusCell);
        checkBox = findViewById(ResourceIds2.ruleStatusCheckbox);
        // The click hook is attached only when the layout has a checkbox.
        if (checkBox != null)
            checkBox.setOnClickListener(this::onCheckBoxClicked);
    }

    @Override
    public void setContentDescriptions(String input, Object... additionalInfo)
    {
        // input is the row position from the adapter; for "4" the icon gets
        // add_rule_status_image_view_4.
        icon.setContentDescription(String.format("add_rule_status_image_view_%s", input));
        label.setContentDescription(String.format("add_rule_status_text_view_%s", input));
        checkBox.setContentDescription(String.format("add_rule_status_checkbox_%s", input));
        setContentDescription(String.format("add_rule_status_cell_view_%s", input));
    }

    public void bind(RuleStatus item)
    {
        this.item = item;
        // Statuses outside the rule are drawn at half opacity.
        cell.setAlpha(item.isInRule() ? 1f : 0.5f);
        checkBox.setChecked(this.item.isInRule());

        // Names are lowercased with Locale.ROOT so the lookup key does not change with the device
        // language. A known name takes its label and alarm-mode icon from the maps; any other name
        // is shown as it is, with an icon chosen by resource id.
        if (ServiceCatalog2.hasStatusLabel(item.getName().toLowerCase(Locale.ROOT))) {
            label.setText(ServiceCatalog2.getStatusLabel(item.getName().toLowerCase(Locale.ROOT)));
            icon.setImageResource(StatusMaps.getAlarmModeId(item.getName().toLowerCase(Locale.ROOT)));
        }
        else {
            label.setText(item.getName());
            icon.setImageResource(StatusMaps.getModeByIndex(item.getResourceId()));
        }
        // The icon is selected only when the status is on and part of the rule.
        icon.setSelected(item.getState() && this.item.isInRule());
    }

    private void onCheckBoxClicked(View v)
    {
        toggleSelection();
    }

    public final void toggleSelection()
    {
        // CheckBox flips its checked state before the click listener runs, so this reads the new
        // state. Checked shows details at full opacity; unchecked shows selection at half opacity.
        if(checkBox.isChecked())
        {
            cell.setAlpha(1f);
            checkBox.setChecked(true);
        interactionListener.showScenarioDetails(item);
        }
        else
        {
            cell.setAlpha(0.5f);
            checkBox.setChecked(false);
            interactionListener.showScenarioSelection(item);
        }

        interactionListener.showEmptyState();
    }

    public void setInteractionListener(TelviRixView interactionListener)
    {
        this.interactionListener = interactionListener;
    }

    public void setPresenter(StatusListPresenter presenter)
    {
        this.presenter = presenter;
    }
}
