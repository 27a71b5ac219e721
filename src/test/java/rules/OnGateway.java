package rules;

import app.DeviceCacheManager;
import app.gateway2.GatewayController;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import standin.AccountApp;
import standin.StandIns;
import standin.gateway.GatewayState;

/**
 * The booted app joined to the stand-ins as after a login: the preferences point at the broker and
 * the cloud stand-in, the cache holds the account's user, and GatewayController connects to the
 * stand-in gateway and runs its synchronisation.
 */
final class OnGateway implements AutoCloseable {

    final StandIns standIns;

    OnGateway() throws Exception {
        this(state -> { });
    }

    /** before: what the gateway holds before the app connects and synchronises. */
    OnGateway(java.util.function.Consumer<OnGateway> before) throws Exception {
        // a connection another test left open (the singletons outlive a test) is dropped first
        if (GatewayController.getInstance().isConnected()) GatewayController.getInstance().clearConnection();
        standIns = new StandIns();
        before.accept(this);
        AccountApp.pointApp(standIns);
        AccountApp.connectHome(standIns);
        await("the connection to the gateway", () -> GatewayController.getInstance().isConnected());
        await("the gateway's zones in the cache", () -> !DeviceCacheManager.getInstance().getZoneMemberRx().isEmpty());
        await("the gateway's devices in the cache", () -> GatewayController.getInstance().isConnected()
                && DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId("Sensor")) != null);
    }

    GatewayState state() {
        return standIns.gateway.state();
    }

    int deviceId(String name) {
        return state().deviceIdNamed(name);
    }

    /** Runs the main looper until the condition holds (MQTT answers arrive on other threads). */
    static void await(String what, BooleanSupplier condition) {
        AccountApp.await(what, 30000, condition);
        ShadowLooper.idleMainLooper();
    }

    @Override
    public void close() {
        GatewayController.getInstance().clearConnection();
        DeviceCacheManager.resetInstance();
        standIns.close();
    }
}
