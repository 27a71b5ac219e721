/*
 * Broadcast receiver that turns two notification intent actions into calls on the listener given
 * at construction; any other action is ignored.
 */
package app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notification receiver
 *
 */
public class NotificationReceiver extends BroadcastReceiver{
    public NotificationListener listener;

    public NotificationReceiver(NotificationListener listener){
        this.listener=listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are matched ignoring case, so an upper-case action name also triggers its
        // branch.
        if(intent.getAction().equalsIgnoreCase("fcmNotification")){
            listener.onNotification();
        }

        else if(intent.getAction().equalsIgnoreCase("fcmDoorbellNotification")){
            // The gateway id comes from the "gateway" string extra and is null when that extra is
            // absent.
            listener.onDoorbellNotification(intent.getStringExtra("gateway"));
        }
    }
}
