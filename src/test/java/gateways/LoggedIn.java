package gateways;

import app.cloud.CloudController;

import java.util.function.BooleanSupplier;

import standin.AccountApp;
import standin.StandIns;

/**
 * Test support: the stand-ins started, the booted app pointed at them (SmartHomePrefs
 * cloudRestUrl / cloudMqttUrl) and the seeded account logged in through CloudController.
 */
final class LoggedIn implements AutoCloseable {

    final StandIns standIns;

    LoggedIn() throws Exception {
        standIns = new StandIns();
        AccountApp.pointApp(standIns);
        AccountApp.logInObserved();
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
        AccountApp.await("the result", 45000, condition);
    }

    /** A view of the given interface that records each call as {name, args...}. */
    static <T> T view(Class<T> type, java.util.List<Object[]> calls) {
        return AccountApp.recordingView(type, calls);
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
