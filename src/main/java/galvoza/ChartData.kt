/*
 * Holds one chart's bar values and their matching cost values.
 */
package galvoza

data class ChartData(
    val dataList: List<Float>,
    val costList: List<Float>
)
