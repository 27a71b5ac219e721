/*
 * Keeps expand and collapse state for a RecyclerView row. A click on the row, once
 * bindClickListener has attached it, toggles between expand and collapse unless the holder is
 * locked. Each change sets the flag, then turns indicatorView when autoRotateIndicator is on, then
 * reports the adapter position to the ExpandListener.
 */
package app.ui.expandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandableViewHolder<P extends listitems.ItemBinder<C>, C> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public P binding;

    public ExpandListener mExpandListener;
    public ItemContent contentView;

    /**
     * locked is checked only in onClick, so direct calls to expand or collapse still change the
     * state.
     */
    public boolean locked = false;
    public boolean expanded = false;

    /**
     * The view turned to show the expand state, if the row has one; with autoRotateIndicator set
     * it follows every expand and collapse.
     */
    public View indicatorView;
    public boolean autoRotateIndicator = false;

    public interface ExpandListener {
        void onCollapsed(int position);
        void onExpanded(int position);
    }
    public ExpandableViewHolder(View itemView) {
        super(itemView);
    }

    public void collapse() {
        setExpanded(false);
        // The argument means "closed", so collapse passes true, which becomes expanded=false for
        // the indicator.
        onExpandStateChanged(true);
        if (mExpandListener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION when the holder is not bound to
            // an adapter position, so listeners may receive -1.
            mExpandListener.onCollapsed(getAdapterPosition());
        }
    }

    public void expand() {
        setExpanded(true);
        onExpandStateChanged(false);
        if (mExpandListener != null) {
            mExpandListener.onExpanded(getAdapterPosition());
        }
    }

    public void onExpandStateChanged(boolean closed) {
        if (autoRotateIndicator) {
            updateIndicatorPosition(!closed);
        }
    }

    public void setAutoRotateIndicator(boolean autoRotateIndicator) {
        this.autoRotateIndicator = autoRotateIndicator;
    }

    /**
     * Turns the indicator down for an expanded row and back up for a collapsed one.
     */
    public void updateIndicatorPosition(boolean expanded) {
        if (indicatorView != null) {
            // The indicator turns 180 degrees for an expanded row and back to 0 for a collapsed
            // one; with no indicatorView nothing turns.
            indicatorView.setRotation(expanded ? 180f : 0f);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
    /**
     * Clicks toggle the row only after this call, since the constructor sets no listener.
     */
    public void bindClickListener() {
        itemView.setOnClickListener(this);
    }

    public void setExpandListener(ExpandListener listener) {
        mExpandListener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * In this class it returns true for every row; no method here reads it.
     */
    public boolean isExpandable() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // The current flag decides the direction, so a click on an expanded row collapses it and a
        // click on a collapsed row expands it.
        if(!locked) {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        }
    }
}
