/*
 * Backs an ExpandableListView with a list of RuleSummary groups whose children are rule lines.
 * Children that carry a device get a detailed view with the interaction listener and delete-button
 * flag applied, and other children get a plain item view. Group headers expand themselves as they
 * are drawn, so every group shows open.
 */
package app.rulesummary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import app.rulesummary2.RuleSummary;
import app.rules.summary.RuleSummaryChildItemView;
import app.rules.summary.RuleSummaryItemView;
import app.rules.summary.RuleSummaryTitleView;
import app.rulesummary3.RuleSummaryView;

import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import java.util.ArrayList;
import java.util.List;

public class RuleSummaryAdapter extends BaseExpandableListAdapter {

	public Context context;
	public TelviRixView listener;
	public boolean showDeleteButton = true;
	public List<RuleSummary> groups = new ArrayList<>();

	public RuleSummaryAdapter(Context context) {
	    this.context = context;
    }

	/**
	 * Keeps the given list itself and redraws the list view right away.
	 */
	public void setGroups(List<RuleSummary> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	public void setInteractionListener(TelviRixView listener) {
		this.listener = listener;
	}

	/**
	 * Does not redraw; it only affects child views created after the call.
	 */
	public void setShowDeleteButton(boolean show) {
		showDeleteButton = show;
    }

	//========================================================================
	// Overridden methods
	//========================================================================

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Out-of-range positions return null instead of throwing.
		if (groups != null && groups.size() > groupPosition) {
			RuleSummary group = groups.get(groupPosition);
			if (group != null && group.getChildren() != null && group.getChildren().size() > childPosition) {
				return group.getChildren().get(childPosition);
			}
		}

		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child and group id is 0; hasStableIds returning false keeps the list view from
		// relying on them.
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		RuleSummaryItemView view;

		//check if it is detailed child
		if (groups.get(groupPosition).getChildren().get(childPosition).getDevice() != null) {
			view = RuleSummaryView.create(context);
			view.setInteractionListener(listener);
			view.setShowDeleteButton(showDeleteButton);
			view.bindData(groups.get(groupPosition).getChildren().get(childPosition));
		} else {
			view = RuleSummaryChildItemView.create(context);
			view.bindData(groups.get(groupPosition).getChildren().get(childPosition));
		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Only the group position is checked; the group's children list is read as non-null.
		if (groups != null && groups.size() > groupPosition) {
			return groups.get(groupPosition).getChildren().size();
		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (groups != null && groups.size() > groupPosition) {
			return groups.get(groupPosition);
		}
		return null;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		RuleSummaryTitleView titleView = RuleSummaryTitleView.create(context);
		// Binding also expands the group, so a collapse is undone the next time its header is
		// drawn.
		titleView.bind(groups.get(groupPosition));
		((ExpandableListView)parent).expandGroup(groupPosition);

		return titleView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
