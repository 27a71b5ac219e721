/*
 * Third step of the setup flow, shown as a list built from HomeSetupSubPagerAdapter. The first row
 * opens zone management, and the second opens HomeSetupActivity in edit mode for the active
 * gateway. When the device cache reports no local connection, a MessageDialog asks first, and home
 * setup opens only from its positive button. initView wires up the list and reports step 3 to the
 * listener inherited from the base class, and onResume redraws the rows each time the fragment
 * comes back.
 */
package app.lornefen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.DeviceCacheManager;
import app.gateway.view.HomeSetupSubPagerAdapter;
import app.model2.Gateway;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.ProgressView;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.manageLayout.ZoneManagementActivity;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;
import com.telnovel.smarthome.presentation.mvp.lorneFen.LorneFenBaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class LorneFenSetupFragment extends LorneFenBaseFragment
    implements ProgressView, AdapterView.OnItemClickListener
{
    public ListView list;
    public HomeSetupSubPagerAdapter adapter;

    public LorneFenSetupFragment() {
        super("LorneFenSetupFragment");
    }

    @Override
    public void initFields() {
        adapter = new HomeSetupSubPagerAdapter(getContext());
        // Needs the view inflated in onCreateView, and layoutU2 must contain setupList, or list is
        // null and setAdapter throws.
        list = getView().findViewById(ResourceIds2.setupList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        initFields();
        // listener comes from the base class and must be set before initView runs, or these calls
        // throw NullPointerException.
        listener.setPageIndicator(StringIds2.stringIdQa,
                StringIds2.stringIdO8,
                3);
        listener.updateStepState(3, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.layoutU2, container, false);
    }

    public static LorneFenSetupFragment newInstance() {
        return new LorneFenSetupFragment();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

        // Rows are matched by position, and any position above 1 does nothing.
        switch (position) {
            case 0:
                // A disabled row 0 falls through into case 1, which tests isEnabled(0) again and
                // so also does nothing.
                if (adapter.isEnabled(position)) {
                    this.openZoneManagement();
                    break;
                }
            case 1:
                if (adapter.isEnabled(position)) {
                    // Read once and kept final so the dialog's callback opens setup for the
                    // gateway that was active at click time.
                    final Gateway gw = SmartHomeApplication.getInstance().getActiveGateway();

                    // Without a local connection, home setup opens once the user confirms.
                    if (DeviceCacheManager.getInstance().isLocalConnected() == false) {
                        new MessageDialog(getContext(),
                                StringIds2.stringIdIK,
                                StringIds2.stringIdNotLocalMessage,
                                StringIds2.stringIdPositive,
                                StringIds2.stringIdNegative,
                                true) {
                            @Override
                            public boolean onPositiveClick(DialogInterface dialog) {
                                // Runs only when the user accepts the dialog.
                                openHomeSetup(gw);
                                return true;
                            }
                        };
                    }
                    else {
                        openHomeSetup(gw);
                    }
                    break;
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rows are redrawn from the adapter on every resume, for example after returning from an
        // activity opened here.
        adapter.notifyDataSetChanged();
    }

    private void openHomeSetup(Gateway gw) {
        Intent intent = new Intent(getActivity(),  HomeSetupActivity.class);
        // Extras are the page index 1, the gateway under "obloGateway" and an edit flag set to
        // true.
        intent.putExtra("page",1).putExtra("obloGateway", gw).putExtra("editGW", true);
        startActivity(intent);
    }

    private void openZoneManagement() {
        startActivity(new Intent(getActivity(), ZoneManagementActivity.class));
    }
}
