/*
 * Hosts one fragment container for customer account screens (options, setup, user info, invoices
 * and hourly, daily or monthly consumption) and swaps in the fragment that matches each ReportView
 * call such as showResponse, showInvoices or showConsumption. Each fragment is created lazily by
 * its getter and kept in a field, and the data that goes with it is cached in fields returned by
 * getAccountInfo, getInvoices and getConsumption. initContent reads the status extra, binds views
 * and the presenter, and opens the options or setup fragment before the toolbar is set up. Every
 * replacement is pushed on the back stack, so back pops to the previous screen except from the
 * options or setup fragment, which closes the activity. Downloaded documents are deleted in
 * onDestroy.
 */
package com.telnovel.smarthome.presentation.mvp.customerOptions;

import app.customer.ConsumptionFragment;
import app.customer.CustomerPresenter;
import app.customer.CustomerSetupFragment;
import app.customer.CustomerUserInfoFragment;
import app.customer.DailyConsumptionFragment;
import app.customer.FragmentInteractionListener;
import app.customer.HourlyConsumptionFragment;
import app.customer.InvoicesFragment;
import app.customer.OptionsFragment;
import app.customer.ReportView;

import app.DeviceCacheManager;

import logging.Logger2;

import app.model2.ConsumptionEntry;
import app.model2.InvoiceModel;
import app.model2.User;

import app.presenter2.BaseGatewayActivity;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.ThemeIds;

import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.smarthome.stratus.rest.entity.response.PersonalDetails;

import androidx.appcompat.app.ActionBar;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.List;

public class CustomerOptionsActivity extends BaseGatewayActivity implements ReportView, ContentDescriber, FragmentInteractionListener {
    /**
     * Created once by showTitle and then reused; setProgressVisible dismisses it, including from
     * onDestroy.
     */
    public ProgressDialog progressDialog;

    public Toolbar toolbar;
    public TextView titleView;
    public FragmentContainerView fragmentContainer;

    /**
     * Filled from the "status" extra and false when it is absent; initContent passes it to
     * showOptions to choose the first screen.
     */
    public boolean status;

    /**
     * Each fragment field is filled lazily by its getter and kept, so returning to a screen type
     * replaces the container with the same instance.
     */
    public OptionsFragment statusFragment;
    public CustomerSetupFragment listFragment;
    public InvoicesFragment detailsFragment;
    public CustomerUserInfoFragment dayReportFragmentOwner;
    public ConsumptionFragment monthFragment;
    public DailyConsumptionFragment dayFragment;
    public HourlyConsumptionFragment sixtyMinutesFragment;

    /**
     * Cached results stored by the ReportView callbacks and returned later by getAccountInfo,
     * getInvoices and getConsumption.
     */
    public PersonalDetails currentResponse;
    public List<InvoiceModel> items;
    /**
     * One slot per resolution, overwritten by each showConsumption call with that resolution.
     */
    public ConsumptionEntry dayPeriod, monthPeriod;
    public ConsumptionEntry sixtyMinutesPeriod;

    public CustomerPresenter presenter;
    public Logger2 logger = null;
    /**
     * Read from DeviceCacheManager in initFields and returned by getSession.
     */
    public User session;


    private void exitScreen() {
        // The up arrow reuses the back-key logic, so it either pops the back stack or finishes,
        // depending on the fragment shown.
        onBackPressed();
    }

    /**
     * Apply up-navigation to the toolbar.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        titleView.setSelected(true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            titleView.setText(getString(StringIds2.customerOptionsTitle));
        }
        setContentDescriptions(null, actionBar);
    }

    private void readIntentExtras() {
        BaseBundle data = getIntent().getExtras();
        if (data != null) {
            if (data.containsKey("status")) {
                // A missing key leaves status at false.
                status = data.getBoolean("status");
            }
        }
    }

    /**
     * Invoices fragment, created on first use
     *
     * @return non null value
     */
    public final InvoicesFragment getDetailsFragment() {
        if (detailsFragment == null) {
            detailsFragment = InvoicesFragment.newInstance();
        }
        return detailsFragment;
    }

    public final OptionsFragment getStatusFragment() {
        if (statusFragment == null) {
            statusFragment = OptionsFragment.newInstance();
        }
        return statusFragment;
    }

    public final CustomerSetupFragment getListFragment() {
        if (listFragment == null) {
            listFragment = CustomerSetupFragment.newInstance();
        }
        return listFragment;
    }

    public final CustomerUserInfoFragment getOverviewFragment() {
        if (dayReportFragmentOwner == null)
            dayReportFragmentOwner = CustomerUserInfoFragment.newInstance();
        return dayReportFragmentOwner;
    }

    @Override
    public PersonalDetails getAccountInfo() {
        return currentResponse;
    }

    @Override
    public void onSyncFinished() {

    }

    /**
     * Daily consumption fragment, created on first use
     *
     * @return non null value
     */
    public final DailyConsumptionFragment getDayFragment() {
        if (dayFragment == null) {
            dayFragment = DailyConsumptionFragment.newInstance();
        }
        return dayFragment;
    }

    @Override
    public void showMessage(String message) {
        MessageDialog.show(this, StringIds2.errorTitle, message);
    }

    /**
     * 60 minutes consumption fragment, created on first use
     *
     * @return non null value
     */
    public final HourlyConsumptionFragment getSixtyMinutesFragment() {
        if (sixtyMinutesFragment == null)
            sixtyMinutesFragment = HourlyConsumptionFragment.newInstance();
        return sixtyMinutesFragment;
    }

    /**
     * Open local PDF document
     *
     * @param file
     */
    @Override
    public void openFile(File file) {
        // The authority is the package name plus ".provider", which must match the authority the
        // FileProvider is registered under, otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri fileURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        grantUriPermission(getPackageName(), fileURI, 1);
        // The viewer gets read access through FLAG_GRANT_READ_URI_PERMISSION; when no app can
        // handle PDFs, the exception is caught and only logged, so the user sees nothing.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(fileURI, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logger.debug("CustomerOptionsActivity no activity found to open " + file);
        }
    }

    @Override
    public User getSession() {
        return session;
    }

    @Override
    public void showResponse(PersonalDetails response) {
        // getOverviewFragment runs before its field is read, so dayReportFragmentOwner is non-null
        // when its class name is taken as the back stack tag; commit() only schedules the
        // transaction, and the response is stored right after.
        replaceFragment(getOverviewFragment(), dayReportFragmentOwner.getClass().getSimpleName());
        currentResponse = response;
        setProgressVisible(true);
    }

    /**
     * Display the options fragment or the customer setup fragment
     * based on flag status.
     *
     * @param status to display the options fragment
     */
    @Override
    public void showOptions(boolean status) {
        // true opens options; false opens setup unless setup is already the current fragment, in
        // which case a notice dialog appears instead of stacking a second copy. Example: a first
        // call with false finds the container empty and opens setup, and a later false call while
        // setup is visible shows the notice.
        if (status) {
            replaceFragment(getStatusFragment(), statusFragment.getClass().getSimpleName());
        } else if (getCurrentFragment() instanceof CustomerSetupFragment) {
            MessageDialog.show(this, StringIds2.customerOptionsNoticeTitle, getString(StringIds2.customerOptionsNotice));
        } else {
            replaceFragment(getListFragment(), listFragment.getClass().getSimpleName());
        }
        // The progress dialog is dismissed on every path.
        setProgressVisible(true);
    }

    @Override
    public List<InvoiceModel> getInvoices() {
        return items;
    }

    @Override
    public CustomerPresenter getPresenter() {
        return presenter;
    }

    /**
     * Display list of available invoices
     *
     * @param invoices to display
     */
    @Override
    public void showInvoices(List<InvoiceModel> invoices) {
        replaceFragment(getDetailsFragment(), detailsFragment.getClass().getSimpleName());
        items = invoices;
        setProgressVisible(true);
    }

    /**
     * Empty Override
     *
     * @param enable
     */
    @Override
    public void setPinEntryEnabled(boolean enable) {

    }

    /**
     * Empty Override
     */
    @Override
    public void resetNavigationState() {

    }

    /**
     * Hide progress dialog if it is showing
     *
     * @param visible
     */
    @Override
    public void setProgressVisible(boolean visible) {
        // Only dismisses the dialog; showing it is done by showTitle.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Show progress dialog with custom message
     *
     * @param message
     */
    @Override
    public void showTitle(String message) {
        // The dialog is built once, non-cancelable and with the progress title; later calls only
        // replace the message and show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ThemeIds.progressDialogTheme);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle(getString(StringIds2.progressTitle));
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Set title for the report screen
     *
     * @param title
     */
    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void initFields() {
        setContentView(LayoutIds.activityCustomerOptions);
        logger = Logger2.forClass(CustomerOptionsActivity.class);
        session = DeviceCacheManager.getInstance().getUserObject();
        presenter = new CustomerPresenter(this);
        presenter.attachView(this);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbarTitle);
        fragmentContainer = findViewById(ResourceIds2.fragmentContainer);
    }

    /**
     * Find current fragment based on the fragment container ids
     *
     * @return current fragment
     */
    @Override
    public Fragment getCurrentFragment() {
        // Returns null while nothing has been placed in the container yet.
        return getSupportFragmentManager().findFragmentById(ResourceIds2.fragmentContainer);
    }

    /**
     * Get consumption details for the specified resolution
     *
     * @param resolution filter input
     * @return consumption object details
     */
    @Override
    public ConsumptionEntry getConsumption(String resolution) {
        // Example: getConsumption("Day") returns the entry stored by the last showConsumption
        // whose resolution was "Day"; a resolution not shown yet, or any other string, gives null.
        switch (resolution) {
            case "SixtyMinutes":
                return sixtyMinutesPeriod;
            case "Day":
                return dayPeriod;
            case "Month":
                return monthPeriod;
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            exitScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Close current activity based on the fragment inflated in the container fragment view
     */
    @Override
    public void onBackPressed() {
        // Each replaceFragment pushes a back stack entry, so from invoices, user info or a
        // consumption chart super.onBackPressed pops back to the previous fragment, while the
        // options and setup fragments close the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds2.fragmentContainer);
        if (fragment instanceof OptionsFragment || fragment instanceof CustomerSetupFragment) {
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    public void setContentDescriptions(String title, Object... objects) {
    }

    /**
     * Replace fragment with newly selected item
     *
     * @param fragment new content
     * @param tag      back stack entry name
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the container, and addToBackStack records the
        // change under tag so the back key reverses it.
        fragmentTransaction.replace(ResourceIds2.fragmentContainer, fragment);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    /**
     * Select report view based on the provided entry
     *
     * @param entry resolution for the report type
     */
    @Override
    public void showConsumption(ConsumptionEntry entry) {
        // An entry whose resolution matches none of the three strings is ignored: no fragment
        // change and no field update. In each case the getter runs before its field is read for
        // the tag.
        switch (entry.getResolution()) {
            case "SixtyMinutes":
                replaceFragment(getSixtyMinutesFragment(), sixtyMinutesFragment.getClass().getSimpleName());
                sixtyMinutesPeriod = entry;
                break;
            case "Day":
                replaceFragment(getDayFragment(), dayFragment.getClass().getSimpleName());
                dayPeriod = entry;
                break;
            case "Month":
                replaceFragment(getMonthFragment(), monthFragment.getClass().getSimpleName());
                monthPeriod = entry;
                break;
        }
    }

    /**
     * Monthly consumption fragment, created on first use
     *
     * @return non null value
     */
    public final ConsumptionFragment getMonthFragment() {
        if (monthFragment == null) {
            monthFragment = ConsumptionFragment.newInstance();
        }
        return monthFragment;
    }

    /**
     * Delete previously downloaded documents from device
     */
    public final void deleteDownloadedDocuments() {
        // Targets the Download subfolder of the app's private files directory, not shared storage.
        File downloadDir = new File(getFilesDir() + File.separator + Environment.DIRECTORY_DOWNLOADS);
        File[] folderContents = downloadDir.listFiles();

        // listFiles returns null when the folder does not exist, which skips both the loop and the
        // log.
        if (folderContents != null) {
            for (File file : folderContents) {
                file.delete();
            }
            // The count is the number of entries listed, whether or not each delete succeeded.
            logger.debug("CustomerOptionsActivity " + folderContents.length + " document files deleted from folder " + downloadDir);
        }
    }

    @Override
    public void onDestroy() {
        // Documents are removed and the dialog dismissed before super.onDestroy runs.
        deleteDownloadedDocuments();
        setProgressVisible(false);
        super.onDestroy();
    }

    @Override
    public void initContent() {
        // status must be read before showOptions uses it, and initFields must create the views and
        // presenter before attachPresenter; the toolbar is configured after the first fragment is
        // requested.
        readIntentExtras();
        initFields();
        attachPresenter(this, presenter);
        showOptions(status);
        setupToolbar();
    }
}
