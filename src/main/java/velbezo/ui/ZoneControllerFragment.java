/*
 * A dialog fragment that shows the services of one zone controller and keeps them up to date.
 * initView reads the controller id from the arguments and looks the device up in
 * DeviceCacheManager. It then finds the views, creates a ZoneControllerPresenter and attaches
 * itself before asking it to load the zone. The presenter answers through showDevices, which
 * rebuilds the three service containers. Later property changes come back through
 * onPropertyChanged, then loadZone with refresh set, then onZoneUpdated, which updates only the
 * views already in the extra container. On tablet layouts the remote button, and on any layout the
 * info menu item, are shown only for a "RemoteZC" controller and open the info dialog.
 */
package velbezo.ui;

import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ThemeIds;
import app.res.ResourceIds2;
import app.res.MenuIds;
import app.res.StringIds2;
import app.res.ColorIds;

import app.DeviceCacheManager;

import androidx.core.view.MenuItemCompat;

import app.model2.ObloDevice;
import app.model2.Service2;

import app.core.BindingKey;

import app.util2.ContentDescriber;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

import java.util.Iterator;

public class ZoneControllerFragment extends BaseDialogFragment implements ZoneControllerView, ContentDescriber {
    public LinearLayout extraContainer;
    public LinearLayout primaryContainer;
    public LinearLayout secondaryContainer;
    public TextView absenceLabel;
    public ZoneControllerPresenter presenter;
    public static final Integer INVALID_ID = -1;
    public AlertDialog infoDialog = null;
    public ObloDevice zoneController = null;
    public LinearLayout optionsContainer;
    public ImageView remoteButton;
    public boolean remote = false;
    public RelativeLayout rootLayout;
    public Integer zoneControllerId;
    public Logger2 log = Logger2.forClass(ZoneControllerFragment.class);

    /**
     * The argument key must match the one readArguments reads back in initView.
     */
    public static ZoneControllerFragment newInstance3(int id) {
        Bundle args = new Bundle();
        ZoneControllerFragment fragment = new ZoneControllerFragment();
        args.putInt("zoneControllerId", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, zoneControllerId keeps its current value, which is null on a fresh
     * instance.
     */
    private void readArguments() {
        if (this.getArguments() != null) {
            this.zoneControllerId = this.getArguments().getInt("zoneControllerId");
        }

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.zoneControllerFragment;
    }

    @Override
    public void showDevices(ObloDevice zoneController) {
        this.populateDevices(zoneController);
    }

    /**
     * The containers are emptied first, so calling this again replaces the service views instead
     * of adding more.
     */
    public final void populateDevices(ObloDevice zoneController) {
        this.primaryContainer.removeAllViews();
        this.secondaryContainer.removeAllViews();
        this.extraContainer.removeAllViews();
        // showEmptyView removes every child of the fragment's root view, containers included. With
        // no commands, the loop below adds nothing, and only the empty message stays visible.
        if (zoneController.getScheduledCommands().isEmpty()) {
            this.showEmptyView(LayoutIds.emptyView);
        }

        Iterator iterator = zoneController.getScheduledCommands().iterator();

        // The outer loop runs once: the inner loop uses up the iterator and the return follows.
        while(true) {
            while(iterator.hasNext()) {
                BindingKey binding = (BindingKey)iterator.next();
                Service2 service = binding.resume();
                Class<?> type = binding.getType();

                try {
                    // Each binding type must be an DeviceControlView subclass with a Context
                    // constructor. Any failure is logged and skips only that service.
                    DeviceControlView serviceView = type.asSubclass(com.telnovel.smarthome.presentation.oblo.DeviceControlView.class).getConstructor(Context.class).newInstance(this.getContext());
                    serviceView.setService(zoneController.getDeviceId(), service);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1.0F;
                    // The name picks the container. "S1" gives 0 and "S2" gives 1, both primary;
                    // "S3" gives 2 and "S4" gives 3, both secondary. Any other name keeps -1 and
                    // goes to the extra container. With weight 1, views in the same row container
                    // share its width equally.
                    byte j = -1;
                    switch(serviceView.getService().getName()) {
                        case "S1":
                            j = 0;
                            break;
                        case "S2":
                            j = 1;
                            break;
                        case "S3":
                            j = 2;
                            break;
                        case "S4":
                            j = 3;
                    }

                    switch(j) {
                        case 2:
                        case 3:
                            this.secondaryContainer.addView(serviceView, layoutParams);
                            break;
                        case 0:
                        case 1:
                            this.primaryContainer.addView(serviceView, layoutParams);
                            break;
                        default:
                            // Checks the zoneController field cached in initView, not the
                            // parameter, so padding depends on that lookup: a null cache entry or
                            // a "SensoryZC" class name leaves the view unpadded.
                            if (this.zoneController != null && !this.zoneController.getClassName().equals("SensoryZC")) {
                                serviceView.setPadding((int)this.getResources().getDimension(DimenIds.servicePadding), (int)this.getResources().getDimension(DimenIds.servicePadding), (int)this.getResources().getDimension(DimenIds.servicePadding), (int)this.getResources().getDimension(DimenIds.servicePadding));
                            }

                            this.extraContainer.addView(serviceView);
                    }
                } catch (Exception e) {
                    // Concatenating with "" makes a null message print as "null" rather than fail.
                    this.log.error("" + e.getMessage());
                }
            }

            return;
        }
    }

    /**
     * Must run after the fragment's view exists, since every lookup goes through getView(). It
     * also creates a new presenter on each call.
     */
    @Override
    public void initFields() {
        this.extraContainer = this.getView().findViewById(ResourceIds2.extraContainer);
        this.primaryContainer = this.getView().findViewById(ResourceIds2.primaryContainer);
        this.secondaryContainer = this.getView().findViewById(ResourceIds2.secondaryContainer);
        this.absenceLabel = this.getView().findViewById(ResourceIds2.absenceLabel);
        this.optionsContainer = this.getView().findViewById(ResourceIds2.optionsContainer);
        this.remoteButton = this.getView().findViewById(ResourceIds2.remoteButton);
        this.remoteButton.setOnClickListener((view) -> {
            this.onRemoteButtonClick(view);
        });
        this.rootLayout = this.getView().findViewById(ResourceIds2.rootLayout);
        this.presenter = new ZoneControllerPresenter(this.getContext());
        this.setHasOptionsMenu(true);
    }

    public final void onRemoteButtonClick(View view) {
        this.onInfoRequested();
    }

    public final void onInfoRequested() {
        this.showInfoDialog();
    }

    /**
     * Builds the AlertDialog around the fragment's inflated view; the negative button closes it.
     * The dialog is kept in infoDialog.
     */
    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), ThemeIds.dialogTheme);
        builder.setView(this.getInflatedView()).setNegativeButton(this.getString(StringIds2.negativeButtonLabel), (dialogInterface, i) -> {
            this.onNegativeClick(dialogInterface, i);
        });
        this.infoDialog = builder.create();
        this.infoDialog.setOnShowListener((dialog) -> {
            onDialogShown(dialog);
        });
        return this.infoDialog;
    }

    public static void onDialogShown(DialogInterface dialog) {
    }

    public final void onNegativeClick(DialogInterface dialogInterface, int which) {
        this.closeDialog();
    }

    /**
     * The order matters. The arguments must be read before the cache lookup. initFields creates
     * the presenter that the next calls use. attachView must come before loadZone, because the
     * presenter calls showDevices only when a view is attached.
     */
    @Override
    public void initView() {
        this.readArguments();
        this.zoneController = DeviceCacheManager.getInstance().getControllerById(this.zoneControllerId);
        this.initFields();
        this.initPresenter(this, this.presenter);
        this.presenter.attachView(this);
        this.presenter.loadZone(this.zoneControllerId, false);
        this.absenceLabel.setVisibility(this.isAbsenceController(this.zoneControllerId) ? View.VISIBLE : View.GONE);
        if (this.zoneController != null && this.zoneController.getClassName().equals("RemoteZC")) {
            this.remote = true;
        }

        this.optionsContainer.setVisibility(SmartHomeApplication.isTabletLayout() ? View.VISIBLE : View.GONE);
        // Visible only when both the tablet layout is in use and the controller is remote; any
        // other case gives GONE.
        this.remoteButton.setVisibility(!SmartHomeApplication.isTabletLayout() ? View.GONE : (!this.remote ? View.GONE : View.VISIBLE));
        this.setSizeRatio(0.4F, 0.7F);
        this.rootLayout.setBackgroundColor(SmartHomeApplication.isTabletLayout() ? this.getResources().getColor(ColorIds.tabletBackground, null) : this.getResources().getColor(ColorIds.defaultBackground, null));
    }

    /**
     * Looks the device up again in the cache and returns false when it is missing.
     */
    public final boolean isAbsenceController(int zoneId) {
        ObloDevice zoneController;
        return (zoneController = DeviceCacheManager.getInstance().getControllerById(zoneId)) != null && zoneController.getClassName().equals("AbsenceZC");
    }

    @Override
    public void onZoneUpdated(ObloDevice zoneController) {
        this.updateServices(zoneController);
    }

    /**
     * Returns without doing anything until initFields has set all three containers. Only views in
     * the extra container are updated. Each one takes the first scheduled command whose service
     * name matches its own, ignoring case.
     */
    public final void updateServices(ObloDevice zoneController) {
        if (this.primaryContainer != null && this.secondaryContainer != null && this.extraContainer != null) {
            for(int i = 0; i < this.extraContainer.getChildCount(); ++i) {
                Iterator iterator = zoneController.getScheduledCommands().iterator();

                while(iterator.hasNext()) {
                    BindingKey binding = (BindingKey)iterator.next();
                    Service2 service = binding.resume();
                    final DeviceControlView serviceView = (DeviceControlView)this.extraContainer.getChildAt(i);
                    if (serviceView != null && service.getName().equalsIgnoreCase(serviceView.getService().getName())) {
                        serviceView.setService(service);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Reloads with isRefresh true, so the presenter answers through onZoneUpdated rather than
     * rebuilding the views.
     */
    @Override
    public void onPropertyChanged(int deviceId) {
        this.presenter.loadZone(deviceId, true);
    }

    /**
     * The info item's visibility follows the remote flag as it stands when the menu is created,
     * and initView sets that flag.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.zoneControllerMenu, menu);
        MenuItem item = menu.findItem(ResourceIds2.infoMenuItem);
        item.setVisible(this.remote);
        this.setContentDescriptions(null, item);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds2.infoMenuItem) {
            this.showInfoDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void showInfoDialog() {
        new MessageDialog(this.getContext(), StringIds2.infoTitle, this.getString(StringIds2.infoMessage), false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialogInterface) {
                return true;
            }
        };
    }

    public final void showEmptyView(int layoutId) {
        try {
            LayoutInflater inflater = (LayoutInflater)this.getActivity().getSystemService("layout_inflater");
            ViewGroup constraintLayout = (ViewGroup)this.getView();
            constraintLayout.removeAllViews();
            View emptyView = inflater.inflate(layoutId, constraintLayout, false);
            TextView textViewId = emptyView.findViewById(ResourceIds2.emptyText);
            textViewId.setText(StringIds2.emptyMessage);
            constraintLayout.addView(emptyView);
        } catch (Exception e) {
            this.log.error(e.getMessage());
        }

    }

    /**
     * viewIdName is ignored, and objects[0] must be a MenuItem or the cast throws.
     */
    @Override
    public void setContentDescriptions(String viewIdName, Object... objects) {
        MenuItemCompat.setContentDescription((MenuItem)objects[0], this.getResources().getString(StringIds2.infoMenuDescription));
    }
}
