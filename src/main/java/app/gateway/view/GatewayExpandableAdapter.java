/*
 * Feeds an expandable list in which each gateway is a group, followed by baseGroupCount synthetic
 * groups: footerGroup, then homeGroup when the LorneFen flag is on, then gatewayGroup. A gateway's
 * children are option rows whose types come from childTypesFor. getGroupCount, getGroup and
 * getGroupView share one position layout: indices below gateways.size() are gateways, the next
 * index is the footer, and the rest are the synthetic groups. Child counts, child binding and
 * isChildSelectable each recompute the type array from the gateway's current state. initGroups
 * must run before any view is built, and the constructor runs it.
 */
package app.gateway.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import app.DeviceCacheManager;
import app.core.SharedPrefHandler;
import app.gateway.model.OnlineState;
import app.model2.Gateway;
import app.res.StringIds2;
import app.util2.ResourceConfig;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GatewayExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Number of synthetic groups appended after the gateways: footerGroup and gatewayGroup, plus
     * homeGroup when the LorneFen flag is on. It is evaluated once, when the class initializes.
     */
    public static final int baseGroupCount = ResourceConfig.isLorneFenEnabled() ? 3 : 2;

    /**
     * Each type array is indexed by child position, and each entry is the option type passed to
     * GatewayOptionView.bindOption. Each Extended variant adds type 2 to its base array and is
     * picked when device history is enabled.
     */
    public static final int[] standardChildTypes =
            {
                    0,
                    4,
                    6,
                    8
            };
    public static final int[] bridgeChildTypes = {3, 8};
    public static final int[] offlineChildTypes = {8};

    public static final int[] standardExtendedChildTypes =
            {
                    0,
                    2,
                    4,
                    6,
                    8
            };
    public static final int[] bridgeExtendedChildTypes =
            {
                    2,
                    3,
                    8
            };
    public static final int[] offlineExtendedChildTypes =
            {
                    2,
                    8
            };

    public static final int[] fullChildTypes =
            {
                    0,
                    2,
                    4,
                    6,
                    7,
                    8
            };
    public static final int[] fullBridgeChildTypes = {2, 3, 7, 8};
    public static final int[] fullOfflineChildTypes = {2, 7, 8};

    public static final int[] singleDefaultType = {0};
    public static final int[] singleBridgeType = {3};
    public static final int[] emptyChildTypes = {};
    /**
     * Set by initGroups; getGroupView and isChildSelectable read admin mode from it.
     */
    public SharedPrefHandler settings;
    public Gateway gatewayGroup;
    public Gateway homeGroup;
    public Gateway footerGroup;
    public Context context;
    /**
     * Starts empty, so the adapter shows only the synthetic groups until setGateways is called.
     */
    public List<Gateway> gateways = new ArrayList<>();

    // Child option types shown under a gateway, chosen by activation, replacement and connection state.
    public static int[] childTypesFor(Gateway gateway) {
        // Activated gateways not under replacement get the standard set. With device history on
        // that is {0, 2, 4, 6, 8}, which gives five children.
        if (gateway.getActivated() && !gateway.getReplacementInProgress()) {
            if (ResourceConfig.isDeviceHistoryEnabled()) {
                return GatewayExpandableAdapter.standardExtendedChildTypes;
            }
            return GatewayExpandableAdapter.standardChildTypes;
        } else if ((gateway.getGatewayState().getState() != OnlineState.ONLINE && gateway.getGatewayState().getLocalStatus() != OnlineState.ONLINE) || gateway.getReplacementInProgress()) {
            // Reached when the gateway is neither remotely nor locally ONLINE, or a replacement is
            // running. Either inner branch yields the offline set: {2, 8} with history, {8}
            // without.
            if ((gateway.getGatewayState().getState() == OnlineState.OFFLINE && gateway.getGatewayState().getLocalStatus() == OnlineState.OFFLINE) || gateway.getReplacementInProgress()) {
                return ResourceConfig.isDeviceHistoryEnabled() ? GatewayExpandableAdapter.offlineExtendedChildTypes : GatewayExpandableAdapter.offlineChildTypes;
            }
            return ResourceConfig.isDeviceHistoryEnabled() ? GatewayExpandableAdapter.offlineExtendedChildTypes : GatewayExpandableAdapter.offlineChildTypes;
        } else if (ResourceConfig.isDeviceHistoryEnabled()) {
            // The remaining case is a gateway that is not activated, not under replacement and
            // ONLINE on at least one channel; it gets the bridge set.
            return GatewayExpandableAdapter.bridgeExtendedChildTypes;
        } else {
            return GatewayExpandableAdapter.bridgeChildTypes;
        }
    }

    public GatewayExpandableAdapter(Context context) {
        this.context = context;
        // Must run here: getGroupView and isChildSelectable dereference settings, and getGroup
        // returns the synthetic groups that initGroups creates.
        initGroups();
    }

    public GatewayOptionView getChild(int groupPosition, int childPosition) {
        // Returns a new, unbound view on every call; the list draws its children through
        // getChildView.
        return GatewayOptionView.create(this.context);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // Only reached for gateway groups, since getChildrenCount reports zero for every other
        // group.
        Gateway gateway = this.gateways.get(groupPosition);
        GatewayOptionView option;
        int shown = 1;
        // Recycles convertView when one is given; the cast assumes the list only hands back views
        // made here.
        if (view == null) {
            option = GatewayOptionView.create(this.context);
        } else {
            option = (GatewayOptionView) view;
        }
        View separator = option.separator;
        // The separator shows only under the last child of a group.
        if (!isLastChild) {
            shown = 0;
        }
        separator.setVisibility(shown == 0 ? View.GONE : View.VISIBLE);
        int[] childTypes = childTypesFor(gateway);
        // Skips binding when the position lies past the current type array; the row then keeps
        // whatever binding it already had.
        if (childTypes.length > childPosition) {
            option.bindOption(childTypes[childPosition], gateway);
        }
        option.setContentDescriptions(String.valueOf(childPosition), gateway.getName());
        return option;
    }

    public int getChildrenCount(int groupPosition) {

        // Children exist only for gateway groups and only while at least one gateway is present.
        // With an empty list, getGroupCount equals baseGroupCount and every group reports zero.
        if (groupPosition < gateways.size()) {
            if (this.getGroupCount() > baseGroupCount) {
                return GatewayExpandableAdapter.childTypesFor(this.gateways.get(groupPosition)).length;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public Gateway getGroup(int groupPosition) {
        if (groupPosition < this.gateways.size()) {
            return this.gateways.get(groupPosition);
        }
        // Example with three gateways and LorneFen on: 0–2 are gateways, 3 is footerGroup, 4 is
        // homeGroup and 5 is gatewayGroup. With the flag off, position 4 is gatewayGroup, and any
        // higher position also falls through to gatewayGroup.
        if (groupPosition == this.gateways.size()) {
            return this.footerGroup;
        }
        if (ResourceConfig.isLorneFenEnabled() && groupPosition == this.gateways.size() + 1) {
            return this.homeGroup;
        } else {
            return this.gatewayGroup;
        }
    }

    public int getGroupCount() {
        // Example: three gateways with LorneFen on give 3 + 3 = 6 groups, while no gateways give
        // just the 3 synthetic groups.
        if (this.gateways.size() != 0) {
            return this.gateways.size() + baseGroupCount;
        } else {
            return baseGroupCount;
        }
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        Gateway g;
        // Uses the same position mapping as getGroup.
        if (groupPosition >= gateways.size()) {
            if (groupPosition == gateways.size()) {
                g = footerGroup;
            } else {
                if (ResourceConfig.isLorneFenEnabled() && groupPosition == gateways.size() + 1) {
                    g = homeGroup;
                } else {
                    g = gatewayGroup;
                }

            }
        } else {
            g = gateways.get(groupPosition);
        }
        GatewayItemView itemView;
        if (view == null) {
            itemView = GatewayItemView.create(context);
        } else {
            itemView = (GatewayItemView) view;
        }

        // Alpha is reset first because a recycled view may carry the dimmed value from another
        // position.
        itemView.cell.setAlpha(1.0f);
        // Outside admin mode, gateways and the footer stay opaque, while every synthetic group
        // after the footer is drawn at 0.1 alpha.
        if (!settings.isAdminMode()) {
            if (groupPosition <= gateways.size()) {
                itemView.cell.setAlpha(1.0f);
            } else {
                itemView.cell.setAlpha(0.1f);
            }

        }

        // The footer strip shows while the group is expanded. The badge shows while it is
        // collapsed, except for a group named with the gatewayGroup title, which hides the badge
        // for gatewayGroup itself.
        itemView.footer.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        itemView.badge.setVisibility(!isExpanded && !g.getName().equals(context.getString(!ResourceConfig.isLorneFenEnabled() ? StringIds2.smart_home_portal : StringIds2.my_bridge)) ? View.VISIBLE : View.GONE);
        itemView.refresh(g);
        return itemView;
    }

    /**
     * The ids returned by getGroupId and getChildId are the positions themselves.
     */
    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        boolean selectable;
        boolean offline;
        // Rules are checked in order. A non-gateway group or a position past the type array is
        // never selectable. With primary/secondary users enabled, type 8 is blocked for a
        // non-owner unless the app has the support feature, and type 7 is blocked for any
        // non-owner. Outside admin mode, every type except 0 and 8 is selectable. In admin mode
        // everything is selectable except type 8 on an offline gateway.
        if (this.gateways.size() > groupPosition) {
            Gateway gateway = this.gateways.get(groupPosition);
            int[] childTypes = GatewayExpandableAdapter.childTypesFor(gateway);
            selectable = false;
            if (childPosition >= childTypes.length) {
                return false;
            }
            // Offline requires both state and local status to be OFFLINE; one OFFLINE value alone
            // counts as not offline.
            if (gateway.getGatewayState().getState() != OnlineState.OFFLINE || gateway.getGatewayState().getLocalStatus() != OnlineState.OFFLINE) {
                offline = false;
            } else {
                offline = true;
            }
            if (gateway.getGatewayState().getState() != OnlineState.ONLINE) {
                gateway.getGatewayState().getConnectionState();
            }


            try {
                if (ResourceConfig.isPrimarySecondaryUserEnabled() && childTypes[childPosition] == 8 && !Objects.equals(DeviceCacheManager.getInstance().getUserObject().getId(), gateway.getUserId()) && !SmartHomeApplication.getInstance().hasSupportFeature()) {
                    return false;
                } else if (ResourceConfig.isPrimarySecondaryUserEnabled() && childTypes[childPosition] == 7 && !Objects.equals(DeviceCacheManager.getInstance().getUserObject().getId(), gateway.getUserId())) {
                    return false;
                } else {
                    // Example: an activated gateway with history on has types {0, 2, 4, 6, 8}.
                    // Outside admin mode, child 1 (type 2) is selectable, while children 0 and 4
                    // are not.
                    if (!this.settings.isAdminMode()) {
                        if (childTypes[childPosition] != 0 && childTypes[childPosition] != 8) {
                            selectable = true;
                        }

                        return selectable;
                    } else {
                        this.settings.isAdminMode();

                        if (offline) {
                            if (childTypes[childPosition] != 8) {
                                selectable = true;
                            }
                            return selectable;
                        }
                        return true;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // Any index error from the lookups above is reported as not selectable.
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Creates the three synthetic groups as bare Gateway objects holding only a localized name.
     * The gatewayGroup title switches with the LorneFen flag, matching the string that
     * getGroupView compares for the badge.
     */
    public final void initGroups() {
        this.settings = SharedPrefHandler.getInstance(context);

        this.homeGroup = new Gateway();
        this.homeGroup.setName(this.context.getString(StringIds2.home_group_title));

        this.gatewayGroup = new Gateway();
        this.gatewayGroup.setName(this.context.getString(!ResourceConfig.isLorneFenEnabled() ? StringIds2.smart_home_portal : StringIds2.my_bridge));

        this.footerGroup = new Gateway();
        this.footerGroup.setName(this.context.getString(StringIds2.footer_group_title));
    }

    public void setGateways(List<Gateway> gateways) {
        // Keeps the caller's list by reference and asks the list view to rebuild its groups and
        // children.
        this.gateways = gateways;
        this.notifyDataSetChanged();
    }
}
