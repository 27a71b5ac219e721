package com.telnovel.smarthome.presentation.framework;

import android.view.MenuItem;

/**
 * Contracts for activities that host configuration fragments.
 */
public interface ActivityContract {

    /**
     * An activity whose navigation drawer and options menu the hosted fragments drive.
     */
    interface BaseView {

        void setDrawerEnabled(Boolean enabled);

        boolean onOptionsItemSelected(MenuItem item);
    }
}
