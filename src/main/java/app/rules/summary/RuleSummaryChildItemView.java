/*
 * Shows one child line of a rule summary, made of an optional title and an optional description.
 * bindData hides whichever part is null and sets the text of the other. When only a description is
 * present and it matches one of two emphasis strings, it is shown in bold. It then sets
 * accessibility ids keyed by the title text, or by the description text when the title is empty.
 * The listener and delete-button hooks from the base class do nothing beyond logging.
 */
package app.rules.summary;

import app.rulesummary2.RuleSummary;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import logging.Logger2;
import app.util2.ContentDescriber;

/**
 * Shows the content of the rule summary
 */
public class RuleSummaryChildItemView extends RuleSummaryItemView implements ContentDescriber, Initializable {
    public static Logger2 log = Logger2.forClass(RuleSummaryChildItemView.class);
    public TextView titleText;
    public TextView descriptionText;
    public Context context;

    public RuleSummaryChildItemView(Context context) {
        super(context);
        log.debug("RuleSummaryChildItemView: " + context.getClass());
        this.context = context;
        initFields();
    }

    public static RuleSummaryChildItemView create(Context context) {
        RuleSummaryChildItemView view = new RuleSummaryChildItemView(context);
        // Runs onFinishInflate by hand, because the view is built in code rather than inflated
        // from XML.
        view.onFinishInflate();
        return view;
    }
    @Override
    public void setInteractionListener(TelviRixView listener) {
        log.info("setInteractionListener: ");
    }

    @Override
    public void setShowDeleteButton(boolean showDeleteButton) {

    }

    @Override
    public void bindData(RuleSummary.RuleSummaryChild child) {
        log.debug("bind() --> rule summary child object" + child);
        if(child.getName() == null){
            // Hidden views are never made visible again in this method, so a view bound once with
            // a null part keeps that part hidden.
            titleText.setVisibility(GONE);
        }else {
            titleText.setText(child.getName());
        }

        if(child.getDescription() == null){
            descriptionText.setVisibility(GONE);
        }else{
            descriptionText.setText(child.getDescription());
            // Bold styling applies only to untitled rows.
            if(child.getName() == null){
                setTextBold(descriptionText);
            }
        }

        if(child.getBadgeCount() !=  null){
            // A non-null badge count is passed straight to setTextColor as the description's color
            // value.
            descriptionText.setTextColor(child.getBadgeCount());
        }
        setContentDescriptions(titleText.getText().toString());
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.ruleSummaryChildItem, this);

        titleText = findViewById(ResourceIds2.ruleSummaryChildTitle);
        descriptionText = findViewById(ResourceIds2.ruleSummaryChildDescription);
    }

    private void setTextBold(TextView text){
        // The match ignores case; for a match the text is rewrapped in bold HTML, which also adds
        // a trailing space.
        if(text.getText().toString().equalsIgnoreCase(context.getResources().getString(StringIds2.summaryEmphasisPrimary)) || text.getText().toString().equalsIgnoreCase(context.getResources().getString(StringIds2.summaryEmphasisSecondary))){
            text.setText(Html.fromHtml("<b>" + text.getText().toString() +"</b> "));
        }

    }

    @Override
    public void setContentDescriptions(String prefix, Object... args) {
        titleText.setContentDescription(String.format("rule_summary_%s_title_text_view", prefix));

        // Untitled rows take the description text as the key; for example, description "Daily"
        // gives "rule_summary_Daily_description_text_view".
        if(!titleText.getText().toString().isEmpty()){
            descriptionText.setContentDescription(String.format("rule_summary_%s_description_text_view", prefix));
        }else{
            descriptionText.setContentDescription(String.format("rule_summary_%s_description_text_view", descriptionText.getText().toString()));
        }

    }
}
