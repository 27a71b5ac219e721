/*
 * Shows a camera's recorded events as a thumbnail grid and keeps it in step with the
 * CameraDeviceView controller taken from the host in onAttach. Entries are built from the
 * controller's saved events, then a DownloadImagesTask works through them and calls back here:
 * each updateImages call refreshes one more cell, and downloadingDone triggers a full rebind.
 * Refreshing, by swipe or retry, asks the controller for a snapshot and sets pendingRefresh so
 * that onEventsReceived loads the new entries. A confirmed delete shows a non-cancelable progress
 * dialog and passes the event id to the controller; onEventDeleted removes an entry by id and
 * restarts downloading.
 */
package app.camera.ui;

import app.model2.DeviceInfo2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalbetec.camera.DownloadImagesCallback;
import com.jalbetec.camera.DownloadImagesTask;
import com.jalbetec.camera.EventInfo;
import com.jalbetec.camera.IPCameraRecordInfo;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.core.SharedPrefHandler;
import app.presenter2.SpacingItemDecoration;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;
import app.res.ThemeIds;

import androidx.appcompat.app.ActionBar;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseFragment implements DownloadImagesCallback {

    public static final Logger2 LOG = Logger2.forClass(GalleryFragment.class);

    public ActionBar actionBar;
    public Context context;
    public CameraDeviceView controller;
    public GalleryAdapter adapter;
    public MenuItem toggleItem;
    public RecyclerView recyclerView;
    public Button retryButton;
    public ProgressBar progressBar;
    public GalleryHost host;
    public Toolbar toolbar;
    public RelativeLayout overlay;
    public SharedPrefHandler connectivity;
    /**
     * Entries handed to both the adapter and the download task; loadImages fills it.
     */
    public List<IPCameraRecordInfo> images = new ArrayList<>();
    public Boolean gridMode = false;
    public androidx.core.graphics.drawable.RoundedBitmapDrawable placeholderDrawable;
    public TextView emptyText;
    public SwipeRefreshLayout swipeRefresh;
    public TextView loadingText;
    /**
     * Set while a snapshot request is outstanding; onEventsReceived does nothing while it is
     * false.
     */
    public boolean pendingRefresh = false;
    public ProgressDialog progressDialog;
    public DownloadImagesTask downloadTask;
    /**
     * Position reported to the download task; it rises only through incrementIndexOfDownloading
     * and is reset by reload.
     */
    public int downloadIndex = 0;
    /**
     * While true, the next showImages call sets the whole collection instead of refreshing a
     * single cell.
     */
    public boolean firstLoad = true;
    /**
     * Position of the next cell that showImages refreshes during a download.
     */
    public int shownCount = 0;

    public GalleryFragment() {
        super("IpCameraGalleryFragment");
    }

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        // Always consumes the event, so touches on the overlay never reach the views beneath it.
        return true;
    }

    private void onRetryClicked(View view) {
        showLoading();
    }

    public final void showLoading() {
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (controller != null) {
            controller.requestClipSnapshot(true);
            // Marks the request so that the controller's answer, delivered through
            // onEventsReceived, is appended and downloaded.
            pendingRefresh = true;
        }
    }

    public void onEventDeleted(String eventId) {
        swipeRefresh.setRefreshing(false);
        // An empty id skips removal but still closes the dialog and restarts downloading.
        if (!eventId.isEmpty()) {
            adapter.removeEvent(eventId);
            if (adapter.getItemCount() == 0) emptyText.setVisibility(View.VISIBLE);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The fullscreen flags are set again once the dialog is gone.
            hideSystemUi();
        }
        startDownload();
    }

    public final void loadPlaceholder() {
        placeholderDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getContext().getResources(), ResourceIds.resourceIdPlaceholder));
    }

    public final void hideSystemUi() {
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        overlay.setSystemUiVisibility(flags);
    }

    public final void startDownload() {
        // Nothing is started for a null or empty list, so no download callbacks follow.
        if (images != null && images.size() > 0) {
            downloadTask = new DownloadImagesTask(images);
            downloadTask.execute(this);
        }
    }

    public final void loadImages(boolean append) {
        if (!append) {
            images.clear();
        }
        // Sets the first cell that showImages refreshes; for example, with 5 items shown it starts
        // at 3.
        shownCount = adapter.getItemCount() - 2;
        List<DeviceInfo2> events = controller.getSavedEvents();
        if (events != null && events.size() > 0) {
            // Each saved event's name and model get the session's access token appended as an
            // extra query parameter, and every entry holds the shared placeholder drawable, so
            // loadPlaceholder must run first.
            String sessionToken = "&access_token=" + controller.getSessionId();
            for (DeviceInfo2 item : events) {
                EventInfo eventInfo = new EventInfo(item.getCreatedAt(), item.getLabel(),
                        item.getName().concat(sessionToken), item.getModel().concat(sessionToken), placeholderDrawable);
                images.add(eventInfo);
            }
        } else {
            // With no saved events, the refresh spinner and the loading text are stopped here.
            swipeRefresh.setRefreshing(false);
            loadingText.setVisibility(View.GONE);
        }
    }

    public final void showImages() {
        LOG.debug("showImages: " + images.size());
        if (firstLoad) {
            // The adapter adopts the images list itself, so entries added later become visible
            // through item notifications.
            adapter.setCollection(images);
            if (images.isEmpty()) emptyText.setVisibility(View.VISIBLE);
            else emptyText.setVisibility(View.GONE);
            firstLoad = false;
        } else {
            // Refreshes one cell per call and then advances, so successive download updates walk
            // through the grid in order.
            adapter.notifyItemChanged(shownCount);
            shownCount++;
        }
    }

    public final void showProgressDialog() {
        // A new dialog is built only when none exists or the current one is hidden; the running
        // download is cancelled in every case.
        if (progressDialog == null || progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(getContext(), ThemeIds.themeProgressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle(null);
            progressDialog.setMessage(getString(StringIds2.stringIdLoading));
            progressDialog.setCancelable(false);
            // Showing is skipped while the fragment is not added to its activity.
            if (isAdded()) progressDialog.show();
        }
        if (downloadTask != null) downloadTask.cancel(false);
    }

    public void onEventsReceived() {
        if (pendingRefresh) {
            // Appends to the existing entries rather than clearing them, then starts a download
            // task over the whole list.
            loadImages(true);
            startDownload();
            progressBar.setVisibility(View.GONE);
            pendingRefresh = false;
        }
    }

    @Override
    public void downloadingDone() {
        // The retry button appears only when the controller holds stored events.
        if (controller != null && controller.getStoredEvents() != null) {
            retryButton.setVisibility(View.VISIBLE);
        }
        // The next update sets the whole collection again
        firstLoad = true;
        updateImages();
    }

    @Override
    public int getStartIndexOfDownloading() {
        // Steps back one place once counting has started: with downloadIndex 3 it restarts at 2,
        // and at 0 it starts at 0.
        return downloadIndex > 0 ? downloadIndex - 1 : downloadIndex;
    }

    @Override
    public void incrementIndexOfDownloading() {
        downloadIndex++;
    }

    @Override
    public void initFields() {
        connectivity = SharedPrefHandler.getInstance(getActivity());
        // Uses the context saved in onAttach, which runs before the view exists.
        adapter = new GalleryAdapter(context);
        recyclerView = getView().findViewById(ResourceIds2.resourceIdRecyclerView);
        swipeRefresh = getView().findViewById(ResourceIds2.resourceIdSwipeRefresh);
        swipeRefresh.setOnRefreshListener(GalleryFragment.this::reload);
        // The spinner stays on until onImagesUpdated, loadImages with no events, onEventDeleted,
        // or reload without a controller turns it off.
        swipeRefresh.setRefreshing(true);
        // This must happen before any cells are created, since each cell receives this activity
        // and controller.
        adapter.attach(getActivity(), controller);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // The grid uses two columns on phones and six on tablets; the spacing decoration is added
        // only for tablets.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        if (SmartHomeApplication.isTabletLayout()) {
            layoutManager = new GridLayoutManager(getContext(), 6);
        }
        recyclerView.setLayoutManager(layoutManager);

        if (SmartHomeApplication.isTabletLayout()) {
            int spacingInPixels = getResources().getDimensionPixelOffset(DimenIds.dimenGridSpacing);
            recyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels));
        }
        toolbar = getView().findViewById(ResourceIds2.resourceIdToolbar);
        overlay = getView().findViewById(ResourceIds2.resourceIdOverlay);
        overlay.setOnTouchListener((view, event) -> GalleryFragment.consumeTouch(view, event));
        emptyText = getView().findViewById(ResourceIds2.resourceIdEmptyText);
        loadingText = getView().findViewById(ResourceIds2.resourceIdLoadingText);
        loadingText.setVisibility(View.VISIBLE);
        retryButton = getView().findViewById(ResourceIds2.resourceIdRetryButton);
        retryButton.setOnClickListener(GalleryFragment.this::onRetryClicked);
        progressBar = getView().findViewById(ResourceIds2.resourceIdProgressBar);
    }

    @Override
    public void initView() {
        // Order matters: views are found first, the placeholder exists before loadImages builds
        // entries with it, and downloading starts only after the list is filled.
        initFields();
        setupToolbar();
        loadPlaceholder();
        hideSystemUi();
        loadImages(false);
        startDownload();
    }

    public final void setupToolbar() {
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        actionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public final boolean isConnected() {
        // Reports true only in admin mode from the shared preferences; enabling the grid toggle
        // depends on this alone.
        if (connectivity.isAdminMode()) return true;
        return false;
    }

    public final void reload() {
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The counters return to zero and the running task is cancelled before the grid is
        // cleared, so the next load reports from the first cell.
        shownCount = 0;
        loadingText.setVisibility(View.VISIBLE);
        pendingRefresh = true;
        downloadIndex = 0;
        if (downloadTask != null) downloadTask.cancel(false);
        adapter.clear();
        // Without a controller no answer can come, so the spinner is stopped at once.
        if (controller != null) {
            controller.requestClipSnapshot(false);
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        // The hosting context must implement GalleryHost; the controller is read from it once here
        // and kept for the fragment's lifetime.
        if (context instanceof GalleryHost) {
            host = (GalleryHost) context;
            controller = host.getController();
        } else {
            throw new RuntimeException("Activity must implement FragmentInteractionListener");
        }
        super.onAttach(context);
    }

    @Override
    public void onBackPressed() {
        // Asks the controller to resume its stream before the default back handling runs.
        controller.startStreamIfReady();
        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(StringIds.menuGallery, menu);
        toggleItem = menu.findItem(ResourceIds2.resourceIdGridToggle);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.layoutGallery, container, false);
    }

    @Override
    public void onDestroy() {
        if (downloadTask != null) downloadTask.cancel(false);
         // Audio is unmuted as the gallery is destroyed.
         controller.setAudioMuted(false);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds2.resourceIdGridToggle) {
            toggleGridMode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (toggleItem != null) {
            if (!isConnected()) {
                toggleItem.setEnabled(false);
                // An alpha of 50 out of 255 dims the icon while the toggle is disabled.
                toggleItem.getIcon().setAlpha(50);
            } else {
                toggleItem.setEnabled(true);
                toggleItem.getIcon().setAlpha(255);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void updateImages() {
        // Posts the update to the UI thread, so this callback can be invoked from any thread.
        this.getActivity().runOnUiThread(this::onImagesUpdated);
    }

    public final void onImagesUpdated() {
        // Does nothing once the fragment is no longer added.
        if (isAdded()) {
            if (swipeRefresh.isRefreshing()) {
                loadingText.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
            showImages();
        }
    }


    public final void toggleGridMode() {
        if (toggleItem != null) {
            // The mode and icon change only when the menu item exists; the adapter still receives
            // the current mode and rebinds every cell.
            if (!gridMode) {
                toggleItem.setIcon(androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), ResourceIds.resourceIdToggleOn, context.getTheme()));
                gridMode = true;
            } else {
                toggleItem.setIcon(androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), ResourceIds.resourceIdToggleOff, context.getTheme()));
                gridMode = false;
            }
        }
        adapter.setMoreButtonShown(gridMode);
        adapter.notifyDataSetChanged();
    }

    public void confirmDelete(String eventId) {

        // Negative restores fullscreen before closing; positive shows the progress dialog, hands
        // the event id to the controller, and returns true.
        MessageDialog dialog = new MessageDialog(getActivity(), StringIds2.stringIdDeleteTitle, StringIds2.stringIdDeleteConfirm) {
            @Override
            public void onNegativeClick(DialogInterface dialog) {
                hideSystemUi();
                super.onNegativeClick(dialog);
            }

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                showProgressDialog();
                if (controller != null)
                    controller.saveClipSnapshot(eventId);
                return true;
            }

        };
        dialog.setDialogCancelable(false);
    }
}
