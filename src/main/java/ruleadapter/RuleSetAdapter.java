/*
 * Shows action sets as an expandable list, with each RuleSection as a group row and each of its
 * items as a child row. Group rows get a delay view or a rule view depending on the section's
 * delay. Child rows get a status, notification or device view depending on the item's class. Views
 * are wired to the presenter and listener when they are created, so setPresenter must run before
 * rows are built. A device cell's settings click opens an options list, then a confirmation
 * message, and a positive answer reaches the listener's showRuleConfirmation with both ids.
 */
package ruleadapter;

import actionsets.ActionSetsPresenter;

import app.automation.ActionSet;
import app.automation.ActionSetAlarm;
import app.automation.ActionSetDevice;
import app.automation.ActionSetItem;
import app.automation.ActionSetNotification;
import app.automation.RuleStatus;

import app.res.StringIds2;

import app.telvirix.ui.DelayActionView;
import app.telvirix.ui.NotificationActionView;
import app.telvirix.ui.SettingItemView;

import app.ui.expandable.ExpandableAdapter;
import app.ui.expandable.ExpandableViewHolder;
import app.ui.expandable.ItemViewHolder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.oblo.DeviceCellView;
import com.telnovel.smarthome.presentation.oblo.DeviceViewFactory;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class RuleSetAdapter extends ExpandableAdapter<RuleSection, ActionSetItem, RuleSetAdapter.GroupViewHolder, RuleSetAdapter.ChildViewHolder> {

    // Group view types: sections with a delay use TYPE_DELAY, all others TYPE_RULE
    private static final int TYPE_DELAY = 99998;
    private static final int TYPE_RULE = 99999;

    private TelviRixView interactionListener;
    private Context context;
    /**
     * Null until setPresenter runs, and each view keeps the value that was held when it was
     * created.
     */
    private ActionSetsPresenter presenter;
    private DeviceViewFactory itemViewFactory;

    public RuleSetAdapter(Context context, TelviRixView interactionListener) {
        this.context = context;
        // Built once from the constructor's context and used for every device cell.
        itemViewFactory = new DeviceViewFactory(context);
        this.interactionListener = interactionListener;
    }

    @Override
    public void bindGroupItem(GroupViewHolder holder, int group, RuleSection sectionItem) {
        holder.bindGroup(sectionItem);
    }

    @Override
    public void bindChildItem(ChildViewHolder holder, int group, int child, ActionSetItem childItem) {
        holder.bindChild(childItem);
    }


    @Override
    public int mapGroupIndex(int groupIndex, int adapterPosition, int visibleChildren) {
        // Group indices pass through unchanged, whatever the adapter position or the number of
        // visible children.
        return groupIndex;
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int type) {
        // The base adapter reads the type argument back into a group index and a child index, so
        // each child view is built for the exact item at that position.
        int groupPos = getGroupPosition(type);

        int viewType = getChildPosition(type);

        ActionSetItem childItem = groups.get(groupPos).getChildren().get(viewType);

        // Stays null if the item matches none of the kinds below, and the holder then receives a
        // null view.
        RuleItemView childView = null;

        // Status items are tested first, and alarms and notifications share one view class.
        if (childItem instanceof RuleStatus) {
            childView = SettingItemView.create(context);
            ((SettingItemView) childView).setPresenter(presenter);
            ((SettingItemView) childView).setInteractionListener(interactionListener);
            ((SettingItemView) childView).setParentActionSet(groups.get(groupPos));
        } else if (childItem instanceof ActionSetAlarm || childItem instanceof ActionSetNotification) {
            childView = NotificationActionView.create(context);
            ((NotificationActionView) childView).setPresenter(presenter);
            ((NotificationActionView) childView).setInteractionListener(interactionListener);
            ((NotificationActionView) childView).setParentActionSet(groups.get(groupPos));
        } else if (childItem instanceof ActionSetDevice) {
            // The settings listener captures this group index and this item, so a later click
            // reports the item this cell was made for.
            childView = itemViewFactory.createCell(((ActionSetDevice) childItem).getDevice(), context);
            ((DeviceCellView) childView).setSettingsClickListener((item) -> onSettingsClick(groupPos, childItem, item));
            // its controls set the device's values in this action set (not on the device)
            ((DeviceCellView) childView).setActionSetId(groups.get(groupPos).getId());
            ((DeviceCellView) childView).setActionSet(groups.get(groupPos));
        }

        return new ChildViewHolder(childView);
    }

    @Override
    public boolean isGroupViewType(int viewType) {
        // Only these two values mark group rows, and any other value is a child row's type.
        return viewType == TYPE_RULE || viewType == TYPE_DELAY;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View groupView = null;
        // There is no default branch, so any other view type leaves groupView null.
        switch (viewType) {
            case TYPE_RULE:
                groupView = app.telvirix.ui.RuleItemView.create(context);
                ((app.telvirix.ui.RuleItemView) groupView).setPresenter(presenter);
                ((app.telvirix.ui.RuleItemView) groupView).setInteractionListener(interactionListener);
                break;
            case TYPE_DELAY:
                groupView = DelayActionView.create(context);
                ((DelayActionView) groupView).setPresenter(presenter);
                ((DelayActionView) groupView).setInteractionListener(interactionListener);
                break;
        }
        return new GroupViewHolder(groupView);
    }

    @Override
    public int getGroupViewType(int positions) {
        // For example, a section with delay 5 gets TYPE_DELAY (99998), and one with delay 0 or
        // below gets TYPE_RULE (99999).
        if (groups.get(positions).getDelay() > 0)
            return TYPE_DELAY;

        return TYPE_RULE;
    }

    private void onSettingsClick(int groupPosition, ActionSetItem childItem, View view) {
        // The cast holds because only device cells register this click listener.
        showDeleteDialog(groups.get(groupPosition), (ActionSetDevice)childItem);
    }


    private void showConfirmDialog(final Integer actionSetId, final Integer actionSetItemId, final boolean hasAlarmController) {
        // The alarm-controller flag picks which of two message strings is shown, and only the
        // positive click acts, passing both ids to the listener.
        new MessageDialog(context, -1, hasAlarmController ? StringIds2.confirmAlarmDeviceMessage : StringIds2.confirmDeviceMessage) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                interactionListener.showRuleConfirmation(actionSetId, actionSetItemId);
                return true;
            }
        };
    }

    private void showDeleteDialog(final ActionSet actionSet, final ActionSetDevice item) {
        // The list holds one option, so index 0 is the only choice that leads to the confirmation
        // dialog, and the positive button does nothing.
        final List<String> options = new ArrayList<>();
        options.add(context.getString(StringIds2.deviceSettingsOption));
                new ListDialog(context, StringIds2.deviceSettingsTitle, options) {
                    @Override
                    public void onItemClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            showConfirmDialog(actionSet.getId(), item.getId(), item.getDevice().hasAlarmController());
                        }
                    }

                    @Override
                    public void onPositiveClick(final int index) {
                    }
                };
    }

    /**
     * Finds the section by id, then checks that it holds a device with the item's id. The child
     * position comes from indexOf(item), which uses equals on the passed object, so nothing is
     * notified unless that object equals a child. The first match ends the walk: getChildren()
     * sorts the set's device list in place, so walking on would throw ConcurrentModificationException.
     */
    public void notifyChildChanged(Integer actionSetId, ActionSetDevice item) {
        // -1 means not found, and both values must be found before any notification is sent.
        Integer itemPosition = -1;
        Integer setPosition = -1;
        for (final RuleSection actionSet : getGroups()) {
            if (actionSet.getId().equals(actionSetId)) {
                for (final  ActionSetDevice actionSetItem : actionSet.getActionSetDevices()) {
                    if (actionSetItem.getId().equals(item.getId())) {
                        setPosition = getGroups().indexOf(actionSet);
                        // The index comes from getChildren(), the same list
                        // onCreateChildViewHolder reads rows from, not from getActionSetDevices().
                        itemPosition = actionSet.getChildren().indexOf(item);
                        break;
                    }
                }
            }
        }

        if (setPosition >= 0 && itemPosition >= 0) {
            super.notifyChildItemChanged(setPosition, itemPosition);
        }
    }

    public void setPresenter(ActionSetsPresenter presenter) {
        this.presenter = presenter;
    }

    public class GroupViewHolder extends ExpandableViewHolder {

        private View itemView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            setAutoRotateIndicator(true);
            updateIndicatorPosition(true);
            // Kept so that bindGroup can pick the bind call from the view's class.
            this.itemView = itemView;
        }

        /**
         * The group row view also receives the total number of groups.
         */
        public void bindGroup(RuleSection section) {
            // A holder whose view is neither class binds nothing.
            if (itemView instanceof app.telvirix.ui.RuleItemView) {
                ((app.telvirix.ui.RuleItemView) itemView).bind(section, groups.size());
            } else if (itemView instanceof DelayActionView) {
                ((DelayActionView) itemView).bindAction(section);
            }
        }
    }

    public class ChildViewHolder extends  ItemViewHolder {

        private View itemView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void bindChild(ActionSetItem childItem) {
            // The three tests are separate ifs rather than else-ifs. Each cast of childItem relies
            // on the view having been created for that kind of item in onCreateChildViewHolder.
            if (itemView instanceof SettingItemView) {
                ((SettingItemView) itemView).bindSetting((RuleStatus) childItem);
            } if (itemView instanceof NotificationActionView) {
                ((NotificationActionView) itemView).bind(childItem);
            } if (itemView instanceof DeviceCellView) {
                ((DeviceCellView) itemView).bindDevice(((ActionSetDevice)childItem).getDevice());
            }
        }
    }
}
