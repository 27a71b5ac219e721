/*
 * Draws one rule as a card row with an icon, name, category label, options button and pending
 * icon. The constructor inflates the row layout and finds its children. bindRule fills them from a
 * rule and remembers the rule's id. The options button sends that id and the shown name to the
 * presenter. Content descriptions are built from the shown name.
 */
package rules.view;

import app.automation.AutomationRule;
import app.category.Category;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;
import app.util2.StatusMaps;

import logging.Logger2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telnovel.smarthome.presentation.framework.Initializable;

/**
 * Displays an individual item from the list of rules.
 */

public class RuleView extends LinearLayout implements ContentDescriber, Initializable {

    public final Logger2 logger = Logger2.forClass(RuleView.class);

    public TextView nameView;
    public TextView categoryView;
    public ImageView optionsButton;
    public ImageView iconView;
    public CardView cardView;

    public ImageView alertIcon;
    /**
     * Set by bindRule; before the first bind it is null, and the options button would pass null to
     * the presenter.
     */
    public Integer ruleId;

    public RulePresenter presenter;

    public RuleView(Context context) {
        super(context);
        initFields();
    }

    public static RuleView create(Context context) {
        RuleView ruleView = new RuleView(context);
        // The view is built in code rather than from XML, so onFinishInflate is called here by
        // hand.
        ruleView.onFinishInflate();
        return ruleView;
    }

    private void onOptionsClicked(View v) {
        // The presenter must be set through setPresenter first. The name sent is the text on
        // screen, so an unnamed rule sends the placeholder string.
        presenter.updateRuleStatus(ruleId, nameView.getText().toString());
    }

    public void bindRule(AutomationRule rule) {
        ruleId = rule.getId();

        // Inactive rules dim both the icon and the name with the disabled alpha.
        iconView.setAlpha(rule.isActive() ? CommonUtils.enabledAlpha : CommonUtils.disabledAlpha);

        // A missing category that ends in a NullPointerException is logged and leaves the icon
        // unchanged, so a reused row keeps the icon it showed before.
        try {
            iconView.setImageResource(StatusMaps.getCategoryIcon(Category.fromValue(rule.getCategory())));
        } catch (NullPointerException e) {
            logger.error("Rule category not set.");
        }

        // A null or empty name shows the unnamed placeholder instead.
        nameView.setText(rule.getName() == null || rule.getName().equals("") ? getContext().getString(StringIds2.unnamedRule) : rule.getName());
        nameView.setAlpha(rule.isActive() ? CommonUtils.enabledAlpha : CommonUtils.disabledAlpha);
        nameView.setSelected(true);
        // Descriptions use the name on screen; for example, the name Lights gives the name view
        // rule_Lights_text_view.
        setContentDescriptions(nameView.getText().toString());

        // The category label needs both the firmware check and a category; otherwise it is hidden
        // and its text set to empty.
        categoryView.setVisibility((CommonUtils.isFirmwareAtLeastSeven() && rule.getCategory() != null) ? VISIBLE : View.GONE);
        categoryView.setText((CommonUtils.isFirmwareAtLeastSeven()) && rule.getCategory() != null ? getContext().getString(StatusMaps.getCategoryTitle(Category.fromValue(rule.getCategory()))) : "");
        categoryView.setSelected(true);

        // The pending icon appears only for pending rules, and only when pinned indication is
        // enabled.
        alertIcon.setVisibility(rule.isPending() && ResourceConfig.isRulePinnedIndicationEnabled() ? VISIBLE : View.GONE);
    }

    @Override
    public void initFields() {
        // Inflates with this view as root, so the layout's views become children of this
        // LinearLayout and can be looked up right after.
        inflate(getContext(), LayoutIds.ruleItem, this);

        nameView = findViewById(ResourceIds2.ruleName);
        categoryView = findViewById(ResourceIds2.ruleCategory);
        optionsButton = findViewById(ResourceIds2.ruleOptions);
        cardView = findViewById(ResourceIds2.ruleCard);
        iconView = findViewById(ResourceIds2.ruleIcon);
        alertIcon = findViewById(ResourceIds2.rulePendingIcon);

        optionsButton.setOnClickListener(this::onOptionsClicked);
    }

    @Override
    public void setContentDescriptions(String text, Object... args) {
        cardView.setContentDescription(String.format("rule_%s_content_view", text));
        nameView.setContentDescription(String.format("rule_%s_text_view", text));
        iconView.setContentDescription(String.format("rule_%s_image_view", text));
        optionsButton.setContentDescription(String.format("rule_%s_options_button", text));
    }

    public void setPresenter(RulePresenter presenter) {
        this.presenter = presenter;
    }
}
