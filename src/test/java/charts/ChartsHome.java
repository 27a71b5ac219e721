package charts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.DeviceCacheManager;
import app.cloud.CloudController;
import app.gateway2.GatewayController;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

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
        RuntimeEnvironment.getApplication().getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).edit()
                .putString("cloudRestUrl", standIns.cloud.baseUrl())
                .putString("cloudMqttUrl", standIns.brokerUrl).commit();
        CloudController.rebuildRestClient();
        Object[] done = new Object[1];
        CloudController.getInstance().loginWithRetry(StandIns.IDENTITY, StandIns.PASSWORD, null, false, false)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(user -> done[0] = user, e -> done[0] = e);
        await("login", () -> done[0] != null);
        if (done[0] instanceof Throwable) throw new AssertionError("login failed", (Throwable) done[0]);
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
        long end = System.currentTimeMillis() + 45000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        CloudController.getInstance().clearSessionData().blockingFirst();
        standIns.close();
    }
}
