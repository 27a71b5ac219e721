package app.zigbee;

import app.zwave.ZWaveInfoFragment;

/**
 * Lists the ZigBee network's devices. The host fills the same device list that the Z-Wave page
 * shows (GatewayDataProvider.getDeviceList), so the page and its layout are shared.
 */
public class ZigBeeInfoFragment extends ZWaveInfoFragment {

    public static ZigBeeInfoFragment newInstance() {
        return new ZigBeeInfoFragment();
    }

    /**
     * Rebinds the list after the host has replaced its device list.
     */
    public void refreshItems() {
        reloadItems();
    }
}
