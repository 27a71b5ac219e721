/*
 * Lists the active gateway's backups and offers an automatic-backup switch and manual backup
 * creation. initView finds the views, attaches the adapter with the presenter, and asks the
 * presenter for the list while showing a non-cancelable progress dialog. When renderBackupList is
 * given the result, it hides that dialog and replaces the adapter's content. The gateway and user
 * come from DeviceCacheManager when the fragment object is built. They supply the serial number
 * and user id for every presenter request. A new backup is started through BackupNameDialog, but
 * only while the current list holds fewer than three manual backups.
 */
package app.backup;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.ThemeIds;

import app.DeviceCacheManager;

import presenter.GatewayDataProvider;
import presenter.GatewaySettingsPresenter;

import app.model2.BackupRestoreObject;
import app.model2.Gateway;
import app.model2.User;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.List;

import logging.Logger2;
import sortablelist.FunctionalList;
import collections.CollectionFactory;

public class BackupListFragment extends BaseFragment
{

    private final Logger2 log = Logger2.forClass(BackupListFragment.class);
    private Context context = null;
    private Switch automaticBackupSwitch;
    private ImageView infoButton;
    private LinearLayout createBackupContainer;
    private RecyclerView backupList;

    private BackupListAdapter adapter;
    /**
     * This single list instance is what the adapter shows and what canCreateBackup counts. It is
     * refilled in place rather than replaced.
     */
    private FunctionalList<BackupRestoreObject> backups = CollectionFactory.newList();
    private BackupNameDialog nameDialog = null;

    private GatewayDataProvider listener;
    private GatewaySettingsPresenter presenter;
    /**
     * Both values are read once, when the fragment is constructed, and are not refreshed
     * afterwards.
     */
    private User backupManager = DeviceCacheManager.getInstance().getUserObject();
    private Gateway settings = DeviceCacheManager.getInstance().getActiveGateway();
    private ProgressDialog progressDialog;


    public static BackupListFragment newInstance()
    {
        return new BackupListFragment();
    }

    public BackupListFragment()
    {
        super("BackupListFragment");
    }

    @Override
    public void onAttach(Context context)
    {
        // The host must implement GatewayDataProvider; otherwise attaching fails with a
        // RuntimeException before super.onAttach runs.
        if (context instanceof GatewayDataProvider)
        {
            listener = (GatewayDataProvider) getActivity();
        }
        else
        {
            throw new RuntimeException("Activity must implement SettingsFragmentInteractionListener");
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(LayoutIds.fragment_backup_list, container, false);
    }

    @Override
    public void onPause()
    {
        log.debug("onPause: ");
        super.onPause();
        // Dismissing the dialog on pause keeps a pending load's progress dialog from staying on
        // screen while the fragment is not active.
        hideProgress();
    }

    @Override
    public void initFields()
    {
        context = getContext();
        automaticBackupSwitch = getView().findViewById(ResourceIds2.automatic_backup_switch);
        infoButton = getView().findViewById(ResourceIds2.backup_info_button);
        backupList = getView().findViewById(ResourceIds2.backup_list_recycler_view);
        createBackupContainer = getView().findViewById(ResourceIds2.create_backup_container);

        automaticBackupSwitch.setOnClickListener((View view) ->
        {
            onAutomaticSwitchToggled(view);
        });
        createBackupContainer.setOnClickListener((View view) ->
        {
            onCreateBackupClicked(view);
        });

        adapter = new BackupListAdapter(context);
    }

    /**
     * Order matters. initFields creates the adapter and finds the views that setupViews uses.
     * loadBackups calls the presenter, so setPresenter must have been called before initView.
     */
    @Override
    public void initView()
    {
        log.debug("initView: ");
        initFields();
        setupViews();
        loadBackups();
    }

    public final void onInfoClicked(View view)
    {
        showInfoDialog(getString(StringIds2.backup_info_message));
    }

    private void onCreateBackupClicked(View view)
    {
        showCreateBackupDialog();
    }

    private void onAutomaticSwitchToggled(View view)
    {
        saveAutomaticBackupSetting();
    }

    public void showProgress(String message)
    {
        // Each call builds a new dialog and overwrites the field. hideProgress can therefore
        // dismiss only the most recently shown one.
        progressDialog = new ProgressDialog(getActivity(), ThemeIds.DialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(StringIds2.backup_restore_title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgress()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    public void setPresenter(GatewaySettingsPresenter presenter)
    {
        this.presenter = presenter;
    }

    public void loadBackups()
    {
        // The request is sent first and the progress dialog shown after. The dialog is
        // non-cancelable, so only hideProgress (from renderBackupList or onPause) removes it.
        presenter.getBackupRestoreList(this.settings.getSerialNumber(), this.backupManager.getId());
        showProgress(getString(StringIds2.loading_backups_message));
    }

    public final void setupViews()
    {
        log.debug("initViews: ");
        if (automaticBackupSwitch != null)
        {
            automaticBackupSwitch.setChecked(settings.getAutomaticallyBackup());
        }
        // A grid with a span count of 1 lays the rows out as a single column.
        backupList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The adapter needs the presenter before any row is created, because each cell copies it
        // only at creation.
        adapter.setPresenter(presenter);
        backupList.setAdapter(adapter);
        infoButton.setOnClickListener((view) ->
        {
            onInfoClicked(view);
        });
    }

    public void renderBackupList(List<BackupRestoreObject> bakList)
    {
        log.debug("renderBackupRestoreList: ");
        hideProgress();
        // Clearing and refilling the same list keeps canCreateBackup's count in line with what is
        // shown.
        backups.clear();
        backups.addAll(bakList);
        adapter.setCollection(backups);
    }

    public void setAutomaticBackupEnabled(boolean enabled)
    {
        log.debug("updateAutomaticBackupState: " + enabled);
        if (automaticBackupSwitch != null)
        {
            automaticBackupSwitch.setChecked(enabled);
        }

    }

    /**
     * Drives the same switch as setAutomaticBackupEnabled; both only change the checked state and
     * send nothing to the presenter.
     */
    public void setAutomaticRestoreEnabled(boolean enabled)
    {
        log.debug("setAutomaticRestoreEnabled: " + enabled);
        if (automaticBackupSwitch != null)
        {
            automaticBackupSwitch.setChecked(enabled);
        }
    }

    public final void saveAutomaticBackupSetting()
    {
        log.debug("click() --> automaticBackupSwitch: ");
        // This runs from the switch's click listener, after the switch has already toggled, so
        // isChecked is the new state. A missing switch sends false.
        this.presenter.setAutomaticBackup(this.settings.getSerialNumber(), this.backupManager.getId(),
                automaticBackupSwitch != null && automaticBackupSwitch.isChecked());
    }

    private void showInfoDialog(String info)
    {
        MessageDialog infoDialog = new MessageDialog(getContext(), StringIds2.backup_restore_title, info, false)
        {
            @Override
            public boolean onPositiveClick(DialogInterface dialogInterface)
            {
                return true;
            }
        };
    }

    // At most three manual backups may exist at a time
    public final boolean canCreateBackup()
    {
        // Only manual entries are counted; automatic ones never block creation. For example, two
        // manual and five automatic backups give 2 < 3, which is true. A third manual backup makes
        // it false.
        return backups.filter((BackupRestoreObject b) -> isManualBackup(b)).size() < 3;

    }

    public static boolean isManualBackup(BackupRestoreObject b)
    {
        return b.getType().equals("manual");
    }

    public final void showCreateBackupDialog()
    {
        log.debug("click() --> createNewBackupContainer: ");
        // When allowed, the name dialog is shown non-cancelable, so it closes only through its own
        // buttons. Otherwise the limit message is shown instead.
        if (canCreateBackup())
        {
            nameDialog =  BackupNameDialog.newInstance();
            nameDialog.setCancelable(false);
            nameDialog.setPresenter(presenter);
            nameDialog.show(getActivity().getSupportFragmentManager(), BackupListFragment.class.getSimpleName());
        }
        else
        {
            MessageDialog infoDialog = new MessageDialog(context, StringIds2.backup_dialog_title, StringIds2.backup_limit_message, false)
            {
                @Override
                public boolean onPositiveClick(DialogInterface dialogInterface)
                {
                    return true;
                }
            };
        }

    }
}
