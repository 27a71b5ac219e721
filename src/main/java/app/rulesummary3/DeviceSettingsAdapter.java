/*
 * Adapter that turns a list of action-set device settings into DeviceSettingView rows for one
 * device. The owner sets the device, listeners, action set ID and delete-button flag, then calls
 * setCollection. Device, TelviRixView listener and delete flag are copied into each row only when
 * the row is created, while the action set ID and RuleSummaryInteractionListener are read on every
 * bind. Rows whose setting is not enabled in both ways are created but hidden.
 */
package app.rulesummary3;

import app.model2.ObloDevice;

import app.automation.ActionSetDeviceSettings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import app.rulesummary2.RuleSummaryInteractionListener;

import logging.Logger2;

import java.util.List;

public class DeviceSettingsAdapter extends BaseListAdapter<ActionSetDeviceSettings, DeviceSettingView> {
    private static Logger2 logger = Logger2.forClass(DeviceSettingsAdapter.class);

    private Context context;
    /**
     * Read on every bind, so a change reaches rows already created.
     */
    private int actionSetId;

    /**
     * Copied into rows at creation only; rows made earlier keep the device they were given.
     */
    private ObloDevice device;

    private TelviRixView interactionListener;
    private RuleSummaryInteractionListener ruleSummaryListener;
    /**
     * False until setShowDeleteButton is called, and used only when a row is created.
     */
    private boolean showDeleteButton;

    public DeviceSettingsAdapter(Context context) {
        logger.debug("RuleSummaryDeviceSettingsAdapter: " + context.getClass());
        this.context = context;
    }

    @Override
    public DeviceSettingView onCreateItemView(ViewGroup parent, int viewType) {
        logger.debug("onCreateItemView: ");
        DeviceSettingView deviceSettingView = DeviceSettingView.create(context);
        deviceSettingView.setDevice(device);
        deviceSettingView.setInteractionListener(interactionListener);
        deviceSettingView.setShowDeleteButton(showDeleteButton);
        return deviceSettingView;
    }

    public void setActionSetId(int actionSetId) {
        logger.debug("setActionSetId() --> action set ID: " + actionSetId);
        this.actionSetId = actionSetId;
    }

    public void setDevice(ObloDevice aDevice) {
        logger.debug("setDevice() --> action set device: " + aDevice);
        device = aDevice;
    }

    public void setInteractionListener(TelviRixView aInteractionListener) {
        logger.info("setInteractionListener: ");
        interactionListener = aInteractionListener;
    }

    public void setRuleSummaryInteractionListener(RuleSummaryInteractionListener aRuleSummaryListener) {
        logger.info("setRuleSummaryInteractionListener: ");
        ruleSummaryListener = aRuleSummaryListener;
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    @Override
    public void setCollection(List<ActionSetDeviceSettings> collection) {
        logger.info("setCollection() --> items: " + collection);
        // Replaces the list and redraws every row.
        items = collection;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<DeviceSettingView> holder, int position) {
        logger.debug("onBindViewHolder() --> position: " + position);
        // A position past the end leaves the row as it is.
        if (position >= items.size()) {
            return;
        }

        DeviceSettingView deviceSettingView = holder.getItemView();
        ActionSetDeviceSettings collectionItem = items.get(position);
        logger.debug("onBindViewHolder() --> action set device setting: " + collectionItem);
        // Only settings that are both enabled and enabled in summary are bound and shown. For any
        // other setting, the row view is hidden.
        if (collectionItem.isEnabled() && collectionItem.isEnabledInSummary()) {
            deviceSettingView.setVisibility(View.VISIBLE);
            // The row receives the action set ID and rule summary listener as they are at bind
            // time.
            deviceSettingView.bind(collectionItem, actionSetId, ruleSummaryListener);
        } else {
            // GONE removes the row from layout, so it takes no space in the list.
            deviceSettingView.setVisibility(View.GONE);
        }
    }
}
