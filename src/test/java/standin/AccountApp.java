package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.cloud.CloudController;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The booted app pointed at the stand-ins (preferences cloudRestUrl / cloudMqttUrl, then the REST
 * client rebuilt as CloudController does after a cloud change), for the account tests.
 */
public final class AccountApp implements AutoCloseable {

    public final StandIns standIns;
    public final Context context;

    public AccountApp() throws Exception {
        standIns = new StandIns();
        context = RuntimeEnvironment.getApplication();
        pointApp(standIns);
    }

    /** Points the booted app at the stand-ins: the stored cloud URLs, then the REST client rebuilt. */
    public static void pointApp(StandIns standIns) {
        pointApp(standIns.cloud.baseUrl(), standIns.brokerUrl);
    }

    /** As above, with the given URLs (the stand-ins' TLS ones: cloud.secureUrl(), sslBrokerUrl). */
    public static void pointApp(String restUrl, String mqttUrl) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).edit()
                .putString("cloudRestUrl", restUrl)
                .putString("cloudMqttUrl", mqttUrl)
                .commit();
        CloudController.rebuildRestClient();
    }

    /** Logs the seeded account in on an io thread, running the main looper (where results are observed) meanwhile. */
    public static void logInObserved() {
        Object[] done = new Object[1];
        CloudController.getInstance().loginWithRetry(StandIns.IDENTITY, StandIns.PASSWORD, null, false, false)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(user -> done[0] = user, e -> done[0] = e);
        await("login", 45000, () -> done[0] != null);
        if (done[0] instanceof Throwable) throw new AssertionError("login failed", (Throwable) done[0]);
    }

    /** Sets the seeded account as the app's user and connects to its gateway, as choosing it does. */
    public static app.model2.Gateway connectHome(StandIns standIns) {
        app.model2.User user = new app.model2.User();
        user.setId(standIns.account.id());
        user.setUserName(StandIns.IDENTITY);
        user.setPhoneNumber(StandIns.PASSWORD);
        app.DeviceCacheManager.getInstance().setObloUser(user);
        app.model2.Gateway gateway = new app.model2.Gateway();
        gateway.setSerialNumber(StandIns.SERIAL);
        gateway.setSecureId(StandIns.SECURE_ID);
        gateway.setUserId(standIns.account.id());
        gateway.setName("Home");
        app.gateway2.GatewayController.getInstance().connect(gateway);
        return gateway;
    }

    /** Logs the seeded account in through the controller the login use case runs. */
    public app.model2.User logIn() {
        return CloudController.getInstance().loginWithRetry(StandIns.IDENTITY, StandIns.PASSWORD, null, false, false)
                .timeout(30, TimeUnit.SECONDS).blockingGet();
    }

    /** Runs the main looper (where use-case results are delivered) until the condition holds. */
    public static void await(BooleanSupplier done) {
        await("the result", 45000, done);
    }

    /** As above, for at most millis; what names the awaited state when the time is up. */
    public static void await(String what, long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A view of the given interface that records each call as {name, args...}. */
    public static <T> T recordingView(Class<T> type, java.util.List<Object[]> calls) {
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

    @Override
    public void close() {
        standIns.close();
    }
}
