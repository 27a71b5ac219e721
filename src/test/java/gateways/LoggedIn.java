package gateways;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.cloud.CloudController;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/**
 * Test support: the stand-ins started, the booted app pointed at them (SmartHomePrefs
 * cloudRestUrl / cloudMqttUrl) and the seeded account logged in through CloudController.
 */
final class LoggedIn implements AutoCloseable {

    final StandIns standIns;

    LoggedIn() throws Exception {
        standIns = new StandIns();
        RuntimeEnvironment.getApplication().getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).edit()
                .putString("cloudRestUrl", standIns.cloud.baseUrl())
                .putString("cloudMqttUrl", standIns.brokerUrl).commit();
        CloudController.rebuildRestClient();
        Object[] done = new Object[1];
        CloudController.getInstance().loginWithRetry(StandIns.IDENTITY, StandIns.PASSWORD, null, false, false)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(user -> done[0] = user, e -> done[0] = e);
        await(() -> done[0] != null);
        if (done[0] instanceof Throwable) throw new AssertionError("login failed", (Throwable) done[0]);
    }

    /** Selects the seeded gateway as the active one, as picking it in the gateway list does. */
    app.model2.Gateway selectHome() throws InterruptedException {
        app.model2.Gateway home = app.DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL);
        app.gateway2.GatewayController.getInstance().connect(home);
        await(() -> app.DeviceCacheManager.getInstance().getActiveGateway() != null);
        return home;
    }

    /** Runs the main looper until the condition holds (results are observed on the main thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 45000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A view of the given interface that records each call as {name, args...}. */
    static <T> T view(Class<T> type, java.util.List<Object[]> calls) {
        return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = m.getName();
            if (args != null) System.arraycopy(args, 0, call, 1, args.length);
            synchronized (calls) {
                calls.add(call);
            }
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class || r == long.class || r == short.class || r == byte.class) return 0;
            if (r == float.class || r == double.class) return 0.0;
            return null;
        }));
    }

    /** The first recorded call of that name, or null. */
    static Object[] call(java.util.List<Object[]> calls, String name) {
        synchronized (calls) {
            for (Object[] c : calls) if (c[0].equals(name)) return c;
        }
        return null;
    }

    @Override
    public void close() {
        // as a logout leaves it: no connection, no cached user, gateways or devices
        CloudController.getInstance().clearSessionData().blockingFirst();
        standIns.close();
    }
}
