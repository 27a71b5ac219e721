/*
 * Adapter for the top-level zone list. It creates a ZoneItemView for each row and binds it with
 * the activity and list fragment stored by setFragments. Rows for real members pass settings
 * presses on to the inherited settingsClickListener; fake members get no handler.
 */
package app.zone.layout;

import app.model2.ZoneMember;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageLayout.ZoneListManageLayoutFragment;

import java.util.List;

public class ZoneListAdapter extends BaseListAdapter<ZoneMember, ZoneItemView> {

	public Context context;

	public FragmentActivity fragmentManager;
	public ZoneListManageLayoutFragment zoneFragment;

	public ZoneListAdapter(Context context) {
		this.context = context;

	}



	@Override
	public ZoneItemView onCreateItemView(ViewGroup parent, int viewType) {
		return ZoneItemView.create(context);
	}

	/**
	 * Call before rows bind, since each bind hands these values to the row for opening edit
	 * screens later.
	 */
	public void setFragments(FragmentActivity fragmentManager, ZoneListManageLayoutFragment fragment) {
		this.zoneFragment = fragment;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public void setCollection(List<ZoneMember> zones) {
		// The list is stored by reference and the whole list is redrawn.
		this.items = zones;
		notifyDataSetChanged();
	}


	@Override
	public void onBindViewHolder(final ViewHolderBase<ZoneItemView> holder, int position) {
		final ZoneItemView view = holder.getItemView();
		final ZoneMember item = items.get(position);

		// Fake members get no settings click handler from this bind.
		if(!item.isFake()) {
			view.setSettingsClickListener(v -> dispatchSettingsClick(item, v));
		}
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.bind(item, fragmentManager, zoneFragment);
		// Position 3 gives "layout_location_text_view_3"; ZoneItemView.bind sets no descriptions
		// itself, so this is where they come from.
		view.setContentDescriptions(String.valueOf(position));

	}

	private void dispatchSettingsClick(ZoneMember item, View v) {
		if (settingsClickListener != null) {
			settingsClickListener.onSettingsClickListener(item, v);
		}
	}
}
