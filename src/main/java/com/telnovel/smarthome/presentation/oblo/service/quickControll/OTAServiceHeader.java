/*
 * Shows a device's over-the-air firmware status as an image and explains it with a tooltip on
 * click. updateService reads the NewFirmwareAvailable, UpgradeState and UpgradeProgress properties
 * into fields, hides the image when no firmware is available, and otherwise picks an image by
 * state and progress. The click listener reads the same fields later, so a click before all three
 * are found shows at most the admin-required tooltip. Tooltips for new firmware or an upgrade
 * error are clickable and open DalraLiaActivity with the number of cached devices having new
 * firmware.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.StringIds;

import app.DeviceCacheManager;

import app.model2.ObloDevice;
import app.model2.DeviceProperty;

import android.content.Context;
import android.content.Intent;

import com.telnovel.smarthome.presentation.mvp.navigation.dalraLia.DalraLiaActivity;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

import app.core.SharedPrefHandler;

import logging.Logger2;

import app.util2.OtaUtils;

@ObloServiceView(names = {"OTAService"}, type = "OTAService")
public class OTAServiceHeader extends OtaServiceTypeImage {

    private Logger2 mLogger = Logger2.forClass(OTAServiceHeader.class);

    private DeviceProperty firmwareAvailableProperty, upgradeStateProperty, upgradeStateProgress;

    private static final String LOG_TAG = "OTAService";

    private SharedPrefHandler smartHomePrefs;

    public OTAServiceHeader(Context context) {
        super(context, null, "OTAService");
        smartHomePrefs = SharedPrefHandler.getInstance(context);
        serviceContainer.setOnClickListener(v -> {
            // All three properties must have been found by updateService; otherwise an admin gets
            // no tooltip and a non-admin gets the admin-required message, which needs no state.
            boolean ready = firmwareAvailableProperty != null && upgradeStateProperty != null && upgradeStateProgress != null;
            if (ready) {
                setTooltip(context, getUpgradeStateProperty());
            } else if (!smartHomePrefs.isAdminMode()) {
                setTooltip(context, null);
            }
        });
    }

    @Override
    public void setImageResource() {
        // the image is set in updateService()
    }

    // Counts every cached device whose new-firmware value is positive; sent to the activity as
    // countOfNodes.
    private int getNumberOfNodesForUpgrade() {
        int count = 0;
        for (ObloDevice obloDevice : DeviceCacheManager.getInstance().getDevicesObservable()) {
            if (OtaUtils.getNewFirmwareAvailable(obloDevice) > 0)
                count++;
        }
        return count;
    }

    private int getUpgradeStateProgress() {
        return upgradeStateProgress.getValue().getIntValue();
    }

    private String getUpgradeStateProperty() {
        // UpgradeState's value is an index into its options list, and the option at that index
        // gives the state string.
        return upgradeStateProperty.getOptions().get(upgradeStateProperty.getValue().getIntValue()).getStringValue();
    }

    private boolean isFirmwareAvailable() {
        return firmwareAvailableProperty.getValue().getBooleanValue();
    }

    private boolean isUpgradeStatePropertyNone() {
        return getUpgradeStateProperty().equals("NONE");
    }

    // Non-admin users always get the admin-required message first. With firmware available, the
    // NONE state gives a clickable tooltip, and other states are matched on the parameter, which
    // shadows the field of the same name. States not listed, and no firmware, show nothing.
    private void setTooltip(Context context, String upgradeStateProperty) {
        if (!smartHomePrefs.isAdminMode()) {
            showTooltip(context, context.getString(StringIds.ota_admin_required), false);
        } else if (isFirmwareAvailable() && isUpgradeStatePropertyNone()) {
            showTooltip(context, context.getString(StringIds.ota_new_firmware_available), true);
        } else if (isFirmwareAvailable() && !isUpgradeStatePropertyNone()) {
            switch (upgradeStateProperty) {
                case "IN PROGRESS":
                    showTooltip(context, context.getString(StringIds.ota_upgrade_in_progress) + getUpgradeStateProgress() + "%", false);
                    break;
                case "ERROR":
                    showTooltip(context, context.getString(StringIds.ota_upgrade_error), true);
                    break;
                case "DONE":
                    showTooltip(context, context.getString(StringIds.ota_upgrade_done), false);
                    break;
                case "PENDING":
                    showTooltip(context, context.getString(StringIds.ota_upgrade_pending), false);
                    break;
            }
        }
    }

    private void showTooltip(Context context, String message, boolean clickable) {
        // The tooltip sits below this view and hides on click or after 2000 ms; the node count is
        // taken when the tooltip is clicked, not when it is shown.
        com.github.florent37.viewtooltip.ViewTooltip.on(this)
                .clickToHide(true)
                .color(androidx.core.content.ContextCompat.getColor(context, ColorIds.tooltip_background))
                .autoHide(true, 2000L)
                .corner(20)
                .position(com.github.florent37.viewtooltip.ViewTooltip.Position.BOTTOM)
                .text(message)
                .onDisplay(v -> v.setOnClickListener(v1 -> {
                    if (clickable) {
                        Intent intent = new Intent(getContext(), DalraLiaActivity.class);
                        intent.putExtra("gwFirmwareUpdated", false)
                                .putExtra("countOfNodes", getNumberOfNodesForUpgrade());

                        getContext().startActivity(intent);
                    }
                }))
                .show();

    }

    private void setServiceImage(int resource) {
        sensorImage.setImageResource(resource);
        // Non-admin users see the image dimmed to 0.1 opacity.
        sensorImage.setAlpha((smartHomePrefs.isAdminMode()) ? 1.0f : 0.1f);
    }

    @Override
    public void updateService() {
        mLogger.verbose("updateService: ");
        firmwareAvailableProperty = service.getPropertyMap().get("NewFirmwareAvailable");
        upgradeStateProperty = service.getPropertyMap().get("UpgradeState");
        upgradeStateProgress = service.getPropertyMap().get("UpgradeProgress");

        // Fields still hold whatever was found, but the click listener stays not ready until all
        // three exist.
        if (firmwareAvailableProperty == null || upgradeStateProperty == null || upgradeStateProgress == null) {
            return;
        }

        if (isFirmwareAvailable()) {
            sensorImage.setVisibility(VISIBLE);
            if (isUpgradeStatePropertyNone()) {
                setServiceImage(DrawableIds.ota_none);
            } else {
                switch (getUpgradeStateProperty()) {
                    case "DONE":
                        setServiceImage(DrawableIds.ota_done);
                        break;
                    case "ERROR":
                        setServiceImage(DrawableIds.ota_error);
                        break;
                    case "IN PROGRESS":
                        int progress = getUpgradeStateProgress();
                        // Progress picks a bucket: 80 shows the 75 image, 60 the 50 image, 30 the
                        // 25 image, and 10 or a negative value the 0 image.
                        if (progress >= 75) {
                            setServiceImage(DrawableIds.ota_progress_75);
                        } else if (progress >= 50 && progress < 75) {
                            setServiceImage(DrawableIds.ota_progress_50);
                        } else if (progress >= 25 && progress < 50) {
                            setServiceImage(DrawableIds.ota_progress_25);
                        } else {
                            setServiceImage(DrawableIds.ota_progress_0);
                        }
                        break;
                    case "PENDING":
                        setServiceImage(DrawableIds.ota_pending);
                        break;
                }
            }
        } else {
            sensorImage.setVisibility(GONE);
        }
    }
}
