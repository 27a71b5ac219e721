/*
 * Shows one device's energy consumption as a bar chart whose bars are coloured either by usage
 * thresholds or, when cost display is on, by tariff hours. initView reads the arguments set by
 * newInstance, binds the views, loads thresholds, styles the chart and asks the presenter to load
 * six months of consumption. Picking a tab sets the shared resolution pattern, and loadData then
 * replaces values, updates the totals and calls configureAxes and drawChart. The resolution
 * pattern chooses the axis labels, the legend and the bar colours, so it must be set before
 * loadData runs.
 */
package galvoza

import app.formats.DateFormats
import app.chart.ChartFragment
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.DeviceCacheManager
import app.res.ColorIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StringIds
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.telnovel.smarthome.presentation.SmartHomeApplication
import com.telnovel.smarthome.presentation.mvp.deviceBarChartHistory.DeviceBarChartFragment
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2
import kotlin.math.absoluteValue

class HemsOverviewFragment : ChartFragment("HemsSmartOverviewFragment"), HemsOverviewView {

    private var chart: BarChart? = null
    private var costText: TextView? = null
    private var usageText: TextView? = null
    private var hintText: TextView? = null
    private var costLayout: LinearLayout? = null
    private var loadingDialog: Dialog? = null
    private var presenter: DeviceBarChartPresenter? = null
    private var showCostData = false
    /**
     * Usage thresholds are only loaded when cost data is hidden; until then they stay 0.
     */
    private var dayMediumThreshold = 0f
    private var monthMediumThreshold = 0f
    private var dayHighThreshold = 0f
    private var monthHighThreshold = 0f
    private var marker: HemsMarkerView? = null
    /**
     * Date pattern for the current tab; only "yyyy", "dd MMM" and "MMM yyyy" change the axes,
     * legend and colours.
     */
    private var resolution = ""
    /**
     * Stays -1 when the arguments carry no device id.
     */
    private var deviceId: Int = -1
    /**
     * Bar heights of the current tab, indexed by bar position; read by both configureAxes and
     * drawChart.
     */
    private var values: List<Float> = ArrayList()


    companion object {
        fun newInstance(deviceId: Int, showCostData: Boolean): HemsOverviewFragment {
            val fragment = HemsOverviewFragment()

            // readArguments reads these same keys back, so the names must match there.
            fragment.arguments = Bundle()
            fragment.arguments?.putInt("deviceId", deviceId)
            fragment.arguments?.putBoolean("showCostData", showCostData)

            return fragment
        }
    }

    private fun readArguments() {
        if (arguments?.containsKey("deviceId") == true) {
            deviceId = arguments?.getInt("deviceId") ?: -1
        }
        if (arguments?.containsKey("showCostData") == true) {
            showCostData = arguments?.getBoolean("showCostData") ?: false
        }
    }

    fun configureAxes() {
        val xAxis = chart?.xAxis
        val leftAxis = chart?.axisLeft

        // Replaces the KwhAxisFormatter set in setupChart and formats each value with the pattern
        // returned for the current resolution.
        leftAxis?.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val resolved = DateFormats.label(resolution)
                return String.format(resolved, value)
            }
        }

        // Leaves 20% headroom above the tallest bar, for example a maximum of 10 gives a top of
        // 12; an empty series gives 0.
        leftAxis?.axisMaximum = values.maxOrNull()?.times(1.2f) ?: 0f
        // Bars sit at x = 0..size-1, so 0.75 of margin on each side keeps the outer bars whole;
        // for 6 values the range is -0.75 to 5.75.
        xAxis?.axisMaximum = values.size - 1 + 0.75f
        xAxis?.axisMinimum = -0.75f
        xAxis?.labelCount = values.size

        when (resolution) {
            "yyyy" -> {
                // The threshold legend is shown only in usage mode, because getThresholdColor is
                // used only there.
                setupLegend(
                    !showCostData,
                    LegendItem(getString(StringIds.optionPropertyHigh), ColorIds.chartHigh),
                    LegendItem(getString(StringIds.optionPropertyMedium), ColorIds.chartMedium),
                    LegendItem(getString(StringIds.optionPropertyLow), ColorIds.chartLow)
                )
                xAxis?.valueFormatter =
                    IndexAxisValueFormatter(presenter?.getMonthNames(values.size - 1) ?: listOf())
                xAxis?.textSize = 10f
                leftAxis?.granularity = 0.1f
            }

            "dd MMM" -> {
                // The tariff legend is shown only in cost mode, and its colours match
                // getTariffColor: bars 6 to 22 use chartLow and the rest use chartDefault.
                setupLegend(
                    showCostData,
                    LegendItem(getString(StringIds.highTariff), ColorIds.chartLow),
                    LegendItem(getString(StringIds.lowTariff), ColorIds.chartDefault)
                )
                xAxis?.valueFormatter = IntAxisFormatter()
                xAxis?.textSize = 10f
                leftAxis?.granularity = 0.001f
            }

            "MMM yyyy" -> {
                setupLegend(
                    !showCostData,
                    LegendItem(getString(StringIds.optionPropertyHigh), ColorIds.chartHigh),
                    LegendItem(getString(StringIds.optionPropertyMedium), ColorIds.chartMedium),
                    LegendItem(getString(StringIds.optionPropertyLow), ColorIds.chartLow)
                )
                xAxis?.labelCount = values.size
                // Labels bar index 0 as "1", so day positions start at one.
                xAxis?.valueFormatter = OneBasedAxisFormatter()
                xAxis?.textSize = 8f
                leftAxis?.granularity = 0.01f
            }
        }
    }

    override fun showProgress() {
        loadingDialog = ProgressDialog2.show(activity)
        loadingDialog?.setCancelable(false)
    }

    override fun showTab(tabText: String) {
        // With no presenter, toString gives the text "null", which matches no resolution branch.
        resolution = presenter?.findMatchingFormat(tabText, DateFormats.tabFormats()).toString()
        marker?.setResolution(resolution)
        // Clears the old highlight, because its index may not exist in the new data.
        chart?.highlightValues(null)
        presenter?.tabText = tabText
        loadData(tabText)
    }

    override fun selectLastSixMonths() {
        // Sets the same fields as showTab, but with a fixed yearly pattern and tab name.
        resolution = "yyyy"
        marker?.setResolution("yyyy")
        chart?.highlightValues(null)
        presenter?.tabText = "Last 6 months"
        loadData("Last 6 months")
    }

    fun loadData(tabTitle: String) {
        val chartData = presenter?.getChartData(tabTitle)
        // Must be assigned before configureAxes and drawChart below, since both read values.
        values = chartData?.dataList ?: ArrayList()
        usageText?.text = String.format(DateFormats.label(resolution) + " kWh", chartData?.dataList?.sum())

        if (showCostData) {
            costText?.text = String.format("%.1f €", chartData?.costList?.sum())
        }

        configureAxes()
        drawChart()
    }

    /**
     * Any open loading dialog is closed first; a true flag then reloads the chart for the
     * presenter's current tab.
     */
    override fun setProgressVisible(isVisible: Boolean) {
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing)
            dialog.dismiss()
        if (isVisible)
            loadData(presenter?.tabText ?: "null")
    }

    fun drawChart() {

        // Each bar sits at x equal to its index and gets one colour, so entries and colors stay
        // the same length.
        val entries = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()

        for (i in values.indices) {
            entries.add(BarEntry(i.toFloat(), values[i]))
            if (!showCostData) {
                colors.add(getThresholdColor(values[i]))
            } else {
                colors.add(getTariffColor(i))
            }
        }

        val dataSet = BarDataSet(entries, null)
        dataSet.colors = colors
        val data = BarData(dataSet)
        // Per-bar value labels are turned off; the marker shows the details.
        data.setDrawValues(false)

        chart?.data = data
        // notifyDataSetChanged makes the chart recompute its bounds for the new data, and
        // invalidate redraws it.
        chart?.notifyDataSetChanged()
        chart?.invalidate()
    }

    fun getThreshold(name: String): Float {

        // Reads the named property from the device's "ChartConfigurationService" entry in the
        // device cache.
        val properties =
            DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId)?.serviceMap?.get("ChartConfigurationService")?.propertyMap
        // The absolute value is used, so a negative setting of -50 acts as 50; if the device,
        // service or property is missing the result is NaN, which makes getThresholdColor fall
        // back to the default colour.
        return properties?.get(name)?.value?.asFloat()?.absoluteValue ?: Float.NaN
    }


    override fun initFields() {
        // Uses showCostData, so readArguments must run first.
        presenter = context?.let { DeviceBarChartPresenter(it, showCostData) }
        presenter?.attachView(this)
        chart = view?.findViewById(ResourceIds.chartView)
        costText = view?.findViewById(ResourceIds.costText)
        usageText = view?.findViewById(ResourceIds.usageText)
        hintText = view?.findViewById(ResourceIds.hintText)
        if (showCostData) hintText?.text = getString(StringIds.hintWithCost)
        else
            hintText?.text = getString(StringIds.hintWithoutCost)
        costLayout = view?.findViewById(ResourceIds.costLayout)
        // The cost row is removed from the layout in usage mode instead of being left empty.
        costLayout?.visibility = if (showCostData) View.VISIBLE else View.GONE
    }

    override fun initView() {
        // The order matters: arguments feed initFields and loadThresholds, and setupChart needs
        // the chart found by initFields.
        readArguments()
        initFields()
        loadThresholds()
        setupChart()
        presenter?.let { initPresenter(this, it) }
        val tsFrom = presenter?.getMillisMonthsAgo(6)
        // Asks for consumption from six months ago up to now; nothing is loaded when there is no
        // presenter.
        presenter?.let { it.loadPowerConsumption(deviceId, tsFrom!!, System.currentTimeMillis()) }

    }
    fun getTariffColor(i: Int): Int {
        // Only the "dd MMM" view splits bars by hour: indices 6 to 22 inclusive get chartLow, so
        // index 5 and index 23 get chartDefault.
        if (resolution == "dd MMM") {
            return if (i in 6..22) resources.getColor(
                ColorIds.chartLow,
                null
            ) else resources.getColor(ColorIds.chartDefault, null)
        } else {
            return (resources.getColor(ColorIds.chartDefault, null))
        }
    }
    /**
     * Monthly thresholds are the default, used for "yyyy", where each bar covers a month.
     */
    fun getThresholdColor(value: Float): Int {
        var mediumThreshold = monthMediumThreshold
        var highThreshold = monthHighThreshold

        if (resolution == "dd MMM")
            return resources.getColor(ColorIds.chartDefault, null)

        if (resolution == "MMM yyyy") {
            // In "MMM yyyy" each bar is one day, so the daily thresholds apply.
            mediumThreshold = dayMediumThreshold
            highThreshold = dayHighThreshold
        }


        if (mediumThreshold.isNaN() || highThreshold.isNaN())
            return resources.getColor(ColorIds.chartDefault, null)

        // Medium is inclusive at its lower end. With medium 100 and high 200, 99.9 is low, 100 is
        // medium, 199.9 is medium and 200 is high.
        return if (value < mediumThreshold) {
            resources.getColor(ColorIds.chartLow, null)
        } else {
            if (value >= mediumThreshold && value < highThreshold) {
                resources.getColor(ColorIds.chartMedium, null)
            } else {
                resources.getColor(ColorIds.chartHigh, null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.fragmentHemsOverview, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The marker is made only if a presenter already exists, because setupMarker needs it.
        setupMarker()

        val parentFragment = parentFragment
        if (parentFragment is DeviceBarChartFragment) {
            val selectedTabText: String? = parentFragment.getCurrentTabTitle()
            // An empty tab title from the parent selects the six-month view, and any other title
            // is matched as a tab; a null title, or a parent of another type, loads nothing here.
            if (selectedTabText != null && selectedTabText.isEmpty()) {
                selectLastSixMonths()
            } else if (selectedTabText != null) {
                showTab(selectedTabText)
            }
        }
    }

    fun setupChart() {
        chart?.apply {
            description.isEnabled = false
            setDrawGridBackground(false)
            setDrawBarShadow(false)
            setDrawValueAboveBar(false)
            isScaleEnabled = false
            isHighlightPerDragEnabled = false
            // Bars grow from zero, so the left axis never starts above the smallest bar.
            axisLeft.axisMinimum = 0f
            // This is overridden two lines below, so left-axis grid lines end up drawn.
            axisLeft.setDrawGridLines(false)
            // The legend stays hidden until setupLegend turns it on for a resolution.
            legend.isEnabled = false
            axisRight.isEnabled = false
            axisLeft.valueFormatter = KwhAxisFormatter()
            axisLeft.setDrawGridLines(true)
            setOnTouchListener(this@HemsOverviewFragment)

            with(xAxis) {
                setDrawGridLines(false)
                // A granularity of 1 keeps x labels on whole bar indices only.
                granularity = 1f
                position = XAxis.XAxisPosition.BOTTOM
                setDrawAxisLine(false)
                axisMinimum = -0.75f
            }
        }
    }

    /**
     * The custom entries are replaced only when the legend is enabled; a disabled legend keeps its
     * old entries but is not shown.
     */
    fun setupLegend(enabled: Boolean, vararg items: LegendItem) {
        val legend = chart?.legend
        val legendEntries = mutableListOf<LegendEntry>()
        legend?.apply {
            isEnabled = enabled
            verticalAlignment = Legend.LegendVerticalAlignment.TOP
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT

            if (enabled) {
                items.forEach {
                    // A 6-unit circle per entry; the NaN line width leaves that setting to the
                    // library default.
                    val entry = LegendEntry(
                        it.label,
                        Legend.LegendForm.CIRCLE,
                        6f,
                        Float.NaN,
                        null,
                        resources.getColor(it.color, null)
                    )
                    legendEntries.add(entry)
                }
                setCustom(legendEntries)
            }
        }
    }

    fun setupMarker() {
        // Units are passed as "€" and "kWh" together with the cost flag, so the marker can show
        // either cost or usage.
        marker = presenter?.let { HemsMarkerView(SmartHomeApplication.getAppContext(), "€", "kWh", showCostData, it) }
        marker?.chartView = chart
        chart?.marker = marker
    }

    fun loadThresholds() {
        // In cost mode the bars use tariff colours, so the thresholds are not needed and stay 0.
        if (!showCostData) {
            dayMediumThreshold = getThreshold("DayThresholdMedium")
            monthMediumThreshold = getThreshold("MonthThresholdMedium")
            dayHighThreshold = getThreshold("DayThresholdHigh")
            monthHighThreshold = getThreshold("MonthThresholdHigh")
        }
    }

    // --- Custom classes ---
    class KwhAxisFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // Cuts the value down to a whole number, so 12.7 shows as "12 kWh".
            return "${value.toInt()} kWh"
        }
    }

    class IntAxisFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // Cuts the bar position down to a whole number, so 3.0 shows as "3".
            return value.toInt().toString()
        }
    }

    class OneBasedAxisFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            return (value.toInt() + 1).toString()
        }
    }
}
