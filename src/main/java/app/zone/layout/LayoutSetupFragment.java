/*
 * Container fragment for the layout-setup screen. onCreateView inflates a layout that holds the
 * zone list slot. initView then sets the title and makes sure one zone list child fragment is
 * present, reusing one that the child fragment manager already holds before creating and adding a
 * new one. Back presses are handed on to the child fragments.
 */
package app.zone.layout;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageLayout.ZoneListManageLayoutFragment;

import logging.Logger2;

public class LayoutSetupFragment extends BaseFragment2 {

	public Logger2 logger = null;
	public ZoneListManageLayoutFragment zoneListFragment = null;

  public LayoutSetupFragment() {
    super("LayoutSetupFragmentContainer");
    logger = Logger2.forClass(LayoutSetupFragment.class);
  }

	public static LayoutSetupFragment newInstance() {
		return new LayoutSetupFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		return inflater.inflate(LayoutIds.fragment_layout_setup, container, false);
	}

	@Override
	public boolean handleBackPressed() {
		return handleChildBackPressed();
	}

	public void initZoneListFragment(){
		// Looked up by container id first, so a child already held by the manager, such as one
		// restored after recreation, is not added a second time.
		zoneListFragment = (ZoneListManageLayoutFragment) getChildFragmentManager().findFragmentById(ResourceIds2.setup_zones_list_fragment);
		if(zoneListFragment==null){
			zoneListFragment = ZoneListManageLayoutFragment.newInstance();
			addChildFragment(zoneListFragment);
		}
	}

	@Override
	public void initView() {
		// Title first, then the child list.
		initTitle4();
		initZoneListFragment();
	}

	@Override
	public void initTitle4() {
		logger.verbose("---> initTitle()");
		setTitle(getString(StringIds2.manage_layout_name));
		logger.verbose("<--- initTitle() ");

	}
}
