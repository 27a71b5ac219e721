/*
 * Shows a camera's recordings for a time range and lets the user pick a range, open a recording or
 * delete them all. onAttach takes the CameraDeviceView controller from the GalleryHost activity;
 * initView wires views and dialogs, registers this fragment as the controller's recordings
 * callback, then either redisplays events the controller already holds or loads today's.
 * loadRecordings asks the controller for events, shows a blocking progress dialog and arms a
 * 40-second timeout. updateAdapter, called back with results, sorts them newest first into the
 * adapter or shows a no-recordings warning, and dataLoaded decides whether the timeout still
 * warns.
 */
package app.camera.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.camera.IPCameraManager;
import com.jalbetec.camera.IPCameraRecordInfo;
import com.jalbetec.camera.IPCameraType;
import com.jalbetec.camera.IPRecordingsCallback;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.presenter2.SpacingItemDecoration;
import app.res.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import logging.Logger2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class IpRecordingsFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener<IPCameraRecordInfo>, IPRecordingsCallback, DateTimePickerFragment.RangeListener {

    private final Logger2 logger = Logger2.forClass(IpRecordingsFragment.class);

    /**
     * Both are set in onAttach from the host activity; every camera operation in this fragment
     * goes through controller.
     */
    private GalleryHost activityListener;
    private CameraDeviceView controller;

    private Context context;
    private RecordingsAdapter adapter;
    private ProgressDialog progressDialog;
    private MessageDialog emptyDialog;
    private MessageDialog noDataDialog;
    private MessageDialog timeoutDialog;
    /**
     * Cleared by loadRecordings and set once results or the no-data warning arrive; onLoadTimeout
     * warns only while it is false.
     */
    private boolean dataLoaded = false;
    // Fires when no recordings arrived within the loading timeout
    private Runnable timeoutRunnable = () -> onLoadTimeout();
    private ActionBar actionBarHelper;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView rangeView;
    /**
     * A Handler made with no arguments uses the looper of the constructing thread, so the timeout
     * runnable runs there.
     */
    private Handler handler = new Handler();
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Filled by readArguments from the same keys newInstance writes; left null when a key is
     * absent.
     */
    private String headerService;
    private String headerPropUsed;
    private String headerPropSize;
    private boolean is24Hour = false;
    /**
     * Set by initFields; showDateRange needs it, so initFields must run before any range is shown.
     */
    private String dateFormatPattern;

    public IpRecordingsFragment() {
        super("IpRecordingsFragment");
    }


    /**
     * A new SimpleDateFormat is built per call from dateFormatPattern, and the two ends are joined
     * with a spaced dash.
     */
    private void showDateRange(long startMiliseconds, long endMiliseconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
        String startDate = dateFormat.format(startMiliseconds);
        String endDate = dateFormat.format(endMiliseconds);
        String date = startDate + "  -  " + endDate;

        rangeView.setText(date);
    }


    private void setupRecyclerView() {
        // Tablet layouts get a three-column grid with spacing between cells; phones get a single
        // column without decoration.
        int spanCount = SmartHomeApplication.isTabletLayout() ? 3 : 1;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));

        if (SmartHomeApplication.isTabletLayout()) {
            int spacing = getResources().getDimensionPixelOffset(R.dimen.recordings_grid_spacing);
            recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        }

        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * With cancelable false, as for loading, back and outside touches cannot close the dialog, so
     * a Cancel button is added that also removes the pending timeout; with cancelable true, as for
     * deleting, the user may dismiss it. Each call replaces progressDialog, so later dismiss calls
     * reach only the newest dialog.
     */
    private void showProgressDialog(String message, boolean cancelable) {
        progressDialog = new ProgressDialog(context, R.style.ProgressDialogTheme);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setCancelable(cancelable);
        progressDialog.setTitle("");
        progressDialog.setMessage(message);
        if (!cancelable) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(R.string.cancel), (dialog, which) -> {
                onCancelLoading(dialog, which);
            });
        } else {
            if (progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
            }
        }

        progressDialog.show();
    }

    private void updateMenuItemVisibility(MenuItem item) {
        logger.debug("singleInjection: ");
        IPCameraType cameraType = controller.getCameraType();
        // The delete action shows only for a known camera type that reports itself as TUTK; a null
        // type hides it.
        item.setVisible(cameraType != null && cameraType.isTUTKType());
    }

    private void onNavigateUp() {}

    private void showDateTimePicker() {
        DateTimePickerFragment dateTimePickerFragment = DateTimePickerFragment.newInstance();
        // The picker reads archive start and end from the controller when it initializes, so the
        // controller is handed over before show; the chosen range comes back through
        // onRangeSelected.
        dateTimePickerFragment.setRangeListener(this);
        dateTimePickerFragment.setController(controller);
        dateTimePickerFragment.show(this.getActivity().getSupportFragmentManager(), DateTimePickerFragment.class.getSimpleName());
    }

    private void showDeleteConfirm() {
        new MessageDialog(getActivity(), R.string.warning, R.string.delete_recordings_question) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                // After confirmation the SD card is formatted and a dismissible progress dialog
                // shows; completion arrives through successfullyDeletedEventList.
                controller.formatSdCard();
                showProgressDialog(IpRecordingsFragment.this.getString(R.string.deleting_recordings), true);
                return true;
            }

        }.setDialogCancelable(false);
    }


    /**
     * The host activity must be a AppCompatActivity. The title lives in rangeView, which later shows
     * the selected date range, so the action bar title is hidden.
     */
    private void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        actionBarHelper = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
        if (actionBarHelper != null) {
            actionBarHelper.setDisplayHomeAsUpEnabled(true);
            actionBarHelper.setDisplayShowTitleEnabled(false);
            rangeView.setText(getText(R.string.recordings));
            rangeView.setSelected(true);
        }

    }

    /**
     * The range runs from midnight today to now: at 14:30:12.345, start becomes 00:00:00.345
     * today, because set with six fields leaves MILLISECOND untouched, and end becomes
     * 14:30:12.345. Both bounds go into the controller so the picker and a later restore see them.
     */
    private void initDateRange() {
        startCalendar = Calendar.getInstance();

        Date date = new Date();
        this.startCalendar.setTime(date);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        startCalendar.set(year, month, day, 0, 0, 0);

        endCalendar = Calendar.getInstance();
        long currentTimeMilis = System.currentTimeMillis();
        date.setTime(currentTimeMilis);
        endCalendar.setTime(date);

        controller.setArchiveStart(startCalendar.getTimeInMillis());
        controller.setArchiveEnd(endCalendar.getTimeInMillis());
    }

    private void readArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("headerService")) {
                headerService = bundle.getString("headerService");
            }
            if (bundle.containsKey("headerPropUsed")) {
                headerPropUsed = bundle.getString("headerPropUsed");
            }
            if (bundle.containsKey("headerPropSize")) {
                headerPropSize = bundle.getString("headerPropSize");
            }
        }

    }

    public static IpRecordingsFragment newInstance(String headerService, String headerPropUsed, String headerPropSize) {
        IpRecordingsFragment fragment = new IpRecordingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("headerService", headerService);
        bundle.putString("headerPropUsed", headerPropUsed);
        bundle.putString("headerPropSize", headerPropSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The index is saved as the controller's channel first, so initView can scroll back to this
     * row when the fragment returns. An event status of 2 stops here without opening playback;
     * otherwise the event identifiers, time bytes and camera credentials go into the playback
     * bundle with channel fixed at 0, and the camera is quit before the host shows playback.
     */
    @Override
    public void onItemClick(IPCameraRecordInfo model) {
        int selected = adapter.getItemIndex(model);
        controller.setChannel(selected);

        if (model.getEventStatus() == 2) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("camera_channel", 0);
        bundle.putInt("event_type", model.getEventType());
        bundle.putLong("event_time", model.getEventStartTime());
        bundle.putString("event_uuid", model.getEventUUID());
        bundle.putString("view_acc", controller.getCameraUsername());
        bundle.putString("view_pwd", controller.getCameraPassword());
        bundle.putByteArray("event_time2", model.getTimeByteArray());

        IpCameraPlaybackFragment playbackFragment = IpCameraPlaybackFragment.newInstance(bundle, false);

        controller.quitCamera();

        activityListener.showFragment(playbackFragment, playbackFragment.getClass().getSimpleName());
    }

    /**
     * Registers the camera listener when TUTK is disabled, or when it is enabled and already
     * initialized; an enabled but uninitialized TUTK registers nothing.
     */
    public final void ensureTutkInitialized() {
        if (!IPCameraManager.isIPCameraEnabled(IPCameraType.TUTK) || IPCameraManager.isTUTKInitialized()) {
            controller.registerCameraListener();
        }
    }

    /**
     * Takes over the picker's calendar objects and reloads for their range.
     */
    @Override
    public void onRangeSelected(Calendar startCalendar, Calendar endCalendar) {
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        loadRecordings(this.startCalendar.getTimeInMillis(), this.endCalendar.getTimeInMillis());
        handler.postDelayed(timeoutRunnable, 40000);
    }

    public void showNoRecordingsDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Marking the load done keeps a pending timeout from adding its own warning.
        dataLoaded = true;

        noDataDialog.show();
    }

    public void showClearConfirm() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The dialog's OK empties the list by passing a null collection and refreshing.
        emptyDialog = new MessageDialog(getActivity(), R.string.recordings_deleted_title, R.string.recordings_deleted_message, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                adapter.setCollection(null);
                adapter.notifyDataSetChanged();
                return true;
            }
        };
    }

    /**
     * Runs from the handler. The warning appears only when no results have arrived and the
     * activity is present and not finishing, so no dialog is attached to a closing activity.
     */
    public void onLoadTimeout() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (!dataLoaded) {
            timeoutDialog.setDialogCancelable(false);
            if (getActivity() != null && !getActivity().isFinishing()) {
                timeoutDialog.showDialog();
            }
        }
    }

    public final void showEmptyState(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Each dialog is checked for null and for being shown before dismissal; called from onStop so
     * none outlives the visible fragment.
     */
    public final void dismissAllDialogs() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (emptyDialog != null && emptyDialog.isShowingDialog()) {
            emptyDialog.dismissDialog();
        }
        if (noDataDialog != null && noDataDialog.isShowingDialog()) {
            noDataDialog.dismissDialog();
        }
        if (timeoutDialog != null && timeoutDialog.isShowingDialog()) {
            timeoutDialog.dismissDialog();
        }
    }

    @Override
    public void initFields() {
        // context comes from onAttach and getView must already exist, so this runs only after the
        // view is created.
        adapter = new RecordingsAdapter(context);
        recyclerView = getView().findViewById(R.id.recordings_list);
        toolbar = getView().findViewById(R.id.toolbar);
        rangeView = getView().findViewById(R.id.toolbar_title);
        emptyView = getView().findViewById(R.id.empty_view);
        is24Hour = DateFormat.is24HourFormat(this.getContext());
        String datePattern = this.is24Hour ? "dd/MM/yyyy HH:mm" : "dd/MM/yyyy hh:mm a";
        dateFormatPattern = datePattern;
    }

    @Override
    public void initView() {
        // Arguments and views come first, toolbar and dialogs before any load can call back into
        // them, and the recordings callback before loadEvents so results reach updateAdapter.
        readArguments();
        initFields();
        setupToolbar();
        createDialogs();
        setupRecyclerView();
        controller.setRecordingsCallback(this);
        if (controller.getCamera() == null) {
            controller.detectCameraType();
        }

        ensureTutkInitialized();

        if (controller.getCameraEvents().size() > 0) {
            updateAdapter(controller.getCameraEvents());
            showDateRange(controller.getArchiveStart(), controller.getArchiveEnd());
            // A channel other than -1 is the row chosen in onItemClick before playback; it is
            // scrolled to once and then reset to -1.
            if (controller.getChannel() != -1) {
                recyclerView.scrollToPosition(controller.getChannel());
                controller.setChannel(-1);
            }
        } else {
            // Nothing held yet, so load from midnight today up to now.
            initDateRange();
            loadRecordings(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
        }
    }

    public final void createDialogs() {
        // Both warnings are built once here and dismissed at once so they start hidden; their OK
        // only closes them. onLoadTimeout later makes the timeout dialog non-cancelable.
        noDataDialog = new MessageDialog(getActivity(), R.string.warning, R.string.no_recordings_found, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        noDataDialog.setDialogCancelable(false);

        timeoutDialog = new MessageDialog(getActivity(), R.string.warning, R.string.recordings_loading_timeout, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        timeoutDialog.dismissDialog();

        noDataDialog.dismissDialog();
    }

    @Override
    public void onAttach(Context context) {
        // A host that is not a GalleryHost fails with a RuntimeException, since every later step
        // needs controller.
        this.context = context;
        if (context instanceof GalleryHost) {
            activityListener = (GalleryHost) context;
            controller = activityListener.getController();
        } else {
            throw new RuntimeException("Activity must implement FragmentInteractionListener");
        }

        super.onAttach(context);
    }

    @Override
    public void onBackPressed() {
        // The timeout is removed first so it cannot fire after leaving; then the camera is quit
        // and the host swaps the fragment out.
        handler.removeCallbacks(timeoutRunnable);
        controller.quitCamera();
        activityListener.replaceFragment(false, "IpRecordingsFragment", this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.camera_menu, menu);

        MenuItem deleteItem = menu.findItem(R.id.action_delete);

        updateMenuItemVisibility(deleteItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the options menu callbacks are not invoked for this fragment.
        this.setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_ip_recordings, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_select_range) {
            showDateTimePicker();
            return true;
        }
        if (itemId == R.id.action_delete) {
            showDeleteConfirm();
            return true;
        }
        if (itemId == android.R.id.home) {
            onNavigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Phones are held in portrait; tablets keep their current orientation setting.
        if (!SmartHomeApplication.isTabletLayout()) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissAllDialogs();
    }

    @Override
    public void successfullyDeletedEventList() {
        // Called after the SD card format: prepares the deleted notice, resets the title and shows
        // the empty label.
        showClearConfirm();
        rangeView.setText(R.string.recordings);
        showEmptyState(true);
    }

    public class EventTimeComparator implements Comparator<IPCameraRecordInfo> {
        public EventTimeComparator() {
        }

        // Newest events first
        @Override
        public int compare(IPCameraRecordInfo model1, IPCameraRecordInfo model2) {
            // For example, events at 1000 and 2000 ms give Long.compare -1, negated to 1, so 2000
            // sorts first; Long.compare returns only -1, 0 or 1, so negating cannot overflow.
            return -Long.compare(model1.getEventTimeInMilis(), model2.getEventTimeInMilis());
        }
    }

    public final void onCancelLoading(DialogInterface dialog, int which) {
        // Only the timeout and the dialog are dropped; the request already sent to the controller
        // is not withdrawn here.
        handler.removeCallbacks(timeoutRunnable);
        progressDialog.dismiss();
    }


    @Override
    public void updateAdapter(List<IPCameraRecordInfo> events) {
        // An empty result cancels the timeout and shows the no-data warning. A non-empty one
        // closes the progress dialog but is dropped while the timeout warning shows, leaving
        // dataLoaded false; otherwise the list is sorted in place and shown. The timeout stays
        // posted then, yet dataLoaded true keeps it from warning.
        showEmptyState(events.isEmpty());

        if (events.isEmpty()) {
            handler.removeCallbacks(timeoutRunnable);
            showNoRecordingsDialog();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (!timeoutDialog.isShowingDialog()) {
                Collections.sort(events, new EventTimeComparator());
                adapter.setCollection(events);
                dataLoaded = true;
            }
        }
    }

    public final void loadRecordings(long startTimeMilis, long endTimeMilis) {
        // Clearing dataLoaded before the request keeps a stale true from hiding a later timeout;
        // the delay is 40000 ms, 40 seconds.
        dataLoaded = false;
        controller.loadEvents(startTimeMilis, endTimeMilis);
        showProgressDialog(getString(R.string.loading_recordings), false);
        handler.postDelayed(timeoutRunnable, 40000);
        showDateRange(startTimeMilis, endTimeMilis);
    }
}
