/*
 * Shows the zone tree as a vertical list and lets the user add, edit, rename and delete layouts
 * and their members through a per-row settings dialog. initView reads the arguments, builds the
 * adapter, RecyclerView and ZonePresenter, then hands the presenter over. setItems, the
 * ItemListView callback, rebuilds the zone registry, appends a synthetic group node and gives the
 * list to the adapter. renderNodes then walks that list to set the shared editable and deletable
 * flags, and onSettingsClickListener reads those flags to decide which menu entries appear and
 * what each position does. Edits open RoomEditDialogFragment as a dialog on tablets or as a
 * replaced fragment on phones, and a confirmed layout deletion ends by adding
 * LayoutPickerFragment.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageLayout;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.DeviceCacheManager;
import app.presenter2.SpacingItemDecoration;
import app.core.DeviceTreeUtils;
import app.core.ValueListener;
import logging.Logger2;
import app.model2.ObloDevice;
import app.model2.ZoneMember;
import app.model2.ZoneRegistry;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import rooms.RoomEditDialogFragment;
import sortablelist.FunctionalList;
import app.zone.layout.LayoutPickerFragment;
import app.zone.layout.ZoneListAdapter;
import smarthome.filter.ui.ItemListView;
import smarthome.filter.ui.ZonePresenter;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZoneListManageLayoutFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener<ZoneMember>, ItemListView, BaseListAdapter.OnSettingsClickListener<ZoneMember> {

    /**
     * Used both as the dialog tag on tablets and as the back-stack name when the edit screen
     * replaces this one on phones.
     */
    private static final String zoneListTag = RoomEditDialogFragment.class.getSimpleName();
    /**
     * Fragment-manager tag under which showZoneSelectFragment adds the picker.
     */
    private static final String velbeZoTag = LayoutPickerFragment.class.getSimpleName();

    private Logger2 log = null;
    private boolean zoneManagement = false;
    private Context context = null;
    private RecyclerView recyclerView;
    private ZoneListAdapter adapter;
    private boolean locked = false;
    /**
     * renderNodes writes these flags and the settings menu reads them. The last member visited
     * before the walk stops decides their values, so they describe the whole list rather than the
     * row whose settings button was tapped.
     */
    private boolean editable;
    private boolean deletable;
    /**
     * Created at most once per fragment instance; once it is set, showZoneSelectFragment does
     * nothing.
     */
    private LayoutPickerFragment zoneSelectFragment = null;

    private ZonePresenter presenter;
    /**
     * Cleared and refilled on every setItems call; the initial empty registry only serves until
     * the first delivery.
     */
    private ZoneRegistry zoneTree = new ZoneRegistry();


    public static ZoneListManageLayoutFragment newInstance() {
        return new ZoneListManageLayoutFragment();
    }

    public ZoneListManageLayoutFragment() {
        super(ZoneListManageLayoutFragment.class.getSimpleName());
        this.log = Logger2.forClass(ZoneListManageLayoutFragment.class);
    }


    /**
     * A missing bundle or a missing "zoneManagement" key leaves the default false.
     */
    private void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("zoneManagement")) {
                zoneManagement = args.getBoolean("zoneManagement");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(LayoutIds.fragmentZoneListManageLayout, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes every item the host put in the menu, so this screen shows no options menu
        // entries.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(StringIds2.screenTitle));
    }



    @Override
    public void initView() {
        // Order matters: initFields creates the presenter, so initPresenter must run after it or
        // it would receive null.
        readArguments();
        initFields();
        initPresenter(this, presenter);
        setTitle(getString(StringIds2.screenTitle));

    }


    @Override
    public void setProgressVisible(boolean visible) {

    }

    /**
     * Rebuilds the rows from a fresh delivery. The registry is cleared and then refilled by
     * DeviceTreeUtils.partitionNodes, and its zone list becomes the adapter collection. Members
     * still held in zoneMembersById are gathered under one synthetic node at the end, and
     * renderNodes recomputes the menu flags from the final collection.
     */
    @Override
    public void setItems(FunctionalList<ZoneMember> items) {
        zoneTree.clearAll();
        zoneTree = DeviceTreeUtils.partitionNodes(items, zoneTree);
        zoneTree.clearZoneMembersByParent();
        zoneTree.clearZoneMembersById();
        final List<ZoneMember> collection = zoneTree.getZoneList();
        collection.addAll(zoneTree.zoneList);
        if (zoneTree.zoneMembersById.size() != 0) {
            // group node that holds the remaining zone members
            ZoneMember node = new ZoneMember();
            // The synthetic node has no entry of its own in the data: it carries the
            // STATUS_CODE_NONE id, a localized group name and the leftover members as its
            // children.
            node.setId(ObloDevice.STATUS_CODE_NONE);
            node.setName(getString(StringIds2.groupNodeName));
            node.markFake();

            node.setChildZoneMembers(zoneTree.zoneMembersById);

            // Appended only when the delivery had at least one item, so an empty delivery never
            // produces a lone group row.
            if (items.size() != 0) {
                collection.add(node);
            }
        }
            // The adapter gets the list first. renderNodes only updates this fragment's flags and
            // does not touch the adapter.
            adapter.setCollection(collection);
        renderNodes(collection);

        log.debug("renderZoneList: " + items.size());
    }



    /**
     * Must run after onCreateView, because getView() supplies the RecyclerView and returns null
     * before the view exists. Both click listeners point back at this fragment, so row taps and
     * settings taps arrive here.
     */
    @Override
    public void initFields() {
        context = getContext();
        adapter = new ZoneListAdapter(context);
        adapter.setOnItemClickListener(this);
        adapter.setSettingsClickListener(this);
        adapter.setFragments(getActivity(), this);
        recyclerView = getView().findViewById(ResourceIds2.zoneList);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The same pixel offset from DimenIds.listSpacing is passed as both SpacingItemDecoration
        // arguments.
        final int spacingVerticalResId = getResources().getDimensionPixelOffset(DimenIds.listSpacing);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacingVerticalResId, spacingVerticalResId));
        presenter = new ZonePresenter(context);
    }

    // Sets the editable, deletable and locked flags from the zone tree
    public final void renderNodes(List<ZoneMember> collection) {
        Iterator<ZoneMember> iterator;
        ZoneMember next;

        iterator = collection.iterator();

        // Depth-first walk in which each member overwrites the flags; locked is cleared first and
        // set only for primary types. A fixed-name member, a tertiary member, or a device with a
        // tertiary parent ends the current call at once. A return inside a recursive call only
        // ends that child list, and the caller keeps iterating. Example: [A primary with child B
        // tertiary, then C of another type] visits A (both flags true, locked), then B (editable
        // only, returns to the outer loop), then C, which leaves editable and deletable true and
        // locked false.
        while (true) {
            if (iterator.hasNext()) {
                next = iterator.next();
                locked = false;
                // Matches against the localized fixedNodeName string, so this depends on the
                // display name; getName() must not return null here.
                if (next.getName().equals(getString(StringIds2.fixedNodeName))) {
                    deletable = true;
                    editable = false;
                    return;
                } else if (next.getZType() != null && DeviceTreeUtils.isTertiaryType(next.getZType())) {
                    editable = true;
                    deletable = false;
                    return;
                } else if (next.getZType() != null && DeviceTreeUtils.isDeviceType(next.getZType()) &&
                        next.getParentZoneZType() != null && DeviceTreeUtils.isTertiaryType(next.getParentZoneZType())) {
                    deletable = false;
                    editable = true;
                    return;
                } else if (next.getZType() != null && DeviceTreeUtils.isPrimaryType(next.getZType())) {
                    deletable = true;
                    editable = true;
                    locked = true;
                } else {
                    deletable = true;
                    editable = true;

                }
                // Only the primary and fallback branches get here, because the three earlier
                // branches return before any children are visited.
                if (next.getChildZoneMembers().size() != 0) {
                    renderNodes(next.getChildZoneMembers().toList());
                }
            } else {
                return;
            }
        }
    }


    /**
     * Row taps do nothing; every action goes through the settings button.
     */
    @Override
    public void onItemClick(ZoneMember device) {
    }

    @Override
    public void refresh() {
        presenter.loadZones();
    }




    /**
     * Builds the options menu for one member from its zType: 0 to 3 gets the layout menu, 100 to
     * 104 gets the item menu, and any other value shows no dialog. In the layout menu the
     * positions shift with the editable and deletable flags, so each branch of onItemClick
     * rechecks the flags to map a position back to its entry.
     */
    @Override
    public void onSettingsClickListener(final ZoneMember zoneMember, View v) {
        ArrayList<ListDialog.ListItem> devices = new ArrayList<>();
        devices.clear();

        int zType = zoneMember.getZType();
        if (zType >= 0 && zType <= 3) {
            devices.add(new ListDialog.ListItem(getString(StringIds2.layoutTitle), ResourceIds.layoutIcon));
			// Example: with editable true and deletable false the entries are [layout, add child,
			// rename, delete], so position 2 renames and position 3 deletes. With both flags true
			// there are five entries and delete is position 4.
			if (editable)
				devices.add(new ListDialog.ListItem(getString(StringIds2.addChildOption), ResourceIds.addChildIcon));
			if (deletable)
            	devices.add(new ListDialog.ListItem(getString(StringIds2.editOption), ResourceIds.editIcon));
            devices.add(new ListDialog.ListItem(getString(StringIds2.renameOption), ResourceIds.renameIcon));
            devices.add(new ListDialog.ListItem(getString(StringIds2.deleteOption), ResourceIds.deleteIcon));

            new ListDialog(context, devices) {
                @Override
                public void onItemClick(DialogInterface dialogInterface, int i) {

                    // Position 0 is always the new-layout entry, and addZone gets 0 and 50 rather
                    // than any value from the clicked member.
                    if (i == 0) {
                        new InputDialog(getActivity(), StringIds2.layoutNameDialogTitle, StringIds2.layoutNameMessage, "") {
                            @Override
                            public boolean onPositiveClick(DialogInterface dialog, String value) {
                                // Every input dialog here follows the same pattern. Blank input
                                // shows a message and returns false. A name equal to the member's
                                // current name is accepted but sends no request.
                                if (value.trim().length() != 0) {
                                    if (!zoneMember.getName().equals(value)) {
                                        presenter.addZone(0, value, 50);
                                    }
                                } else {
                                    MessageDialog.show(getActivity(), ZoneListManageLayoutFragment.this.context.getString(StringIds2.layoutNameMessage));
                                }
                                return value.trim().length() != 0;
                            }
                        };
                    } else if (i == 1) {

                        // Position 1 is "add child" when editable is true; otherwise, when
                        // deletable is true, the edit entry has moved up to position 1.
                        if (editable) {
                            new InputDialog(getActivity(), StringIds2.addChildDialogTitle, StringIds2.nameDialogMessage, "") {
                                @Override
                                public boolean onPositiveClick(DialogInterface dialog, String value) {
                                    if (value.trim().length() != 0) {
                                        if (!zoneMember.getName().equals(value)) {
                                            // The clicked member's id becomes the parent of the
                                            // new zone, with 100 as the last argument.
                                            presenter.addZone(zoneMember.getId(), value, 100);

                                        }
                                    } else {
                                        MessageDialog.show(getActivity(), ZoneListManageLayoutFragment.this.context.getString(StringIds2.emptyNameMessage));
                                    }
                                    return value.trim().length() != 0;
                                }
                            };
                        } else if (deletable) {
                            DialogFragment fragment = RoomEditDialogFragment.newEditInstance(zoneMember.getId(), false);
                            // Tablets show the editor as a non-cancelable dialog; phones swap it
                            // in through replaceFragment, which adds a back-stack entry.
                            if (SmartHomeApplication.isTabletLayout()) {
                                fragment.setCancelable(false);
                                fragment.show(getActivity().getSupportFragmentManager(),
                                        zoneListTag);
                            } else {
                                replaceFragment(fragment, zoneListTag);
                            }
                        }
                    } else if (i == 2) {
                        // With both flags true, position 2 is edit; with exactly one flag true,
                        // position 2 is rename.
                        if (editable && deletable) {
                            DialogFragment fragment = RoomEditDialogFragment.newEditInstance(zoneMember.getId(), false);
                            if (SmartHomeApplication.isTabletLayout()) {
                                fragment.setCancelable(false);
                                fragment.show(getActivity().getSupportFragmentManager(),
                                        zoneListTag);
                            } else {
                                replaceFragment(fragment, zoneListTag);
                            }
                        } else if (editable || deletable) {
                            new InputDialog(getActivity(), StringIds2.renameDialogTitle, StringIds2.renameDialogMessage, zoneMember.getName()) {
                                @Override
                                public boolean onPositiveClick(DialogInterface dialog, String value) {
                                    if (value.trim().length() != 0) {
                                        if (!zoneMember.getName().equals(value)) {
                                            // Rename keeps the member's own zType as the last
                                            // argument.
                                            presenter.sendZoneRequest(zoneMember.getId(), value, zoneMember.getZType());
                                        }
                                    } else {
                                        MessageDialog.show(getActivity(), ZoneListManageLayoutFragment.this.context.getString(StringIds2.emptyRenameMessage));
                                    }
                                    return value.trim().length() != 0;
                                }
                            };
                        }
                    } else if (i == 3) {

                    	// When both optional entries are shown, position 3 renames; otherwise it
                    	// asks to delete the layout.
                    	if (editable && deletable) {
                            new InputDialog(getActivity(), StringIds2.renameDialogTitle, StringIds2.renameDialogMessage, zoneMember.getName()) {
                                @Override
                                public boolean onPositiveClick(DialogInterface dialog, String value) {
                                    if (value.trim().length() != 0) {
                                        if (!zoneMember.getName().equals(value)) {
                                            presenter.sendZoneRequest(zoneMember.getId(), value, zoneMember.getZType());
                                        }
                                    } else {
                                        MessageDialog.show(getActivity(), ZoneListManageLayoutFragment.this.context.getString(StringIds2.emptyRenameMessage));
                                    }
                                    return value.trim().length() != 0;
                                }
                            };
						} else {
	                        new MessageDialog(ZoneListManageLayoutFragment.this.context, StringIds2.layoutTitle, StringIds2.deleteLayoutMessage, StringIds2.deleteOption,
	                                StringIds2.cancelOption, true) {
	                            @Override
	                            public boolean onPositiveClick(DialogInterface dialog) {
                                    // The request is made with key 0. Only onAdded reacts: it
                                    // clears the local flag in DeviceCacheManager and shows the
                                    // picker.
                                    final Integer zTypeId = 0;
	                                presenter.fetchZoneId(zTypeId, new ValueListener<Integer>() {
		                                @Override
		                                public void onRemoved(Integer key) {
		                                }
		
		                                @Override
		                                public void onAdded(Integer key) {
		                                    DeviceCacheManager.getInstance().setLocalFlag(false);
		                                    showZoneSelectFragment();
		                                }
	                                });
	                                // Returns true right away, without waiting for the fetch
	                                // callback.
	                                return true;
	                            }
	                        }.showDialog();
	                    }
                    } else if ( i == 4) {
						// Position 4 exists only when both flags are true; it uses the same
						// confirmation and follow-up as the delete branch above.
						new MessageDialog(ZoneListManageLayoutFragment.this.context, StringIds2.layoutTitle, StringIds2.deleteLayoutMessage, StringIds2.deleteOption,
						        StringIds2.cancelOption,true) {
						    @Override
						    public boolean onPositiveClick(DialogInterface dialog) {
		                        final Integer zTypeId = 0;
		                        presenter.fetchZoneId(zTypeId, new ValueListener<Integer>() {
		                            @Override
		                            public void onRemoved(Integer key) {
		                            }
		
		                            @Override
		                            public void onAdded(Integer key) {
		                                DeviceCacheManager.getInstance().setLocalFlag(false);
		                                showZoneSelectFragment();
		                            }
		                        });
		                        return true;
		
						    }
						}.showDialog();
					}
                }
            	
                @Override
                public void onPositiveClick(int i) {

                }
            };
        } else if (zType >= 100 && zType <= 104) {
            // The item menu has a fixed order: edit, rename and delete at positions 0, 1 and 2.
            devices.add(new ListDialog.ListItem(getString(StringIds2.editOption), ResourceIds.editIcon));
            devices.add(new ListDialog.ListItem(getString(StringIds2.renameOption), ResourceIds.renameIcon));
            devices.add(new ListDialog.ListItem(getString(StringIds2.deleteOption), ResourceIds.deleteIcon));
            new ListDialog(context, devices) {
                @Override
                public void onItemClick(DialogInterface dialogInterface, int i) {

                    if (i == 0) {
                        DialogFragment fragment = RoomEditDialogFragment.newEditInstance(zoneMember.getId(), false);
                        if (SmartHomeApplication.isTabletLayout()) {
                            fragment.setCancelable(false);
                            fragment.show(getActivity().getSupportFragmentManager(),
                                    zoneListTag);
                        } else {
                            replaceFragment(fragment, zoneListTag);
                        }


                    } else if (i == 1) { //rename
                        new InputDialog(getActivity(), StringIds2.renameItemDialogTitle, StringIds2.nameDialogMessage, zoneMember.getName()) {
                            @Override
                            public boolean onPositiveClick(DialogInterface dialog, String value) {
                                if (value.trim().length() != 0) {
                                    if (!zoneMember.getName().equals(value)) {
                                        // Sends 100 as the type argument whichever value from 100
                                        // to 104 the member has.
                                        presenter.sendZoneRequest(zoneMember.getId(), value, 100);
                                    }
                                } else {
                                    MessageDialog.show(getActivity(), ZoneListManageLayoutFragment.this.context.getString(StringIds2.emptyNameMessage));
                                }
                                return value.trim().length() != 0;
                            }
                        };
                    } else if (i == 2) {    // remove
                        new MessageDialog(ZoneListManageLayoutFragment.this.context, StringIds2.deleteItemTitle, StringIds2.deleteItemMessage, StringIds2.deleteOption,
                                StringIds2.cancelOption, true) {
                            @Override
                            public boolean onPositiveClick(DialogInterface dialog) {
                                // Confirmed removal passes the member's id to fetchZoneId; both
                                // callbacks are empty, so nothing on this screen reacts to the
                                // result.
                                presenter.fetchZoneId(zoneMember.getId(), new ValueListener<Integer>() {
                                    @Override
                                    public void onRemoved(Integer key) {
                                    }

                                    @Override
                                    public void onAdded(Integer key) {
                                    }
                                });
                                return true;
                            }
                        }.showDialog();
                    }
                }

                @Override
                public void onPositiveClick(int i) {

                }
            };
        }
    }

    /**
     * Replaces the current screen with the given fragment inside tabletContainer on tablets or
     * contentContainer on phones. The transaction is recorded on the back stack under tag, so Back
     * returns here.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        log.debug("replaceFragment: ");

        FragmentTransaction fragmentTransaction;
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (SmartHomeApplication.isTabletLayout()) {


            fragmentTransaction.replace(ResourceIds2.tabletContainer, fragment);

            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(ResourceIds2.contentContainer, fragment);

            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        }
    }
    
    /**
     * Adds the picker over contentContainer without a back-stack entry, so Back does not remove
     * it.
     */
    public final void showZoneSelectFragment() {

        if (zoneSelectFragment == null) {
            zoneSelectFragment = LayoutPickerFragment.newInstance();
            if(getActivity() != null){
                getActivity().getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds2.contentContainer, zoneSelectFragment, velbeZoTag)
                    .disallowAddToBackStack().commit();
            }

        }
    }
}
