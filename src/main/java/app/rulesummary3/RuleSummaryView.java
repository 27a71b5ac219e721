/*
 * Shows one device's settings under a rule summary: an optional title over a one-column list
 * driven by a DeviceSettingsAdapter. bindData takes a RuleSummaryChild, passes its device and
 * action set ID plus this view's listener and delete flag to the adapter, and loads the filtered
 * settings. The view registers itself as the adapter's RuleSummaryInteractionListener, so a
 * confirmed delete in a row calls refresh, which reloads the same filtered settings from the
 * stored child.
 */
package app.rulesummary3;

import app.rules.summary.RuleSummaryItemView;

import app.rulesummary2.RuleSummary;
import app.rulesummary2.RuleSummaryInteractionListener;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.automation.ActionSetDeviceSettings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.Initializable;

import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import logging.Logger2;

import app.util2.ContentDescriber;

import sortablelist.FunctionalList;

public class RuleSummaryView extends RuleSummaryItemView implements RuleSummaryInteractionListener, ContentDescriber, Initializable {
    private static Logger2 logger = Logger2.forClass(RuleSummaryView.class);
    private Context context;
    private DeviceSettingsAdapter adapter;
    /**
     * Set by bindData; refresh reads its device's settings, so refresh needs bindData to have run.
     */
    private RuleSummary.RuleSummaryChild ruleSummaryListener;
    private TelviRixView interactionListener = null;
    /**
     * Only forwarded to the adapter in bindData; a later change needs another bindData to reach
     * the rows.
     */
    private boolean showDeleteButton;
    private TextView title;
    private RecyclerView settingsList;

    public RuleSummaryView(Context context) {
        super(context);
        this.context = context;
        initFields();
    }

    public static RuleSummaryView create(Context context) {
        RuleSummaryView view = new RuleSummaryView(context);
        view.onFinishInflate();
        return view;
    }

    /**
     * Keeps settings whose isEnabledInSummary is true, and every SaturationLevel setting
     * regardless of that flag.
     */
    private static boolean isVisibleSetting(ActionSetDeviceSettings setting) {
        // A SaturationLevel setting whose summary flag is false passes here, but the adapter still
        // hides it, since a row needs both isEnabled and isEnabledInSummary to be shown.
        return setting.isEnabledInSummary() || setting.getProperty().equals("SaturationLevel");
    }

    @Override
    public void refresh() {
        logger.info("refreshAdapter: ");
        // setCollection already redraws the list, and the next line redraws it again.
        adapter.setCollection(removeDisabledSettings(ruleSummaryListener.getDevice().getSettings()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindData(RuleSummary.RuleSummaryChild ruleSummaryListener) {
        logger.debug("bind() --> rule summary child object: " + ruleSummaryListener);
        this.ruleSummaryListener = ruleSummaryListener;
        // A null name hides the title. A non-null name sets the text and makes the title visible.
        if (ruleSummaryListener.getName() == null) {
            title.setVisibility(View.GONE);
        }
        else {
            title.setText(this.ruleSummaryListener.getName());
            title.setVisibility(View.VISIBLE);
        }
        // A one-span GridLayoutManager lays the rows out as a single column.
        settingsList.setLayoutManager(new GridLayoutManager(context, 1));
        // The adapter is configured before setCollection and setAdapter so that rows created
        // afterwards get this device, listener and delete flag.
        adapter.setDevice(this.ruleSummaryListener.getDevice().getDevice());
        adapter.setActionSetId(this.ruleSummaryListener.getActionSetId());
        adapter.setInteractionListener(interactionListener);
        adapter.setShowDeleteButton(showDeleteButton);
        // Passing this view lets a row's confirmed delete call refresh here.
        adapter.setRuleSummaryInteractionListener(this);
        adapter.setCollection(removeDisabledSettings(this.ruleSummaryListener.getDevice().getSettings()));

        settingsList.setAdapter(adapter);

        // With a null name the title text is left as it was, so the key comes from that text.
        setContentDescriptions(title.getText().toString());
    }

    private FunctionalList<ActionSetDeviceSettings> removeDisabledSettings(FunctionalList<ActionSetDeviceSettings> actionSetDeviceSettings) {
        logger.debug("removeDisabledSettings: " + actionSetDeviceSettings);

        // Filters the list from copyForwardOnly, keeping entries that pass isVisibleSetting.
        FunctionalList<ActionSetDeviceSettings> clone = actionSetDeviceSettings.copyForwardOnly();
        clone.retainIf(setting -> isVisibleSetting(setting));

        return clone;
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.ruleSummaryView, this);
        title = findViewById(ResourceIds2.titleTextView);
        settingsList = findViewById(ResourceIds2.settingsRecyclerView);
        // Made here so it exists before bindData or refresh runs; the constructor calls
        // initFields.
        adapter = new DeviceSettingsAdapter(context);
    }

    @Override
    public void setContentDescriptions(String key, Object... params) {
        title.setContentDescription(String.format("rule_summary_%s_title_text_view", key));
    }

    @Override
    public void setInteractionListener(TelviRixView aInteractionListener) {
        logger.info("setInteractionListener: ");
        interactionListener = aInteractionListener;
    }

    @Override
    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }
}
