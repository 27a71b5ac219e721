/*
 * Drives one device-adding step of a provisioning wizard. It reads the device description from its
 * arguments, shows that device, and on each resume asks the parent ManualProvisioningListener to
 * pair, add or query the device according to the bus type. Results arrive through listener
 * callbacks and public methods such as updateStatus, showError and onDeviceNotSupported, which
 * switch the screen between progress, status, error and help views. A CountdownTimer shows the
 * wait, and the timerIdle and restartPending flags defer a back press until stopNetworkTimer runs.
 * The action button's text doubles as state for what a click does next.
 */
package app.ui.devices;

import app.DeviceCacheManager;
import app.core.CountdownTimer;
import app.core.ValueListener;
import app.devices.DeviceCatalog;
import app.model2.ObloDevice;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;
import com.smarthome.stratus.mqtt.commands.BusType;

import logging.Logger2;

import provisioning.wizard.DeviceProvisioningWizardFragment;
import provisioning.wizard.ManualProvisioningListener;

import rds.wizard.ResultCodes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

public class DeviceFindFragment extends BaseFragment implements CountdownTimer.TimerCallback,
                                                                ContentDescriber {

  /**
   * Boxed sentinels; STATE_NONE (-1) fills both state arguments of addDeviceWithBus in
   * connectDevice.
   */
  public static final Integer STATE_NONE = -1;
  public static final Integer STATE_IDLE = 0;
  public static final Integer STATE_ACTIVE = 1;
  public static final Integer STATE_DONE = 3;

  private static final String TAG = "DeviceProvisioningFindDeviceFragment";
  private static final String ARGUMENT_NETWORK_TYPE = "networkType";
  private static final String ARGUMENT_UID = "uid";
  private static final String ARGUMENT_DEVICE_CLASS = "deviceClassName";
  private static final String ARGUMENT_USERNAME = "username";
  private static final String ARGUMENT_PASSWORD = "password";
  private static final String ARGUMENT_DEVICE_MODEL_NAME = "deviceModelName";
  private static final String ARGUMENT_ACTIVE_GATEWAY_VIRTUAL = "isActiveGatewayVirtual";
  private static final String ARGUMENT_ADD_REMOTE_WISE_DEVICE = "isAddingRemoteAlleVel";
  private static final String ARGUMENT_ADDRESS = "address";
  private static final String ARGUMENT_DEVICE_MANUFACTURER = "deviceManufacturer";
  private static final String ARGUMENT_DEVICE_RDA_WISE = "isRdaAlleVel";
  private static final String ARGUMENT_BRIDGE_GATEWAY = "isBridgeGateway";

  /**
   * Logout flag saved by onBackPressed2 so the deferred call from stopNetworkTimer can replay it.
   */
  public boolean pendingBackPressed;
  public ConstraintLayout actionView;
  public TextView toolbarTitle;
  public TextView labelView;
  public TextView secondaryLabel;
  public TextView statusView;
  public TextView deviceNameView;
  public TextView detailView;
  public TextView timeView;
  /**
   * Replaced on each startTimer, which cancels the previous instance first.
   */
  public CountdownTimer networkTimer;
  public ManualProvisioningListener parentListener;
  public ImageView deviceImageView;
  public ProgressBar progressBar;
  public ProgressDialog2 dialog;
  public MenuItem menuItem;
  public WebView webView;
  public LinearLayout webContainer;
  public TextView helpLinkView;
  public Button actionButton;
  public Logger2 LOG = Logger2.forClass(DeviceFindFragment.class);
  /**
   * Null means no bus type was passed, and connectDevice then starts pairing instead of adding a
   * device.
   */
  public BusType networkType = null;
  /**
   * These empty-string defaults survive when the argument key is absent, because readArguments
   * only overwrites keys that are present.
   */
  public String uid = "";
  public String deviceClassName = "";
  public String username = null;
  public String password = null;
  public String address;
  public String deviceModelName = "";
  public String manufacturer;
  /**
   * True while no countdown runs. startTimer clears it; resetTimer, stopNetworkTimer and
   * markTimerIdle set it. onBackPressed2 defers the back press while it is false.
   */
  public boolean timerIdle = true;
  /**
   * Set when a back press arrives during a countdown. The next stopNetworkTimer replays that back
   * press, and connectDevice clears the flag.
   */
  public boolean restartPending = false;
  public boolean rdaAlleVel;
  public boolean bridgeGateway = false;
  public boolean activeGatewayVirtual;
  public boolean addingRemoteAlleVel;
  /**
   * Set to 00:00 in onResume and shown when a countdown starts and when it finishes.
   */
  public String timeText;

  public DeviceFindFragment() {
    super(TAG);
  }

  /**
   * Does nothing without a parent listener. Otherwise it stops polling and cancels the countdown
   * when one is running or when ui forces it, and every shown caller passes false. It does not
   * replay a deferred back press; only stopNetworkTimer does that.
   */
  private void resetTimer(boolean ui) {
    if (parentListener != null) {
      if (!timerIdle || ui) {
        parentListener.stopPolling();
        timerIdle = true;
        if (networkTimer != null) {
          networkTimer.cancelTimer();
        }
      }
    }
  }

  @Override
  public void initFields() {
    // getView() must be non-null, so this runs from initView after onCreateView has inflated the
    // layout.
    actionButton = getView().findViewById(ResourceIds2.actionButton);
    actionButton.setOnClickListener((View view) -> onActionClick(view));
    timeView = getView().findViewById(ResourceIds2.timeView);
    statusView = getView().findViewById(ResourceIds2.statusView);
    labelView = getView().findViewById(ResourceIds2.labelView);
    secondaryLabel = getView().findViewById(ResourceIds2.secondaryLabel);
    deviceNameView = getView().findViewById(ResourceIds2.deviceNameView);
    detailView = getView().findViewById(ResourceIds2.detailView);
    deviceImageView = getView().findViewById(ResourceIds2.deviceImageView);
    progressBar = getView().findViewById(ResourceIds2.progressBar);
    // The parent fragment must implement ManualProvisioningListener, or this cast throws
    // ClassCastException.
    parentListener = (ManualProvisioningListener) getParentFragment();
    webView = getView().findViewById(ResourceIds2.webView);
    // The page loads here, but only the help link's hideContent call makes the web view visible
    // and hides webContainer.
    webView.loadUrl("https://www.provider.example/de/wiki/landing");
    webView.setBackgroundColor(Color.TRANSPARENT);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    webView.getSettings().setMinimumFontSize(1);
    webView.getSettings().setMinimumLogicalFontSize(1);
    // Returning false from shouldOverrideUrlLoading keeps link taps loading inside this WebView
    // instead of handing them to another app.
    webView.setWebViewClient(new NoNavigationWebViewClient());
    webContainer = getView().findViewById(ResourceIds2.webContainer);
    helpLinkView = getView().findViewById(ResourceIds2.helpLinkView);
    helpLinkView.setVisibility(View.VISIBLE);
    SpannableString spannableString = new SpannableString(getString(StringIds2.helpLinkText));
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        hideContent(widget);
      }
    };

    // The span covers the whole string, so a tap anywhere on the help text calls hideContent.
    spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    helpLinkView.setText(spannableString);
    // LinkMovementMethod routes taps to the ClickableSpan; without it the span never fires.
    helpLinkView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Chooses the parent call by networkType: null starts pairing, MODBUSIPBUS adds by bus with the
   * address, RESTIPBUS queries with the credentials, and any other type adds with uid and
   * credentials. Without a callback nothing starts, but the time view is still reset below.
   */
  private void connectDevice() {

    if (getCallback() != null) {

      if (networkType == null) {

        getCallback().startPairing();
      } else if (networkType == BusType.MODBUSIPBUS) {

        // Only network type, manufacturer, model, uid and address are supplied; every other slot
        // gets null or STATE_NONE.
        getCallback().addDeviceWithBus(networkType,
            manufacturer,
            deviceModelName,
            uid,
            address,
            null,
            null,
            null,
            null,
            null,
            STATE_NONE,
            STATE_NONE, new ValueListener<Integer>() {
              @Override
              public void onRemoved(Integer id) {

              }

              @Override
              public void onAdded(final Integer id) {

                // The timestamp is queried only when the rda flag is set, and its onRemoved value
                // feeds onDeviceStatus, which moves to the UI thread.
                if (rdaAlleVel) {
                  getCallback().queryTimestamp(new ValueListener<Long>() {
                    @Override
                    public void onRemoved(Long value) {
                      onDeviceStatus(value);
                    }

                    @Override
                    public void onAdded(Long value) {

                    }
                  });
                }

              }
            });
      } else if (networkType == BusType.RESTIPBUS) {
        // Both listener methods are empty, so the result of this branch changes nothing on screen.
        getCallback().queryDevice(deviceClassName, networkType, username, password, new ValueListener<Integer>() {
          @Override
          public void onRemoved(Integer id) {

          }

          @Override
          public void onAdded(final Integer id) {

          }
        });
      } else {
        getCallback().addDeviceWithType(networkType, uid, username, password, deviceModelName, new ValueListener<Integer>() {
          @Override
          public void onRemoved(Integer id) {

          }

          @Override
          public void onAdded(final Integer id) {

            if (rdaAlleVel) {

              getCallback().queryTimestamp(new ValueListener<Long>() {
                @Override
                public void onRemoved(Long value) {
                  onDeviceStatus(value);
                }

                @Override
                public void onAdded(Long value) {

                }
              });
            }
          }
        });
      }
    }

    // Hides the time view and preloads it with the full timeout. With no callback that is 30 s, so
    // formatDuration receives 30000 ms.
    if (timeView != null) {
      LOG.info("openNetwork: ");
      timeView.setVisibility(View.INVISIBLE);
      timeView.setText(CommonUtils.formatDuration(getTimeoutSeconds() * 1000));
    }
    // A fresh connect drops any back press still waiting for stopNetworkTimer.
    restartPending = false;

  }

  /**
   * Acts only after onCreateOptionsMenu has set both toolbar views; earlier calls are ignored.
   * Enabled state, clickability and alpha change together.
   */
  private void setActionEnabled(boolean enabled) {

    if (actionView != null && toolbarTitle != null) {

      actionView.setEnabled(enabled);
      actionView.setClickable(enabled);
      actionView.setAlpha(enabled ? CommonUtils.enabledAlpha : CommonUtils.disabledAlpha);

    }
  }

  /**
   * Public entry that reruns connectDevice with the current argument fields, including the time
   * view reset.
   */
  public void retryConnect() {
    connectDevice();
  }

  /**
   * status must be non-null. Each branch posts its screen to the UI thread through runOnUiThread.
   * When the fragment has no activity the status is dropped, and a value matching neither result
   * code shows the unknown error.
   */
  public final void onDeviceStatus(Long status) {

    if (getActivity() != null) {
      if (status.equals(ResultCodes.successCode)) {
        getActivity().runOnUiThread(this::showFailure);
      } else if (status.equals(ResultCodes.failureCode)) {
        getActivity().runOnUiThread(this::showRegistrationFailure);
      } else {
        getActivity().runOnUiThread(this::showUnknownError);
      }
    }
  }

  /**
   * showError re-enables the toolbar action and the next line disables it again, so in this order
   * the action ends disabled.
   */
  public final void showFailure() {
    showError(getString(StringIds2.failureMessage));
    setActionEnabled(false);
  }

  /**
   * initFields must have run first, because timeView, secondaryLabel and progressBar are used
   * without null checks.
   */
  private void startTimer() {
    setActionEnabled(false);
    timerIdle = false;

    timeView.setVisibility(View.VISIBLE);

    timeView.setText(timeText);
    secondaryLabel.setText(StringIds2.timerRunningText);

    if (networkTimer != null) {
      networkTimer.cancel();
    }
    // The new timer reports back through onTimerTick and onTimerFinished on this fragment.
    networkTimer = new CountdownTimer(getTimeoutSeconds(), this);
    networkTimer.startTimer();

    // The maximum is in seconds, the same unit onTimerTick uses for progress.
    progressBar.setMax(getTimeoutSeconds());
    secondaryLabel.setText(StringIds2.timerRunningText);
  }

  /**
   * Uses the callback's getElapsedTime as the timeout, truncated to int, and falls back to 30
   * seconds when there is no parent listener.
   */
  private int getTimeoutSeconds() {
    if (getCallback() != null) {
      return (int) getCallback().getElapsedTime();
    } else {
      return 30;
    }
  }

  public void onStartNetworkTimer() {
    startTimer();
  }

  /**
   * Copies each present key into its field, so absent keys keep the field defaults, while a key
   * stored with a null value replaces the default with null. deviceClassName must end up non-null,
   * because onResume and updateStatus call methods on it.
   */
  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      if (bundle.containsKey(ARGUMENT_NETWORK_TYPE)) {
        networkType = (BusType) bundle.getSerializable(ARGUMENT_NETWORK_TYPE);
      }
      if (bundle.containsKey(ARGUMENT_UID)) {
        uid = bundle.getString(ARGUMENT_UID);
      }
      if (bundle.containsKey(ARGUMENT_DEVICE_CLASS)) {
        deviceClassName = bundle.getString(ARGUMENT_DEVICE_CLASS);
      }
      if (bundle.containsKey(ARGUMENT_USERNAME)) {
        username = bundle.getString(ARGUMENT_USERNAME);
      }
      if (bundle.containsKey(ARGUMENT_PASSWORD)) {
        password = bundle.getString(ARGUMENT_PASSWORD);
      }
      if (bundle.containsKey(ARGUMENT_DEVICE_MODEL_NAME)) {
        deviceModelName = bundle.getString(ARGUMENT_DEVICE_MODEL_NAME);
      }
      if (bundle.containsKey(ARGUMENT_ACTIVE_GATEWAY_VIRTUAL)) {
        activeGatewayVirtual = bundle.getBoolean(ARGUMENT_ACTIVE_GATEWAY_VIRTUAL);
      }
      if (bundle.containsKey(ARGUMENT_ADD_REMOTE_WISE_DEVICE)) {
        addingRemoteAlleVel = bundle.getBoolean(ARGUMENT_ADD_REMOTE_WISE_DEVICE);
      }
      if (bundle.containsKey(ARGUMENT_ADDRESS)) {
        address = bundle.getString(ARGUMENT_ADDRESS);
      }
      if (bundle.containsKey(ARGUMENT_DEVICE_MANUFACTURER)) {
        manufacturer = bundle.getString(ARGUMENT_DEVICE_MANUFACTURER);
      }
      if (bundle.containsKey(ARGUMENT_DEVICE_RDA_WISE)) {
        rdaAlleVel = bundle.getBoolean(ARGUMENT_DEVICE_RDA_WISE);
      }
      if (bundle.containsKey(ARGUMENT_BRIDGE_GATEWAY)) {
        bridgeGateway = bundle.getBoolean(ARGUMENT_BRIDGE_GATEWAY);
      }
    }
  }

  /**
   * Runs when the countdown ends. It does not set timerIdle, so a back press after a natural
   * finish still takes the deferred path until something marks the timer idle.
   */
  private void onFinish() {
    if (timeView != null) {
      timeView.setText(timeText);
    }
    setActionEnabled(true);

  }

  /**
   * Shows the message on the status line and stops polling and the countdown. A pending back press
   * is replayed through stopNetworkTimer, and the action button gets its after-error text at full
   * alpha.
   */
  public void showError(final String status) {
    detailView.setVisibility(View.GONE);
    labelView.setVisibility(View.GONE);
    statusView.setVisibility(View.VISIBLE);
    statusView.setText(status);
    timeView.setVisibility(View.GONE);
    resetTimer(false);
    stopNetworkTimer();
    setActionEnabled(true);

    // Only remote additions cancel the parent's running operation here.
    if (parentListener != null && addingRemoteAlleVel) {
      parentListener.cancelOperation();
    }


    actionButton.setText(StringIds2.actionAfterErrorText);
    actionButton.setEnabled(true);
    actionButton.setAlpha(1.0f);
  }

  /**
   * Shows the default message without touching timers, flags or buttons.
   */
  public void showDefaultStatus() {
    detailView.setVisibility(View.GONE);
    labelView.setVisibility(View.GONE);
    statusView.setVisibility(View.VISIBLE);
    statusView.setText(StringIds2.defaultStatusMessage);
    timeView.setVisibility(View.GONE);
  }

  /**
   * Maps a progress key to a message: registration depends on a class-name prefix and on
   * ONVIFIPBUS, and rebooting depends on IVIDEONNVRIPBUS. A null or unknown key leaves the text
   * blank, so only the prefix shows. For example, finished gives the prefix, a colon and the
   * finished text.
   */
  public void updateStatus(String status) {

    if (timeView != null) {
      timeView.setVisibility(View.GONE);
    }
    detailView.setVisibility(View.GONE);
    labelView.setVisibility(View.GONE);
    statusView.setVisibility(View.VISIBLE);

    String statusText = "";
    if (status != null) {
      switch (status) {
        case "registration":
          if (deviceClassName.startsWith("Imou")) {
            statusText = getString(StringIds2.statusRegistration);
          } else if (networkType == BusType.ONVIFIPBUS) {
            statusText = getString(StringIds2.statusRegistrationOnvif);
          } else {
            statusText = getString(StringIds2.statusRegistration);
          }
          break;
        case "finished":
          statusText = getString(StringIds2.statusFinished);
          break;
        case "rebooting":
          if (networkType == BusType.IVIDEONNVRIPBUS) {
            statusText = getString(StringIds2.statusRebootingNvr);
          } else {
            statusText = getString(StringIds2.statusRebooting);
          }
          break;
        case "info_discovery":
          statusText = getString(StringIds2.statusInfoDiscovery);
          break;
        case "functionality_discovery":
          statusText = getString(StringIds2.statusFunctionalityDiscovery);
          break;
      }
    }

    if (!statusText.trim().equalsIgnoreCase("")) {
      statusText = getString(StringIds2.statusPrefix) + ": " + statusText;
    } else {
      statusText = getString(StringIds2.statusPrefix);
    }

    this.statusView.setText(statusText);
    // Any status update ends the countdown, which can also replay a deferred back press.
    stopNetworkTimer();
    showContent();
    helpLinkView.setVisibility(View.GONE);
  }

  /**
   * showContent and hideContent swap which of webContainer and the web view is visible.
   */
  public void showContent() {
    webContainer.setVisibility(View.VISIBLE);
    webView.setVisibility(View.GONE);
  }

  public final void hideContent(View view) {
    webContainer.setVisibility(View.GONE);
    webView.setVisibility(View.VISIBLE);
  }

  /**
   * Used for the delayed close after bridge commands, so a dialog that is already closed is left
   * alone and the status text is not reset.
   */
  public final void dismissDialogIfShowing() {
    if (dialog != null && dialog.isShowing()) {
      dismissDialog();
    }
  }

  /**
   * Acts only while the fragment is visible and attached. Even with no dialog it sets the closed
   * status and re-enables the action button, leaving the button text unchanged.
   */
  public final void dismissDialog() {
    if (isVisible() && getActivity() != null) {
      if (dialog != null) {
        dialog.cancel();
      }
      statusView.setText(StringIds2.dialogClosedStatus);
      actionButton.setEnabled(true);
      actionButton.setAlpha(1.0f);
    }
  }

  public void closeDialog() {
    dismissDialog();
  }

  public final void showRegistrationFailure() {
    showError(getString(StringIds2.registrationFailureMessage));
  }

  public final void showUnknownError() {
    showError(getString(StringIds2.unknownErrorMessage));
  }

  /**
   * Marks the timer idle and cancels a running countdown. A deferred back press has its flag
   * cleared before the replay, so the replay reaches the idle branch of onBackPressed2 and later
   * calls do not repeat it.
   */
  public void stopNetworkTimer() {
    LOG.debug("stopNetworkTimer: ");

    timerIdle = true;
    if (networkTimer != null && networkTimer.isRunning()) {
      networkTimer.cancelTimer();
    }

    if (restartPending) {
      restartPending = false;
      if (progressBar != null) {
        progressBar.setVisibility(View.GONE);
      }
      onBackPressed2(pendingBackPressed);
    }
  }

  /**
   * Sets the flag without cancelling the countdown or replaying a deferred back press.
   */
  public void markTimerIdle() {
    timerIdle = true;
  }

  /**
   * While a countdown runs, the back press is stored and deferred: the progress bar shows, polling
   * and the timer stop, and the next stopNetworkTimer replays it. When idle it goes straight to
   * setAutoFinish with the logout flag, which needs the parent to be a
   * DeviceProvisioningWizardFragment.
   */
  public void onBackPressed2(boolean logout) {

    pendingBackPressed = logout;
    if (!timerIdle) {
      LOG.verbose("backPressed:");
      secondaryLabel.setText(getString(StringIds2.backPressedText));
      timeView.setText("");
      progressBar.setVisibility(View.VISIBLE);

      restartPending = true;
      resetTimer(false);

    } else {
      LOG.debug("backPressed: onActivity");
      ((DeviceProvisioningWizardFragment) getParentFragment()).setAutoFinish(logout);

    }
  }

  /**
   * Resolves the parent lazily, so calls made before initFields still reach it. Returns null when
   * there is no parent fragment.
   */
  public final ManualProvisioningListener getCallback() {
    if (parentListener == null) {
      parentListener = (ManualProvisioningListener) getParentFragment();
    }
    return parentListener;
  }

  /**
   * onResume later relies on both the argument fields and the bound views that these two calls set
   * up.
   */
  @Override
  public void initView() {

    readArguments();
    initFields();
  }

  public static DeviceFindFragment newInstance() {
    return new DeviceFindFragment();
  }

  /**
   * Shows the remaining time and sets progress in whole seconds by truncation; 12999 ms left gives
   * progress 12.
   */
  @Override
  public void onTimerTick(long millisUntilFinished) {
    if (timeView != null) {
      timeView.setText(CommonUtils.formatDuration(millisUntilFinished));
    }

    if (progressBar != null) {
      progressBar.setProgress((int) (millisUntilFinished / 1000L));
    }
  }

  @Override
  public void onTimerFinished() {
    onFinish();
  }

  /**
   * Looks the device up in the cache. For the listed class names it locks the action button and
   * shows a non-cancelable progress dialog. With a bridge gateway it sends a command for this id
   * and closes the dialog after 10 s only if it is still showing; otherwise it closes after 30 s.
   * Other devices without a bridge gateway close any dialog at once, and the countdown always
   * stops.
   */
  public void onDeviceNotSupported(int driverId) {

    if (timeView != null) {
      timeView.setVisibility(View.GONE);
    }
    secondaryLabel.setVisibility(View.GONE);
    detailView.setVisibility(View.GONE);
    labelView.setVisibility(View.GONE);
    statusView.setVisibility(View.VISIBLE);
    ObloDevice deviceById = DeviceCacheManager.getInstance().getDeviceByIdOrNull(driverId);
    if (deviceById != null &&
        (
            deviceById.getClassName().equals("Not supported") ||
            deviceById.getClassName().equals("Not supported") ||
            deviceById.getClassName().equals("HueIPBridgev2") ||
            deviceById.getClassName().equals("HueIPBridge")
        )) {
      actionButton.setEnabled(false);
      actionButton.setAlpha(0.3f);

      dialog = ProgressDialog2.show(getActivity());
      dialog.setCancelable(false);

      if (bridgeGateway) {
        DeviceCacheManager.getInstance().addCommands(Collections.singletonList(driverId));
        // The no-argument Handler binds to the calling thread's looper, so this must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(this::dismissDialogIfShowing, 10000);
      } else {
        new Handler().postDelayed(this::dismissDialog, 30000);
      }
    } else if (!bridgeGateway) {
      dismissDialog();
    }

    stopNetworkTimer();
  }

  /**
   * Assumes the menu has at least one item, whose action view becomes the toolbar action that
   * setActionEnabled controls. setContentDescriptions dereferences actionView, so actionView must
   * be non-null by then.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    menuItem = menu.getItem(0);
    menuItem.setVisible(true);

    actionView = (ConstraintLayout) menuItem.getActionView();
    if (actionView != null) {
      actionView.setOnClickListener((View v) -> onToolbarClick(v));
      toolbarTitle = actionView.findViewById(ResourceIds2.toolbarTitle);
      if (toolbarTitle != null) {
        toolbarTitle.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
        toolbarTitle.setAllCaps(false);
        toolbarTitle.setText(StringIds2.toolbarTitleText);
        toolbarTitle.setTypeface(Typeface.DEFAULT_BOLD);
        toolbarTitle.setTextColor(getResources().getColor(ColorIds.toolbarTitleColor, null));
      }
    }
    setContentDescriptions(null);
  }

  public final void onToolbarClick(View view) {
    startDiscovery();
  }

  /**
   * Remote additions with a parent listener go through a confirm dialog tagged rda_wise or blank
   * instead of connecting directly. onConfirmClicked later checks the button text set afterward.
   */
  private void startDiscovery() {
    detailView.setVisibility(View.VISIBLE);
    labelView.setVisibility(View.VISIBLE);
    statusView.setVisibility(View.GONE);

    if (parentListener != null && addingRemoteAlleVel) {
      parentListener.showConfirmDialog(uid, rdaAlleVel ? "rda_wise" : "", false);
    } else {
      connectDevice();
    }

    actionButton.setText(StringIds2.actionInProgressText);
    actionButton.setEnabled(false);
    actionButton.setAlpha(0.3f);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.deviceFindLayout, container, false);
  }

  /**
   * Closes a showing progress dialog while the fragment is still visible and attached, before the
   * superclass pause.
   */
  @Override
  public void onPause() {
    if (isVisible() && getActivity() != null) {
      if (dialog != null && dialog.isShowing()) {
        dialog.cancel();
      }
    }

    super.onPause();
  }

  /**
   * Runs on every resume, so each return to the foreground refreshes the device info and starts a
   * new connectDevice.
   */
  @Override
  public void onResume() {
    super.onResume();
    setHasOptionsMenu(true);

    labelView.setText(getString(StringIds2.labelText) + ":");
    secondaryLabel.setText(getString(StringIds2.secondaryLabelText));

    timeText = "00:00";
    timeView.setText("");

    // A class name equal to the remote-device string uses fixed resources; any other name is
    // looked up in DeviceCatalog.
    boolean remoteDevice = deviceClassName.equals(getString(StringIds2.remoteDeviceClassName));

    if (remoteDevice) {
      deviceNameView.setText(StringIds2.remoteDeviceClassName);
      detailView.setText(StringIds2.remoteDeviceDetail);
      deviceImageView.setImageResource(ResourceIds.remoteDeviceImage);
    } else {
      deviceNameView.setText(DeviceCatalog.getPath(deviceClassName));
      detailView.setText(DeviceCatalog.getPriority(deviceClassName));
      deviceImageView.setImageResource(DeviceCatalog.resolveCode(deviceClassName, manufacturer, deviceModelName));
    }

    connectDevice();
  }

  /**
   * Stops polling and any running countdown, and cancels a remote addition in progress when
   * ResourceConfig.isWiseEnabled() is true.
   */
  @Override
  public void onStop() {
    super.onStop();
    resetTimer(false);

    if (parentListener != null && ResourceConfig.isWiseEnabled() && addingRemoteAlleVel) {
      parentListener.cancelOperation();
    }
  }

  /**
   * Ignores tag and args; only the toolbar action gets a description.
   */
  @Override
  public void setContentDescriptions(String tag, Object... args) {
    actionView.setContentDescription(getResources().getString(StringIds2.actionContentDescription));
  }

  public static class NoNavigationWebViewClient extends WebViewClient {
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return false;
    }
  }

  /**
   * Sets only six keys, so username and password stay null and every boolean flag stays false.
   */
  @SuppressWarnings("SameParameterValue")
  public static DeviceFindFragment newInstanceWithDevice(String deviceType, String uid, BusType networkType, String address,
                                                         String manufacturer, String productName) {
    DeviceFindFragment fragment = new DeviceFindFragment();
    Bundle args = new Bundle();
    args.putString(ARGUMENT_DEVICE_CLASS, deviceType);
    args.putString(ARGUMENT_UID, uid);
    args.putSerializable(ARGUMENT_NETWORK_TYPE, networkType);
    args.putString(ARGUMENT_ADDRESS, address);
    args.putString(ARGUMENT_DEVICE_MANUFACTURER, manufacturer);
    args.putString(ARGUMENT_DEVICE_MODEL_NAME, productName);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Keys are filled by position, not by parameter name: brand goes under the username key,
   * deviceType under uid, modelName under password, userName under device class, address under
   * model name and category under manufacturer. No address key is set, so the address field stays
   * null.
   */
  public static DeviceFindFragment newInstanceWithCredentials(String brand, String deviceType, String modelName, String userName, BusType networkType,
                                                              boolean virtual, boolean bridgeWise, String address, String category, boolean rdaWise, boolean bridgeGateway) {
    DeviceFindFragment fragment = new DeviceFindFragment();
    Bundle args = new Bundle();

    args.putString(ARGUMENT_USERNAME, brand);
    args.putString(ARGUMENT_UID, deviceType);
    args.putString(ARGUMENT_PASSWORD, modelName);
    args.putString(ARGUMENT_DEVICE_CLASS, userName);
    args.putSerializable(ARGUMENT_NETWORK_TYPE, networkType);
    args.putBoolean(ARGUMENT_ACTIVE_GATEWAY_VIRTUAL, virtual);
    args.putBoolean(ARGUMENT_ADD_REMOTE_WISE_DEVICE, bridgeWise);
    args.putString(ARGUMENT_DEVICE_MODEL_NAME, address);
    args.putString(ARGUMENT_DEVICE_MANUFACTURER, category);
    args.putBoolean(ARGUMENT_DEVICE_RDA_WISE, rdaWise);
    args.putBoolean(ARGUMENT_BRIDGE_GATEWAY, bridgeGateway);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The button text acts as state. While it reads the in-progress text, a click moves the parent
   * to the provisioning step with bridgeGateway; any other text, such as the one showError sets,
   * skips. dismissDialog re-enables the button without changing its text, so a click after it
   * advances.
   */
  private void onConfirmClicked() {

    if (actionButton.getText().toString().equals(getString(StringIds2.actionInProgressText))) {
      getCallback().showProvisioningStep(bridgeGateway);
    } else {
      getCallback().skip();
    }
  }

  private void onActionClick(View view) {
    onConfirmClicked();
  }

}
