/*
 * Tab fragment that hosts a HomeSetupLandingFragment as a child, forwards resume and refresh calls
 * to it and sets the tab title. initView reuses a child already held in the container before
 * adding a new one, so a restored child is not duplicated. context is captured in onAttach and
 * again in initView, and updateTitle does nothing until one of them has run.
 */
package app.gateway.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.mvp.gatewayList.HomeSetupLandingFragment;

import gateway2.TabPagerAdapter;

public class HomeSetupLandingContainer extends BaseFragment2 {

    public HomeSetupLandingFragment landingFragment = null;
    public Context context = null;

    public HomeSetupLandingContainer() {
        super("HomeSetupLandingContainer");
        this.mFragmentID = TabPagerAdapter.FIFTH_TAB;
    }

    public static HomeSetupLandingContainer newInstance() {
        return new HomeSetupLandingContainer();
    }

    @Override
    public void updateTitle() {
        if (context != null)
            setTitle(context.getString(StringIds2.challenge_settings));
    }

    @Override
    public void initView() {
        context = getContext();
        // The cast assumes whatever sits in that container is a HomeSetupLandingFragment.
        landingFragment = (HomeSetupLandingFragment) getChildFragmentManager().findFragmentById(ResourceIds2.resourceIdLandingFragment);

        if (landingFragment == null) {
            landingFragment = HomeSetupLandingFragment.newInstance();
            addChildFragment(landingFragment, ResourceIds2.resourceIdLandingFragment);
        }
    }

    @Override
    public boolean hasBackNavigation() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(LayoutIds.layoutHomeSetupLanding, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards onResume only to a visible child; the title is refreshed on every resume.
        if (landingFragment != null && landingFragment.isVisible()) {
            landingFragment.onResume();
        }
        updateTitle();
    }

    @Override
    public void refresh() {
        if (landingFragment != null) {
            // Does nothing until initView has set landingFragment.
            landingFragment.refresh3();
        }
    }
}
