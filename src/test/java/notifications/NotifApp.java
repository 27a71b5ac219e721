package notifications;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.cloud.CloudController;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.AccountApp;
import standin.StandIns;

/**
 * Test support for the notification, dashboard and assistant jobs: the stand-ins started, the
 * booted app pointed at them (SmartHomePrefs cloudRestUrl / cloudMqttUrl) and the seeded account
 * logged in through CloudController, as the login use case does.
 */
final class NotifApp implements AutoCloseable {

    final StandIns standIns;
    final Context context = RuntimeEnvironment.getApplication();

    NotifApp() throws Exception {
        this(true);
    }

    NotifApp(boolean logIn) throws Exception {
        if (new java.io.File("/tmp/notif-debug").exists()) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
            logging.Logger2.setMode(logging.LogMode.ALL);
            logging.Logger2.setLevel(logging.LogLevel.VERBOSE);
        }
        standIns = new StandIns();
        AccountApp.pointApp(standIns);
        if (!logIn) return;
        AccountApp.logInObserved();
    }

    /** Runs the main looper until the condition holds (results are observed on the main thread). */
    static void await(BooleanSupplier condition) {
        AccountApp.await("the result", 45000, condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers a push to the app's FCM service as Firebase does: a RemoteMessage from its bundle. */
    static void deliver(String from, String... keyValues) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("from", from);
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        org.robolectric.Robolectric.buildService(com.telnovel.smarthome.presentation.fbc.SmartHomeFirebaseListenerService.class)
                .create().get().onMessageReceived(new com.google.firebase.messaging.RemoteMessage(bundle));
    }

    /** The notifications stored in the local database (Room), oldest first. */
    static java.util.List<app.model2.PushNotification> stored() {
        java.util.List<java.util.List<app.model2.PushNotification>> result = new java.util.ArrayList<>();
        app.database.GatewayManager.getInstance().getStatusTracker().getAllNotifications(result::add);
        await(() -> !result.isEmpty());
        return result.get(0);
    }

    /** A view of the given interface that records each call as {name, args...}. */
    static <T> T view(Class<T> type, java.util.List<Object[]> calls) {
        return AccountApp.recordingView(type, calls);
    }

    /** The last recorded call of that name, or null. */
    static Object[] call(java.util.List<Object[]> calls, String name) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) if (calls.get(i)[0].equals(name)) return calls.get(i);
        }
        return null;
    }

    @Override
    public void close() {
        app.gateway2.GatewayController.getInstance().clearConnection();
        app.DeviceCacheManager.resetInstance();
        standIns.close();
    }
}
