/*
 * Defines what every rule summary row view must provide: binding a RuleSummaryChild, receiving an
 * interaction listener and toggling a delete button, all on top of a FrameLayout.
 */
package app.rules.summary;

import app.rulesummary2.RuleSummary;

import android.content.Context;
import android.widget.FrameLayout;

import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

public abstract class RuleSummaryItemView extends FrameLayout {
    public RuleSummaryItemView(Context context) {
        super(context);
    }

    public abstract void setInteractionListener(TelviRixView listener);

    public abstract void bindData(RuleSummary.RuleSummaryChild object);

    public abstract void setShowDeleteButton(boolean showDeleteButton);
}
