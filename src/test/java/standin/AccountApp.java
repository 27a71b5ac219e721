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
 * client rebuilt as CloudController does after a cloud change), for the account jobs' tests.
 */
public final class AccountApp implements AutoCloseable {

    public final StandIns standIns;
    public final Context context;

    public AccountApp() throws Exception {
        standIns = new StandIns();
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE).edit()
                .putString("cloudRestUrl", standIns.cloud.baseUrl())
                .putString("cloudMqttUrl", standIns.brokerUrl)
                .commit();
        CloudController.rebuildRestClient();
    }

    /** Logs the seeded account in through the controller the login use case runs. */
    public app.model2.User logIn() {
        return CloudController.getInstance().loginWithRetry(StandIns.IDENTITY, StandIns.PASSWORD, null, false, false)
                .timeout(30, TimeUnit.SECONDS).blockingGet();
    }

    /** Runs the main looper (where use-case results are delivered) until the condition holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 45000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public void close() {
        standIns.close();
    }
}
