/*
 * Shows the user's linked profiles in a RecyclerView backed by an ItemAdapter and driven by an
 * ItemListPresenter. initContent builds the views, toolbar and presenter, shows a blocking
 * progress dialog and asks the presenter to load items. Each presenter callback posts to the UI
 * thread, then fills the list, shows an error, removes one profile or offers to leave. A single
 * lazily built progressDialog is shared: it is dismissed 1.2 seconds after the list arrives, or at
 * once on a connection error. Picking an item asks for confirmation before the presenter saves it.
 */
package com.telnovel.smarthome.presentation.mvp.linkedProfilesManagement;

import app.model2.RdaProfile;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.ThemeIds;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import androidx.appcompat.app.ActionBar;

import settings.items.ItemAdapter;
import settings.items.ItemListPresenter;
import settings.items.ItemListView;
import settings.items.ItemSelectListener;

import logging.Logger2;

import java.util.List;

public class LinkedProfilesManagementActivity extends BaseActivity implements ItemListView, ItemSelectListener {

    public final Logger2 logger13 = Logger2.forClass(LinkedProfilesManagementActivity.class);
    public ItemListPresenter presenter18;

    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    public TextView titleView;
    public Toolbar toolbar;
    public TextView emptyView;
    public ProgressDialog progressDialog;

    /**
     * initFields must run first, because setupToolbar reads toolbar and titleView and loadItems
     * needs the presenter that initFields creates.
     */
    @Override
    public void initContent() {
        logger13.debug("initView: ");
        initFields();
        setupToolbar();
        showProgress();
        presenter18.loadItems();
    }

    @Override
    public void initFields() {
        setContentView(LayoutIds.activityLinkedProfilesManagement);

        // The adapter exists before the RecyclerView lookup so that setAdapter below receives it.
        adapter = new ItemAdapter(this);

        // The presenter is created, given this activity as its view and started before initContent
        // calls loadItems.
        presenter18 = new ItemListPresenter(this);
        presenter18.attachView(this);
        presenter18.start();

        recyclerView = findViewById(ResourceIds2.linkedProfilesList);
        recyclerView.setAdapter(adapter);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbarTitle);
        emptyView = findViewById(ResourceIds2.emptyListText);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // show the up button and hide the default title
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            titleView.setText(getString(StringIds2.linkedProfilesTitle));
        }
    }

    /**
     * The dialog is built on the first call and reused afterwards. Back and outside touches cannot
     * close it, so only hideProgress or showNoInternet dismiss it.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ThemeIds.progressDialogTheme);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle(null);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(StringIds2.loadingMessage));
        }
        runOnUiThread(this::showProgressDialog);
    }

    /**
     * Does nothing when the dialog was never built or is not showing.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            runOnUiThread(this::dismissProgressDelayed);
        }
    }

    /**
     * hideProgress calls this through runOnUiThread, so the Handler binds to the UI thread and the
     * dismissal runs there 1200 ms later.
     */
    public final void dismissProgressDelayed() {
        new Handler().postDelayed(progressDialog::dismiss, 1200);
    }

    /**
     * Avoids calling show again when showProgress runs while the dialog is already visible.
     */
    public final void showProgressDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * The dialog cannot be cancelled; its OK button calls onBackPressed and leaves the screen.
     */
    public final void showInfoDialog() {
        new ExitDialog(this, this, StringIds2.errorTitle, StringIds2.noProfilesMessage, false);
    }

    /**
     * Every menu item, including the up arrow enabled in setupToolbar, is handled as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        logger13.debug("onOptionsItemSelected: ");
        onBackPressed();
        return true;
    }

    public final void updateList(List<RdaProfile> items) {
        adapter.setCollection(items);
        // INVISIBLE rather than GONE keeps the empty text's layout space while the list has items.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        hideProgress();
    }

    /**
     * Example: errorCode 615 picks error615Message, and any other code, such as 500, picks
     * genericErrorMessage. errorCode must not be null because it is unboxed.
     */
    public final void showErrorDialog(Integer errorCode) {
        int errorMessage = errorCode.intValue() == 615 ?
                StringIds2.error615Message :
                StringIds2.genericErrorMessage;

        new InfoDialog(this, this, StringIds2.errorTitle, errorMessage, false);
    }

    /**
     * Finds the first item whose adapter id equals profileId and removes it at the index the
     * adapter reports. Only that position is notified, so the RecyclerView animates a single
     * removal. The empty text is then recomputed from the new count.
     */
    public final void removeProfile(String profileId) {

        List<RdaProfile> items = adapter.items;
        RdaProfile item = items.stream()
                .filter(i -> hasProfileId(profileId, i))
                .findFirst()
                .orElse(null);
        int position = adapter.getItemIndex(item);
        items.remove(position);
        adapter.notifyItemRemoved(position);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Matches on getAdapterId using case-sensitive String.equals.
     */
    public static boolean hasProfileId(String profileId, RdaProfile i) {
        return i.getAdapterId().equals(profileId);
    }

    // presenter related methods

    @Override
    public void showItems(List<RdaProfile> items) {
        // Each presenter callback below posts its work with runOnUiThread, so the view changes run
        // on the UI thread whichever thread calls it.
        runOnUiThread(() -> updateList(items));
    }

    @Override
    public void showIndex(Integer errorCode) {
        // The received code selects the message in showErrorDialog.
        runOnUiThread(() -> showErrorDialog(errorCode));
    }

    @Override
    public void showName(String profileId) {
        // The received id names the profile to drop from the list.
        runOnUiThread(() -> removeProfile(profileId));
    }

    @Override
    public void showEmpty() {
        runOnUiThread(this::showInfoDialog);
    }

    @Override
    public void showNoInternet() {
        // The progress dialog is dismissed. Confirming the error then leaves the screen.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        // The anonymous dialog calls the outer activity's onBackPressed. It acts like ExitDialog
        // but shows the connection error text.
        new MessageDialog(this, StringIds2.errorTitle, StringIds2.connectionErrorMessage, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                LinkedProfilesManagementActivity.this.onBackPressed();
                return true;
            }
        };
    }

    @Override
    public void onItemSelected(String id, String name) {
        // This dialog is cancelable, so backing out skips saving. Only OK passes the selected id
        // and name to presenter18.saveItem.
        new MessageDialog(this, StringIds2.confirmTitle, StringIds2.confirmMessage, true) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                presenter18.saveItem(id, name);
                return true;
            }
        };
    }
}
