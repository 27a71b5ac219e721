package app.velrilia;

import android.content.Context;

import app.gateway2.GatewayController;

/**
 * Presenter of the zone-controllers management screen. While the screen is in front it holds the
 * gateway in privileged (setup) mode, so no other client changes the controllers meanwhile.
 */
public class VelriLiaPresenter {

    public final Context context;

    public VelriLiaPresenter(Context context) {
        this.context = context;
    }

    /**
     * true enters the gateway's privileged mode, false leaves it.
     */
    public void setLoading(boolean loading) {
        GatewayController.getInstance().setPrivilegedMode(loading);
    }
}
