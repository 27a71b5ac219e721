/*
 * Base for rule-editing fragments whose host activity implements TelviRixView. onAttach stores the
 * host both as context and as ruleView. setupToolbar installs a fragment's toolbar as the host's
 * action bar with an Up arrow and sets its content description.
 */
package com.telnovel.smarthome.presentation.mvp.telviRix;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import app.res.StringIds2;

import actionsets.ActionSetsFragment;

import app.util2.ContentDescriber;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import logging.Logger2;

/**
 * Super class for managing Rules functionalities
 */

public abstract class BaseRuleFragment extends BaseFragment implements ContentDescriber {

    public TelviRixView ruleView;
    /**
     * Created in the constructor, so every subclass has one before any lifecycle call.
     */
    public Logger2 logger = null;

    /**
     * Set in onAttach, together with ruleView.
     */
    public Context context = null;
    public ActionBar actionBar = null;

    public BaseRuleFragment(String tag) {
        super(tag);
        logger = Logger2.forClass(ActionSetsFragment.class);
    }

    public TelviRixView getRuleView() {
        // Falls back to getContext() when onAttach has not stored the view; the cast fails if that
        // context isn't a TelviRixView.
        if (ruleView == null) ruleView = (TelviRixView) getContext();
        return ruleView;
    }

    /**
     * The host must be a AppCompatActivity. The title is enabled but blanked.
     */
    public void setupToolbar(Toolbar toolbar){
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        actionBar= ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle("");
        }
        setContentDescriptions(null, actionBar);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        // Stores the context first, then requires the host to implement TelviRixView. Otherwise
        // attaching fails with a RuntimeException.
        if (context instanceof TelviRixView) {
            ruleView = (TelviRixView) context;
        } else {
            throw new RuntimeException("Activity must implement FragmentInteractionListener");
        }
        // super.onAttach only runs once the host check has passed.
        super.onAttach(context);
    }

    /**
     * values[0] must be an ActionBar; screenName is not used.
     */
    @Override
    public void setContentDescriptions(String screenName, Object... values) {
        ((ActionBar)values[0]).setHomeActionContentDescription(getResources().getString(StringIds2.navigate_up_description));
    }

}
