/*
 * Base row view for StatusListAdapter. It holds the presenter and host listener that the adapter
 * injects right after creating it, and each subclass must bind one RuleStatusCollection; as an
 * item click listener it can take clicks from a nested status adapter.
 */
package ui.rulestatus;

import android.content.Context;
import android.widget.FrameLayout;

import app.automation.RuleStatus;
import app.automation.RuleStatusCollection;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

public abstract class StatusItemView extends FrameLayout implements BaseListAdapter.OnItemClickListener<RuleStatus> {

    public StatusListPresenter presenter;
    public TelviRixView interactionListener;

    public StatusItemView(Context context) {
        super(context);
    }

    abstract public void bindItem(RuleStatusCollection item );

    public void setInteractionListener( TelviRixView listener )
    {
        interactionListener = listener;
    }

    public void setPresenter( StatusListPresenter presenter )
    {
        this.presenter = presenter;
    }


}
