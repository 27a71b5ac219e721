/*
 * Shows a device's energy history as a period picker, a row of date tabs driven by a ViewPager,
 * and a child chart fragment. Three periods exist, with indices matching periodLabels: 0 is about
 * one month of days, 1 is seven months, and 2 ("all") has no adapter and hides the chart
 * container. Picking a period rebuilds the tabs from that period's adapter and restores the tab
 * last chosen for it. Each tab selection is stored in the adapter and sent to the child
 * ChartFragment as a "day month" title.
 */
package com.telnovel.smarthome.presentation.mvp.deviceBarChartHistory

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.res.R
import com.telnovel.smarthome.presentation.SmartHomeApplication
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog
import app.DeviceCacheManager
import app.convert.ChartLabel
import galvoza.HemsOverviewFragment
import app.chart.ChartFragment
import barchart.PeriodPagerAdapter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DeviceBarChartFragment : BaseDialogFragment(), TabLayout.OnTabSelectedListener {

    /**
     * The device id travels in the arguments bundle under "deviceId", which readDeviceIdArgument
     * reads back in initView.
     */
    companion object Factory {
        fun newInstance(deviceId: Int): DeviceBarChartFragment {
            val fragment = DeviceBarChartFragment()
            fragment.arguments = Bundle()
            fragment.arguments?.putInt("deviceId", deviceId)
            return fragment
        }
    }

    private lateinit var mContext: Context
    private var chartContainer: LinearLayout? = null
    private var headerLayout: LinearLayout? = null
    private var emptyLayout: LinearLayout? = null
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var recentAdapter: PeriodPagerAdapter? = null
    private var yearlyAdapter: PeriodPagerAdapter? = null
    private var periodButton: Button? = null
    /**
     * Shared cursor used by createAdapter while it builds labels; initFields resets it to now
     * before the adapters are created.
     */
    private val calendar = Calendar.getInstance()
    private var touchStartX = 0f
    /**
     * Index into periodLabels and into getAdapterForPeriod; 0 at start, so the daily view opens
     * first.
     */
    private var periodIndex = 0
    private var deviceId = -1
    private var periodLabels: List<String> = listOf()

    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // Used when the fragment is shown as a dialog: the inflated view is wrapped in an
        // AlertDialog whose close button calls closeDialog.
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
        builder.setView(inflatedView)
            .setNegativeButton(getString(R.string.close)
            ) { dialog, id -> onDialogCancel(dialog, id) }
        return builder.create()
    }

    fun handleBackPress(): Boolean {
        // Child fragments pushed onto this fragment's back stack are popped one per back press,
        // and true tells the activity to stay.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return true
        }
        if (SmartHomeApplication.isTabletLayout()) {
            // On tablets the fragment runs as a dialog, so it is closed here; false is still
            // returned, so the activity goes on with its own back handling.
            closeDialog()
        }
        return false
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_device_bar_chart

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun initView() {
        // The id must be read before the child fragment is created, and initFields must run before
        // setPeriod, which reads periodLabels and the views.
        readDeviceIdArgument()
        initFields()
        setPeriod(periodIndex)
        childFragmentManager.beginTransaction()
            .replace(
                R.id.bar_chart_fragment_container,
                HemsOverviewFragment.newInstance(
                    deviceId,
                    DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId)?.deviceType
                        ?.equals("HoymilesGenericInverter") != true
                )
            )
            .commit()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initFields() {
        calendar.time = Date()
        // Daily adapter: starts one month back and steps by days, so on 15 Mar it yields tabs 15
        // Feb through 15 Mar, each labelled "dd" over "MMM".
        recentAdapter = createAdapter(1, "dd", "MMM", Calendar.DAY_OF_MONTH)
        // Monthly adapter: starts six months back and steps by months, giving seven tabs labelled
        // "MMM" over "yyyy".
        yearlyAdapter = createAdapter(6, "MMM", "yyyy", Calendar.MONTH)
        chartContainer = rootView?.findViewById(R.id.chart_container)
        tabLayout = rootView?.findViewById(R.id.tabs)
        viewPager = rootView?.findViewById(R.id.detail_view_pager)
        viewPager?.adapter = getAdapterForPeriod(periodIndex)
        viewPager?.setOnTouchListener { v, event ->
            return@setOnTouchListener onTouchSwipe(viewPager!!, v, event)
        }

        headerLayout = rootView?.findViewById<LinearLayout>(R.id.date_header_layout)
        periodButton = headerLayout?.findViewById<Button>(R.id.period_button)
        val periodLabelsRaw = arrayOf(
            getString(R.string.daily),
            getString(R.string.monthly),
            getString(R.string.all)
        )

        // Order must match the period indices: 0 daily, 1 monthly, 2 all.
        periodLabels = listOf(*periodLabelsRaw)
        periodButton?.text = periodLabels[periodIndex]
        periodButton?.setOnClickListener { showPeriodDialog(it) }

        emptyLayout = rootView?.findViewById<LinearLayout>(R.id.no_data_layout)
    }

    private fun createAdapter(count: Int, dayFormat: String?, monthFormat: String?, unit: Int): PeriodPagerAdapter? {
        val labels: MutableList<ChartLabel?> = ArrayList<ChartLabel?>()
        calendar.time = Date()
        // Labels run from count months before now up to the present, inclusive; the loop stops
        // once the cursor passes the current time.
        calendar.add(Calendar.MONTH, -count)
        val current = Date()
        while (calendar.time.compareTo(current) <= 0) {
            val timeText = SimpleDateFormat(dayFormat, Locale.getDefault()).format(calendar.time)
            val dateText = SimpleDateFormat(monthFormat, Locale.getDefault()).format(calendar.time)
            labels.add(ChartLabel(timeText, dateText))
            calendar.add(unit, 1)
        }
        return PeriodPagerAdapter(childFragmentManager, mContext, labels)
    }

    private fun getAdapterForPeriod(index: Int): PeriodPagerAdapter? {
        when (index) {
            0 -> return recentAdapter
            1 -> return yearlyAdapter
            else -> return null
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab != null) {
            val position = tab.position
            val adapter = getAdapterForPeriod(periodIndex)
            // Remembers the tab in the current period's adapter, so restoreTabSelection can
            // reselect it after a period switch.
            adapter?.selectedPosition = position
        }

        val tabTitle = getTabTitle(tab)
        val fragment = childFragmentManager.findFragmentById(R.id.bar_chart_fragment_container)
        if (fragment is ChartFragment) {
            fragment.setSelectedPeriodTitle(tabTitle)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    private fun getTabTitle(tab: TabLayout.Tab?): String {
        // Joins the tab's day and month texts with a space, e.g. "15" and "Mar" become "15 Mar".
        return tab?.customView?.findViewById<TextView?>(R.id.tab_day)?.getText().toString() + " " +
                tab?.customView?.findViewById<TextView?>(R.id.tab_month)?.getText()
    }

    // Turns a horizontal swipe into a single page move without animation
    private fun onTouchSwipe(viewPager: ViewPager, v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
            }
            MotionEvent.ACTION_UP -> {
                val pos = viewPager.getCurrentItem()
                // Moves shorter than 15 pixels count as taps and change nothing.
                if (Math.abs(touchStartX - event.x) > 15) {
                    // A right-to-left swipe goes one page forward.
                    if (touchStartX > event.x) {
                        val currentAdapter = getAdapterForPeriod(periodIndex)
                        if (pos < (if (currentAdapter != null) currentAdapter.count else -1)) {
                            viewPager.setCurrentItem(pos + 1, false)
                            return true
                        }
                    }
                    if (touchStartX < event.x && pos > 0) {
                        viewPager.setCurrentItem(pos - 1, false)
                    }
                }
            }
        }
        // Returns true for every event, so the ViewPager's own dragging never runs and pages only
        // change through this handler.
        return true
    }

    private fun showPeriodDialog(v: View?) {
        PeriodPickerDialog(this, mContext, R.string.select_period, periodLabels)
    }

    fun getCurrentTabTitle(): String {
        // The "all" period has no tabs, so there is no title.
        if (periodIndex == 2) return ""
        return getTabTitle(getAdapterForPeriod(periodIndex)?.let { tabLayout?.getTabAt(it.selectedPosition) })
    }

    fun showHeader() {
        headerLayout?.visibility = View.VISIBLE
    }

    fun dispatchTouch(event: MotionEvent?) {
        // Forwards touches from outside into the pager, where onTouchSwipe turns them into page
        // moves.
        viewPager?.dispatchTouchEvent(event)
    }

    private fun onDialogCancel(dialog: DialogInterface?, id: Int) {
        closeDialog()
    }

    private fun readDeviceIdArgument() {
        if (arguments != null && arguments?.containsKey("deviceId") == true) {
            deviceId = arguments?.getInt("deviceId") ?: -1
        }
    }

    private fun setPeriod(position: Int) {
        periodIndex = position
        periodButton?.setText(periodLabels[position])
        setupPeriodTabs(position)
    }

    private fun setupPeriodTabs(position: Int) {
        // Tabs are cleared and rebuilt from the new adapter; setupWithViewPager creates one tab
        // per page, and each then gets the adapter's custom view.
        tabLayout?.removeAllTabs()

        val adapter = getAdapterForPeriod(position)
        viewPager?.adapter = adapter

        tabLayout?.setupWithViewPager(viewPager)

        tabLayout?.let { tabs ->
            for (i in 0..<tabs.tabCount) {
                val tab = tabLayout?.getTabAt(i)
                tab?.setCustomView(adapter?.getTabView(i))
            }
        }
        val fragment = childFragmentManager.findFragmentById(R.id.bar_chart_fragment_container)
        if (position == 2) {
            (fragment as? ChartFragment)?.onAllPeriodSelected()

            chartContainer?.visibility = View.GONE
            emptyLayout?.visibility = View.VISIBLE
        } else {
            chartContainer?.visibility = View.VISIBLE
            emptyLayout?.visibility = View.GONE
            // Posted so the selection runs after the rebuilt tabs are in place.
            tabLayout?.post { restoreTabSelection(fragment) }
        }
    }

    private fun restoreTabSelection(existingFragment: Fragment?) {
        // The listener is attached here, so the selection made below reaches onTabSelected.
        tabLayout?.addOnTabSelectedListener(this)

        val adapter = viewPager?.adapter as? PeriodPagerAdapter ?: return

        val selectedIndex = adapter.selectedPosition
        tabLayout?.getTabAt(selectedIndex)?.select()

        // Tab 0 is usually already selected after setupWithViewPager, so select() fires no
        // onTabSelected and the chart's title is set here instead.
        if (selectedIndex == 0)
            (existingFragment as? ChartFragment)?.setSelectedPeriodTitle(getTabTitle(tabLayout?.getTabAt(selectedIndex)))
    }

    private class PeriodPickerDialog(private val fragment: DeviceBarChartFragment, context: Context, titleId: Int, titles: List<String>?)
        : ListDialog<Any?>(context, titleId, titles) {

        override fun onPositiveClick(position: Int) {}

        override fun onItemClick(dialog: DialogInterface?, position: Int) {
            // The list position maps straight to a period index, because the dialog shows
            // periodLabels in order.
            fragment.setPeriod(position)
        }
    }
}
