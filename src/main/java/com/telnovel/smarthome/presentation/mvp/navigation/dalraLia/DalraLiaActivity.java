/*
 * Runs the firmware upgrade screen: it reads a gateway-updated flag and a node count from the
 * launching intent, shows a list fragment of upgrade items and, on tablets, a detail pane next to
 * it. initContent fixes the call order: extras first, then fields and views, then fragments, then
 * the toolbar, which needs the views found in initFields. The list fragment reports a tapped item
 * back through onUpgradeItemSelected, which opens the gateway or nodes fragment. Confirming an
 * upgrade asks the presenter for the update state; success finishes the activity, while an error
 * keeps it open and shows a message on the UI thread.
 */
package com.telnovel.smarthome.presentation.mvp.navigation.dalraLia;

import app.gateway.model.AcceptStatus;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.os.BaseBundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.ValueListener;
import app.firmware.ConfirmDialogFragment;
import logging.Logger2;
import app.presenter2.BaseGatewayActivity;
import app.dalralia.ui.GatewayFragment;
import app.dalralia.ui.NodesFragment;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import androidx.appcompat.app.ActionBar;

public class DalraLiaActivity extends BaseGatewayActivity implements ConfirmDialogFragment.ConfirmListener, UpgradeItemsFragment.OnUpgradeItemsListener, UpgradeInfoDialog.OnUpdateSelectedListener, ContentDescriber {

    public Logger2 mLogger = null;
    public Context mContext = null;
    public TextView mTitleTextView;
    public ListView mListView;
    public app.dalralia.ui.NodesPresenter upgradePresenter;
    public app.dalralia.ui.NameListAdapter adapter;
    public Toolbar mToolbar;
    public ActionBar mActionBar;
    public boolean gwFirmwareUpdated;
    public int nodeCount;

    public UpgradeItemsFragment mUpgradeItems = null;
    public GatewayFragment mGatewayFragment = null;
    public NodesFragment mNoUpgradeItems = null;
    public FrameLayout mFragmentContainerLayout;

    @Override
    public void initContent() {
        // The order matters: readIntentExtras must fill nodeCount and gwFirmwareUpdated before
        // showInitialFragment passes them on, and setupToolbar uses mToolbar and mTitleTextView,
        // which initFields looks up.
        readIntentExtras();
        initFields();
        showInitialFragment();
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(false);
            mTitleTextView.setSelected(true);
            mTitleTextView.setText(StringIds2.dalraLiaTitle);
        }
        // The action bar is passed as the first vararg, which setContentDescriptions casts to
        // ActionBar.
        setContentDescriptions(null, mActionBar);
    }

    private void readIntentExtras() {
        BaseBundle bundle = getIntent().getExtras();

        // If the extras or keys are missing, the defaults stay false and 0; UpgradeItemsFragment
        // then reports that it has no items, and the activity finishes.
        if (bundle != null) {
            if (bundle.containsKey("gwFirmwareUpdated")) {
                gwFirmwareUpdated = bundle.getBoolean("gwFirmwareUpdated");
            }

            if (bundle.containsKey("countOfNodes")) {
                nodeCount = bundle.getInt("countOfNodes");
            }
        }
    }

    public void showInitialFragment() {
        // The list fragment goes into the main container without a back stack entry. On tablets
        // one detail fragment is picked right away: the gateway one when the firmware flag is set,
        // otherwise the nodes one.
        mUpgradeItems = UpgradeItemsFragment.newInstance(nodeCount, gwFirmwareUpdated);
        replaceFragment(mUpgradeItems);
        if (SmartHomeApplication.isTabletLayout()) {
            if (gwFirmwareUpdated) {
                showGatewayFragment();
            } else {
                showNoUpdatesFragment();
            }
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This is a plain replace with no back stack entry, so back never leads to an empty
        // container below the list.
        transaction.replace(app.res.ResourceIds2.mainFragmentContainer, fragment);
        transaction.commit();
    }

    private void showFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Both branches push an entry tagged with the localized title; only the target container
        // differs. On phones the detail covers the list, and on tablets it fills the separate
        // detail pane.
        if (!SmartHomeApplication.isTabletLayout()) {
            transaction.replace(app.res.ResourceIds2.mainFragmentContainer, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
        } else {
            transaction.replace(app.res.ResourceIds2.detailFragmentContainer, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
        }
    }

    private void handleBack() {
        // On phones the inherited back handling runs, so it can reach the entries that
        // showFragment pushed. On tablets the list and detail are shown side by side, so back
        // leaves the activity.
        if (!SmartHomeApplication.isTabletLayout()) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void initFields() {
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(LayoutIds.activityDalraLia);
        mLogger = Logger2.forClass(DalraLiaActivity.class);
        mContext = this;
        mListView = findViewById(ResourceIds2.upgradeItemsList);
        mToolbar = findViewById(ResourceIds2.toolbar);
        mTitleTextView = findViewById(ResourceIds2.toolbarTitle);
        mFragmentContainerLayout = findViewById(ResourceIds2.fragmentContainer);

        upgradePresenter = new app.dalralia.ui.NodesPresenter(mContext);
        adapter = new app.dalralia.ui.NameListAdapter(mContext);
    }

    @Override
    public void onSyncFinished() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the Up arrow that setupToolbar enables; it goes through the same
        // handleBack as the back key.
        if (id == android.R.id.home) {
            handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public final void showToast(String message) {
        MessageDialog.show(getApplicationContext(), message);
    }

    public final void showGatewayFragment() {
        // The active gateway's firmware info is read at the moment the fragment is built.
        mGatewayFragment = GatewayFragment.newInstance(SmartHomeApplication.getInstance().getActiveGateway().getFirmwareInfo());
        showFragment(mGatewayFragment, getString(StringIds2.gatewayUpdate));
    }

    public final void showNoUpdatesFragment() {
        mNoUpgradeItems = NodesFragment.newInstance();
        showFragment(mNoUpgradeItems, getString(StringIds2.nodesUpdate));
    }

    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onNoUpgradeItems() {
        finish();
    }

    @Override
    public void onUpgradeItemSelected(String item) {
        // Exact matching works because UpgradeItemsFragment.handleItemClick passes the bare
        // localized title, without the node count suffix. Any other string is ignored.
        if (item.equals(mContext.getResources().getString(StringIds2.gatewayUpdate))) {
            this.showGatewayFragment();
        } else if (item.equals(mContext.getResources().getString(StringIds2.nodesUpdate))) {
            this.showNoUpdatesFragment();
        }
    }

    @Override
    public void resetNavigationState() {
        finish();
    }

    @Override
    public void setPinEntryEnabled(boolean enabled) {
        // Only true closes the screen; false leaves it as it is.
        if (enabled) {
            finish();
        }
    }

    /**
     * Static accessor that the anonymous listener in onConfirmed uses to reach the logger.
     */
    public static Logger2 getLogger(DalraLiaActivity DalraLiaActivity) {
        return DalraLiaActivity.mLogger;
    }

    @Override
    public void onUpdateSelected(int pos) {
        upgradePresenter.applyUpdate(pos);
    }

    @Override
    public void onConfirmed() {
        mLogger.debug("onUpgrade: ");
        // onAdded carries a success result and closes the screen. onRemoved carries an error code,
        // and the activity stays open so the user sees the message.
        upgradePresenter.onUpdateState(new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer result) {
                DalraLiaActivity.getLogger(DalraLiaActivity.this).verbose("onSuccess upgrade: " + result.toString());
                finish();
            }

            @Override
            public void onRemoved(Integer error) {
                // The already-accepted status gets its own message; every other code falls back to
                // the generic failure text.
                if (error == AcceptStatus.STATUS_ALREADY_ACCEPTED.getValue()) {
                    showToastOnUi(getString(StringIds2.upgradeAlreadyAccepted));
                } else {
                    showToastOnUi(getString(StringIds2.upgradeFailed));
                }
                DalraLiaActivity.getLogger(DalraLiaActivity.this).verbose("onError upgrade: " + error.toString());

            }
        });
    }

    /**
     * The message is posted with runOnUiThread, so the listener callbacks can call this from any
     * thread.
     */
    public void showToastOnUi(final String message) {
        DalraLiaActivity activity = this;
        runOnUiThread(() -> activity.showToast(message));
    }

    @Override
    public void setContentDescriptions(final String contentDesc, Object... objects) {
        // contentDesc is ignored; the first extra argument must be the ActionBar.
        ActionBar bar = (ActionBar) objects[0];
        bar.setHomeActionContentDescription(getResources().getString(StringIds2.navigateUpDescription));
    }
}
