/*
 * Feeds a list of zone members into nested device rows. Each row view gets the adapter's click
 * listener when it is created. At bind time the member is re-read from the shared device cache by
 * id. A row is shown only when the cache knows the device, or the zone is active or primary, and
 * it is then recorded in the cache's zone members map. Row clicks go to the item click listener
 * that the owning cell registers.
 */
package devices.ui;

import app.DeviceCacheManager;

import app.model2.ZoneMember;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import app.core.DeviceTreeUtils;

import java.util.List;

public class DeviceCellAdapter extends BaseListAdapter<ZoneMember, DeviceCellView> {

  public Context context;
  public OnDeviceClickListener listener;

  public DeviceCellAdapter(Context ctx) {
    this.context = ctx;
  }

  @Override
  public DeviceCellView onCreateItemView(ViewGroup parent, int viewType) {
    DeviceCellView deviceCellView = DeviceCellView.create(context);
    // The listener is copied into each view when the view is created, so setListener must be
    // called before the first views exist; later calls do not reach views already made.
    deviceCellView.setInteractionListener(listener);
    return deviceCellView;
  }

  /**
   * Here we set listener for handling cell selection
   *
   * @param listener reference
   */
  public void setListener(OnDeviceClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void setCollection(List<ZoneMember> archiveItems) {
    // A null list is ignored and the previous rows stay. Otherwise the list itself is kept, not
    // copied, and every row is rebound.
    if (archiveItems != null) {
      this.items = archiveItems;
      notifyDataSetChanged();
    }
  }

  @Override
  public void onBindViewHolder(ViewHolderBase<DeviceCellView> viewHolder, int position) {

    DeviceCellView deviceCellView = viewHolder.getItemView();

    // The row shows the cached member with the item's id, not the item itself. When the cache has
    // no entry this is null and the row is hidden.
    ZoneMember zoneMember =
            DeviceCacheManager.getInstance().getZoneMemberMap().get(this.items.get(position).getId());

    deviceCellView.setOnClickListener(view -> dispatchItemClick(zoneMember, view));

    deviceCellView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    if (zoneMember != null) {
      // Type 0 members are devices, as in DeviceCellView.onItemClick, and are shown only if the
      // cache holds their device id. Other members are zones, shown when active or of primary
      // type.
      if (zoneMember.getType().intValue() == 0) {

        if (DeviceCacheManager.getInstance().containsDeviceId(zoneMember)) {
          DeviceCacheManager.getInstance().getZoneMembersMap().put(zoneMember.getId(), zoneMember);
          deviceCellView.bind(zoneMember);
        } else {
          deviceCellView.bind(null);
        }
      } else {
        if (DeviceCacheManager.getInstance().isZoneActive(zoneMember) || DeviceTreeUtils.hasPrimaryType(zoneMember)) {
          DeviceCacheManager.getInstance().getZoneMembersMap().put(zoneMember.getId(), zoneMember);
          deviceCellView.bind(zoneMember);
        } else {
          deviceCellView.bind(null);
        }
      }
    } else {
      deviceCellView.bind(null);
    }
  }

  /**
   * Passes the clicked zone member to the registered item click listener, if any.
   */
  private void dispatchItemClick(ZoneMember zoneMember, View view) {
    if (clickListener == null) {
      return;   // dispatch feedback only if subscriber exists (clickListener registered)
    }
    clickListener.onItemClick(zoneMember);
  }
}
