/*
 * Feeds a doorbell push to the messaging listener service while the app counts as resumed, then
 * inspects the posted notification and its two actions through Robolectric's shadows. The accept
 * intent, handled by FcmIntentService, must start the camera screen for the door device and clear
 * the notification. The notification is then posted again, so the decline intent can be shown to
 * clear it without starting any screen.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.fbc.FcmIntentService;
import com.telnovel.smarthome.presentation.fbc.SmartHomeFirebaseListenerService;
import com.telnovel.smarthome.presentation.mvp.camera.IpCameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** A doorbell push shows the accept/decline notification; accept opens the camera, decline cancels. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellJobTest {

    private OnStandIns app;

    @Before
    public void setUp() throws Exception {
        app = new OnStandIns();
    }

    @After
    public void tearDown() {
        // resumed lives on the application singleton, which outlives the test, so it is reset for
        // the tests that follow.
        SmartHomeApplication.getInstance().resumed = false;
        app.close();
    }

    @Test
    public void doorbellPushOffersAcceptAndDecline() {
        int door = app.deviceId("Sensor");
        // The app is marked resumed before the push is delivered.
        SmartHomeApplication.getInstance().resumed = true;
        Bundle push = new Bundle();
        push.putString("from", "/topics/gateways-" + StandIns.SERIAL);
        push.putString("pushType", "doorbell");
        push.putString("device_id", String.valueOf(door));
        push.putString("gateway", StandIns.SERIAL);
        push.putString("message", "Someone at the door");
        push.putString("timestamp", "2026-12-17T04:00:00Z");
        Robolectric.buildService(SmartHomeFirebaseListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage(push));

        Application context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under this id here and in each later check.
        Notification ring = shadowOf(nm).getNotification(1020001);
        assertNotNull(ring);
        assertEquals(2, ring.actions.length);
        // The saved intents are the ones the pending actions would fire, so the service can handle
        // them directly.
        Intent accept = shadowOf(ring.actions[0].actionIntent).getSavedIntent();
        Intent decline = shadowOf(ring.actions[1].actionIntent).getSavedIntent();
        assertEquals("action_ok", accept.getAction());
        assertEquals("action_cancel", decline.getAction());

        // onHandleIntent is called directly instead of going through the pending intent.
        Robolectric.buildService(FcmIntentService.class).create().get().onHandleIntent(accept);
        Intent camera = shadowOf(context).getNextStartedActivity();
        assertEquals(IpCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(door, camera.getIntExtra("obloDeviceId", -1));
        assertNull(shadowOf(nm).getNotification(1020001));

        // Accept removed the notification, so it is posted again to check that decline removes it
        // too.
        nm.notify(1020001, ring);
        Robolectric.buildService(FcmIntentService.class).create().get().onHandleIntent(decline);
        assertNull(shadowOf(nm).getNotification(1020001));
        // Decline must start nothing; the camera launch from accept was already consumed by the
        // earlier getNextStartedActivity.
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
