package devices;

import android.content.Context;

import app.DeviceCacheManager;
import app.cloud.CloudController;
import app.gateway2.GatewayController;
import app.model2.Gateway;
import app.model2.User;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).edit()
                .putString("cloudRestUrl", standIns.cloud.baseUrl())
                .putString("cloudMqttUrl", standIns.brokerUrl).commit();
        CloudController.rebuildRestClient();
        User user = new User();
        user.setId(standIns.account.id());
        user.setUserName(StandIns.IDENTITY);
        user.setPhoneNumber(StandIns.PASSWORD);
        DeviceCacheManager.getInstance().setObloUser(user);
        gateway = new Gateway();
        gateway.setSerialNumber(StandIns.SERIAL);
        gateway.setSecureId(StandIns.SECURE_ID);
        gateway.setUserId(standIns.account.id());
        gateway.setName("Home");
        GatewayController.getInstance().connect(gateway);
        await("the gateway's devices in the cache", () -> DeviceCacheManager.getInstance()
                .getDeviceByIdOrNull(standIns.gateway.state().deviceIdNamed("Sensor")) != null);
    }

    int deviceId(String name) {
        return standIns.gateway.state().deviceIdNamed(name);
    }

    /** Runs the main looper until the condition holds (MQTT answers arrive on other threads). */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 45000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
