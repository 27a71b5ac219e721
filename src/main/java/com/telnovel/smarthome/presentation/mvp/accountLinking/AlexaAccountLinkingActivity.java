/*
 * Drives the Alexa account-linking screen. On start it either shows the failure state at once,
 * when launched with a data URI, or asks the presenter for the current link status. Status,
 * code-exchange and unlink results come back through the view callbacks, are mapped to a
 * LinkState, and are rendered by updateState, which sets the status and message texts, the icon,
 * the button visibility and the progress dialog. Linking leaves the app through the URL given to
 * showLwaUrl, and the redirect back reaches onNewIntent, which extracts the code and hands it to
 * the presenter.
 */
package com.telnovel.smarthome.presentation.mvp.accountLinking;

import accountlinking.AlexaAccountLinkingPresenter;
import accountlinking.AlexaAccountLinkingView;

import app.DeviceCacheManager;
import app.gateway.model.LinkState;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ResourceConfig;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import androidx.appcompat.app.ActionBar;

public class AlexaAccountLinkingActivity extends BaseActivity implements AlexaAccountLinkingView {

    public AlexaAccountLinkingPresenter mPresenter;

    public ImageView mIconImageView;
    public TextView mToolbarTitleText;
    public TextView mStatusText;
    public TextView mMessageText;
    public Button mLinkBtn;
    public Button mUnlinkBtn;
    public Button mReLinkBtn;
    public RelativeLayout mButtonContainer;
    public Toolbar mToolbar;
    /**
     * Progress dialog for connecting and unlinking; reassigned on each show and dismissed only by
     * the SUCCESS, FAILURE and UNLINK_SUCCESS states.
     */
    public Dialog mProgressDialog;
    /**
     * Holds the "code" query parameter of the last redirect URI; null until onNewIntent receives a
     * URI, and null again if that URI lacks the parameter.
     */
    public String mAuthCode = null;

    @Override
    public void initFields() {
        // The layout must be set before the findViewById lookups below, otherwise each lookup
        // returns null.
        setContentView(LayoutIds.ALEXA_ACCOUNT_LINKING_ACTIVITY);
        mPresenter = new AlexaAccountLinkingPresenter(this);
        mToolbar = findViewById(ResourceIds2.TOOLBAR);
        mToolbarTitleText = findViewById(ResourceIds2.TOOLBAR_TITLE_TEXT);
        mLinkBtn = findViewById(ResourceIds2.BTN_ALEXA_LINK);
        mUnlinkBtn = findViewById(ResourceIds2.BTN_UNLINK);
        mReLinkBtn = findViewById(ResourceIds2.BTN_RELINK);
        mStatusText = findViewById(ResourceIds2.STATUS_TEXT);
        mMessageText = findViewById(ResourceIds2.MESSAGE_TEXT);
        mButtonContainer = findViewById(ResourceIds2.BUTTON_CONTAINER);
        mIconImageView = findViewById(ResourceIds2.ICON_IMAGE);

        // Listeners are attached only to buttons the layout provides. The button held in
        // mUnlinkBtn closes the screen through onCancel, and the one held in mReLinkBtn starts
        // unlinking.
        if (mLinkBtn != null) {
            mLinkBtn.setOnClickListener(this::onLinkButtonClick);
        }
        if (mUnlinkBtn != null) {
            mUnlinkBtn.setOnClickListener(this::onCancelButtonClick);
        }
        if (mReLinkBtn != null) {
            mReLinkBtn.setOnClickListener(this::onUnlinkButtonClick);
        }
    }

    @Override
    public void initContent() {
        initFields();

        setupToolbar();

        // Attached before any presenter request below so that its callbacks reach this view.
        mPresenter.attachView(this);

        mToolbarTitleText.setText(getString(StringIds2.TOOLBAR_TITLE));

        // A data URI on the launching intent is shown as a failed link right away; only a plain
        // launch queries the status, whose answer arrives in showLinkingStatus.
        if (getIntent().getData() != null) {
            updateState(LinkState.FAILURE);
        } else {
            mPresenter.getAlexaLinkingStatus(DeviceCacheManager.getInstance().getAccessToken(),
                    DeviceCacheManager.getInstance().getUser().getId(),
                    ResourceConfig.getAlexaConfig());
        }
    }

    private void onLinkButtonClick(View view) {
        startLinkFlow();
    }

    private void onCancelButtonClick(View view) {
        onCancel();
    }

    private void onUnlinkButtonClick(View view) {
        unlinkAccount();
    }

    @Override
    public void showAuthCode(String code) {
        // Only the exact string "LINKED" counts as a successful exchange; any other value is
        // logged under this class tag and rendered as FAILURE.
        if (code.equals("LINKED")) {
            updateState(LinkState.SUCCESS);
        } else {
            Log.e("AlexaAccountLinkingActivity", code);
            updateState(LinkState.FAILURE);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void navigateBack() {
        onBackPressed();
    }

    public final void startLinkFlow() {
        mPresenter.getAlexaLwaUrl(ResourceConfig.getAlexaConfig());
    }

    public final void onCancel() {
        onBackPressed();
    }

    /**
     * Only CONNECTING opens the progress dialog and hides the button container; SUCCESS, FAILURE
     * and UNLINK_SUCCESS dismiss the dialog if it is showing; the two START states leave it alone,
     * and any other state changes nothing.
     */
    public final void updateState(LinkState state) {
        switch (state) {
            case CONNECTING:
                mStatusText.setText(getString(StringIds2.CONNECTING_STATUS));
                mProgressDialog = ProgressDialog2.show(this);
                mButtonContainer.setVisibility(View.GONE);
                break;
            case SUCCESS:
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mStatusText.setText(getString(StringIds2.LINK_SUCCESS_STATUS));
                mMessageText.setText(getString(StringIds2.LINK_SUCCESS_MESSAGE));
                mLinkBtn.setVisibility(View.GONE);
                mUnlinkBtn.setVisibility(View.VISIBLE);
                mButtonContainer.setVisibility(View.VISIBLE);
                break;
            case FAILURE:
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mStatusText.setVisibility(View.VISIBLE);
                mStatusText.setText(getString(StringIds2.LINK_FAILURE_STATUS));
                mMessageText.setText(getString(StringIds2.LINK_FAILURE_MESSAGE));
                mIconImageView.setImageResource(ResourceIds.FAILURE_ICON);
                mLinkBtn.setVisibility(View.GONE);
                mUnlinkBtn.setVisibility(View.VISIBLE);
                mButtonContainer.setVisibility(View.VISIBLE);
                break;
            // Hides mLinkBtn and mUnlinkBtn and shows only mReLinkBtn. The status line keeps its
            // space while invisible, and the container's visibility is left as it was.
            case START_LINKED:
                mIconImageView.setImageResource(ResourceIds.ALEXA_ICON);
                mStatusText.setVisibility(View.INVISIBLE);
                mMessageText.setText(StringIds2.LINKED_MESSAGE);
                mLinkBtn.setVisibility(View.GONE);
                mUnlinkBtn.setVisibility(View.GONE);
                mReLinkBtn.setVisibility(View.VISIBLE);
                break;
            case START_NOT_LINKED:
                mStatusText.setText(getString(StringIds2.NOT_LINKED_STATUS));
                mMessageText.setText(getString(StringIds2.NOT_LINKED_MESSAGE));
                mIconImageView.setImageResource(ResourceIds.ALEXA_ICON);
                mLinkBtn.setVisibility(View.VISIBLE);
                mUnlinkBtn.setVisibility(View.GONE);
                mButtonContainer.setVisibility(View.VISIBLE);
                break;
            // After unlinking, mUnlinkBtn, which leaves the screen, is the only one of the three
            // buttons left visible.
            case UNLINK_SUCCESS:
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mStatusText.setVisibility(View.INVISIBLE);
                mMessageText.setText(StringIds2.UNLINK_SUCCESS_MESSAGE);
                mIconImageView.setImageResource(ResourceIds.ALEXA_ICON);
                mLinkBtn.setVisibility(View.GONE);
                mUnlinkBtn.setVisibility(View.VISIBLE);
                mReLinkBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public final void unlinkAccount() {
        // The dialog is shown before the request so that it covers the wait; showUnlinkResult then
        // routes to UNLINK_SUCCESS or FAILURE, and both dismiss it.
        mProgressDialog = ProgressDialog2.show(this);
        mPresenter.unlinkAlexa(DeviceCacheManager.getInstance().getAccessToken(),
                DeviceCacheManager.getInstance().getUser().getId(), ResourceConfig.getAlexaConfig());
    }

    @Override
    public void showUnlinkResult(boolean status) {
        if (status) {
            updateState(LinkState.UNLINK_SUCCESS);
        } else {
            updateState(LinkState.FAILURE);
        }
    }

    @Override
    public void showLinkingStatus(String authStatus) {
        // Only "ENABLED" means an existing link; any other status shows the not-linked state with
        // the link button.
        if (authStatus.equals("ENABLED")) {
            updateState(LinkState.START_LINKED);
        } else {
            updateState(LinkState.START_NOT_LINKED);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow, enabled in setupToolbar, acts like the system back action.
        if (menuItem.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri codeUri = intent.getData();
        if (codeUri != null) {
            // CONNECTING is applied first so the progress dialog is up while the code is
            // exchanged; the presenter answers through showAuthCode.
            updateState(LinkState.CONNECTING);
            mAuthCode = codeUri.getQueryParameter("code");

            // With no presenter created yet, the exchange is skipped and the screen stays in the
            // connecting state.
            if (mPresenter != null) {
                mPresenter.getAlexaAuthCode(mAuthCode, DeviceCacheManager.getInstance().getAccessToken(),
                        DeviceCacheManager.getInstance().getUser().getId(), ResourceConfig.getAlexaConfig());
            }
        }
    }

    @Override
    public void showLwaUrl(String url, boolean installed) {
        Intent launchAmazonAppIntent = new Intent();
        // When installed is false, the given URL is ignored and a fixed Play Store listing opens
        // instead; FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
        launchAmazonAppIntent.setData(Uri.parse(
                installed ? url : "https://play.google.com/store/apps/details?id=com.amazon.dee" +
                        ".app"));
        launchAmazonAppIntent.setAction(Intent.ACTION_VIEW);
        launchAmazonAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchAmazonAppIntent);
    }
}
