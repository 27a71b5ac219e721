package notifications;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.AccountApp;
import standin.StandIns;

/**
 * Test support for the dashboard's favourites test: the stand-ins started, the booted app pointed
 * at them (SmartHomePrefs cloudRestUrl / cloudMqttUrl) and the seeded account logged in through
 * CloudController, as the login use case does.
 */
final class NotifApp implements AutoCloseable {

    final StandIns standIns;
    final Context context = RuntimeEnvironment.getApplication();

    NotifApp() throws Exception {
        standIns = new StandIns();
        AccountApp.pointApp(standIns);
        AccountApp.logInObserved();
    }

    /** Runs the main looper until the condition holds (results are observed on the main thread). */
    static void await(BooleanSupplier condition) {
        AccountApp.await("the result", 45000, condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        app.gateway2.GatewayController.getInstance().clearConnection();
        app.DeviceCacheManager.resetInstance();
        standIns.close();
    }
}
