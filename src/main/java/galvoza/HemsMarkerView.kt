package galvoza

import android.content.Context
import android.widget.TextView
import app.formats.DateFormats
import app.res.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/**
 * The box shown over a tapped bar of the consumption chart: the bar's usage in the unit, written
 * with the precision of the current resolution, and with cost data also the bar's cost.
 */
class HemsMarkerView(
    context: Context,
    private val currency: String,
    private val unit: String,
    private val showCostData: Boolean,
    private val presenter: DeviceBarChartPresenter
) : MarkerView(context, R.layout.hems_marker_view) {

    private var resolution = ""

    fun setResolution(resolution: String) {
        this.resolution = resolution
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val format = DateFormats.label(resolution)
        var text = String.format(format, e.y) + " " + unit
        if (showCostData) {
            val index = e.x.toInt()
            if (index in presenter.getChartData(presenter.tabText).costList.indices)
                text += "\n" + String.format("%.2f", presenter.getValueAt(index)) + " " + currency
        }
        findViewById<TextView>(R.id.marker_text)?.text = text
        super.refreshContent(e, highlight)
    }
}
