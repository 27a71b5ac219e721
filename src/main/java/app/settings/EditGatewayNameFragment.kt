/*
 * Shows the active gateway's name in an editable field, along with its serial number and a masked
 * secure ID, and hands an edited name to the host activity. onAttach takes the activity as the
 * GatewayDataProvider, onCreateView requests an options menu, onCreateOptionsMenu stores the Done
 * item disabled, and initView fills the views from the application's active gateway. Focusing the
 * name field enables Done. Pressing Done either shows a dialog for an unchanged or empty name, or
 * passes the serial number and new name to restoreBackupWithPin, then clears focus and disables
 * Done again.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.MenuItemCompat
import app.model2.Gateway
import app.res.LayoutIds
import app.res.ResourceIds2
import app.res.StringIds
import app.res.StringIds2
import app.util2.CommonUtils
import app.util2.ContentDescriber
import com.telnovel.smarthome.presentation.SmartHomeApplication
import com.telnovel.smarthome.presentation.framework.BaseFragment
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog
import presenter.GatewayDataProvider

/**
 * Allows user to edit gateway name.
 */
class EditGatewayNameFragment : BaseFragment("EditGatewayNameFragment"), ContentDescriber {

    private var nameField: AppCompatEditText? = null
    private var nameView: TextView? = null
    private var secureIdView: TextView? = null
    private var gateway: Gateway? = null
    private var listener: GatewayDataProvider? = null
    /**
     * Set in onCreateOptionsMenu; onFocusChanged and saveName dereference it with !!, so the menu
     * must exist before either runs.
     */
    private var doneItem: MenuItem? = null

    private fun saveName(): Boolean {
        val gatewayName = CommonUtils.normalizeSpaces(nameField!!.text.toString())
        when {
            // The unchanged check comes before the empty check, so clearing the field of a gateway
            // whose name is already empty reports the name as unchanged.
            gateway!!.name == gatewayName -> MessageDialog.show(
                activity, StringIds2.dialogTitle,
                resources.getString(StringIds2.gatewayNameUnchanged)
            )
            gatewayName.isEmpty() -> MessageDialog.show(
                activity,
                StringIds2.dialogTitle, resources.getString(StringIds2.gatewayNameEmpty)
            )
            else -> {
                listener!!.restoreBackupWithPin(gateway!!.serialNumber, gatewayName)
                nameField!!.clearFocus()
                // Done stays disabled until the field gains focus again, which blocks a second
                // submit of the same edit.
                doneItem!!.isEnabled = false
            }
        }
        // Every branch returns false, and onOptionsItemSelected passes this back for the Done
        // item.
        return false
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Losing focus does not disable Done; only initDoneItem and a successful save do.
            doneItem!!.isEnabled = true
        }
    }

    private fun initDoneItem(doneItem: MenuItem?) {
        doneItem!!.isEnabled = false
        val description = resources.getString(StringIds2.kToolbarDone)
        setContentDescriptions(description, doneItem)
    }

    companion object {
        @JvmStatic
        fun newInstance(): EditGatewayNameFragment = EditGatewayNameFragment()
    }

    /**
     * Returns one asterisk per input character, so "abc" becomes "***" and an empty string gives
     * an empty result.
     */
    fun maskSecureId(secureId: String): String {
        val secureIdSize = secureId.length
        val stringBuilder = StringBuilder(secureIdSize)

        for (i in 0 until secureIdSize) {
            stringBuilder.append('*')
        }

        return stringBuilder.toString()
    }

    override fun initFields() {
        gateway = SmartHomeApplication.getInstance().activeGateway
        nameField = requireView().findViewById(ResourceIds2.gatewayNameInput) as AppCompatEditText?
        nameField?.setText(gateway?.name)
        nameField?.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }
        nameView = requireView().findViewById(ResourceIds2.gatewaySerialNumber) as TextView?
        nameView?.text = gateway?.serialNumber

        secureIdView = requireView().findViewById(ResourceIds2.gatewaySecureId) as TextView?
        // Only the part from index 12 of the secure ID is shown, the first 12 characters are masked
        val secureIdStart = gateway!!.secureId.substring(0, 12)
        val secureIdStartMasked = maskSecureId(secureIdStart)
        val secureIdEnd = gateway!!.secureId.substring(12)
        // A 20-character ID becomes 12 asterisks followed by its last 8 characters.
        val maskedId = "$secureIdStartMasked$secureIdEnd"

        secureIdView?.text = maskedId
    }

    override fun initView() {
        initFields()
    }

    override fun onAttach(context: Context) {
        if (context is GatewayDataProvider) {
            // The check is made on the context, but the stored listener is the fragment's
            // activity.
            listener = activity as GatewayDataProvider?
        } else {
            throw RuntimeException("Activity must implement SettingsFragmentInteractionListener")
        }
        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(StringIds.doneMenu, menu)
        doneItem = menu.findItem(ResourceIds2.actionDone)
        // Disables Done and sets its accessibility description, so the item starts inactive until
        // the name field is focused.
        initDoneItem(menu.findItem(ResourceIds2.actionDone))
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call, onCreateOptionsMenu is not invoked and doneItem stays null.
        setHasOptionsMenu(true)
        val view = inflater.inflate(LayoutIds.fragmentEditGatewayName, container, false)

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ResourceIds2.actionDone   -> return saveName()
            else              -> return super.onOptionsItemSelected(item)
        }
    }

    override fun setContentDescriptions(title: String, vararg objectArray: Any?) {
        // Only the first vararg is read; any further objects are ignored, and the first must be a
        // MenuItem or the cast throws.
        val menuItem = objectArray[0] // go through menu items if you have more of them
        MenuItemCompat.setContentDescription(menuItem as MenuItem, title)
    }
}
