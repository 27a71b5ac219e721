/*
 * Drives a full-screen camera view that plays either a live stream or a recording, sending user
 * taps to a presenter taken from the hosting activity and answering the presenter's callbacks by
 * showing, enabling or hiding controls. The lifecycle runs from onAttach, which fetches the
 * presenter, through initView, which binds views and wires the presenter, to onStart, which starts
 * video and may re-post itself every second until the camera SDK is ready. One shared Handler
 * sequences three runnables: show the controls, hide them, and put the window into immersive mode.
 * Each interaction reschedules the hide. Tool buttons share one sub bar below the controls, where
 * the timeline or a presets fragment is shown one at a time.
 */
package app.camera.ui;

import app.DeviceCacheManager;
import app.model2.DeviceInfo2;
import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;
import app.res.ColorIds;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import logging.Logger2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalbetec.camera.CameraSharedPrefs;
import com.jalbetec.camera.IPCamera;
import com.jalbetec.camera.IPCameraCallback;
import com.jalbetec.camera.IPCameraManager;
import com.jalbetec.camera.IPCameraType;
import com.jalbetec.camera.VideoQuality;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.camera.IpCameraActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays three roles: the view the presenter drives (RecordingsView), the camera SDK callback
 * (IPCameraCallback), and the receiver of PTZ touch gestures. The Handler-posted runnables read
 * the mutable fields when they fire, so they see the values current at that moment, not those from
 * when they were posted.
 */
public class IpCameraPlaybackFragment extends BaseFragment implements RecordingsView, IPCameraCallback, ZoomTouchListener.GestureListener {
        public static final String TAG = RecordingsFragment.class.getSimpleName();
        public final Logger2 logger = Logger2.forClass(IpCameraPlaybackFragment.class);
        /**
         * Bound to the Looper of the thread that constructs the fragment. Every delayed show, hide
         * and immersive-mode runnable and the TUTK start retry are posted here, so removeCallbacks
         * on it cancels them.
         */
        public final Handler handler = new Handler();
        /**
         * Obtained from the host in onAttach; most actions dereference it without a null check, so
         * they rely on attach having run first.
         */
        public CameraDeviceView presenter;
        /**
         * Becomes true through setRightVisible(true); changeCameraMode only adjusts the talk state
         * while this is set.
         */
        public boolean pttReady = false;
        public Context context;
        /**
         * The hosting activity, which onAttach requires to implement GalleryHost; gallery, events,
         * errors and fragment replacement go through it, and hideControls consults its
         * currentFragment.
         */
        public GalleryHost listener;
        /**
         * Recording to play, passed in by newInstance; null makes startVideo take the live-stream
         * path.
         */
        public Bundle cameraConfig = null;
        /**
         * Chooses in onBackPressed whether to stop the whole stream or only the recording, and is
         * passed on to replaceFragment.
         */
        public boolean firstFragment = true;
        public Integer deviceId;
        /**
         * Set by newDoorbellInstance; while true, push-to-talk readiness turns talk on
         * automatically, and changeCameraMode clears it after its first use.
         */
        public boolean doorbellActivation=false;
        /**
         * Whether a tool panel is open in the sub bar; it drives sub bar visibility, the control
         * layout's bottom margin, and whether showControlsRunnable reopens the sub bar.
         */
        public boolean subBarOpen = false;
        /**
         * PTZ gestures, the motion icon and dialog dismissal in hideKeyboard act only while this
         * is true; backToLive and changeCameraMode set it.
         */
        public boolean liveMode = true;
        /**
         * Starts true, so the first panel opened through setActiveBar disables the timeline
         * instead of removing a fragment; toggleTimeline keeps it equal to the timeline button's
         * selection.
         */
        public boolean timelineWasSelected = true;
        public boolean eventsStored = false;
        /**
         * Cleared once setRightVisible has already started talk for a doorbell, so
         * changeCameraMode does not toggle it a second time, which would flip talk back off.
         */
        public boolean talkOnStart = true;
        public boolean motionDetectionEnabled = false;
        /**
         * Presets fragment currently hosted in the sub bar, or null when presets are closed;
         * hideProgress and showEmptyState reach into it.
         */
        public PtzPresetsFragment presetFragment;
        /**
         * Fragment currently placed in the sub bar; removeActiveFragment removes it when another
         * panel takes its place.
         */
        public BaseFragment activeFragment;
        /**
         * Last PTZ direction sent to the camera; moves are sent only when the direction changes,
         * and NONE also hides the direction indicator.
         */
        public ZoomTouchListener.GestureDirection ptzDirection = ZoomTouchListener.GestureDirection.NONE;
        /**
         * Becomes true once unused buttons are pruned or recording playback begins; toggleControls
         * and onUserInteraction do nothing before then.
         */
        public boolean cameraStarted = false;
        /**
         * Set by refreshList; timelineIsEnabled leaves the button disabled until this is true, so
         * the two calls may arrive in either order.
         */
        public boolean timelineReady = false;
        /**
         * Set by showPlayerError so that only one error dialog is raised per failure; cleared by
         * startPlayer, backToLive, and isReady when it reports the error.
         */
        public boolean connectionError = false;
        /**
         * Shared by showPlayerError, showStreamError and hideKeyboard; showStreamError creates it
         * only when the field is null and otherwise shows whatever is stored.
         */
        public MessageDialog dialog;
        public CameraSharedPrefs cameraPrefs;
        /**
         * Service key and property key that name the recording storage size, looked up on the
         * cached device in recordingsListIsEnabled.
         */
        public String headerService;
        public String headerPropSize;

        public RelativeLayout controlLayout;
        public RelativeLayout overlayLayout;
        public FrameLayout videoSurface;
        public View ptzView;
        public ImageView motionIcon;
        public ImageView recordIcon;
        public ImageView playPauseButton;
        public Toolbar toolbar;
        public TextView titleView;
        public ImageView snapshotButton;
        public ImageView settingsButton;
        public ImageView talkButton;
        public ImageView oldPlaybackButton;
        public ImageView timelineButton;
        public ProgressBar bufferingProgress;
        public ImageView ptzIndicator;
        public FrameLayout subBar;
        public LinearLayout buttonBar;
        public LinearLayout playbackControls;
        public ImageView eventsButton;
        public ImageView presetsButton;
        public ProgressBar loadingProgress;
        public LinearLayout replayOptions;
        public ImageView backToLiveButton;
        public ImageView backToGalleryButton;
        public ImageView replayButton;
        public ImageView recordingsButton;
        /**
         * Posted by scheduleHide. Besides hideControls, it also hides the sub bar and loading
         * spinner, so an open panel is folded away until showControlsRunnable restores it. The
         * null check skips the work when it fires before views are bound.
         */
        public final Runnable hideControlsRunnable = new Runnable() {
                @Override
                public void run() {
                        logger.debug("mHideRunnable() --> run: ");
                        if(presenter != null && subBar != null){
                                hideControls();
                                subBar.setVisibility(View.INVISIBLE);
                                loadingProgress.setVisibility(View.INVISIBLE);
                        }
                }
        };
        /**
         * Lets toggleControls know which way to flip; set true at the end of initView and by
         * showControls, false by hideControls.
         */
        public boolean controlsVisible;
        /**
         * Updated by onWindowFocusChanged; while false, taps do not toggle the controls and
         * isEnabled reports false.
         */
        public boolean windowFocused = true;
        /**
         * Kept so onBackPressed can unregister the exact listener that registerFocusListener
         * added.
         */
        public ViewTreeObserver.OnWindowFocusChangeListener focusChangeListener;
        /**
         * Cached in initView before setupActionBar, which casts it to AppCompatActivity;
         * hideControls and the dialog buttons use it too.
         */
        public Activity activity;
        /**
         * Device name from the cache, or the default camera name, shown in the custom toolbar
         * title view.
         */
        public String title="";
        /**
         * Posted with no delay by showControls; it shows the action bar and controls and, if a
         * panel was open when the controls hid, makes the sub bar visible again.
         */
        public final Runnable showControlsRunnable = new Runnable() {
                @Override
                public void run() {
                        logger.debug("mShowPart2Runnable() --> run: ");
                        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                        if (actionBar != null) { actionBar.show(); }

                        controlLayout.setVisibility(View.VISIBLE);
                        if(subBarOpen){
                                subBar.setVisibility(View.VISIBLE);
                        }
                        videoSurface.invalidate();
                        Log.e("VIDEOSURFACE","mShowPart2Runnable");
                        controlLayout.invalidate();
                }
        };

        /**
         * Posted on each hide and whenever the window regains focus, so the immersive flags are
         * reapplied after another window has held focus.
         */
        public final Runnable hideSystemUiRunnable = new Runnable() {
                @SuppressLint("InlinedApi")
                @Override
                public void run() {
                        logger.debug("mHidePart2Runnable() --> run: ");
                        if (videoSurface != null) {
                                videoSurface.setSystemUiVisibility(
                                        // Keep a stable layout while the navigation bar hides and shows.
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                // Hide the nav bar and status bar
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
                        }
                }
        };

        /**
         * Flips control visibility on a tap only after the camera has started and while the window
         * has focus; taps during loading or while another window holds focus are ignored.
         */
        private void toggleControls() {
                logger.debug("toggle() --> cameraStarted: " + cameraStarted +"  mVisible: " + controlsVisible);
                if(cameraStarted && windowFocused){
                        if (controlsVisible) {
                                hideControls();
                        } else {
                                showControls();
                        }

                }
        }

        /**
         * Packs the recording config and the firstFragment flag into the arguments Bundle, which
         * readArguments copies into fields during initView.
         */
        public static IpCameraPlaybackFragment newInstance(Bundle config, boolean firstFragment) {
                IpCameraPlaybackFragment fragment = new IpCameraPlaybackFragment();
                Bundle args = new Bundle();
                args.putBundle("cameraConfig", config);
                args.putBoolean("firstFragment", firstFragment);
                fragment.setArguments(args);
                return fragment;
        }

        /**
         * Creates new instance of {@link IpCameraPlaybackFragment}.
         * @param doorbellActivation  was a doorbell opened this fragment
         * @return new {@link IpCameraPlaybackFragment} instance
         */
        public static IpCameraPlaybackFragment newDoorbellInstance(boolean doorbellActivation, String headerService, String headerPropSize) {
                // Leaves cameraConfig unset, so startVideo takes the live-stream path, and
                // firstFragment keeps its default of true.
                IpCameraPlaybackFragment fragment = new IpCameraPlaybackFragment();
                Bundle args = new Bundle();
                args.putBoolean("doorbellActivation", doorbellActivation);
                args.putString("headerService", headerService);
                args.putString("headerPropSize", headerPropSize);
                fragment.setArguments(args);
                return fragment;
        }

        public IpCameraPlaybackFragment() {
                super("IpCameraPlaybackFragment");
        }

        /**
         * Acts only when the host's currentFragment() is null; otherwise nothing changes and
         * controlsVisible keeps its value. The action bar is hidden, then the controls, the sub
         * bar and the spinner are set to GONE.
         */
        private void hideControls() {
                logger.debug("hide: ");
                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (listener.currentFragment() == null) {
                        if (actionBar != null){
                                actionBar.hide();
                        }
                        if (controlLayout != null && handler != null) {
                                controlLayout.setVisibility(View.GONE);
                                subBar.setVisibility(View.GONE);
                                loadingProgress.setVisibility(View.GONE);
                                controlsVisible=false;
                                // Cancels a queued show, so a show immediately followed by a hide
                                // does not bring the controls back afterwards.
                                handler.removeCallbacks(showControlsRunnable);
                        }
                        if (handler != null) {
                                // Post a runnable that removes the status and navigation bar
                                handler.postDelayed(hideSystemUiRunnable, 0);
                        }
                }
        }
        private void onPlayPauseClick(View view) {
                togglePlayPause();
        }

        /**
         * Copies each argument that is present into its field and leaves defaults for absent keys.
         * For example, a doorbell instance sets doorbellActivation and both header keys but leaves
         * cameraConfig null and firstFragment true.
         */
        private void readArguments() {
                Bundle args = getArguments();
                if (args != null) {
                        if (args.containsKey("cameraConfig")) {
                                cameraConfig = args.getBundle("cameraConfig");
                        }
                        if (args.containsKey("firstFragment")) {
                                firstFragment = args.getBoolean("firstFragment");
                        }
                        if (args.containsKey("deviceID")) {
                                // Read as a serialized Integer; an absent key leaves deviceId
                                // null.
                                deviceId = ((Integer) args.getSerializable("deviceID"));
                        }
                        if (args.containsKey("doorbellActivation")) {
                                doorbellActivation = args.getBoolean("doorbellActivation");
                        }
                        if (args.containsKey("headerService")) {
                                headerService = args.getString("headerService");
                        }
                        if (args.containsKey("headerPropSize")) {
                                headerPropSize = args.getString("headerPropSize");
                        }

                }
        }

        private void onSettingsClick(View view) {
                showSettingsDialog();
        }


        private void onSnapshotClick(View view) {
                requestSnapshot();
        }

        private void onTalkClick(View view) {
                toggleTalk();
        }

        private void onLiveClick(View view) {
                backToLive();
        }

        public final void onTimelineClick(View view) {
                toggleTimeline();
        }

        public final void onEventsClick(View view) {
                openEventsList();
        }

        public final void onPresetsClick(View view) {
                togglePresets();
        }

        public final void onPtzClick(View view) {
                toggleControls();
        }

        public final void onRecordingsClick(View view) {
                requestRecordings();
        }

        public final void onReplayClick(View view) {
                playReplay();
        }

        public final void onBackToLiveClick(View view) {
                backToLiveOption();
        }

        public final void onBackToGalleryClick(View view) {
                backToGallery();
        }

////////////////////////////////////////////////////////////////////////////////////////////////////
        @Override
        public void navigateBack() {
                // Refreshes the camera tokens through the presenter on the UI thread;
                // runOnUiThread runs the call immediately when already on that thread and posts it
                // there otherwise.
                logger.debug("playTokenUpdated: ");
                requireActivity().runOnUiThread(this::refreshPlaybackToken);
        }

        @Override
        public void showEmptyState() {
                // Refreshes the presets list, but only when the presets panel exists.
                logger.debug("updatePresets: ");
                if (presetFragment!=null) {
                        presetFragment.notifyAdapterChanged();
                }
        }

        @Override
        public void setBusy(boolean busy) {
                // The busy state is shown as the replay options overlay.
                showReplayOptions(busy);
        }

        public void showReplayOptions(boolean isBusy) {
                // INVISIBLE rather than GONE keeps the overlay's layout space reserved.
                logger.debug("showReplayOptions() --> show: " + isBusy);
                if (replayOptions != null) {
                        replayOptions.setVisibility(isBusy ? View.VISIBLE : View.INVISIBLE);
                }
        }

        @Override
        public void clearSelection() {
                // Marks events as stored, asks the host to refresh, and fully enables the events
                // button that eventsIsEnabled had shown disabled.
                logger.debug("eventsWasStored: ");
                eventsStored = true;
                listener.refresh();
                eventsButton.setEnabled(true);
                eventsButton.setClickable(true);
                eventsButton.setAlpha(1.0f);

        }

        @Override
        public void changeCameraMode(boolean live) {
                // Swaps the live button bar for the playback controls, hides the replay options
                // and records the mode. Once push-to-talk is ready, a doorbell start toggles talk
                // on only if setRightVisible has not already done so, and then the doorbell flag
                // is cleared. In every other case talk is forced off when the mode changes.
                logger.debug("changeCameraMode() --> live mode: " + live + "  PTT ready: " + pttReady);
                if (!(buttonBar == null || playbackControls == null)){
                        buttonBar.setVisibility(live? View.VISIBLE : View.INVISIBLE);
                        playbackControls.setVisibility(live? View.INVISIBLE : View.VISIBLE);
                }
                showReplayOptions(false);
                liveMode = live;
                if (pttReady) {
                        if(doorbellActivation){
                                if(talkOnStart) {
                                        toggleTalk();
                                }
                                doorbellActivation=false;
                        } else{
                                setMicMode(false);
                        }
                }
        }


        @Override
        public void setSaveEnabled(boolean eventState) {
                // Shows or hides the motion icon for an event state only when motion detection was
                // announced and live mode is on; otherwise the icon keeps its current visibility.
                logger.debug("updateMotionState() --> state: " + eventState);
                if (motionDetectionEnabled && liveMode) {
                        motionIcon.setVisibility(eventState ? View.VISIBLE : View.INVISIBLE);
                }
        }

//////////////////////////////////////////////////////////////////////////////////////////////

        public final void showSettingsDialog() {
                // Builds quality rows for the camera kind. Stream-level cameras get high and low
                // for rtsp URLs, or high, medium and low otherwise. TUTK_ANSJER gets auto and max,
                // IMOU gets max and auto, and all other cameras get five levels. The preselected
                // row comes from the saved resolution through getItemPositionForQuality, except in
                // the rtsp case when the saved position is above 1. The settings icon stays tinted
                // as selected while the dialog is open.
                logger.debug("settingsButton: ");
                ArrayList<ListDialog.ListItem> items = new ArrayList<>();
                int defaultIndex = 0;
                boolean isPositiveButtonEnabled;

                /*Select default list item*/
                if (presenter.getCamera().hasStreamLevel()) {
                        defaultIndex = 0;
                        if (presenter.getLiveUrl().startsWith("rtsp")) {
                                items.add(0, new ListDialog.ListItem(getString(StringIds.video_settings_high)));
                                items.add(1, new ListDialog.ListItem( getString(StringIds.video_settings_low)));
                                // Example: a saved HIGH maps to position 2 for stream-level
                                // cameras, so the flag becomes true and row 0 (high) stays
                                // preselected. A saved MEDIUM maps to position 1, the flag is
                                // false, and row 1 (low) is preselected.
                                isPositiveButtonEnabled = getItemPositionForQuality(VideoQuality.toVideoQuality(cameraPrefs.getCameraResolution())) > 1;
                        }else{
                                items.add(0, new ListDialog.ListItem(getString(StringIds.video_settings_high)));
                                items.add(1, new ListDialog.ListItem(getString(StringIds.video_settings_medium)));
                                items.add(2, new ListDialog.ListItem( getString(StringIds.video_settings_low)));
                                isPositiveButtonEnabled = false;
                        }
                }
                else if (presenter.getCameraType().equals(IPCameraType.TUTK_ANSJER)) {
                        defaultIndex = 0;
                        items.add(0, new ListDialog.ListItem(getString(StringIds.video_settings_auto)));
                        items.add(1, new ListDialog.ListItem(getString(StringIds.video_settings_max).toUpperCase()));
                        isPositiveButtonEnabled = false;
                } else if (presenter.getCameraType().equals(IPCameraType.IMOU)) {
                        defaultIndex = 0;
                        items.add(0, new ListDialog.ListItem(getString(StringIds.video_settings_max).toUpperCase()));
                        items.add(1, new ListDialog.ListItem(getString(StringIds.video_settings_auto)));
                        isPositiveButtonEnabled = false;
                } else {
                        defaultIndex = 0;
                        items.add(0, new ListDialog.ListItem(getString(StringIds.video_settings_max)));
                        items.add(1, new ListDialog.ListItem( getString(StringIds.video_settings_high)));
                        items.add(2, new ListDialog.ListItem( getString(StringIds.video_settings_medium)));
                        items.add(3, new ListDialog.ListItem( getString(StringIds.video_settings_low)));
                        items.add(4, new ListDialog.ListItem( getString(StringIds.video_settings_normal)));
                        isPositiveButtonEnabled = false;
                }

                if (!isPositiveButtonEnabled) {
                        // Example for a generic camera: a saved LOW gives position 3, the low row;
                        // any quality other than MAX, HIGH, MEDIUM or LOW gives 4, the normal row.
                        defaultIndex = getItemPositionForQuality(VideoQuality.toVideoQuality(cameraPrefs.getCameraResolution()));
                }

                settingsButton.setColorFilter(ContextCompat.getColor(context, ColorIds.icon_selected));
                new ListDialog(getContext(), StringIds.video_settings_title, items, defaultIndex) {
                        @Override
                        public void onItemClick(DialogInterface dlg, int position) {
                                logger.debug("settingsButton() --> onItemClick: ");
                                // The tapped row is turned back into a quality using the
                                // per-camera table and applied at once through the presenter; the
                                // positive button only logs.
                                VideoQuality videoQuality = getVideoQualityForPosition(position);
                                presenter.setVideoQuality(videoQuality);
                        }

                        @Override
                        public void onPositiveClick(int cameraPositionClick) {
                                logger.debug("settingsButton() --> onPositiveClick: " + cameraPositionClick);
                        }

                        @Override
                        public void dismissDialog() {
                                logger.debug("settingsButton() --> dismissDialog: ");
                                super.dismissDialog();
                                // Restores the default tint whenever the dialog closes, whichever
                                // way it was dismissed.
                                settingsButton.setColorFilter(ContextCompat.getColor(context, ColorIds.icon_default));
                        }
                };

        }
        public void toggleTalk() {
                // Requires microphone permission. It uses the talk button's selected state as the
                // talk state, flips it on the presenter and the button together, and shows the
                // button at half opacity when talk is off.
                if (mPermissionsHandler.hasMicrophonePermission(getActivity())) {
                        logger.debug("talkButton() --> presenter: " + (presenter != null ? presenter.getClass() : null));
                        if (presenter !=null){
                                presenter.setTalking(!talkButton.isSelected());
                                talkButton.setSelected(!talkButton.isSelected());
                                talkButton.setAlpha(talkButton.isSelected()? 1f: 0.5f);
                        }
                }

        }

        public final void openEventsList() {
                // Turns talk off and mutes audio before asking the host to switch away to the
                // events view.
                logger.debug("eventsButton: ");
                setMicMode(false);
                presenter.setAudioMuted(true);
                listener.onGalleryEmpty();
        }

        public final void setMicMode(boolean speakerOn) {
                // Acts only while talk is on. Passing false stops talking and deselects the
                // button, while passing true leaves talk on. Nothing happens when the button is
                // unbound.
                logger.debug("changeMicMode() --> mode: " + speakerOn + " talk button selected: "+ (talkButton != null && talkButton.isSelected()));
                if (talkButton != null && talkButton.isSelected()) {
                        talkButton.setSelected(speakerOn);
                        presenter.setTalking(speakerOn);
                }
        }

        public void requestSnapshot() {
                // Tints the snapshot icon and requests a snapshot, passing temp TRUE when storage
                // permission is lacking and FALSE when it is granted; the second argument is false
                // in both calls.
                logger.debug("snapshotButton: ");
                snapshotButton.setColorFilter(ContextCompat.getColor(context, ColorIds.icon_selected));
                if (!mPermissionsHandler.hasStoragePermission(getActivity())) {
                        takeSnapshot(Boolean.TRUE, false);
                } else {
                        takeSnapshot(Boolean.FALSE, false);
                }
        }

        private void startRecordingPlayback(Bundle config) {
                // Registers the presenter's camera listener first, then plays the recording
                // described by config.
                logger.debug("startRecordingPlayback: " + config);
                presenter.registerCameraListener();
                presenter.playRecordingBundle(config);
        }

        public void takeSnapshot(Boolean temp, boolean isScheduler) {
                logger.debug("takeSnapshot() --> temp: " + temp + " copy to file: " + isScheduler);
                presenter.takeSnapshot(temp, isScheduler);
        }

        public final void playReplay() {
                logger.debug("replayOption: ");
                presenter.startPlayback("", 0L);
        }

        public final void requestRecordings() {
                // Stops the camera stream before asking the host to hide its progress indicator.
                logger.debug("request List of recordings ");
                stopPlayer();
                listener.hideProgress();

        }

        public final void refreshPlaybackToken() {
                presenter.initializeCameraWithTokens();
        }


        public final void backToLiveOption() {
                logger.debug("backToLiveOption: ");
                backToLive();

        }

        public final void backToLive() {
                // Hides the replay options and clears any pending connection error before
                // switching to live, so a later player error can raise a fresh dialog. liveMode is
                // set to true even when there is no presenter.
                logger.debug("backToLive() --> presenter: " + (presenter != null ? presenter.getClass() : null));
                showReplayOptions(false);
                if (presenter != null) {
                        connectionError=false;
                        presenter.switchToLive();
                }
                liveMode = true;
        }

        public final void backToGallery() {
                logger.debug("backToGalleryOption: ");
                listener.onGalleryEmpty();
        }

        public final void stopPlayer() {
                logger.debug("stopPlayer: ");
                 presenter.stopCameraStream();
        }


        public final void setActiveBar(ImageView selectedButton, boolean isRecording) {
                // Treats the button bar as a group of panel toggles. The pressed button inverts
                // its own selection and subBarOpen, while every other child except talk is
                // deselected. Opening a panel first tears down the previous one: the timeline is
                // disabled if it was last open, otherwise the active fragment is removed. Example:
                // pressing presets while the timeline is open gives subBarOpen true and a disabled
                // timeline, then openSubBar runs. A button that is not a child of the bar leaves
                // subBarOpen unchanged.
                logger.debug("setActiveBar() --> playbackMode: " + isRecording);
                for (int i = 0; i < buttonBar.getChildCount(); i++) {
                        if (selectedButton.getId() == buttonBar.getChildAt(i).getId()) {
                                // The new state is the inverse of the old one, so pressing the
                                // button of an open panel closes it.
                                subBarOpen = !selectedButton.isSelected();
                                selectedButton.setSelected(subBarOpen);
                                if (subBarOpen) {
                                        if(timelineWasSelected) {
                                                presenter.setTimelineEnabled(false);
                                                timelineWasSelected= false;
                                        } else{
                                                removeActiveFragment();
                                        }
                                }
                        } else {
                                // Talk is excluded because its selection records whether
                                // push-to-talk is active, not whether a panel is open.
                                if(buttonBar.getChildAt(i).getId() != talkButton.getId()){
                                        buttonBar.getChildAt(i).setSelected(false);
                                }
                        }
                }
                openSubBar(isRecording);

        }

        public void removeActiveFragment() {
                // Clears the reference even when no fragment was present, so repeated calls do
                // nothing.
                logger.debug("removeActiveFragment: ");
                FragmentManager fm = getActivity().getSupportFragmentManager();
                if (activeFragment != null) {
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.remove(activeFragment);
                        transaction.commit();
                }
                activeFragment = null;
        }

        @Override
        public void removeUnusedViews() {
                // Prunes each tool button the presenter never made visible, so the remaining
                // buttons close ranks in the bar. This is the point where the camera counts as
                // started, and the controls are then hidden after 50 ms.
                logger.debug("removeUnusedViews: ");
                if (buttonBar != null) {
                        if (recordIcon.getVisibility() != View.VISIBLE) {
                                buttonBar.removeView(recordIcon);
                        }
                        if (snapshotButton.getVisibility() != View.VISIBLE) {
                                buttonBar.removeView(snapshotButton);
                        }
                        if (talkButton.getVisibility() != View.VISIBLE) {
                                buttonBar.removeView(talkButton);
                        }
                        if (eventsButton.getVisibility() != View.VISIBLE) {
                                buttonBar.removeView(eventsButton);
                        }
                        if (presetsButton.getVisibility() != View.VISIBLE) {
                                buttonBar.removeView(presetsButton);
                        }
                        if (timelineButton.getVisibility() != View.VISIBLE) {
                                buttonBar.removeView(timelineButton);
                        }
                        if (settingsButton.getVisibility() != View.VISIBLE) {
                                buttonBar.removeView(settingsButton);
                        }
                        if (recordingsButton.getVisibility()!= View.VISIBLE) {
                                buttonBar.removeView(recordingsButton);
                        }
                        buttonBar.invalidate();
                        cameraStarted = true;
                        scheduleHide(50);
                }
        }

        public final void openSubBar(boolean recordingPlay) {
                // Applies the sub bar margin to the controls and shows or hides the sub bar
                // according to subBarOpen. In recording playback it also swaps the button bar and
                // the playback controls by flipping each one's visibility.
                logger.debug("openSubBar() --> playbackMode: " + recordingPlay);
                rescaleBar(getResources().getDimension(DimenIds.sub_bar_margin));
                subBar.setVisibility(subBarOpen ? View.VISIBLE : View.INVISIBLE);
                if (recordingPlay) {
                        playbackControls.setVisibility(playbackControls.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                        buttonBar.setVisibility(buttonBar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                }
        }


        @Override
        public void onZoom(ZoomTouchListener.GestureDirection zoom) {
                // Sends a zoom as a PTZ move only in live mode and only when it differs from the
                // last direction sent; unlike onSwipe, it leaves the direction icon unchanged.
                logger.debug("zoom() --> direction: " + zoom);
                if (liveMode && zoom != ptzDirection) {
                        logger.debug("ptz zoom: " + zoom);
                        ptzDirection = zoom;
                        presenter.sendDeviceSetting("Ptz", "Move", zoom.getCode());
                }
        }

        @Override
        public void onSwipe(ZoomTouchListener.GestureDirection ptzMove, boolean isPressed) {
                // While pressed, a move is sent only when the direction code changes, which avoids
                // repeats as the finger drags. On release the direction resets to NONE and that
                // code is sent. The indicator is then updated to the current direction.
                logger.debug("move() --> direction: " + ptzMove + " state: " + isPressed + " live mode: " + liveMode);
                if (liveMode) {
                        if (isPressed) {
                                if (ptzMove.getCode() != ptzDirection.getCode()) {
                                        ptzDirection = ptzMove;
                                        presenter.sendDeviceSetting("Ptz", "Move", ptzMove.getCode());
                                }
                        } else {
                                logger.debug("move: NONE");
                                ptzDirection = ZoomTouchListener.GestureDirection.NONE;
                                presenter.sendDeviceSetting("Ptz", "Move", ptzDirection.getCode());
                        }
                        setPtzIcon(ptzDirection);
                }
        }

        public final void setPtzIcon(ZoomTouchListener.GestureDirection direction) {
                // The indicator is hidden for NONE and otherwise shows the arrow resource that
                // ArrowDirection gives for the direction.
                logger.debug("setPtzIcon() --> ptzIndicator: " + ptzIndicator);
                if (ptzIndicator != null) {
                        ptzIndicator.setVisibility(direction != ZoomTouchListener.GestureDirection.NONE ? View.VISIBLE : View.GONE);
                        ptzIndicator.setImageResource(ArrowDirection.getResourceIdFor(direction));
                }
        }

        public final void togglePresets() {
                // Empties the sub bar and updates the selection through setActiveBar before
                // deciding, so presetsButton.isSelected() afterwards tells whether presets are
                // opening. Opening puts a new presets fragment into the sub bar and onto the back
                // stack under PRESETS. Closing removes it, pops the back stack and clears both
                // references.
                logger.debug("presetPtz: ");
                subBar.removeAllViews();
                loadingProgress.setVisibility(View.GONE);
                setActiveBar(presetsButton, false);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                if (presetsButton.isSelected()) {

                        presetFragment = PtzPresetsFragment.newInstance(presenter.getPtzPresets());
                        transaction.replace(ViewIds.sub_bar, presetFragment);
                        transaction.addToBackStack("PRESETS");
                        transaction.commit();
                        activeFragment = presetFragment;
                } else {
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        if (presetFragment != null) {
                                transaction = fm.beginTransaction();
                                transaction.remove(presetFragment);
                                transaction.commit();
                                fm.popBackStack();
                                presetFragment = null;
                                activeFragment = null;
                        }
                }
        }

        public final void togglePlayPause() {
                // The button's selected state stands for playing. From paused, a visible replay
                // overlay first triggers playReplay and then playback resumes; the overlay itself
                // stays as it is here.
                logger.debug("playPauseButton: ");

                if (playPauseButton != null)
                        if (playPauseButton.isSelected()) {
                                presenter.pauseRecording();
                                playPauseButton.setSelected(false);
                        } else {
                                if (replayOptions != null && replayOptions.getVisibility() == View.VISIBLE) {
                                        playReplay();
                                }
                                presenter.playRecording();
                                playPauseButton.setSelected(true);
                        }
        }

        public final void toggleTimeline() {
                // After setActiveBar flips the button, a selected timeline receives the sub bar
                // and loading spinner as its host views before it is enabled. timelineWasSelected
                // then records whether the timeline occupies the sub bar, which the next
                // setActiveBar relies on.
                logger.debug("timeLine: ");
                setActiveBar(timelineButton, false);
                if(timelineButton.isSelected()) {
                        presenter.setContentHolder(subBar);
                        presenter.setProgressBar(loadingProgress);
                }
                presenter.setTimelineEnabled(timelineButton.isSelected());
                timelineWasSelected = timelineButton.isSelected();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // Only inflates the layout and enables the options menu; initFields reads views
                // through getView(), so it can run only after this view exists.
                setHasOptionsMenu(true);
                return inflater.inflate(LayoutIds.fragment_ip_camera_playback, container, false);
        }

        @Override
        public void onAttach(Context context) {
                // Fails fast unless the context implements GalleryHost, then takes the presenter
                // from it before super.onAttach; every later presenter use depends on this step.
                logger.debug("onAttach() --> context: " + (context != null ? context.getClass() : null));
                this.context = context;
                if (!(context instanceof GalleryHost)) {
                        throw new RuntimeException("Activity must implement FragmentInteractionListener");
                }
                listener = (GalleryHost) context;
                this.presenter = listener.getController();
                super.onAttach(context);
        }

        @Override
        public void initFields() {
                cameraPrefs = CameraSharedPrefs.getInstance(getContext());
                controlLayout = getView().findViewById(ViewIds.control_layout);
                videoSurface = getView().findViewById(ViewIds.video_surface);
                overlayLayout = getView().findViewById(ViewIds.overlay_layout);
                ptzView = getView().findViewById(ViewIds.ptz_view);
                motionIcon = getView().findViewById(ViewIds.motion_icon);
                recordIcon = getView().findViewById(ViewIds.record_icon);
                playPauseButton = getView().findViewById(ViewIds.play_pause_button);
                playPauseButton.setOnClickListener(this::onPlayPauseClick);
                toolbar = getView().findViewById(ViewIds.toolbar);
                titleView = getView().findViewById(ViewIds.toolbar_title);
                snapshotButton = getView().findViewById(ViewIds.snapshot_button);
                snapshotButton.setOnClickListener(this::onSnapshotClick);
                settingsButton = getView().findViewById(ViewIds.settings_button);
                settingsButton.setOnClickListener(this::onSettingsClick);
                talkButton = getView().findViewById(ViewIds.talk_button);
                talkButton.setOnClickListener(this::onTalkClick);
                oldPlaybackButton = getView().findViewById(ViewIds.old_playback_button);
                oldPlaybackButton.setOnClickListener(this::onLiveClick);
                timelineButton = getView().findViewById(ViewIds.timeline_button);
                timelineButton.setOnClickListener(this::onTimelineClick);
                bufferingProgress = getView().findViewById(ViewIds.buffering_progress);
                ptzIndicator = getView().findViewById(ViewIds.ptz_indicator);
                subBar = getView().findViewById(ViewIds.sub_bar);
                buttonBar = getView().findViewById(ViewIds.button_bar);
                playbackControls = getView().findViewById(ViewIds.playback_controls);
                eventsButton = getView().findViewById(ViewIds.events_button);
                eventsButton.setOnClickListener(this::onEventsClick);
                presetsButton = getView().findViewById(ViewIds.presets_button);
                presetsButton.setOnClickListener(this::onPresetsClick);
                loadingProgress = getView().findViewById(ViewIds.loading_progress);
                replayOptions = getView().findViewById(ViewIds.replay_options);
                backToLiveButton = getView().findViewById(ViewIds.back_to_live_button);
                backToLiveButton.setOnClickListener(this::onBackToLiveClick);
                backToGalleryButton = getView().findViewById(ViewIds.back_to_gallery_button);
                backToGalleryButton.setOnClickListener(this::onBackToGalleryClick);
                replayButton = getView().findViewById(ViewIds.replay_button);
                replayButton.setOnClickListener(this::onReplayClick);
                recordingsButton = getView().findViewById(ViewIds.recordings_button);
                recordingsButton.setOnClickListener(this::onRecordingsClick);
        }

        @Override
        public void initView() {
                // Order matters here. Arguments are read before fields are bound, and fields are
                // bound before speakListenIsDisabled, which uses talkButton. activity is set
                // before setupActionBar, which casts it. An existing camera receives the video
                // surface directly; otherwise the presenter receives the container and detects the
                // camera type.
                logger.debug("initView: ");
                readArguments();
                initFields();
                if(getActivity() instanceof IpCameraActivity) {
                        // Only an IpCameraActivity host supplies a device id; any other host keeps
                        // the empty title.
                        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(((IpCameraActivity) getActivity()).getDeviceId());
                        title = (device != null) ? device.getDeviceName() : getString(StringIds.default_camera_name);
                }
                speakListenIsDisabled();
                activity = getActivity();
                if (presenter != null) {

                        initPresenter(this, presenter);
                        setupActionBar();
                        presenter.setPlaybackCallback(this);
                        presenter.setTimelineEnabled(false);
                        presenter.updatePtzAvailability();
                        if (presenter.getCamera() != null) {
                                presenter.getCamera().setCameraSurface(videoSurface);
                        } else {
                                presenter.setVideoContainer(videoSurface);
                                presenter.detectCameraType();
                        }
                }
                // Controls start out visible; the first automatic hide comes from
                // removeUnusedViews.
                controlsVisible=true;
                registerFocusListener();
        }

        @Override
        public void showSubtitle(String errorMessage) {
                // Shows a non-cancelable token error dialog whose negative button retries
                // camera-type detection; the positive handler returns false.
                logger.debug("showTokenError() --> body: " + errorMessage);
                new MessageDialog(getActivity(), StringIds.token_error_title, StringIds.dialog_button_ok, StringIds.error_retry_text, StringIds.token_error_button, true) {

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                                presenter.detectCameraType();
                        }

                        @Override
                        public boolean onPositiveClick(DialogInterface dialog) {
                                return false;
                        }
                }.setCancelable(false);

        }

        public final void startPlayer() {
                // When TUTK is enabled but not yet initialized, startVideo is re-posted after one
                // second instead of starting the stream, so while cameraConfig stays null the
                // check repeats each second until initialization finishes. Otherwise IMOU cameras
                // show buffering first and the stream starts. A permission prompt follows if the
                // cached device's class name is the literal Not supported and permissions are not
                // granted.
                logger.debug("startPlayer: ");
                connectionError = false;
                if (IPCameraManager.isIPCameraEnabled(IPCameraType.TUTK) && !IPCameraManager.isTUTKInitialized()) {
                        handler.postDelayed(this::startVideo, 1000);
                } else {
                        logger.debug("startPlayer() --> TUTK is initialized.");
                        if(presenter.getCameraType().equals(IPCameraType.IMOU)){
                                onBuffering(true);
                        }
                        presenter.startCameraStream();

                        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(((IpCameraActivity) getActivity()).getDeviceId());
                        if (device != null && (device.getClassName().equals("Not supported")) && !mPermissionsHandler.hasPermissions(getActivity())) {
                                new MessageDialog(getActivity(), StringIds.permission_dialog_title, getString(StringIds.permission_dialog_text), true) {
                                        @Override
                                        public boolean onPositiveClick(DialogInterface dialog) {
                                                mPermissionsHandler.requestPermissions(requireActivity());
                                                return false;
                                        }
                                };
                        }
                }
        }

        @Override
        public void showStreamError() {
                if(dialog == null) {
                        dialog = new MessageDialog(getActivity(), StringIds.stream_error_text, StringIds.dialog_button_ok, false) {
                                @Override
                                public boolean onPositiveClick(DialogInterface dialog) {
                                        activity.onBackPressed();
                                        return true;
                                }
                        };
                }
                if(!dialog.isShowingDialog()) {
                        dialog.showDialog();
                }

        }

        @Override
        public void showLoading() {
                // Opens the timeline only when it is not already selected, because toggleTimeline
                // would otherwise close it.
                logger.debug("showTimeLine() --> timeline selected: " + ((timelineButton != null) && timelineButton.isSelected()));
                if (!timelineButton.isSelected()) {
                        toggleTimeline();
                }
        }

        @Override
        public void ptzPresetIsEnabled() {
                // Shows the presets button only when the presenter reports that presets were
                // loaded.
                logger.debug("ptzPresetIsEnabled: ");
                if (presenter.loadPtzPresets()) {
                        presetsButton.setVisibility(View.VISIBLE);
                }
        }

        @Override
        public void setPlaybackMode(boolean isPlaying) {
                logger.debug("setPlaybackMode() --> play: " + isPlaying);
                playPauseButton.setSelected(isPlaying);
        }

        @Override
        public void setSettingsVisibility(boolean value) {
                logger.debug("setSettingsVisibility() --> visible: " + value);
                if (settingsButton != null) {
                        settingsButton.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
                }
        }

        @Override
        public void setOldPlaybackView() {
                // Hides the button whose click returns to live and marks playback as playing;
                // startVideo calls this on the recording-config path.
                logger.debug("setOldPlaybackView: ");
                oldPlaybackButton.setVisibility(View.GONE);
                playPauseButton.setSelected(true);
        }

        @Override
        public void hideKeyboard() {
                // Dismisses the shared dialog only in live mode and only while it is showing.
                logger.debug("dismissDialog() --> live mode: " + liveMode);
                if(liveMode){
                        if(dialog != null && dialog.isShowingDialog()){
                                dialog.dismissDialog();
                        }
                }
        }

        @Override
        public void onBuffering(boolean showBuffering) {
                logger.debug("onBuffering() --> showBuffering: " + showBuffering);
                if(bufferingProgress != null) {
                        bufferingProgress.setVisibility(showBuffering ? View.VISIBLE : View.GONE);
                }
        }

        @Override
        public void showSnapshotMessage(String message) {
                logger.debug("showSnapshotMessage() --> message: " + message);
                if(listener != null) {
                        listener.showError(message);
                }
        }

        @Override
        public void onSingleTap() {
                logger.debug("showMediaControl: ");
                toggleControls();
        }

        @Override
        public void setRefreshing(boolean ptzSupported) {
                logger.debug("enablePTZ() --> value: " + ptzSupported);
                if (ptzSupported) {
                        ptzView.setOnTouchListener(new ZoomTouchListener(this));
                } else {
                        logger.info("enablePTZ: PTZ is not supported");
                        ptzView.setOnClickListener(this::onPtzClick);
                }
        }

        public final void setupActionBar() {
                // Installs the layout's toolbar as the activity's action bar with an up arrow and
                // puts the title in the custom title view instead of the built-in title.
                logger.debug("setupActionBar: ");
                ((AppCompatActivity) activity).setSupportActionBar(toolbar);

                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                        actionBar.setDisplayShowTitleEnabled(false);
                        titleView.setText(title);
                }


        }

        @Override
        public void onDoubleTap() {
                logger.debug("showToolbar: ");
        }


        public void restorePlaybackView() {
                // Reinstalls the toolbar and shows the controls, which also schedules their hide
                // ten seconds later.
                logger.debug("restorePlaybackView: ");
                setupActionBar();
                showControls();
        }

        @Override
        public void showRecordings(List<DeviceInfo2> deviceInfos) {
                listener.showEvents(deviceInfos);
        }

        @Override
        public void refreshList() {
                // Marks timeline data as ready and fully enables the timeline button;
                // timelineReady keeps a later timelineIsEnabled from disabling it again.
                logger.debug("readyForTimeline: ");
                if (timelineButton != null) {
                        timelineReady= true;
                        timelineButton.setEnabled(true);
                        timelineButton.setClickable(true);
                        timelineButton.setAlpha(1.0f);
                }
        }

        @Override
        public void showTitle(String recId) {
                logger.debug("eventWasRemoved() --> recordingId: " + recId);
                listener.openEvent(recId);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                logger.debug("onRequestPermissionsResult() --> requestCode: " + requestCode);
        }

        // Reports a pending connection error once and clears it.
        @Override
        public boolean isReady() {
                logger.debug("getConnectionState() --> connection error: " + connectionError);
                if (connectionError) {
                        connectionError =false;
                        return true;
                }
                return false;
        }

        @Override
        public boolean isEnabled() {
                return windowFocused;
        }

        public final void startVideo() {
                // Called from onStart and from the TUTK retry. Without a recording config it goes
                // live through startPlayer. With one, it marks the camera started, restores the
                // toolbar and controls, switches to the playback view and plays the recording.
                if (cameraConfig == null) {
                        logger.debug("startVideo() --> cameraConfig is null");
                        startPlayer();
                } else {
                        logger.debug("startVideo() --> cameraConfig: " + cameraConfig);
                        cameraStarted = true;
                        restorePlaybackView();
                        setOldPlaybackView();
                        playbackControls.setVisibility(View.VISIBLE);
                        startRecordingPlayback(cameraConfig);
                }

        }

        @Override
        public void showMessage(String snapshotName) {
                logger.debug("showConfirmationSnapshotDialog() --> snapshot name: " + snapshotName);
                if (listener != null) {
                        listener.showError(snapshotName);
                }
        }

        @Override
        public void onClear() {
                // Reports the gateway disconnection to the activity only while attached, casting
                // the context to IpCameraActivity.
                logger.debug("onGatewayDisconnected() --> context: " + (getContext() != null ? getContext().getClass() : null));

                if(getContext() != null) {
                        ((IpCameraActivity) getContext()).onGatewayDisconnected(true);
                }
        }

        @Override
        public void formatSdCard() {
                presenter.requestFormatSdCard();
        }

        @Override
        public void showPlayerError(boolean isArchiveMode) {
                // Raises at most one error dialog per failure: it requires the fragment to be
                // added and no pending error, and it sets connectionError first. Any dialog that
                // is showing is dismissed and replaced by a non-cancelable one with an archive or
                // live title and text.
                logger.debug("showPlayerError() --> archive mode: " + isArchiveMode + " is fragment visible: " + isAdded());
                if(isAdded() && !connectionError) {
                        connectionError = true;
                        if (dialog != null && dialog.isShowingDialog()) {
                                dialog.dismissDialog();
                        }

                        dialog = new MessageDialog(getActivity(), isArchiveMode ? StringIds.archive_error_title : StringIds.live_error_title, isArchiveMode ? StringIds.archive_error_text : StringIds.error_retry_text, StringIds.player_error_button, true) {
                                @Override
                                public void onNegativeClick(DialogInterface dialog) {
                                        // Stops recording, returns to live for archive errors,
                                        // then hands off to the host's onGalleryEmpty.
                                        logger.debug("showPlayerError() --> onNegativeClick: ");
                                        super.onNegativeClick(dialog);
                                        presenter.stopRecordingCamera();
                                        if (isArchiveMode) {
                                                backToLive();
                                        }
                                        listener.onGalleryEmpty();
                                }

                                @Override
                                public boolean onPositiveClick(DialogInterface dialog) {
                                        // Archive errors fall back to live, while live errors
                                        // leave the screen through the activity's back handling;
                                        // the handler returns true in both cases.
                                        logger.debug("showPlayerError() --> onPositiveClick: ");
                                        if (isArchiveMode) {
                                                backToLive();
                                        } else {
                                                activity.onBackPressed();
                                        }
                                        return true;
                                }
                        };
                        dialog.setDialogCancelable(false);
                        dialog.showDialog();
                }
        }

        @Override
        public void showEndOfPlaying(boolean isArchiveMode) {
                // When a non-archive recording ends, the replay options are shown and play/pause
                // is toggled, which pauses if the button was marked playing; archive playback
                // instead returns to live.
                logger.debug("showEndOfPlaying() --> archive mode: " + isArchiveMode);
                if (!isArchiveMode) {
                        showReplayOptions(true);
                        togglePlayPause();
                } else {
                        backToLive();
                }
        }

        @Override
        public void timelineIsEnabled() {
                // Shows the timeline button but leaves it disabled until refreshList has marked
                // the data ready.
                logger.debug("timelineIsEnabled() --> timeline: " + timelineButton);
                if (timelineButton != null) {
                        timelineButton.setVisibility(View.VISIBLE);
                        if(!timelineReady) {
                                timelineButton.setEnabled(false);
                        }
                }
        }

        @Override
        public void speakListenIsDisabled() {
                // Called in initView before any presenter callback, so talk starts out disabled.
                logger.debug("speakListenIsDisabled: ");
                talkButton.setEnabled(false);
        }

        @Override
        public void speakListenIsEnabled(boolean isTUTKType) {
                logger.debug("speakListenIsEnabled() --> talking: " + isTUTKType);
                if (talkButton != null) {
                        if(!isTUTKType) {
                                talkButton.setVisibility(View.VISIBLE);
                                if(presenter.getCameraType() != null && (presenter.getCameraType().isTUTKType() || presenter.getCameraType().equals(IPCameraType.IMOU) )) {
                                        talkButton.setEnabled(true);
                                }
                        }else{
                                talkButton.setEnabled(isTUTKType);
                                talkButton.setClickable(isTUTKType);
                                talkButton.setAlpha(1.0f);
                        }
                }
        }
        @Override
        public void setRightVisible(boolean audioOnly) {
                logger.debug("readyForPtt() --> ready: " + audioOnly);
                pttReady = audioOnly;
                if (pttReady) {
                        speakListenIsEnabled(pttReady);
                        if(doorbellActivation){
                                toggleTalk();
                                talkOnStart=false;
                        }

                } else {
                        speakListenIsDisabled();
                }
        }

        @Override
        public void videoQualityIsEnabled() {
                logger.debug("videoQualityIsEnabled: ");
                settingsButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void showToast(String recId) {
                logger.debug("showConfirmationDialog() --> recordingId: " + recId);
                if (listener != null) {
                        listener.confirmDelete(recId);
                }
        }

        public void removeAllCallbacks() {
                // Hides the controls, then cancels every pending show, hide and immersive
                // runnable, including any immersive post that hideControls has just queued.
                logger.debug("removeAllCallbacks: ");
                hideControls();
                handler.removeCallbacks(hideSystemUiRunnable);
                handler.removeCallbacks(hideControlsRunnable);
                handler.removeCallbacks(showControlsRunnable);
        }

        @Override
        public void eventsIsEnabled() {
                // Shows the events button but disabled; clearSelection enables it once events are
                // stored.
                logger.debug("eventsIsEnabled() --> eventsButton: " + eventsButton);
                if (eventsButton != null) {
                        eventsButton.setVisibility(View.VISIBLE);
                        eventsButton.setEnabled(false);
                }
        }

        @Override
        public void recordingsListIsEnabled() {
                logger.debug("recordingListIsEnabled: ");
                float size=0;
                // The default device is kept when the host is not an IpCameraActivity; otherwise
                // the cache lookup may replace it with null.
                ObloDevice device=new ObloDevice();
                if(getActivity() instanceof IpCameraActivity) {
                  device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(((IpCameraActivity) getActivity()).getDeviceId());
                }
                if((device !=null) && (device.getServices().get(headerService) !=null)) {
                        String key= headerService;
                        Service2 service = device.getServices().get(key);
                        DeviceProperty property = service.getPropertyMap().get(headerPropSize);
                        size=  property.getValue().toFloat();
                }
                if (recordingsButton != null) {
                        recordingsButton.setVisibility(View.VISIBLE);
                        if(size>0) {
                                recordingsButton.setEnabled(true);
                        } else {
                                recordingsButton.setEnabled(false);
                                recordingsButton.setAlpha(0.5f);
                        }
                }
        }

        @Override
        public void snapshotIsEnabled() {
                logger.debug("snapshotIsEnabled: ");
                snapshotButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void motionDetectionIsEnabled() {
                // Only sets the flag; setSaveEnabled then shows the motion icon for events while
                // in live mode.
                logger.debug("motionDetectionIsEnabled: ");
                motionDetectionEnabled = true;
        }

        @Override
        public void recordIsEnabled() {
                logger.debug("recordIsEnabled: ");
                recordIcon.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
                inflater.inflate(MenuIds.menu_ip_camera_playback, menu);
                super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                logger.debug("onOptionsItemSelected: ");
                return super.onOptionsItemSelected(item);
        }

        @Override
        public void onStart() {
                // Starts video each time the fragment starts; onStop stops the recording camera.
                logger.debug("onStart: ");
                super.onStart();
                startVideo();
        }

        @Override
        public void onResume() {
                // Lets the activity rotate freely with the sensor while this view is resumed.
                logger.debug("onResume: ");
                super.onResume();
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        @Override
        public void onPause() {
                logger.debug("onPause: ");
                super.onPause();
        }

        @Override
        public void onStop() {
                logger.debug("onStop: ");
                super.onStop();
                presenter.stopRecordingCamera();
                setMicMode(false);
        }

        @Override
        public void onBackPressed() {
                logger.debug("onBackPressed() --> first fragment: " + firstFragment);
                handler.removeCallbacks(hideControlsRunnable);
                if(firstFragment){
                        stopPlayer();
                }else{
                        presenter.stopRecordingCamera();
                }
                getView().getViewTreeObserver().removeOnWindowFocusChangeListener(focusChangeListener);
                listener.replaceFragment(firstFragment, "IpCameraPlaybackFragment", this);
        }

    /**
     * Maps a dialog row to a quality for each camera kind. Stream-level: 0 gives MIN, 1 LOW, 2
     * MEDIUM, others LOW. TUTK_ANSJER: 0 gives UNKNOWN, others MAX. IMOU: 0 gives UNKNOWN, others
     * MIN. All other cameras: 0 MAX, 1 HIGH, 2 MEDIUM, 3 LOW, and any other row MIN, so row 4
     * gives MIN.
     */
    public final VideoQuality getVideoQualityForPosition(int position) {
        logger.debug("getVideoQualityForPosition() --> position: " + position);
        VideoQuality videoQuality;

    if (presenter.getCamera() != null && presenter.getCamera().hasStreamLevel()) {
            switch (position) {
                case 0:
                    videoQuality = VideoQuality.MIN;
                    break;
                case 1:
                    videoQuality = VideoQuality.LOW;
                    break;
                case 2:
                    videoQuality = VideoQuality.MEDIUM;
                    break;
                default:
                    videoQuality =  VideoQuality.LOW;
            }
            return videoQuality;
        }

        // A null camera skips these type checks and falls through to the generic table.
        if (presenter.getCamera() != null && presenter.getCameraType().equals(IPCameraType.TUTK_ANSJER)) {
            videoQuality = (position == 0) ? VideoQuality.UNKNOWN : VideoQuality.MAX;
            return videoQuality;
        }

        if (presenter.getCamera() != null && presenter.getCameraType().equals(IPCameraType.IMOU)) {
            videoQuality = (position == 0) ? VideoQuality.UNKNOWN : VideoQuality.MIN;
            return videoQuality;
        }

        switch (position) {
            case 0:
                videoQuality = VideoQuality.MAX;
                break;
            case 1:
                videoQuality = VideoQuality.HIGH;
                break;
            case 2:
                videoQuality = VideoQuality.MEDIUM;
                break;
            case 3:
                videoQuality = VideoQuality.LOW;
                break;
            default:
                videoQuality =  VideoQuality.MIN;
        }

        return videoQuality;
    }

    /**
     * Maps a saved quality to the row to preselect. Stream-level: HIGH gives 2, MEDIUM 1, others
     * 0. TUTK_ANSJER: MAX gives 1, others 0. IMOU: UNKNOWN gives 0, others 1. Generic: MAX 0, HIGH
     * 1, MEDIUM 2, LOW 3, others 4. For a generic camera, LOW goes to row 3, and
     * getVideoQualityForPosition maps row 3 back to LOW.
     */
    public final int getItemPositionForQuality(VideoQuality videoQuality) {
                logger.debug("getItemPositionForVideoQuality() --> videoQuality: " + videoQuality);
                int position;

                IPCamera camera = presenter.getCamera();
                if (camera != null && presenter.getCamera().hasStreamLevel()) {
                        if (videoQuality == VideoQuality.HIGH) {
                                position = 2;
                        } else if (videoQuality == VideoQuality.MEDIUM) {
                                position = 1;
                        } else {
                                position = 0;
                        }

                        return position;
                }

                if (presenter.getCamera() != null && presenter.getCameraType().equals(IPCameraType.TUTK_ANSJER)) {
                        position = (videoQuality == VideoQuality.MAX) ? 1 : 0;


                        return position;
                }

                if (presenter.getCamera() != null && presenter.getCameraType().equals(IPCameraType.IMOU)) {
                        position = (videoQuality == VideoQuality.UNKNOWN) ? 0 : 1;


                        return position;
                }
                if (videoQuality == VideoQuality.MAX) {
                        position = 0;
                } else if (videoQuality == VideoQuality.HIGH) {
                        position = 1;
                } else if (videoQuality == VideoQuality.MEDIUM) {
                        position = 2;
                } else if (videoQuality == VideoQuality.LOW) {
                        position = 3;
                } else {
                        position = 4;
                }

                return position;
        }

        public void rescaleBar(float bar) {
                // Lifts the control layout by the given margin, truncated to int, while a panel is
                // open and drops it to 0 otherwise; closing also hides the loading spinner.
                logger.debug("rescalingOfBar: " + bar);
                RelativeLayout.LayoutParams c = (RelativeLayout.LayoutParams) controlLayout.getLayoutParams();
                c.bottomMargin = subBarOpen ? (int) bar : 0;
                controlLayout.setLayoutParams(c);
                if(!subBarOpen){
                        loadingProgress.setVisibility(View.GONE);
                }
        }

        @Override
        public String getSessionId() {
                logger.debug("getSessionId: ");
                return presenter.getSessionId();
        }

        @Override
        public String getExternalUrl() {
                logger.debug("getExternalUrl: ");
                return presenter.getLiveUrl();
        }

        @Override
        public void hideProgress() {
                logger.debug("exitFromEditMode: ");
                if(presetFragment != null) {
                        presetFragment.clearSelection();
                }


        }

        @Override
        public void setEditMode(boolean editable) {
                listener.setToolbarVisible(editable);
        }

        public final void scheduleHide(int delayMillis) {
                // Removing before posting keeps a single pending hide, so each call restarts the
                // countdown. Example: two calls of 10000 ms made 3 s apart hide the controls 10 s
                // after the second call.
                logger.debug("delayedHide() --> delayMillis: " + delayMillis);
                handler.removeCallbacks(hideControlsRunnable);
                handler.postDelayed(hideControlsRunnable, delayMillis);
        }

        @SuppressLint("InlinedApi")
        private void showControls() {
                logger.debug("show: ");
                // controlsVisible becomes true at once, even though the views only appear when
                // showControlsRunnable runs.
                controlsVisible=true;
                // Cancel a pending system UI hide and show the controls
                handler.removeCallbacks(hideSystemUiRunnable);
                handler.postDelayed(showControlsRunnable, 0);
                // Hide the controls again after a delay
                scheduleHide(10000);
        }

        public void onUserInteraction() {
                // Pushes the auto-hide back to ten seconds from now, but only after the camera has
                // started, so no hide is scheduled before removeUnusedViews runs.
                logger.debug("onUserInteraction: ");
                if(cameraStarted){
                        scheduleHide(10000);
                }
        }

        public final void registerFocusListener() {
                // Requires the fragment's view to exist; onBackPressed removes this same listener
                // instance.
                focusChangeListener = (hasFocus) -> onWindowFocusChanged(hasFocus);
                // Add the callback to the top view's ViewTreeObserver
                getView().getViewTreeObserver().addOnWindowFocusChangeListener(focusChangeListener);

        }

        public final void onWindowFocusChanged(boolean hasFocus) {
                // Reapplies the immersive flags every time focus returns; losing focus only
                // records the state, which stops taps from toggling the controls.
                windowFocused = hasFocus;
                if (hasFocus) {
                        handler.post(hideSystemUiRunnable);
                }

        }

}
