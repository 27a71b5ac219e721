/*
 * Draws one row of a device and zone tree, with a name, a selection check box and a type icon. It
 * nests a RecyclerView whose DeviceCellAdapter creates further DeviceCellView rows for the
 * member's children, so the tree is built recursively with one adapter per cell. Device clicks
 * travel upward: each child cell forwards them to its adapter's listener, which is this cell's
 * dispatchDeviceClick, until the outermost cell's interaction listener receives them. Tapping a
 * child row opens a confirmation dialog. Confirming toggles the cached member's selection and
 * reports either the device or every member collected for the zone. Type, icon and selection are
 * read from the DeviceCacheManager singleton rather than from the bound object.
 */
package devices.ui;

import app.DeviceCacheManager;

import app.model2.SmartDevice;
import app.model2.ZoneMember;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.devices.DeviceCatalog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.core.DeviceTreeUtils;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.CommonUtils;
import app.util2.ContentDescriber;

import sortablelist.FunctionalList;

public class DeviceCellView extends LinearLayout
        implements BaseListAdapter.OnItemClickListener<ZoneMember>, ContentDescriber, Initializable {

  public TextView nameText;
  public CheckBox checkBox;
  public ImageView iconView;
  public RecyclerView recyclerView;
  public RelativeLayout cellLayout;
  /**
   * Reused buffer of members to report when a zone is confirmed in onItemClick. It is cleared on
   * each confirmation.
   */
  public List<ZoneMember> items;

  public OnDeviceClickListener listener;

  public DeviceCellAdapter adapter;      // init in initFields()

  public DeviceCellView(Context context) {
    super(context);

    items = new ArrayList<>();
    initFields();
  }

  public static DeviceCellView create(Context context) {
    DeviceCellView result = new DeviceCellView(context);
    // The view is built in code rather than inflated from XML, so onFinishInflate is called by
    // hand here.
    result.onFinishInflate();
    return result;
  }

  @Override
  public void initFields() {

    View.inflate(getContext(), LayoutIds.deviceCellLayout, this);

    nameText = findViewById(ResourceIds2.deviceName);
    checkBox = findViewById(ResourceIds2.deviceCheckBox);
    iconView = findViewById(ResourceIds2.deviceIcon);
    recyclerView = findViewById(ResourceIds2.deviceChildren);
    cellLayout = findViewById(ResourceIds2.deviceCell);

    adapter = new DeviceCellAdapter(getContext());
    // The lambda reads the listener field when a click arrives, so setInteractionListener may be
    // called after this point.
    adapter.setListener(zoneMember -> dispatchDeviceClick(zoneMember));
  }

  /**
   * Forwards the zone member to the registered interaction listener, if any.
   *
   * @see DeviceCellView#setInteractionListener(OnDeviceClickListener)
   */
  private void dispatchDeviceClick(ZoneMember zoneMember) {
    if (listener == null) {
      return;   // dispatch feedback only if subscriber exists (listener registered)
    }
    listener.onDeviceClick(zoneMember);
  }

  public void bind(ZoneMember zoneMember) {

    if (zoneMember != null) {

      cellLayout.setVisibility(View.VISIBLE);
      nameText.setText(zoneMember.getName());
      nameText.setSelected(true);

      ZoneMember memberFromCacheManager =
              DeviceCacheManager.getInstance().getZoneMemberMap().get(zoneMember.getId());

      // A non-null zType marks a zone-tree node. Its icon follows the node kind, and its child
      // list is filled below.
      if (memberFromCacheManager.getZType() != null) {

        if (DeviceTreeUtils.isPrimaryType(memberFromCacheManager.getZType())) {
          iconView.setVisibility(View.GONE);

          // Primary zones first get only their type 0 children. setZoneElements below runs for
          // every zType, so its list replaces this one whenever that list is non-empty.
          setHomeZoneDevices(memberFromCacheManager);
        } else if (DeviceTreeUtils.isTertiaryType(memberFromCacheManager.getZType())) {
          iconView.setVisibility(View.GONE);
        } else if (DeviceTreeUtils.isSecondaryType(memberFromCacheManager.getZType())) {
          iconView.setVisibility(View.VISIBLE);
          iconView.setImageResource(ResourceIds.secondaryZoneIcon);
        } else if (DeviceTreeUtils.isDeviceType(memberFromCacheManager.getZType())) {
          iconView.setVisibility(View.VISIBLE);
          switch (memberFromCacheManager.getZType()) {
            case 201:
              iconView.setImageResource(ResourceIds.type201Icon);
              break;
            case 202:
              iconView.setImageResource(ResourceIds.type202Icon);
              break;
            case 208:
              iconView.setImageResource(ResourceIds.type208Icon);
              break;
            case 211:
              iconView.setImageResource(ResourceIds.type211Icon);
              break;
            default:
              // Unknown device codes hide the icon but keep its space (INVISIBLE), unlike the GONE
              // used for zones above.
              iconView.setVisibility(View.INVISIBLE);
              break;
          }
        }

        setZoneElements(memberFromCacheManager);
      } else {
        // Without a zType, only type 0 members get an icon, resolved from the cached SmartDevice's
        // class, manufacturer and model. Other members keep whatever icon the view already held.
        if (memberFromCacheManager.getType().intValue() == 0) {
          SmartDevice smartDevice = DeviceCacheManager.getInstance()
                  .getDeviceByIdOrNull(memberFromCacheManager.getId());

          if (smartDevice.getClassName().equals("SimpleAlert") && CommonUtils.isShh600Device()) {
            iconView.setImageResource(ResourceIds.simpleAlertIcon);
          } else {
            iconView.setImageResource(DeviceCatalog.resolveCode(smartDevice.getClassName(),
                    smartDevice.getDeviceManufacturer(), smartDevice.getDeviceModelName()));
          }
        }
      }

      // The check box mirrors the cache's selection flag, which onItemClick toggles.
      checkBox.setChecked(DeviceCacheManager.getInstance().getZoneMemberMap().get(memberFromCacheManager.getId()).isSelected());

      // A new layout manager is made on every bind and the cell's own adapter is attached. This
      // cell then handles clicks on its child rows.
      RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
      recyclerView.setLayoutManager(layoutManager);

      recyclerView.setAdapter(adapter);
      adapter.setOnItemClickListener(this);

    } else {
      // A null member only hides the row. The content descriptions below still use whatever name
      // text an earlier bind left.
      cellLayout.setVisibility(View.GONE);
    }

    setContentDescriptions(nameText.getText().toString());

    // Phone layouts get the cell background colour. Tablets get 0, a fully transparent colour.
    cellLayout.setBackgroundColor(!SmartHomeApplication.isTabletLayout() ? getResources().getColor(ColorIds.cellBackground, null) : 0);
  }

  private void setZoneElements(ZoneMember zoneMember) {

    // set all elements of the zone

    if (zoneMember.getChildZoneMembers() != null) {

      // Type 0 children come first, sorted by id, then type 3 children sorted by name. For
      // example, ids 7 and 3 plus gallery items Roof and Attic give 3, 7, Attic, Roof.
      FunctionalList<ZoneMember> mainZoneMemberList = DeviceTreeUtils.collectByType(0, zoneMember.getChildZoneMembers(), null);
      FunctionalList<ZoneMember> galleryZoneMemberList = DeviceTreeUtils.collectByType(3, zoneMember.getChildZoneMembers(), null);

      mainZoneMemberList.sortBy(ZoneMember::getId);

      //Sort gallery elements in alphabetical order
      Collections.sort(galleryZoneMemberList, (o1, o2) -> compareByName(o1, o2));

      mainZoneMemberList.addAll(galleryZoneMemberList);

      // An empty result leaves the adapter with its previous list.
      if (mainZoneMemberList.size() > 0) {
        adapter.setCollection(mainZoneMemberList);
      }
    }
  }

  /**
   * Compares two zone members by name.
   */
  public static int compareByName(ZoneMember o1, ZoneMember o2) {

    // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
    return o1.getName().compareTo(o2.getName());
  }

  private void setHomeZoneDevices(ZoneMember zoneMember) {

    if (zoneMember.getChildZoneMembers() != null) {

      FunctionalList<ZoneMember> mainZoneMemberList = DeviceTreeUtils.collectByType(0, zoneMember.getChildZoneMembers(), null);

      if (mainZoneMemberList.size() > 0) {
        adapter.setCollection(mainZoneMemberList);
      }
    }
  }

  @Override
  public void onItemClick(ZoneMember zoneMember) {

    // The selection is not changed until the dialog's positive button is pressed.
    MessageDialog messageDialog = new MessageDialog(getContext(), -1, StringIds2.deviceSelectionMessage, true) {
      @Override
      public boolean onPositiveClick(DialogInterface dialog) {

        ZoneMember zoneMemberObj = DeviceCacheManager.getInstance().getZoneMemberMap().get(zoneMember.getId());

        // The cached object itself is toggled, so every cell that reads the cache sees the new
        // state on its next bind.
        zoneMemberObj.setSelected(!zoneMemberObj.isSelected());

        if (zoneMemberObj.getType().intValue() == 0) {
          dispatchDeviceClick(zoneMemberObj); // notification sent only for device member
        } else { // zone

          items.clear();
          // For a zone, collectZoneMembers receives the zone and its new selection flag, and each
          // member it returns is reported to the listener.
          items.addAll(DeviceCacheManager.getInstance().collectZoneMembers(zoneMemberObj, zoneMemberObj.isSelected()));

          if (items.size() > 0) {
            for (ZoneMember member : items) { // used to notify for all members(devices) when zone is selected
              dispatchDeviceClick(member);
            }
          }

          // clear the cache at the end
          DeviceCacheManager.getInstance().clearCache();
        }

        return true;
      }
    };

    messageDialog.setDialogCancelable(false);
  }

  public void setInteractionListener(OnDeviceClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void setContentDescriptions(String postFix, Object... args) {
    // For example, a name of Lamp gives smart_configure_devices_Lamp_text_view. The args parameter
    // is not used.
    nameText.setContentDescription(String.format("smart_configure_devices_%s_text_view", postFix));
    iconView.setContentDescription(String.format("smart_configure_devices_%s_image_view", postFix));
    checkBox.setContentDescription(String.format("smart_configure_devices_%s_check_box", postFix));
    cellLayout.setContentDescription(String.format("smart_configure_devices_%s_cell_view", postFix));
  }
}
