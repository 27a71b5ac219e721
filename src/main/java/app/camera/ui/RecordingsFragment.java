/*
 * Lists camera recordings for a date range and lets the user filter that range or format the
 * camera's SD card. onAttach takes the host activity's GalleryHost controller, and initView either
 * restores the events, archive bounds and last-clicked position cached on that controller or
 * requests a fresh clip range through loadRecordings. loadRecordings shows a blocking progress
 * dialog, and updateAdapter later converts the returned DeviceInfo2 events, sorts them newest
 * first and dismisses that dialog. Clicking a row records its position on the controller and opens
 * IpCameraPlaybackFragment through the host. Formatting is confirmed first, and its outcome is
 * reported through showLoadResult.
 */
package app.camera.ui;

import app.model2.DeviceInfo2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.camera.EventInfo;
import com.jalbetec.camera.IPCameraRecordInfo;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.core.SharedPrefHandler;

import logging.Logger2;

import app.presenter2.SpacingItemDecoration;

import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.ThemeIds;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Fragment that shows camera recordings for a selected date range.
 * Allows clearing the SD card and filtering by date range.
 */
public class RecordingsFragment extends BaseFragment
        implements BaseListAdapter.OnItemClickListener<IPCameraRecordInfo>, DateTimePickerFragment.RangeListener {

    public static final Logger2 logger = Logger2.forClass(RecordingsFragment.class);

    /**
     * updateAdapter appends to this list and hands the same instance to the adapter, so initView
     * and onRangeSelected clear it before starting a load.
     */
    public List<IPCameraRecordInfo> recordings = new ArrayList<>();
    public RecordingsAdapter adapter;
    /**
     * Set in onAttach and used by showProgressDialog and the adapter, so it is available before
     * initView runs.
     */
    public Context context;
    public TextView emptyView;
    public TextView dateRangeView;
    public Button actionButton;
    public boolean is24Hour = false;
    /**
     * Pattern chosen in initView from the device's 12/24-hour setting and used by
     * updateDateRangeText.
     */
    public String dateFormat;
    /**
     * initDates sets startDate and endDate to today's midnight and now; onRangeSelected replaces
     * them with the picker's choice.
     */
    public Calendar startDate;
    public Calendar endDate;
    public SharedPrefHandler accessHelper;
    /**
     * Holds only the most recent dialog, because showProgressDialog replaces it; later dismiss
     * calls reach only that one.
     */
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public ActionBar toolbarController;
    public GalleryHost listener;
    public CameraDeviceView presenter;
    public MessageDialog dialog;

    /**
     * Passes a fixed tag string to BaseFragment instead of a class-name constant.
     */
    public RecordingsFragment() {
        super("IpCameraRecordingsListFragment");
    }

    /**
     * Prompts the user for confirmation and clears the SD card.
     */
    private void confirmClearRecordings() {
        // After the user confirms, the format request is sent and a cancelable progress dialog
        // appears; showLoadResult dismisses it when the result arrives.
        new MessageDialog(getActivity(), StringIds2.format_sd_card, StringIds2.format_sd_card_confirm) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                presenter.formatSdCard();
                // The qualified call reaches the fragment's getString from inside the anonymous
                // dialog subclass.
                showProgressDialog(RecordingsFragment.this.getString(StringIds2.formatting), true);
                return true;
            }
        }.setDialogCancelable(false);
    }

    /**
     * Configures the top toolbar and style.
     */
    private void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // After setSupportActionBar the activity wraps the toolbar, but the result is still
        // checked for null before it is configured.
        toolbarController = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (toolbarController != null) {
            toolbarController.setDisplayHomeAsUpEnabled(true);
            toolbarController.setDisplayShowTitleEnabled(false);
            // A selected TextView is what lets marquee ellipsizing scroll, if the layout enables
            // it.
            dateRangeView.setSelected(true);
        }
    }

    /**
     * The home item is consumed here and nothing further happens.
     */
    private void onNavigateUp() {
    }

    private void onShowAllClicked(View view) {
        reloadRecordings();
    }

    /**
     * Hides the "show all" button, then reloads the controller's stored archive bounds with
     * includeAll set to true.
     */
    private void reloadRecordings() {
        actionButton.setVisibility(View.GONE);
        if (presenter != null) {
            loadRecordings(presenter.getArchiveStart(), presenter.getArchiveEnd(), true);
        }
    }

    public static RecordingsFragment newInstance() {
        return new RecordingsFragment();
    }

    /**
     * Starts playback of the selected recording.
     */
    @Override
    public void onItemClick(IPCameraRecordInfo recording) {
        // The position is stored before the status check, so initView can scroll back to this row
        // even when no playback starts.
        presenter.setChannel(adapter.getItemIndex(recording));
        // Recordings with event status 2 are not opened.
        if (recording.getEventStatus() == 2) {
            return;
        }

        Bundle args = new Bundle();
        // Playback always receives channel 0; the clicked position is kept on the controller
        // instead.
        args.putInt("camera_channel",0);
        args.putLong("duration", recording.getEventTimeInMilis());
        args.putLong("event_time", recording.getEventStartTime());
        args.putString("fileIdentifier", recording.getEventUrl());

        IpCameraPlaybackFragment playbackFragment = IpCameraPlaybackFragment.newInstance(args, false);
        listener.showFragment(playbackFragment, playbackFragment.getClass().getSimpleName());
    }

    /**
     * Ensures system UI is visible when fragment loads.
     */
    public final void showSystemBars() {
        final Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30 and later use the insets controller to show both bars; older versions only
            // clear the fullscreen flag.
            window.getDecorView().getWindowInsetsController().show(
                    WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        } else {
            // backwards compatibility for older versions
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public final void updateDateRangeText(long start, long end) {
        // DateFormat.format(Object) accepts a boxed Long as epoch milliseconds, so the raw
        // timestamps are formatted directly.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String text = sdf.format(start) + "  -  " + sdf.format(end);
        dateRangeView.setText(text);
    }

    /**
     * Dismisses the progress dialog and shows the result.
     * On success the list is cleared and the empty view is shown.
     */
    public void showLoadResult(boolean success) {
        // The progress dialog from the format request is dismissed before either outcome is shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (success) {
            // The adapter empties only when the user acknowledges this dialog; the recordings
            // field keeps its entries until the next clear.
            dialog = new MessageDialog(getActivity(), StringIds2.format_sd_card_done, StringIds2.format_sd_card_success, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    adapter.setCollection(null);
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                    return true;
                }
            };
        } else {
            MessageDialog.show(getActivity(), StringIds2.format_sd_card,
                    getActivity().getString(StringIds2.format_sd_card_failed));
        }
    }

    public final void setupRecyclerView() {
        // Tablets get a three-column grid with spacing decoration; phones get a single column with
        // no decoration.
        int spanCount = SmartHomeApplication.isTablet() ? 3 : 1;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));

        if (SmartHomeApplication.isTablet()) {
            int spacing = getResources().getDimensionPixelOffset(DimenIds.grid_spacing);
            recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        }

        // The click listener is set before the adapter is attached, so items bound afterwards can
        // report clicks.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called when a date range is selected from the date picker.
     */
    @Override
    public void onRangeSelected(Calendar start, Calendar end) {
        // Stores the picked range, discards the previous results, then loads with includeAll
        // false.
        startDate = start;
        endDate = end;
        recordings.clear();
        loadRecordings(startDate.getTimeInMillis(), endDate.getTimeInMillis(), false);
    }

    public final void showProgressDialog(String message, boolean cancelable) {
        // Uses the context saved in onAttach, so this must not run before the fragment is
        // attached.
        progressDialog = new ProgressDialog(context, ThemeIds.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setCancelable(cancelable);
        progressDialog.setTitle("");
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public final void showDateFilterDialog() {
        DateTimePickerFragment dialog = DateTimePickerFragment.newInstance();
        dialog.setRangeListener(this);
        dialog.setController(presenter);
        dialog.show(getActivity().getSupportFragmentManager(), DateTimePickerFragment.class.getSimpleName());
    }

    @Override
    public void initFields() {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true);
        recyclerView = getView().findViewById(ResourceIds2.recording_list);
        toolbar = getView().findViewById(ResourceIds2.top_toolbar);
        dateRangeView = getView().findViewById(ResourceIds2.date);
        emptyView = getView().findViewById(ResourceIds2.no_recordings);
        actionButton = getView().findViewById(ResourceIds2.action);
        actionButton.setOnClickListener(this::onShowAllClicked);
        // The adapter must exist before setupRecyclerView and updateAdapter use it.
        adapter = new RecordingsAdapter(context);
    }

    @Override
    public void initView() {
        is24Hour = DateFormat.is24HourFormat(getContext());
        dateFormat = is24Hour ? "dd/MM/yyyy HH:mm" : "dd/MM/yyyy hh:mm a";
        // Order matters: initFields finds the views that setupToolbar and setupRecyclerView need,
        // and initDates must run before the fallback load reads startDate and endDate.
        initFields();
        setupToolbar();
        initDates();
        setupRecyclerView();
        showSystemBars();

        accessHelper = SharedPrefHandler.getInstance(getActivity());
        recordings.clear();

        // A non-empty event cache on the controller means the view is being rebuilt, for example
        // after returning from playback, so it is redrawn without a new request.
        if (presenter != null && presenter.getSavedEvents().size() > 0) {
            updateDateRangeText(presenter.getArchiveStart(), presenter.getArchiveEnd());
            updateAdapter(presenter.getSavedEvents());
            // -1 means no recording was opened; the value is reset after scrolling so the scroll
            // happens only once.
            if (presenter.getChannel() != -1) {
                // scroll to the previously opened recording, then reset it
                recyclerView.scrollToPosition(presenter.getChannel());
                presenter.setChannel(-1);
            }
        } else {
            // With nothing cached, the default range from initDates is requested.
            loadRecordings(startDate.getTimeInMillis(), endDate.getTimeInMillis(), false);
        }
    }

    public final void initDates() {
        startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        // The six-argument set leaves MILLISECOND untouched: at 14:30:12.345 the start becomes
        // 00:00:00.345 of the same day.
        startDate.set(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                0, 0, 0);

        endDate = Calendar.getInstance();
        endDate.setTime(new Date(System.currentTimeMillis()));
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement GalleryHost; otherwise attaching fails immediately, because
        // presenter and listener are required later.
        this.context = context;
        if (context instanceof GalleryHost) {
            listener = (GalleryHost) context;
            presenter = listener.getController();
        } else {
            throw new RuntimeException("Activity must implement FragmentInteractionListener");
        }
        super.onAttach(context);
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen with back disconnects the camera through the controller.
        presenter.disconnectDevice();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.recordings_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_recordings, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles option menu item clicks.
     * - filter item → opens date range picker
     * - clear item → asks to clear SD card contents
     * - home → handled without further action
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the date filter and the SD card format are consumed here; any other item goes to
        // the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onNavigateUp();
            return true;
        } else if (id == ResourceIds2.filter_date) {
            showDateFilterDialog();
            return true;
        } else if (id == ResourceIds2.clear_recordings) {
            confirmClearRecordings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lock to portrait unless running on a tablet
        if (!SmartHomeApplication.isTablet()) {
            // Phones are locked to portrait on every resume; tablets keep the orientation they
            // have.
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The progress dialog cannot be cancelled and stays until updateAdapter dismisses it; the
     * bounds are stored on the controller so initView and reloadRecordings can reuse them.
     */
    public final void loadRecordings(long start, long end, boolean includeAll) {
        showProgressDialog(getString(StringIds2.loading_recordings), false);
        presenter.requestClipRange(start, end, includeAll);
        presenter.setArchiveStart(start);
        presenter.setArchiveEnd(end);
        updateDateRangeText(start, end);
    }

    public void updateAdapter(List<DeviceInfo2> events) {
        // Each event becomes an EventInfo built from its creation time, code and name, with 1
        // passed as the last argument.
        for (DeviceInfo2 info : events) {
            IPCameraRecordInfo consumer = new EventInfo(
                    info.getCreatedAt(),
                    info.getCode(),
                    info.getName(),
                    1);
            recordings.add(consumer);
        }

        logger.debug("eventInfoList: " + recordings.size());

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // With no events, the adapter is emptied and the empty view is shown.
        if (!recordings.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Sorting happens only when there are results.
            Collections.sort(recordings, new RecordingComparator());
            adapter.setCollection(recordings);
            adapter.notifyDataSetChanged();
        } else {
            // When there are no results, the adapter is given the empty list and the empty view
            // appears, but the list's visibility is left as it was.
            adapter.setCollection(recordings);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        }

        // The action button appears only when the controller has stored events; reloadRecordings
        // hides it again.
        updateActionButton();
    }

    public final void updateActionButton() {
        if (presenter != null && presenter.getStoredEvents() != null) {
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts recordings by most recent first.
     */
    public class RecordingComparator implements Comparator<IPCameraRecordInfo> {
        @Override
        public int compare(IPCameraRecordInfo o1, IPCameraRecordInfo o2) {
            // Negating gives descending order: with start times 100 and 200, compare returns 1, so
            // the recording at 200 comes first.
            return -Long.compare(o1.getEventStartTime(), o2.getEventStartTime());
        }
    }
}
