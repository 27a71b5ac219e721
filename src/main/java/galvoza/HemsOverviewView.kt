/*
 * Declares the overview view contract, adding nothing to ProgressView.
 */
package galvoza

import com.telnovel.smarthome.presentation.framework.ProgressView

interface HemsOverviewView : ProgressView {
}
