/*
 * Shows the heading of a rule summary as one text view, and uses the summary's title both as the
 * displayed text and as the key for its accessibility id. The constructor inflates the layout, and
 * create also runs onFinishInflate, because the view is built in code.
 */
package app.rules.summary;

import app.rulesummary2.RuleSummary;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

import app.util2.ContentDescriber;

public class RuleSummaryTitleView extends FrameLayout implements ContentDescriber, Initializable {

    public TextView titleView;

    public RuleSummaryTitleView(Context context) {
        super(context);
        initFields();
    }
    public static RuleSummaryTitleView create(Context context){
        RuleSummaryTitleView view = new RuleSummaryTitleView(context);
        view.onFinishInflate();
        return view;
    }

    public void bind(RuleSummary summary) {
        titleView.setText(summary.getTitle());
        // A title "Evening" gives the id "rule_summary_Evening_text_view".
        setContentDescriptions(summary.getTitle());
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.ruleSummaryTitle, this);
        titleView = findViewById(ResourceIds2.ruleSummaryTitleText);
    }

    @Override
    public void setContentDescriptions(String prefix, Object... args) {
        titleView.setContentDescription(String.format("rule_summary_%s_text_view", prefix));
    }
}
