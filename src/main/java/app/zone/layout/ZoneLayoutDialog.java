/*
 * Builds and at once shows a non-cancelable dialog that lists zones as an expandable list of
 * groups with checkable child zones. The constructor partitions a copy of the input through
 * DeviceTreeUtils into a ZoneRegistry and hands the resulting group list to the inner adapter. It
 * then inflates the content, wires the list and empty-text views, and creates and shows the
 * dialog. Ticking or unticking a child asks the DeviceConfigurationListener to change that zone
 * for the ObloDevice. On success it updates the device's group ids and labels.
 */
package app.zone.layout;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.core.DeviceTreeUtils;
import app.core.ValueListener;
import app.model2.ObloDevice;
import app.model2.ZoneMember;
import app.model2.ZoneRegistry;
import sortablelist.FunctionalList;
import app.util2.ContentDescriber;
import device.setup.DeviceConfigurationListener;

import app.res.AlertIds;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public class ZoneLayoutDialog  extends AlertDialog.Builder implements ContentDescriber {

	
	public AlertDialog dialog = null;
	public View contentView = null;

	public ExpandableListView listView = null;
	public TextView emptyView = null;

	/**
	 * Starts as the constructor's input, but loadGroups replaces it through updateGroups with the
	 * list it builds; the adapter reads this field directly.
	 */
	public List<ZoneMember> groups = null;
	/**
	 * Reassigned by loadGroups to the registry returned from partitionNodes.
	 */
	public ZoneRegistry selection = new ZoneRegistry();
	public ObloDevice presenter;
	public DeviceConfigurationListener controller;

	public TextView titleView;

	/**
	 * Passed to every child row's bind.
	 */
	public boolean enabled;
	public GroupListAdapter adapter = new GroupListAdapter();
	
	
	/**
	 * Shorthand for a non-summary dialog with an empty hint text.
	 */
	public ZoneLayoutDialog(Context context,FunctionalList<ZoneMember> groups, boolean enablem, boolean showEmptyStateHint, boolean dismissOnPositive ) {
		this(context,groups,enablem,showEmptyStateHint,dismissOnPositive, false, "");
	}

	/**
	 * showEmptyStateHint adds a cancel button and dismissOnPositive a close button. Both use the
	 * negative slot, so when both are true the close button replaces the cancel one.
	 */
	public ZoneLayoutDialog( Context context,FunctionalList<ZoneMember> groups, boolean enablem, boolean showEmptyStateHint, boolean dismissOnPositive, boolean isSummary, String summaryHint) {
		super(context);
		
		this.enabled = enablem;
		this.groups = groups;
		// loadGroups runs before the view is inflated; it only touches the adapter, which the
		// field initializer has already built.
		this.loadGroups(groups.copy());


		contentView = LayoutInflater.from(context).inflate(LayoutIds.zoneGroupsDialog, null);

		this.setView(contentView);
		this.setTitle(context.getResources().getString(StringIds2.zoneGroupsTitle).toUpperCase());


		if (showEmptyStateHint) {
			this.setNegativeButton(StringIds2.cancel, (dialog, which) -> {
				onNegativeClick(dialog);
			});
		}

		if (dismissOnPositive) {
				this.setNegativeButton(StringIds2.close, (dialog, which) -> {
					onDialogDismissed(dialog);
				});
		}

		// With cancelable false, Back and outside taps do not close the dialog; only a button or
		// dismissDialog does.
		this.setCancelable(false);
		
		// Order matters: showEmptyState reads both listView and emptyView, which initListView and
		// setEmptyMessage assign.
		initListView();
		setEmptyMessage(summaryHint);
		showEmptyState(isSummary);

		dialog = this.create();

		// titleView stays null until this listener runs, so setContentDescriptions must not be
		// called before then. The listener is attached before show, or it never runs.
		dialog.setOnShowListener((dialogInterface) -> {
      titleView = dialog.findViewById(AlertIds.title);
      setContentDescriptions(null);
    });
		dialog.show();


	}

	/**
	 * Hooks for subclasses. They are empty here, so the buttons just close the dialog.
	 */
	public void onNegativeClick(DialogInterface dialog) {
	}
	public void onDialogDismissed(DialogInterface dialog) {

	}

	/**
	 * dialog is assigned near the end of the constructor.
	 */
	public void dismissDialog(){
		dialog.dismiss();
	}

	public final void initListView() {
		listView = contentView.findViewById(ResourceIds2.groupList);
		listView.setAdapter(adapter);
	}

	@Override
	public void setContentDescriptions(String contentId, Object... params) {
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setContentDescription(getContext().getResources().getString(StringIds2.negativeButtonDescription));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setContentDescription(getContext().getResources().getString(StringIds2.positiveButtonDescription));
		titleView.setContentDescription(getContext().getResources().getString(StringIds2.titleDescription));
	}

	public final void setEmptyMessage(String message) {
		emptyView = contentView.findViewById(ResourceIds2.emptyText);
		emptyView.setText(message);
	}
	
	
	/**
	 * Rebuilds the selection registry from the given nodes and gives the adapter a fresh group
	 * list.
	 */
	public void loadGroups(FunctionalList<ZoneMember> groups){
		selection.clearAll();
		selection = DeviceTreeUtils.partitionNodes(groups, selection);
		
		selection.clearZoneMembersByParent();
		selection.clearZoneMembersById();


		List<ZoneMember> zoneList = selection.getZoneList();
		zoneList.addAll(selection.zoneList);

		// Members left in zoneMembersById after partitioning are gathered under a synthetic group
		// marked fake, with id STATUS_CODE_NONE and the ungrouped-zones name. It is appended only
		// when the input list is non-empty.
		if(selection.zoneMembersById.size() != 0){
			ZoneMember thirdLevel = new ZoneMember();
			thirdLevel.setId(ObloDevice.STATUS_CODE_NONE);
			thirdLevel.setName(getContext().getString(StringIds2.ungroupedZones));
			thirdLevel.markFake();
			thirdLevel.setChildZoneMembers(selection.zoneMembersById);

			if(groups.size() != 0)
				zoneList.add(thirdLevel);

		}


		adapter.updateGroups(zoneList);

	}

	public void setChildClickListener(ExpandableListView.OnChildClickListener childClickListener) {
		listView.setOnChildClickListener(childClickListener);

	}

	/**
	 * Both values must be set before any checkbox press, since onChildChecked uses them directly.
	 */
	public void setDeviceAndController(ObloDevice presenter, DeviceConfigurationListener controller) {
		this.presenter = presenter;
		this.controller = controller;
	}

	public void setGroupClickListener(ExpandableListView.OnGroupClickListener groupClickListener) {
		listView.setOnGroupClickListener(groupClickListener);
	}
	
	/**
	 * Shows exactly one of the empty text and the list.
	 */
	public final void showEmptyState(boolean showEmptyState){
		emptyView.setVisibility(showEmptyState ? View.VISIBLE:View.GONE);
		listView.setVisibility(showEmptyState ? View.GONE:View.VISIBLE);
	}

	public class GroupListAdapter extends BaseExpandableListAdapter {

		public void updateGroups(List<ZoneMember> groups){
			ZoneLayoutDialog.this.groups = groups;
			notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			// A null list counts as zero groups.
			return (groups != null ? groups.size():0);
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return (groups != null ?  groups.get(groupPosition).getChildZoneMembers().size() : 0);

		}

		@Override
		public ZoneMember getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public ZoneMember getChild(int groupPosition, int childPosition) {
			// Children are sorted by name on every call, so child positions follow name order
			// rather than stored order. getChildView and onChildChecked use this same lookup, so
			// they agree.
			return groups.get(groupPosition).getChildZoneMembers().sortedBy(ZoneMember::getName).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public DeviceZoneItemView getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			
			
			DeviceZoneItemView deviceItemView = null;
			
			ZoneMember group = getGroup(groupPosition);

			// Reuses the recycled row when one is supplied; the cast expects recycled group views
			// to be DeviceZoneItemView.
			if(convertView == null){
				deviceItemView = new DeviceZoneItemView(contentView.getContext());
			}else {
				deviceItemView = (DeviceZoneItemView)convertView;
	  		}

			ExpandableListView eLV = (ExpandableListView) parent;
			// Expands each group when it is drawn, so groups show expanded whenever they are
			// rendered.
			eLV.expandGroup(groupPosition);

			deviceItemView.bind(group);
			// The group position is passed as the content-description argument for the row.
			deviceItemView.setContentDescriptions(String.valueOf(groupPosition));
			return deviceItemView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public DeviceChildZoneItemView getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			DeviceChildZoneItemView deviceItemView = null;
			
			if(convertView == null){
				deviceItemView = new DeviceChildZoneItemView(contentView.getContext());
			}else {
				deviceItemView = (DeviceChildZoneItemView)convertView;
			}

			deviceItemView.bind(ZoneLayoutDialog.this.presenter, getChild(groupPosition, childPosition), ZoneLayoutDialog.this.enabled);

			CheckBox checkBox = deviceItemView.findViewById(ResourceIds2.childCheckBox);

			if (checkBox != null){
				// The listener is set on every bind, replacing the one from the row's earlier use,
				// so recycled rows report the positions they now show.
				checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
					onChildChecked(groupPosition, childPosition, buttonView, isChecked);
				});
			}

			return deviceItemView;
		}


		public final void onChildChecked(int groupPosition, int childPosition, CompoundButton buttonView, boolean isChecked) {

			final ZoneLayoutDialog self = ZoneLayoutDialog.this;

			// isPressed filters out changes not made by a user press, such as setChecked from
			// code, so only a tap reaches the controller.
			if (buttonView.isPressed()) {

				if(isChecked) {
					// Checking calls setServiceAreaIdWithCallback with the device id and the
					// child's id; only onAdded updates the device, adding the child's id and name.
					controller.setServiceAreaIdWithCallback(presenter.getDeviceId(), getChild(groupPosition, childPosition).getId(), new ValueListener<Integer>() {
						@Override
						public void onRemoved(Integer value) {

						}

						@Override
						public void onAdded(Integer value) {

							self.presenter.addGroupId(getChild(groupPosition, childPosition).getId());
							self.presenter.addLabel(getChild(groupPosition, childPosition).getName());


						}
					});
				}else {
					// Unchecking calls setAreaIdWithCallback instead and on success removes the id
					// and name; onRemoved is left empty in both branches.
					controller.setAreaIdWithCallback(presenter.getDeviceId(), getChild(groupPosition, childPosition).getId(), new ValueListener<Integer>() {
						@Override
						public void onRemoved(Integer value) {

						}

						@Override
						public void onAdded(Integer value) {
							self.presenter.removeGroupId(getChild(groupPosition, childPosition).getId());
							self.presenter.removeLabel(getChild(groupPosition, childPosition).getName());
						}
					});
				}
			}

		}

		

	}
}
