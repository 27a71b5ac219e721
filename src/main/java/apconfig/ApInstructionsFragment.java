package apconfig;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * First page of the access-point setup: tells the user to join the device's Wi-Fi network. Next
 * opens the WLAN list and asks the device for the networks it sees.
 */
public class ApInstructionsFragment extends ApConfigFragment {

    public static ApInstructionsFragment newInstance() {
        return new ApInstructionsFragment();
    }

    public ApInstructionsFragment() {
        super("ApInstructionsFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_ap_instructions, container, false);
    }

    @Override
    public void initView() {
        getView().findViewById(ResourceIds2.nextButton).setOnClickListener(v -> {
            listener.showWlanList(listener.getWlanListItems());
            listener.getWifiController().loadWlanList();
        });
    }
}
