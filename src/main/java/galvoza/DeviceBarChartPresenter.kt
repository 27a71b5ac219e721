/*
 * Turns a device's power consumption history into bar chart entries for an overview view.
 * loadPowerConsumption asks for the history through the base presenter. When that succeeds,
 * loadDeviceHistories reads the histories from the device cache and builds entries for each day of
 * the last month, each month of the last half year, and one half-year total. fillChartData splits
 * each period into ranges with buildTimeRanges, takes the highest absolute reading in each range,
 * and stores the rises between neighbouring ranges under a label in dataByLabel. getChartData and
 * getValueAt then read those entries by label, and tabText picks the label.
 */
package galvoza

import android.content.Context
import app.DeviceCacheManager
import app.devices.ui.ServiceCatalog
import app.model2.ObloDeviceHistory
import app.presenter2.BasePresenter
import com.telnovel.smarthome.presentation.framework.PresenterView
import io.reactivex.rxjava3.functions.Consumer
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * When scaleEnabled is true, each entry also gets a second series with every cost multiplied by a
 * factor.
 */
class DeviceBarChartPresenter(
    context: Context,
    private val scaleEnabled: Boolean
) : BasePresenter(context, "DeviceBarChartPresenter") {

    /**
     * Set only by attachView, so a load that reaches it before attachView throws for an
     * uninitialized lateinit.
     */
    private lateinit var view: HemsOverviewView
    /**
     * Filled from the device cache after a history request succeeds; fillChartData and
     * getAverageConsumptionBefore read it, so they must run after that.
     */
    private lateinit var deviceHistories: List<ObloDeviceHistory>
    /**
     * A later period that yields the same label replaces the earlier entry.
     */
    private val dataByLabel = mutableMapOf<String, ChartData>()
    /**
     * Label of the entry that getValueAt reads.
     */
    var tabText: String = ""
    /**
     * Stays -1 until loadPowerConsumption stores the requested device.
     */
    var deviceId = -1


    companion object {
        /**
         * These patterns also pick the range size in fillChartData: day periods split into hours,
         * month periods into days, and the year pass into months.
         */
        const val DURATION_DAY = "dd MMM"
        const val DURATION_MONTH = "MMM yyyy"
        const val DURATION_YEAR = "yyyy"
        /**
         * Fixed label under which the half-year entry is stored instead of a formatted date.
         */
        const val LAST_SIX_MONTH = "Last 6 months"

        const val MONTHS_IN_HALF_YEAR = 6
        /**
         * Multipliers applied only when scaleEnabled; in a day chart the light factor covers hour
         * indexes 6 to 22.
         */
        private const val SCALE_SUMMER_FACTOR = 2.1f
        private const val SCALE_SUMMER_FACTOR_LIGHT = 2.4f
        private const val SCALE_WINTER_FACTOR = 1.8f
    }

    override fun attachView(view: PresenterView) {
        this.view = view as HemsOverviewView
    }

    /**
     * Errors passed here are dropped; requestHistory's own error callback hides the progress
     * indicator.
     */
    override fun handleError(t: Throwable?) {}

    private fun loadDeviceHistories() {
        deviceHistories = DeviceCacheManager.getInstance().getDeviceHistories(deviceId)
        // The day pass starts one month ago and steps a day. The month pass starts six months ago
        // and steps a month. The year pass also starts six months ago but steps a year, so it
        // passes now after one step and builds one entry.
        fillChartData(1L, Calendar.DAY_OF_MONTH, DURATION_DAY)
        fillChartData(MONTHS_IN_HALF_YEAR.toLong(), Calendar.MONTH, DURATION_MONTH)
        fillChartData(MONTHS_IN_HALF_YEAR.toLong(), Calendar.YEAR, DURATION_YEAR)
        view.setProgressVisible(true)
    }

    private fun fillChartData(
        monthsBack: Long,
        timeIncrement: Int,
        dateFormat: String
    ) {
        val calendar = Calendar.getInstance(getGatewayTimeZone())
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        // A format other than the three constants leaves no ranges, so its entry gets an empty
        // cost list.
        val calendarField = when (dateFormat) {
            DURATION_DAY -> Calendar.HOUR_OF_DAY
            DURATION_MONTH -> Calendar.DAY_OF_MONTH
            DURATION_YEAR -> Calendar.MONTH
            else -> null
        }
        calendar.time = Date(getMillisMonthsAgo(monthsBack))
        // Each pass builds the entry for the period that holds calendar, then steps by
        // timeIncrement until calendar reaches now.
        while (calendar.before(Calendar.getInstance(getGatewayTimeZone()))) {
            val costList = mutableListOf<Float>()
            val monthlyAverageCost = mutableListOf<Float>()

            val timeRanges = calendarField?.let { buildTimeRanges(calendar.time, it) }
            val startTime = timeRanges?.minByOrNull { it.start }?.start

            // Element 0 is a baseline, the highest reading before the first range, so the first
            // range has a value to subtract from.
            monthlyAverageCost.add(if (startTime != null) getAverageConsumptionBefore(startTime) else 0f)

            timeRanges?.forEach { timeRange ->
                val deviceHistoryValuesAverage = mutableListOf<Float>()
                val powerConsumptionHistory =
                    deviceHistories.firstOrNull { it.collectionName == "PowerConsumption" }
                if (powerConsumptionHistory != null) {
                    val deviceHistoryValue =
                        if (timeRange.end >= powerConsumptionHistory.values[0].timeStamp) {
                            val deviceHistoryValuesInRange =
                                powerConsumptionHistory.values.filter { it.timeStamp in timeRange.start..timeRange.end }
                            deviceHistoryValuesAverage.addAll(
                                deviceHistoryValuesInRange.map { abs(it.value as Float) }
                            )
                            val highestValue = deviceHistoryValuesAverage.maxOrNull() ?: 0.0f
                            // An empty range carries the highest earlier reading forward
                            if (highestValue == 0.0f && monthlyAverageCost.isNotEmpty())
                                monthlyAverageCost.max()
                            else highestValue
                        } else 0.0f
                    monthlyAverageCost.add(deviceHistoryValue)
                }
            }

            // Readings are treated as a running total: each cost is the rise from one range's
            // highest reading to the next, and is 0 when either side is 0 or the value drops.
            // Example: [100, 105, 105, 112] gives [5, 0, 7].
            for (i in 0 until monthlyAverageCost.size - 1) {
                // In the half-year pass the list holds a baseline plus seven monthly readings, so
                // skipping index 0 leaves six month-to-month costs.
                if (dateFormat == DURATION_YEAR && i == 0) continue
                val value =
                    if (monthlyAverageCost[i] <= 0 || monthlyAverageCost[i + 1] <= 0 || monthlyAverageCost[i + 1] - monthlyAverageCost[i] <= 0
                    ) 0.0f
                    else monthlyAverageCost[i + 1] - monthlyAverageCost[i]
                costList.add(value)
            }

            val scale = mutableListOf<Float>()

            if (scaleEnabled) {
                for (i in costList.indices) {
                    val scaleFactor = when {
                        // A day chart has 24 hourly costs, so an hour-10 cost of 3.0 becomes 7.2
                        // and an hour-2 cost of 3.0 becomes 5.4.
                        dateFormat == DURATION_DAY -> if (i in 6..22) SCALE_SUMMER_FACTOR_LIGHT else SCALE_WINTER_FACTOR
                        else -> SCALE_SUMMER_FACTOR
                    }
                    // When scaleEnabled is false, scale stays empty.
                    scale.add(costList[i] * scaleFactor)
                }
            }

            val monthName =
                if (dateFormat == DURATION_YEAR) LAST_SIX_MONTH else sdf.format(calendar.time)
            dataByLabel[monthName] = ChartData(costList, scale)
            calendar.add(timeIncrement, 1)
        }
    }

    /**
     * Returns the first format that turns timestamp back into the same text after parsing it and
     * formatting it again. With an English default locale, "05 Mar" matches "dd MMM" but not "d
     * MMM", which formats it as "5 Mar". Formats that fail to parse are skipped, and no match
     * returns an empty string.
     */
    fun findMatchingFormat(timestamp: String, listOfFormats: ArrayList<String>): String {
        for (format in listOfFormats) {
            try {
                val sdf = SimpleDateFormat(format, Locale.getDefault())
                val date = sdf.parse(timestamp)
                val outputTimestamp = sdf.format(date)

                if (timestamp == outputTimestamp) {
                    return format
                }
            } catch (_: Exception) {

            }
        }
        return ""
    }

    /**
     * Gives uppercase short month names from monthsBack months ago through the current month, so 6
     * gives seven names; any exception gives an empty list.
     */
    fun getMonthNames(monthsBack: Int): List<String> {
        return try {
            val monthNames = mutableListOf<String>()
            val calendar = Calendar.getInstance(getGatewayTimeZone())
            calendar.add(Calendar.MONTH, -monthsBack)
            val endCalendar = Calendar.getInstance(getGatewayTimeZone())
            while (calendar.time <= endCalendar.time) {
                monthNames.add(
                    calendar.getDisplayName(
                        Calendar.MONTH,
                        Calendar.SHORT,
                        Locale.getDefault()
                    )?.uppercase() ?: ""
                )
                calendar.add(Calendar.MONTH, 1)
            }
            monthNames
        } catch (e: Exception) {
            e.printStackTrace()
            mutableListOf()
        }
    }

    /**
     * Moves the current wall-clock time in the gateway zone back by whole months, then converts it
     * to epoch millis; minusMonths clamps the day, so 31 March minus one month gives the last day
     * of February.
     */
    fun getMillisMonthsAgo(monthsBack: Long): Long {
        val currentDateTimeUTC = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(System.currentTimeMillis()),
            getGatewayTimeZone().toZoneId()
        )
        val dateMonthsAgo = currentDateTimeUTC.minusMonths(monthsBack)
        val zonedDateTime = dateMonthsAgo.atZone(getGatewayTimeZone().toZoneId())
        return zonedDateTime.toInstant().toEpochMilli()
    }

    fun getChartData(tab: String): ChartData {
        // A label that has not been filled returns a new empty entry and stores nothing.
        val temp = dataByLabel.getOrElse(tab) {
            ChartData(mutableListOf(), mutableListOf())
        }
        return temp
    }

    // TODO() Possible exception handling
    fun getValueAt(index: Int): Float {
        // index must fall inside the cost list of the entry for tabText.
        return getChartData(tabText).costList[index]
    }

    /**
     * Splits the period holding startDate into back-to-back ranges, each ending one millisecond
     * before the next starts. Hourly ranges cover that day only. Daily ranges run from the first
     * to the last day of its month. Monthly ranges run from its month through the month six later,
     * seven in all.
     */
    private fun buildTimeRanges(startDate: Date, timeIncrement: Int): List<TimeRange> {
        val timeRanges = mutableListOf<TimeRange>()
        val calendar = Calendar.getInstance(getGatewayTimeZone())
        calendar.time = startDate

        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        if (timeIncrement != Calendar.HOUR_OF_DAY) {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
        }

        val endCalendar = (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
            if (timeIncrement == Calendar.MONTH)
                add(Calendar.MONTH, 6)
            if (timeIncrement != Calendar.HOUR_OF_DAY)
                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }

        while (calendar.before(endCalendar)) {
            val startOffset = calendar.get(Calendar.DST_OFFSET)
            val startTime = calendar.timeInMillis
            calendar.add(timeIncrement, 1)
            val endOffset = calendar.get(Calendar.DST_OFFSET)
            val endTime = calendar.timeInMillis - 1
            // Daylight-saving shift: the hour is added twice when the offset grows and skipped when it shrinks
            if (timeIncrement == Calendar.HOUR_OF_DAY) {
                // Keeps each day at 24 ranges, since a 23-hour day repeats one hour and a 25-hour
                // day drops one. The hour indexes then match the scaling in fillChartData.
                val offsetChange = endOffset - startOffset
                if (offsetChange > 0) {
                    timeRanges.add(TimeRange(startTime, endTime))
                } else if (offsetChange < 0) continue
            }
            timeRanges.add(TimeRange(startTime, endTime))
        }
        return timeRanges
    }

    // Highest absolute power consumption reading before startDate, or 0 if there is none
    private fun getAverageConsumptionBefore(startDate: Long): Float {
        var averageCost = listOf<Float>()
        val powerConsumptionHistory =
            deviceHistories.firstOrNull { it.collectionName == "PowerConsumption" }

        if (powerConsumptionHistory != null) {
            // Readings exactly at startDate are left out of the baseline.
            val values = powerConsumptionHistory.values.filter { it.timeStamp < startDate }

            averageCost = values.map { abs(it.value as Float) }.toMutableList()
        }

        return if (averageCost.isEmpty()) 0f else averageCost.max()
    }

    private fun requestHistory(
        deviceId: Int,
        from: Long,
        to: Long,
        service: ServiceCatalog.ServiceDefinition
    ) {
        // On success every chart entry is rebuilt from the cache; on failure the progress
        // indicator is hidden.
        super.executeRequest(
            "get_custom_device_history",
            Consumer<Any> {
                loadDeviceHistories()
            },
            Consumer<Throwable> { e ->
                view.setProgressVisible(false)
                e.printStackTrace()
            },
            deviceId,
            DeviceCacheManager.getInstance().activeGateway.serialNumber,
            service.interfaceName,
            from,
            to,
            service.serviceName
        )
    }

    private fun getGatewayTimeZone(): TimeZone {
        // Spaces in the gateway's zone name become underscores. With no gateway or zone, the
        // device default is used; TimeZone.getTimeZone returns GMT for ids it does not know.
        val timeZoneId: String =
            DeviceCacheManager.getInstance().getActiveGateway()?.timeZone?.replace(" ", "_") ?: ""
        return if (timeZoneId.isEmpty())
            TimeZone.getDefault()
        else
            TimeZone.getTimeZone(timeZoneId)
    }

    fun loadPowerConsumption(deviceId: Int, from: Long, to: Long) {
        view.showProgress()
        this.deviceId = deviceId
        // Uses the first service the catalog returns, so the lookup must find at least one.
        val service = ServiceCatalog.findServicesByNameAndProperty(
            "PowerConsumptionService",
            "PowerConsumption"
        )[0]
        requestHistory(deviceId, from, to, service)
    }
}
