/*
 * Shows the home setup menu as a list and opens the screen matching the tapped row: settings, zone
 * management, gateway setup or controllers management. Rows 2 and 3 first check for a local
 * connection and, without one, build a confirmation dialog whose positive button continues. Taps
 * are debounced against lastClickTime, which onStop resets. initView builds the list and adapter
 * from the inflated view, and onResume refreshes the rows and decides whether the empty hint
 * shows.
 */
package com.telnovel.smarthome.presentation.mvp.gatewayList;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.DeviceCacheManager;

import app.gateway.view.HomeSetupPagerAdapter;

import app.gateway.model.GatewayMode2;

import app.model2.Gateway;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageControllers.ControllersManagementActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageLayout.ZoneManagementActivity;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;
import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import gateway2.TabPagerAdapter;

import java.util.concurrent.TimeUnit;

public class HomeSetupLandingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public ListView listView;
    public TextView emptyText;
    public HomeSetupPagerAdapter adapter;
    /**
     * Elapsed-realtime milliseconds of the last accepted tap; 0 lets the next tap through once the
     * device has been up for more than two seconds.
     */
    public long lastClickTime = 0;

    public HomeSetupLandingFragment() {
        super("HomeSetupLandingFragment");
        // Set in the constructor, so the tab id is present before any view exists.
        mFragmentID = TabPagerAdapter.FIFTH_TAB;
    }

    public static HomeSetupLandingFragment newInstance() {
        return new HomeSetupLandingFragment();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignore clicks within 2 seconds of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < TimeUnit.SECONDS.toMillis(2)) {
            return;
        }
        // Only accepted taps move the timestamp, so the window is measured from the first tap of a
        // burst. Example: accepted at 10000 ms, a tap at 11500 is ignored (1500 < 2000), and one
        // at 12100 is accepted.
        lastClickTime = SystemClock.elapsedRealtime();

        // Positions outside 0 to 3 do nothing; a disabled row is ignored by its isEnabled check
        // but still starts the two-second window, since the timestamp was already updated.
        switch (position) {
            case 0:
                // Settings section
                if (adapter.isEnabled(position)) {
                    Intent settings = new Intent(getActivity(), SettingsActivity.class);
                    startActivity(settings);
                }

                break;
            case 1:
                // Zone management
                if (adapter.isEnabled(position)) {
                    openZoneManagement();
                }

                break;
            case 2:
                // Gateway setup
                if (adapter.isEnabled(position)) {
                    // The gateway is read before the dialog, so the positive handler opens setup
                    // with this same object even if the user confirms later; it can be null when
                    // no gateway is active.
                    Gateway gateway = SmartHomeApplication.getInstance().getActiveGateway();
                    if (!DeviceCacheManager.getInstance().isLocalConnected()) {
                        // Without a local connection, the dialog's positive handler opens gateway
                        // setup and returns true, while the negative handler only logs after the
                        // default handling.
                        new MessageDialog(getContext(), StringIds2.alertTitle, StringIds2.localConnectionMessage,
                            StringIds2.localConnectionConfirm, StringIds2.cancel, true) {

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                super.onNegativeClick(dialog);
                                Log.d("HomeSetupLandingFragment", "onNegativeClick: ");
                            }

                            @Override
                            public boolean onPositiveClick(DialogInterface dialog) {
                                openGatewaySetup(gateway);
                                return true;
                            }
                        };
                    } else {
                        openGatewaySetup(gateway);
                    }
                }

                break;
            case 3:
                // Controllers management
                if (adapter.isEnabled(position)) {
                    // Same confirmation as row 2, but the positive handler opens controllers
                    // management directly.
                    if (!DeviceCacheManager.getInstance().isLocalConnected()) {
                        new MessageDialog(getContext(), StringIds2.alertTitle, StringIds2.localConnectionMessage,
                            StringIds2.localConnectionConfirm, StringIds2.cancel, true) {

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                super.onNegativeClick(dialog);
                                Log.d("HomeSetupLandingFragment", "onNegativeClick: ");
                            }

                            @Override
                            public boolean onPositiveClick(DialogInterface dialog) {
                                startActivity(new Intent(getActivity(), ControllersManagementActivity.class));
                                return true;
                            }
                        };
                    } else {
                        Intent managementController = new Intent(getActivity(), ControllersManagementActivity.class);
                        startActivity(managementController);
                    }
                }

                break;
        }
    }

    public final void openZoneManagement() {
        Intent managementZones = new Intent(getActivity(), ZoneManagementActivity.class);
        startActivity(managementZones);
    }

    public final void openGatewaySetup(Gateway gateway) {
        Intent gatewaySetup = new Intent(getActivity(), HomeSetupActivity.class);
        // HomeSetupActivity receives page 1, the gateway and the editGW flag set to true.
        gatewaySetup
            .putExtra("page", 1)
            .putExtra("obloGateway", gateway)
            .putExtra("editGW", true);
        startActivity(gatewaySetup);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentHomeSetupLanding, container, false);
    }

    @Override
    public void initFields() {
        // getView() is used, so this must run after onCreateView has returned a view; initView is
        // its caller here.
        listView = getView().findViewById(ResourceIds2.homeSetupList);

        adapter = new HomeSetupPagerAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        emptyText = getView().findViewById(ResourceIds2.homeSetupEmptyText);
    }

    @Override
    public void initView() {
        initFields();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rows are rebound on each resume so their enabled state follows the current cache.
        adapter.notifyDataSetChanged();

        boolean noZone = DeviceCacheManager.getInstance().getZoneMemberRx().isEmpty();

        String emptyText = getString(StringIds2.homeSetupEmptyHint);

        this.emptyText.setText(emptyText);
        // && binds tighter than ||, so the hint is hidden when the active gateway is in bridge
        // mode or when zone members exist. It shows only when there are no zone members and the
        // gateway is absent or not in bridge mode. Example: no gateway and an empty member list
        // give VISIBLE.
        this.emptyText.setVisibility(
            DeviceCacheManager.getInstance().getActiveGateway() != null &&
                DeviceCacheManager.getInstance().getActiveGateway().getMode()
                    == GatewayMode2.GATEWAY_MODE_BRIDGE.getValue() ||
                !noZone ? View.GONE : View.VISIBLE);
    }

    /**
     * Resets last successful click time
     */
    @Override
    public void onStop() {
        // The reset means a tap made right after returning to this screen is never swallowed by a
        // window that started before leaving.
        lastClickTime = 0;
        super.onStop();
    }

    public void refresh3() {
        // Lets callers rebind the list without waiting for onResume.
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens zone management from the given fragment
     */
    public static void startZoneManagement(HomeSetupLandingFragment mFragment) {
        mFragment.openZoneManagement();
    }
}
