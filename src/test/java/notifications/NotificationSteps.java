package notifications;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.database.GatewayManager;
import app.model2.PushNotification;

import com.google.firebase.messaging.RemoteMessage;
import com.telnovel.smarthome.presentation.fbc.SmartHomeFirebaseListenerService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.UserJourney;

/**
 * A user's steps around the notification screens that the user journey lacks: a push handed to
 * the app as FCM hands it, the notification it posts tapped in the status bar, a word tapped.
 */
final class NotificationSteps {

    private NotificationSteps() {
    }

    /** Delivers a push to the app's FCM service as Firebase does: a RemoteMessage from its bundle. */
    static void deliver(String from, String... keyValues) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        Robolectric.buildService(SmartHomeFirebaseListenerService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    /** The notifications stored in the local database (Room), oldest first. */
    static List<PushNotification> stored() {
        List<List<PushNotification>> result = new ArrayList<>();
        GatewayManager.getInstance().getStatusTracker().getAllNotifications(result::add);
        UserJourney.await("the stored notifications", () -> !result.isEmpty());
        return result.get(0);
    }

    /** The status bar's notification with the given title, once the app has posted it. */
    static Notification posted(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] found = new Notification[1];
        UserJourney.await("a notification " + title + " in the status bar", () -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) found[0] = n;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the status bar's notification with the given title (its content intent is sent). */
    static void tapPosted(String title) throws PendingIntent.CanceledException {
        posted(title).contentIntent.send();
        UserJourney.idle();
    }

    /** Waits until the view, laid out on its screen, shows the given text. */
    static void awaitShown(View view, String text) {
        UserJourney.await("a view showing " + text, () -> {
            layout(view.getRootView());
            return UserJourney.textOf(view).contains(text);
        });
    }

    /** A finger drawn up the list, from its bottom edge to its top. */
    static void dragUp(View list) {
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, list.getHeight() - 1, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 50, MotionEvent.ACTION_MOVE, x, list.getHeight() - 1 - step * list.getHeight() / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, x, 0, 0));
        UserJourney.idle();
    }

    static void layout(View view) {
        UserJourney.layOut(view);
        UserJourney.idle();
    }
}
