/*
 * Shows the gateway's current role in a label and lets the user pick one of three localized
 * options. Tapping the label opens a list dialog. Picking a new option maps its label to a mode
 * and a bridge role, then asks for confirmation. On confirmation both values go to the host
 * activity through sendPinRequest. Label text is set from outside through showOperationMode.
 */
package gateway.role

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.gateway.model.GatewayMode
import app.gateway.model.GatewayMode2
import app.res.R
import com.telnovel.smarthome.presentation.framework.BaseFragment
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog
import presenter.GatewayDataProvider

class GatewayRoleFragment : BaseFragment("GatewayRoleFragment") {
    private var modeLabel: TextView? = null
    private lateinit var lGatewayRoleOptions: List<String>
    private var roleListener: GatewayDataProvider? = null

    override fun initFields() {
        val v = view
        modeLabel = v?.findViewById(R.id.gateway_role_value)
        val activity = activity
        // The options list is built only when an activity is present, and it must exist before a
        // click, since onRoleClick and onItemClick both read it.
        if (activity != null) {
            lGatewayRoleOptions = listOf(
              activity.getString(R.string.options_normal),
              activity.getString(R.string.local_bridge_role),
              activity.getString(R.string.remote_bridge_role),)
        }
        modeLabel?.setOnClickListener { view -> onRoleClick(view) }
    }

    override fun initView() {
        initFields()
    }

    // The normal option has no bridge role, so it maps to -1 like an unknown label
    private fun getRoleFromLabel(label: String?): Int {
        return if (label == activity?.getString(R.string.options_normal)) {
            -1
        } else if (label == activity?.getString(R.string.local_bridge_role)) {
            GatewayMode.GATEWAY_LOCAL.value
        } else if (label == activity?.getString(R.string.remote_bridge_role)) {
            GatewayMode.GATEWAY_REMOTE.value
        } else {
            -1
        }
    }
    /**
     * Normal maps to the normal mode and both bridge labels map to the bridge mode, so only the
     * role tells local from remote; -1 marks an unmatched label.
     */
    private fun getModeFromLabel(label: String?): Int {
        return if (label == activity?.getString(R.string.options_normal)) {
            GatewayMode2.GATEWAY_MODE_NORMAL.value
        } else if (label == activity?.getString(R.string.local_bridge_role)) {
            GatewayMode2.GATEWAY_MODE_BRIDGE.value
        } else {
            if (label == activity?.getString(R.string.remote_bridge_role)) {
                GatewayMode2.GATEWAY_MODE_BRIDGE.value
            } else {
                -1
            }
        }
    }
    /**
     * The host is kept as the receiver of role changes only if it implements GatewayDataProvider;
     * otherwise a confirmation sends nothing.
     */
    override fun onAttach(context: Context) {
        if (context is GatewayDataProvider) {
            roleListener = context as GatewayDataProvider
        }
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gateway_role, container, false)
    }

    /**
     * Callable from any thread, since the text change is posted to the UI thread; it does nothing
     * if there is no activity or the label is not bound.
     */
    fun showOperationMode(operationMode: String){
        activity?.runOnUiThread { modeLabel?.text = operationMode }
    }

    companion object {
        fun newInstance(): GatewayRoleFragment {
            return GatewayRoleFragment()
        }
    }

    private fun onRoleClick(view: View) {
        RoleChoiceDialog(
            requireActivity(),
            R.string.gateway_role,
            lGatewayRoleOptions
        )
    }

    private inner class RoleChoiceDialog(
        activity: FragmentActivity?, titleId: Int,
        options: List<String>,
    ) : ListDialog<String>(activity, titleId, options) {
        override fun onItemClick(dialog: DialogInterface, which: Int) {
            // The index matches the list passed to the dialog, so for example 1 selects the local
            // bridge label.
            val modeLabel = lGatewayRoleOptions[which]
            val newMode = getModeFromLabel(modeLabel)
            // Picking the label already shown, or one with no mode, ends here without a
            // confirmation dialog.
            if (modeLabel == this@GatewayRoleFragment.modeLabel?.text.toString() || (newMode == -1)) {
                return
            }
            val role = getRoleFromLabel(modeLabel)
            ConfirmModeDialog(
                requireActivity(),
                R.string.change_gateway_role,
                requireActivity().getString(R.string.change_gateway_role_message),
                newMode, role, modeLabel
            )
        }

        override fun onPositiveClick(which: Int) {
        }

        private inner class ConfirmModeDialog(
            activity: FragmentActivity, titleId: Int, message: String,
            private val mode: Int, private val role: Int, private val label: String?,
        ) :
            MessageDialog(activity, titleId, message, true) {
            override fun onPositiveClick(dialog: DialogInterface): Boolean {
                // A role of -1, from the normal option, is sent as null: normal sends (normal
                // mode, null) and remote sends (bridge mode, remote role).
                roleListener?.sendPinRequest(mode, if(role==-1) null else role, "serviceController", label)
                return true
            }
        }
    }
}
