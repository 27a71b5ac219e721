/*
 * Hosts a single DeviceBarChartFragment for the device id passed in the launching intent, under a
 * toolbar whose title lives in a custom TextView. The system back key and the toolbar up arrow
 * both first let the fragment pop its own child back stack, and leave the activity only when the
 * fragment had nothing to pop.
 */
package com.telnovel.smarthome.presentation.mvp.deviceBarChartHistory

import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.res.R
import app.presenter2.BaseGatewayActivity

class DeviceBarChartActivity : BaseGatewayActivity() {

    private var toolbar: Toolbar? = null
    private var titleView: TextView? = null

    /**
     * Stays -1 when the intent carries no "deviceId" extra, and is handed unchanged to the
     * fragment.
     */
    private var deviceId = -1

    override fun setActivityTitle(title: String) {
        titleView?.text = title
    }

    override fun onSyncFinished() {

    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.device_bar_chart_container)
        if (fragment is DeviceBarChartFragment) {
            if (fragment.handleBackPress()) return
        }
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val fragment = supportFragmentManager.findFragmentById(R.id.device_bar_chart_container)
                if (fragment is DeviceBarChartFragment) {
                    // Same rule as the system back press: the activity only goes
                    // back when the fragment had nothing of its own to pop.
                    if (fragment.handleBackPress()) return super.onOptionsItemSelected(item)
                }
                // Calls the base back handling directly rather than the overridden onBackPressed,
                // so handleBackPress is not asked a second time for the same tap.
                super.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initContent() {
        // Order matters: the id must be read before the fragment is created, and the layout must
        // be set before initFields looks up views, which setupToolbar then uses.
        readDeviceId()
        setContentView(R.layout.activity_device_chart_history)
        initFields()
        setupToolbar()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.device_bar_chart_container, DeviceBarChartFragment.Factory.newInstance(deviceId), null)
            .commit()
    }

    override fun initFields() {
        toolbar = findViewById(R.id.toolbar)
        titleView = findViewById(R.id.toolbarTitle)
    }

    override fun resetNavigationState() {

    }

    override fun setPinEntryEnabled(enabled: Boolean) {

    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // Selecting the TextView lets a title that is too long scroll as a marquee, when the
        // layout enables it.
        titleView?.isSelected = true
        val pageTitle = getString(R.string.energy_overview)
        setActivityTitle(pageTitle)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The built-in title is hidden, so only titleView shows the text set through
            // setActivityTitle.
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    private fun readDeviceId() {
        if (intent != null) {
            deviceId = getIntent().getIntExtra("deviceId", -1)
        }
    }
}
