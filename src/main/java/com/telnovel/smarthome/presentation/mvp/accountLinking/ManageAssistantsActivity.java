/*
 * Lists the voice assistants a user can link and routes a tap to the matching flow. Position 0
 * opens the Alexa linking screen directly, and position 1 asks the presenter for Google
 * parameters. The presenter replies through showGoogleParams, which stores one returned id in
 * DeviceCacheManager and opens a deep link carrying the other. initContent runs initFields first
 * because it uses the views, adapter and presenter created there.
 */
package com.telnovel.smarthome.presentation.mvp.accountLinking;

import accountlinking.AssistantListAdapter;
import accountlinking.ManageAssistantsPresenter;
import accountlinking.ManageAssistantsView;

import app.DeviceCacheManager;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ResourceConfig;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.framework.BaseActivity;

import androidx.appcompat.app.ActionBar;

public class ManageAssistantsActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, ManageAssistantsView {

    public Toolbar mToolbar;
    public TextView mToolbarTitleText;

    public ListView mAssistantList;

    public AssistantListAdapter mAdapter;

    public ManageAssistantsPresenter mPresenter;

    @Override
    public void initFields() {
        setContentView(LayoutIds.ASSISTANT_ACTIVITY);
        mAdapter = new AssistantListAdapter(this);
        mPresenter = new ManageAssistantsPresenter(this);
        mToolbar = findViewById(ResourceIds2.TOOLBAR);
        mToolbarTitleText = findViewById(ResourceIds2.TOOLBAR_TITLE_TEXT);
        mAssistantList = findViewById(ResourceIds2.LIST);
    }

    @Override
    public void initContent() {
        initFields();

        // Attached before the list is wired up, so the presenter already holds this view when the
        // first item click reaches it.
        mPresenter.attachView(this);

        setupToolbar();

        mToolbarTitleText.setText(getString(StringIds2.TOOLBAR_TITLE));

        mAssistantList.setOnItemClickListener(this);
        mAssistantList.setAdapter(mAdapter);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // Selecting the title lets it scroll as a marquee when the layout enables that.
        mToolbarTitleText.setSelected(true);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void navigateBack() {
        onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions follow the adapter's row order; any position other than 0 or 1 is ignored.
        switch (i) {
            case 0:
                Intent alexaIntent = new Intent(this, AlexaAccountLinkingActivity.class);
                startActivity(alexaIntent);
                break;
            case 1:
                mPresenter.getGoogleParams(ResourceConfig.getGoogleConfig());
                break;
            default:
                break;
        }
    }

    @Override
    public void showGoogleParams(String clientId, String amazonClientId) {
        // clientId is appended as the agent_id query value, so "abc" gives a URL ending in
        // "ha_linking?agent_id=abc".
        String url = "https://madeby.google.com/home-app/?deeplink=setup/" + "ha_linking?agent_id"
                + "=" + clientId;
        // The second id is stored in DeviceCacheManager before the deep link is opened.
        DeviceCacheManager.getInstance().setClientId(amazonClientId);
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }
}
