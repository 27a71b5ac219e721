package devices;

import app.DeviceCacheManager;
import app.gateway2.GatewayController;
import app.model2.Gateway;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowLooper;

import standin.AccountApp;
import standin.StandIns;
import standin.gateway.GatewayState;

/**
 * The booted app joined to the stand-ins: the preferences point the cloud MQTT URL at the broker,
 * the cache holds the account's user, and GatewayController connects to the stand-in gateway on the
 * cloud path and runs its synchronisation, as after a login.
 */
final class OnStandIns implements AutoCloseable {

    final StandIns standIns;
    final Gateway gateway;

    OnStandIns() throws Exception {
        this(state -> { });
    }

    /** As above; the gateway's state is first prepared (devices added) before the app syncs with it. */
    OnStandIns(Consumer<GatewayState> prepare) throws Exception {
        // a connection another test left open (the singletons outlive a test) is dropped first
        if (GatewayController.getInstance().isConnected()) GatewayController.getInstance().clearConnection();
        standIns = new StandIns();
        prepare.accept(standIns.gateway.state());
        AccountApp.pointApp(standIns);
        gateway = AccountApp.connectHome(standIns);
        await("the gateway's devices in the cache", () -> DeviceCacheManager.getInstance()
                .getDeviceByIdOrNull(standIns.gateway.state().deviceIdNamed("Sensor")) != null);
    }

    int deviceId(String name) {
        return standIns.gateway.state().deviceIdNamed(name);
    }

    /** Runs the main looper until the condition holds (MQTT answers arrive on other threads). */
    static void await(String what, BooleanSupplier condition) {
        AccountApp.await(what, 45000, condition);
        ShadowLooper.idleMainLooper();
    }

    @Override
    public void close() {
        // the singletons outlive a test in the same class loader; the next boot starts them afresh
        GatewayController.getInstance().clearConnection();
        DeviceCacheManager.resetInstance();
        standIns.close();
    }
}
