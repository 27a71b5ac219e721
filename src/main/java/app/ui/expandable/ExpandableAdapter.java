package app.ui.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.expandableitem.ExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over groups that each own a list of children. Every group is one row,
 * followed by its children while it is expanded; a click on a group row expands or collapses it.
 * Groups that are expandable start expanded.
 *
 * A child row's view type carries its group and child index (group in the upper 16 bits), so the
 * subclass can build the view for that very item; group rows use the view types of
 * getGroupViewType, which isGroupViewType must recognise.
 *
 * @param <G>   the group type
 * @param <C>   the child type
 * @param <GVH> the holder of group rows
 * @param <CVH> the holder of child rows
 */
public abstract class ExpandableAdapter<G extends ExpandableItem<C>, C, GVH extends ExpandableViewHolder, CVH extends ItemViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<G> groups = new ArrayList<>();
    public List<Boolean> expandedGroups = new ArrayList<>();

    public abstract void bindGroupItem(GVH holder, int group, G groupItem);

    public abstract void bindChildItem(CVH holder, int group, int child, C childItem);

    /**
     * The group index handed to getGroupViewType and bindGroupItem for the group row at
     * adapterPosition with visibleChildren children shown under it.
     */
    public abstract int mapGroupIndex(int groupIndex, int adapterPosition, int visibleChildren);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract boolean isGroupViewType(int viewType);

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract int getGroupViewType(int groupIndex);

    public void setCollection(List<G> items) {
        groups = new ArrayList<>();
        expandedGroups = new ArrayList<>();
        if (items != null) {
            for (G group : items) {
                groups.add(group);
                expandedGroups.add(group.isExpandable());
            }
        }
        notifyDataSetChanged();
    }

    public List<G> getCollection() {
        return groups;
    }

    public List<G> getGroups() {
        return groups;
    }

    public int getGroupPosition(int childViewType) {
        return childViewType >>> 16;
    }

    public int getChildPosition(int childViewType) {
        return childViewType & 0xFFFF;
    }

    public boolean isExpanded(int groupIndex) {
        return expandedGroups.get(groupIndex);
    }

    /**
     * Group rows span the whole width of a grid; child rows take one cell.
     */
    public boolean isFullWidthItem(int position) {
        return locate(position)[1] < 0;
    }

    public void notifyChildItemChanged(int groupIndex, int childIndex) {
        if (isExpanded(groupIndex)) {
            notifyItemChanged(getGroupAdapterPosition(groupIndex) + 1 + childIndex);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < groups.size(); g++) {
            count += 1 + visibleChildCount(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            return getGroupViewType(mapGroupIndex(location[0], position, visibleChildCount(location[0])));
        }
        return (location[0] << 16) | location[1];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroupViewType(viewType)) {
            return onCreateGroupViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        int group = location[0];
        if (location[1] < 0) {
            GVH groupHolder = (GVH) holder;
            boolean expanded = isExpanded(group);
            groupHolder.setExpanded(expanded);
            if (groupHolder.autoRotateIndicator) {
                groupHolder.updateIndicatorPosition(expanded);
            }
            groupHolder.setLocked(!groups.get(group).isExpandable());
            groupHolder.setExpandListener(new ExpandableViewHolder.ExpandListener() {
                @Override
                public void onCollapsed(int adapterPosition) {
                    setGroupExpanded(adapterPosition, false);
                }

                @Override
                public void onExpanded(int adapterPosition) {
                    setGroupExpanded(adapterPosition, true);
                }
            });
            groupHolder.bindClickListener();
            int mapped = mapGroupIndex(group, position, visibleChildCount(group));
            bindGroupItem(groupHolder, mapped, groups.get(mapped));
        } else {
            bindChildItem((CVH) holder, group, location[1], groups.get(group).getChildren().get(location[1]));
        }
    }

    private void setGroupExpanded(int adapterPosition, boolean expanded) {
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int group = locate(adapterPosition)[0];
        if (isExpanded(group) == expanded) {
            return;
        }
        int children = childCount(group);
        expandedGroups.set(group, expanded);
        if (expanded) {
            notifyItemRangeInserted(adapterPosition + 1, children);
        } else {
            notifyItemRangeRemoved(adapterPosition + 1, children);
        }
    }

    private int childCount(int groupIndex) {
        List<C> children = groups.get(groupIndex).getChildren();
        return children == null ? 0 : children.size();
    }

    private int visibleChildCount(int groupIndex) {
        return isExpanded(groupIndex) ? childCount(groupIndex) : 0;
    }

    private int getGroupAdapterPosition(int groupIndex) {
        int position = 0;
        for (int g = 0; g < groupIndex; g++) {
            position += 1 + visibleChildCount(g);
        }
        return position;
    }

    /**
     * The group index and the child index (-1 for the group row itself) of an adapter position.
     */
    private int[] locate(int position) {
        int remaining = position;
        for (int g = 0; g < groups.size(); g++) {
            if (remaining == 0) {
                return new int[]{g, -1};
            }
            remaining--;
            int children = visibleChildCount(g);
            if (remaining < children) {
                return new int[]{g, remaining};
            }
            remaining -= children;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }
}
