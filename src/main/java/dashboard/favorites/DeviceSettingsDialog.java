/*
 * Shows a card for one favorited device, with its controls hidden and a cancel button. The caller
 * sets the favorite and the parent fragment, then shows the dialog; initView looks up the device
 * and fills the container, or dismisses at once when no device is found. The dialog runs its own
 * DashboardPresenter while open and, on dismiss, attaches that presenter to the parent fragment
 * and resumes it. Of the DashboardView callbacks only onPropertyChanged acts, redrawing the card
 * from the device's services.
 */
package dashboard.favorites;

import app.dashboard.DashboardView;
import app.dashboard.DashboardPresenter;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.DeviceCacheManager;

import app.gateway.model.StatusEvent;

import app.model2.Favorite;
import app.model2.ObloDevice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.oblo.DeviceCellView;
import com.telnovel.smarthome.presentation.oblo.DeviceViewFactory;

public class DeviceSettingsDialog extends BaseDialogFragment implements DashboardView, ContentDescriber
{
  public AlertDialog dialog;
  public DeviceCellView deviceWidget;
  public LinearLayout container;
  public DashboardPresenter presenter;
  public DeviceViewFactory deviceViewFactory;
  public ObloDevice device;
  public TextView cancelButton;
  /**
   * Set from getActivity in onCreateDialog; initFields passes it to the view factory and
   * presenter.
   */
  public Context activity = null;

  public Favorite selectedItem;
  public DashboardFavoritesFragment dashboardFragment;

  public DeviceSettingsDialog()
  {
    super();
    this.dialog = null;
  }

  private void onCancelClicked(View view)
  {
    dismiss();
  }

  public static DeviceSettingsDialog newInstance()
  {
    return new DeviceSettingsDialog();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    FragmentActivity fragmentActivity = (FragmentActivity) (activity = getActivity());
    AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
    builder.setView(getInflatedView());
    dialog = builder.create();
    return dialog;
  }

  @Override
  public void refreshScenarios(StatusEvent source)
  {

  }

  @Override
  public void showProgress()
  {

  }

  @Override
  public void onDashboardUpdated()
  {
  }

  @Override
  public void onPropertyChanged(int id, String value)
  {
    // The id and value are not read; the whole card is refreshed from the device's current
    // services on every property callback.
    if (deviceWidget != null && device != null)
    {
      deviceWidget.updateDeviceState(device.getServices());
    }
  }

  @Override
  public void onRuleExecutionChanged(int id)
  {

  }

  @Override
  public int getLayoutId()
  {
    return LayoutIds.dialogFavoriteDevice;
  }

  @Override
  public void setProgressVisible(boolean visible)
  {

  }

  @Override
  public void onDeviceStatusChanged(int id)
  {

  }

  public void setFavorite(Favorite item)
  {
    selectedItem = item;
  }

  @Override
  public void initFields()
  {
    deviceViewFactory = new DeviceViewFactory(activity);
    // A presenter separate from the dashboard's; it is the one onDismiss hands over.
    presenter = new DashboardPresenter(activity);

    container = getView().findViewById(ResourceIds2.deviceContainer);
    cancelButton = getView().findViewById(ResourceIds2.cancelButton);

    cancelButton.setOnClickListener(this::onCancelClicked);
  }

  @Override
  public void initView()
  {
    initFields();
    presenter.attachView(this);
    initPresenter(this, presenter);
    setSizeRatio(-1f, -1f);

    container.removeAllViews();

    // Same lookup as the dashboard: device by id first, then controller; a null selectedItem
    // leaves device unset.
    if (selectedItem != null)
      device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(selectedItem.getEntityId()) != null
          ? DeviceCacheManager.getInstance().getDeviceByIdOrNull(selectedItem.getEntityId())
          : DeviceCacheManager.getInstance().getControllerById(selectedItem.getEntityId());

    if (device != null)
    {
      deviceWidget = deviceViewFactory.createCell(device, getContext());
      // The card shows the favorite's name.
      deviceWidget.setDeviceNameForFavorite(selectedItem.getName());
      deviceWidget.hideControls();
      deviceWidget.updateDeviceState(device.getServices());
      container.addView(deviceWidget);
      setContentDescriptions(deviceWidget.getDeviceName());
    }
    else
    {
      // The favorite's device is gone
      dismiss();
    }

    // Not cancelable, so back or an outside touch does not close it; the cancel button does.
    setCancelable(false);
  }

  public void setParentFragment(DashboardFavoritesFragment fragment)
  {
    dashboardFragment = fragment;
  }

  // Hands the presenter back to the dashboard once the dialog closes
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    // Skipped when no parent fragment or no presenter was set.
    if (dashboardFragment != null && presenter != null)
    {
      presenter.attachView(dashboardFragment);
      presenter.resume();
    }

    super.onDismiss(dialog);
  }

  @Override
  public void setContentDescriptions(String name, Object... items)
  {
    // Example: a device named "Lamp" gives "dialog_Lamp_cancel_button".
    cancelButton.setContentDescription(String.format("dialog_%s_cancel_button", name));
  }
}
