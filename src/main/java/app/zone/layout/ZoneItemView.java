/*
 * Row view for one zone in the manage-layout list, with a nested RecyclerView listing its child
 * zones in name order. bind stores the activity and list fragment used later to open edit screens
 * and sets the icon and settings visibility from the zone type and name. It also fills the nested
 * LocationListAdapter, which routes its rows' settings presses back to this view. Such a press
 * opens a two-item menu: rename through an input dialog or room edit fragment, or delete after a
 * confirmation that goes through the zone presenter.
 */
package app.zone.layout;

import app.core.DeviceTreeUtils;
import app.core.ValueListener;
import app.model2.ZoneMember;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageLayout.ZoneListManageLayoutFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

import rooms.RoomEditDialogFragment;

import smarthome.filter.ui.ZonePresenter;

import sortablelist.FunctionalList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZoneItemView extends LinearLayout implements BaseListAdapter.OnItemClickListener<ZoneMember>, BaseListAdapter.OnSettingsClickListener<ZoneMember>, ContentDescriber, Initializable {
	/**
	 * The tag is RoomEditDialogFragment's simple name, used both when that fragment is shown as a
	 * dialog and when it is passed to replaceFragment.
	 */
	public static final String TAG = RoomEditDialogFragment.class.getSimpleName();

	public Logger2 logger = Logger2.forClass(ZoneItemView.class);

	/**
	 * Holds the activity passed to bind; on tablets its support fragment manager shows the room
	 * edit dialog.
	 */
	public FragmentActivity fragmentManager;

	public ImageView icon = null;
	/**
	 * The icon as inflated from the layout, kept so bind can restore it after a primary-type zone
	 * swapped in the group icon.
	 */
	private Drawable defaultIcon = null;
	public TextView title = null;
	public ImageView settingsButton = null;
	public RelativeLayout container = null;
	public RecyclerView routeList = null;
	public ZonePresenter zonePresenter;
	public LocationListAdapter adapter;
	public ZoneListManageLayoutFragment zoneFragment;
	/**
	 * Set in initFields and also cast to Activity for the input and message dialogs, so the view
	 * must be created with an Activity context.
	 */
	public Context context = null;

	public ZoneItemView(Context context) {
		super(context);
		initFields();
	}

	static public ZoneItemView create(Context context) {
		ZoneItemView zoneListItem = new ZoneItemView(context);
		zoneListItem.onFinishInflate();
		return zoneListItem;
	}

	public void bind(final ZoneMember zoneMember, FragmentActivity fragment, ZoneListManageLayoutFragment zoneListManageLayoutFragment) {
		this.fragmentManager = fragment;
		this.zoneFragment = zoneListManageLayoutFragment;

		// The nested adapter is created once in initFields, so each bind just sets this view as
		// its listener again.
		adapter.setOnItemClickListener(this);
		adapter.setSettingsClickListener(this);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
		// The else branch resets scale as well as the drawable, so a reused row that last showed a
		// primary zone at 0.7 returns to full size.
		if (zoneMember.getZType() != null && DeviceTreeUtils.isPrimaryType(zoneMember.getZType())) {
			icon.setImageResource(DrawableIds.ic_group_small);
			icon.setScaleX(0.7f);
			icon.setScaleY(0.7f);
		} else {
			icon.setImageDrawable(defaultIcon);
			icon.setScaleX(1f);
			icon.setScaleY(1f);
		}

		if (zoneMember.getName().equals(getResources().getString(StringIds2.stringIdZoneLocationIndependent1)) || zoneMember.getName().equals(getResources().getString(StringIds2.stringIdZoneLocationIndependent2))) {
			// INVISIBLE keeps the button's space in the layout; the two location-independent zones
			// get no settings menu.
			settingsButton.setVisibility(INVISIBLE);
		} else {
			settingsButton.setVisibility(VISIBLE);
		}

		title.setText(zoneMember.getName());
		title.setSelected(true);

		// The nested list is set up only when the member has a child collection.
		if (zoneMember.getChildZoneMembers() != null) {
			routeList.setLayoutManager(layoutManager);
			routeList.setAdapter(adapter);
			FunctionalList<ZoneMember> sortedList = zoneMember.getChildZoneMembers().toList();
			// The list from toList is sorted in place before it reaches the adapter; names "b",
			// "A", "c" end up as A, b, c because case is ignored.
			Collections.sort(sortedList, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
			adapter.setCollection(sortedList);
		}

		if (SmartHomeApplication.isTabletLayout()) {
			container.setBackgroundColor(Color.TRANSPARENT);

		} else {
			container.setBackgroundColor(getResources().getColor(ColorIds.item_background, null));
		}
	}

	@Override
	public void initFields() {
		inflate(getContext(), LayoutIds.item_zone_list, this);
		// Read after inflating; the presenter and adapter below are built from it once per view
		// and kept across binds.
		context = getContext();
		title = findViewById(ResourceIds2.item_location_settings_list_title);
		routeList = findViewById(ResourceIds2.item_zone_list_route_list);
		icon = findViewById(ResourceIds2.item_location_settings_list_icon);
		// Captured before any bind changes the icon.
		defaultIcon = icon.getDrawable();
		settingsButton = findViewById(ResourceIds2.manage_location_settings);
		container = findViewById(ResourceIds2.item_zone_route_container);
		zonePresenter = new ZonePresenter(context);
		adapter = new LocationListAdapter(context);
	}

	@Override
	public void setContentDescriptions(String s, Object... args) {
		title.setContentDescription(String.format("layout_location_text_view_%s", s));
		icon.setContentDescription(String.format("layout_location_image_view_%s", s));
		settingsButton.setContentDescription(String.format("layout_location_options_button_%s", s));
	}

	/**
	 * Used by ZoneListAdapter for this row's own button; that press goes to the adapter's
	 * listener, while onSettingsClickListener here serves the nested location rows.
	 */
	public void setSettingsClickListener(OnClickListener clickListener) {
		settingsButton.setOnClickListener(clickListener);
	}

	@Override
	public void onItemClick(ZoneMember item) {
	}

	@Override
	public void onSettingsClickListener(final ZoneMember zone, View v) {
		List<ListDialog.ListItem> items = new ArrayList<>();
		items.clear();
		items.add(new ListDialog.ListItem(getResources().getString(StringIds2.rename), DrawableIds.btn_edit_rename));
		items.add(new ListDialog.ListItem(getResources().getString(StringIds2.delete_room_text), DrawableIds.btn_filter_remove));

		// Item 0 renames or edits the zone, item 1 deletes it
		new ListDialog(context, items) {
			@Override
			public void onPositiveClick(int which) {

			}

			@Override
			public void onItemClick(DialogInterface dialog, int which) {
				// Secondary-type zones get a text input prefilled with the current name,
				// device-type zones open the room edit fragment, and any other type does nothing.
				if (which == 0) {
					if (DeviceTreeUtils.isSecondaryType(zone.getZType())) {
						new InputDialog((Activity) ZoneItemView.this.context, StringIds2.zone_name_label, StringIds2.zone_name_empty, zone.getName()) {
							@Override
							public boolean onPositiveClick(DialogInterface dialog, String text) {
								// Whitespace-only text such as "  " trims to empty, so it shows
								// the empty-name message and the method returns false; non-blank
								// text returns true.
								if (text.trim().length() != 0) {
									// A request is sent only when the name changed, so renaming
									// "Hall" to "Hall" makes no call.
									if (!zone.getName().equals(text)) {
										zonePresenter.sendZoneRequest(zone.getId(), text, 50);
									}
								} else {
									MessageDialog.show((Activity) ZoneItemView.this.context, ZoneItemView.this.context.getString(StringIds2.zone_name_empty));
								}
								return text.trim().length() != 0;
							}
						};


					} else if (DeviceTreeUtils.isDeviceType(zone.getZType())) {

						DialogFragment dialogFragment = RoomEditDialogFragment.newInstance(zone.getName(), zone.getZType(), zone.getId());
						// On tablets the fragment is shown as a non-cancelable dialog through the
						// activity. Otherwise it goes to the list fragment's replaceFragment,
						// which needs zoneFragment from bind.
						if (SmartHomeApplication.isTabletLayout()) {
							dialogFragment.setCancelable(false);
							dialogFragment.show(fragmentManager.getSupportFragmentManager(), TAG);
						} else {
							zoneFragment.replaceFragment(dialogFragment, TAG);
						}
					}
				} else if (which == 1) {
					MessageDialog deleteDialog;
					// Title and message depend on whether the zone is device type. A null zType
					// counts as not device type, as in bind.
					deleteDialog = new MessageDialog(ZoneItemView.this.context, (zone.getZType() != null && DeviceTreeUtils.isDeviceType(zone.getZType().intValue())) ? StringIds2.ROOM_HAS_DEVICES_DELETE : StringIds2.ZONE_WITH_DEVICE_CLICKED, (zone.getZType() != null && DeviceTreeUtils.isDeviceType(zone.getZType().intValue())) ? StringIds2.ARE_YOU_SURE_TO_DELETE : StringIds2.ROOM_WITH_DEVICE_CLICKED, StringIds2.delete_room_text, StringIds2.btn_cancel, true) {
						@Override
						public boolean onPositiveClick(DialogInterface dialog) {
							// Confirming passes the zone id to the presenter; returning true
							// reports the press as handled.
							zonePresenter.fetchZoneId(zone.getId(), new ValueListener<Integer>() {
								@Override
								public void onAdded(Integer cloudId) {

								}

								@Override
								public void onRemoved(Integer cloudId) {


								}
							});
							return true;
						}
					};

					deleteDialog.showDialog();

				}
			}
		};
	}
}
