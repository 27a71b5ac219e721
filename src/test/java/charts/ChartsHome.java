package charts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.DeviceCacheManager;
import app.cloud.CloudController;
import app.gateway2.GatewayController;

import java.util.function.BooleanSupplier;

import standin.AccountApp;
import standin.StandIns;

/**
 * Test support: the stand-ins (the gateway with a metering plug besides its default home), the
 * booted app pointed at them, the seeded account logged in through CloudController and its gateway
 * selected and synchronised, as after picking it in the gateway list.
 */
final class ChartsHome implements AutoCloseable {

    final StandIns standIns;
    final int plug;

    ChartsHome() throws Exception {
        standIns = new StandIns();
        plug = standIns.gateway.state().addMeteringPlug("Plug", null);
        AccountApp.pointApp(standIns);
        AccountApp.logInObserved();
        GatewayController.getInstance().connect(DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL));
        await("the gateway's devices in the cache", () -> DeviceCacheManager.getInstance().getActiveGateway() != null
                && DeviceCacheManager.getInstance().getDeviceByIdOrNull(plug) != null
                && DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId("Sensor")) != null);
    }

    int deviceId(String name) {
        return standIns.gateway.state().deviceIdNamed(name);
    }

    /** Runs the main looper until the condition holds (results are observed on the main thread). */
    static void await(String what, BooleanSupplier condition) {
        AccountApp.await(what, 45000, condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        CloudController.getInstance().clearSessionData().blockingFirst();
        standIns.close();
    }
}
