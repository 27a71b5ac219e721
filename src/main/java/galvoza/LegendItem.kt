/*
 * Pairs a chart legend label with its color value.
 */
package galvoza

data class LegendItem(val label: String, val color: Int)
