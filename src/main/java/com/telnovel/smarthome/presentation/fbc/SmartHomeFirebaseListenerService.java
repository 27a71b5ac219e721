/*
 * Receives Firebase push messages and turns them into Android notifications. onMessageReceived
 * routes each message by its "msg_type" and "pushType" fields. Doorbell pushes get a high-priority
 * notification with accept and decline actions aimed at FcmIntentService, and SAS pushes get a
 * grouped notification. Other pushes are stored through the gateway status tracker, whose callback
 * then rebuilds one inbox-style summary from every stored bundle. On Android O and later a channel
 * is created before each notify call, and each doorbell notification gets a fresh channel carrying
 * the saved doorbell sound.
 */
package com.telnovel.smarthome.presentation.fbc;

import app.res.ColorIds;
import app.res.ResourceIds;
import app.res.StringIds2;

import androidx.core.app.NotificationCompat;

import app.DeviceCacheManager;

import app.database.GatewayManager;

import app.model2.Gateway;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.telmeDex.TelmeDexActivity;
import com.telnovel.smarthome.presentation.mvp.notification.NotificationActivity;
import com.telnovel.smarthome.presentation.mvp.splash.SplashActivity;

import app.core.SharedPrefHandler;

import logging.Logger2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util2.ResourceConfig;
import app.util2.CommonUtils;

public class SmartHomeFirebaseListenerService extends FirebaseMessagingService
{
    /**
     * Static, so it lives as long as the process rather than one service instance.
     * showDoorbellNotification reads it to name its channel, and createChannel then registers that
     * same id and bumps the counter.
     */
    public static int channelCounter;
    /**
     * Durations in milliseconds, starting with a 100 ms wait and then alternating on and off. The
     * same pattern is set on channels and on builders, so devices below O vibrate the same way.
     */
    public static final long[] vibrationPattern = {100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L};
    public LocalBroadcastManager localBroadcastManager;
    public Logger2 logger;
    public final int pendingIntentFlags;
    public Random random;
    public SharedPrefHandler settingsManager;
    /**
     * Holds the plural or singular label chosen by the last summary build; each summary overwrites
     * it.
     */
    public String groupLabel;

    static {
        channelCounter = 0;
    }

    public SmartHomeFirebaseListenerService() {
        this.pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        this.logger = Logger2.forClass(SmartHomeFirebaseListenerService.class);
        this.groupLabel = null;
        this.random = new Random();
    }

    /**
     * Tapping the summary opens TelmeDexActivity. Request code 2121119 with FLAG_UPDATE_CURRENT
     * means each call reuses one pending intent and replaces its extras. The notification itself
     * is built inside the callback given to getAllBundles, from the list of stored bundles it
     * supplies.
     */
    public final void loadTelmeDex(final String title) {
        final Intent intent = new Intent(this, TelmeDexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 2121119, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        GatewayManager.getInstance().getStatusTracker().getAllBundles(list -> this.showMergedNotification(title, pendingIntent, list));
    }

    // Rebuilds a "Scene <name> activated." message with the localized words.
    public final String formatSceneMessage(final Bundle bundle) {
        String message = bundle.getString("message");
        final int sceneIndex = message.indexOf("Scene");
        final int activatedIndex = message.indexOf("activated.");
        // "activated." is 10 characters, so this matches only when the message ends with it, and
        // sceneIndex + 6 skips "Scene ". For "Scene Night activated." this gives sceneIndex 0,
        // begin 6 and end 12, so the substring is "Night " and its trailing space is trimmed. The
        // bundle must carry a non-null message.
        if (sceneIndex > -1 && activatedIndex == message.length() - 10) {
            final int beginIndex = sceneIndex + 6;
            message = this.getResources().getString(StringIds2.sceneLabel) + " " + message.substring(beginIndex, activatedIndex).trim() + " " + this.getResources().getString(StringIds2.activatedLabel) + ".";
        }
        return message;
    }

    /**
     * Exact, case-sensitive match on the gateway name; a null name never matches, because
     * equals(null) is false.
     */
    public static boolean matchesGatewayName(final String name, final Gateway gateway) {
        return gateway.getName().equals(name);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @SuppressLint({"NewApi"})
    public final void createChannel(final NotificationManager notificationManager, final boolean doorbell, final Uri uri) {
        // Channels exist only from Android O; below that the method does nothing, and the sound,
        // vibration and priority set on each builder apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = this.getString(StringIds2.channelName);
            final String doorbellName = this.getString(StringIds2.doorbellName);
            String channelId = "oblo_channel";
            // Every doorbell notification gets a channel of its own so its sound can be set.
            if (doorbell) {
                name = name + doorbellName;
                // With the counter at 0 the id is "oblo_channel" + doorbell label + "0", and the
                // next doorbell gets "1"; the display name stays the same for all of them.
                channelId = "oblo_channel" + doorbellName + SmartHomeFirebaseListenerService.channelCounter;
                ++SmartHomeFirebaseListenerService.channelCounter;
            }
            // Calling this again for the shared "oblo_channel" is allowed:
            // createNotificationChannel keeps an existing channel's settings and only updates its
            // name and description.
            final NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("");
            channel.enableLights(true);
            channel.setLightColor(this.getColor(ColorIds.notificationLight));
            channel.enableVibration(true);
            channel.setVibrationPattern(SmartHomeFirebaseListenerService.vibrationPattern);
            if (uri != null) {
                // USAGE_ALARM plays the doorbell sound on the alarm stream; with a null uri the
                // channel keeps the system default sound.
                channel.setSound(uri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
            }
            notificationManager.createNotificationChannel(channel);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    @SuppressLint({"NewApi"})
    public final void deleteOldChannel(final NotificationManager notificationManager) {
        // Matches by display name, ignoring case, because doorbell channel ids carry a counter
        // that changes each time. The loop stops at the first match, so each call removes at most
        // one older doorbell channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            final List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
            for (int i = 0; notificationChannels != null && i < notificationChannels.size(); ++i) {
                if (notificationChannels.get(i).getName().toString().equalsIgnoreCase(this.getString(StringIds2.channelName) + this.getString(StringIds2.doorbellName))) {
                    notificationManager.deleteNotificationChannel(notificationChannels.get(i).getId());
                    break;
                }
            }
        }
    }

    /**
     * Builds one inbox line. It applies the same scene rewrite as formatSceneMessage, then
     * reformats a non-empty timestamp; if both date forms fail, the ParseException is caught and
     * the raw text is kept. A null gateway prints as empty, while a null timestamp prints as
     * "null". For example, gateway "Home", message "Door open" and an empty timestamp give "Home:
     * Door open    ".
     */
    public final String formatBundleMessage(final Bundle bundle) {
        final String gateway = bundle.getString("gateway");
        String timestamp = bundle.getString("timestamp");
        String message = bundle.getString("message");
        final int sceneIndex = message.indexOf("Scene");
        final int activatedIndex = message.indexOf("activated.");
        if (sceneIndex > -1 && activatedIndex == message.length() - 10) {
            final int beginIndex = sceneIndex + 6;
            message = this.getResources().getString(StringIds2.sceneLabel) + " " + message.substring(beginIndex, activatedIndex).trim() + " " + this.getResources().getString(StringIds2.activatedLabel) + ".";
        }
        if (timestamp != null && !timestamp.equals("")) {
            try {
                timestamp = this.formatTimestamp(timestamp);
            }
            catch (ParseException ex) {
                this.logger.error("prepareMessage() Timestamp parsing error: ", ex);
            }
        }
        String gatewayText = gateway;
        if (gateway == null) {
            gatewayText = "";
        }
        return gatewayText + ":   " + message + "    " + timestamp;
    }

    /**
     * Blocks the caller until the image is fetched and decoded, with a 2000 ms connect timeout. A
     * malformed URL, an empty string included, gives null; a stream that does not decode to an
     * image also gives null.
     */
    public final Bitmap downloadBitmap(final String spec) {
        Bitmap bitmap = null;
        URL url;
        try {
            url = new URL(spec);
        }
        catch (MalformedURLException ex) {
            ex.printStackTrace();
            url = null;
        }
        if (url != null) {
            URLConnection connection;
            try {
                connection = url.openConnection();
            }
            catch (IOException ex) {
                ex.printStackTrace();
                connection = null;
            }
            connection.setConnectTimeout(2000);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BufferedInputStream bufferedInputStream;
            try {
                bufferedInputStream = new BufferedInputStream(connection.getInputStream());
            }
            catch (IOException ex) {
                ex.printStackTrace();
                bufferedInputStream = null;
            }
            bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, null);
        }
        return bitmap;
    }

    /**
     * First tries "dd/MM/yyyy HH:mm" and, on success, returns it with slashes turned into dots, as
     * in "dd.MM.yyyy HH:mm". DateFormat.parse reads only a leading match, so trailing seconds are
     * ignored. If that fails, the "yyyy-MM-dd'T'HH:mm" form is tried, and a failure there throws
     * ParseException to the caller. Both patterns use the device's default locale.
     */
    public final String formatTimestamp(final String timestamp) throws ParseException {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        String formatted = "";
        try {
            final Date date = simpleDateFormat.parse(timestamp);
            if (date != null) {
                formatted = simpleDateFormat.format(date).replace("/", ".");
            }
        }
        catch (ParseException ex) {
            final Date isoDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault()).parse(timestamp);
            if (isoDate != null) {
                formatted = simpleDateFormat.format(isoDate).replace("-", ".");
            }
        }
        return formatted;
    }

    // Looks the gateway up by its name and returns its serial number, or "" when there is none.
    public final String getGatewayName(final String name) {
        final DeviceCacheManager cacheManager = DeviceCacheManager.getInstance();
        Gateway gateway = null;
        // If the cache is missing or not yet synced, no lookup is made and "" is returned; callers
        // treat "" as an unknown gateway and do not store the push.
        if (cacheManager != null && cacheManager.isObloSynced()) {
            gateway = DeviceCacheManager.getInstance().getGatewayList().findFirst(item -> matchesGatewayName(name, item));
        }
        else {
            this.logger.warning("CacheManager is null or not initialized.");
        }
        if (gateway != null) {
            return gateway.getSerialNumber();
        }
        return "";
    }

    /**
     * Called from onCreate; localBroadcastManager and settingsManager stay null until then, and
     * both the SAS path and onNewToken use them.
     */
    public final void initManagers() {
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        this.settingsManager = SharedPrefHandler.getInstance(this);
    }

    /**
     * Runs as the tracker callback after a msg_type 2 push is stored. It first tells in-app
     * listeners through "fcmNotification", then, depending on ResourceConfig, shows either the
     * TelmeDex summary or the gateway-filtered activity summary.
     */
    public final void notifyByAccountType(final Map map) throws Throwable {
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(new Intent("fcmNotification"));
        if (ResourceConfig.isTelmeDexEnabled()) {
            this.loadTelmeDex((String)map.get("title"));
        }
        else {
            this.showActivityNotification((String)map.get("title"), this.getGatewayName((String)map.get("gateway")));
        }
    }

    /**
     * Tracker callback for msg_type 1 pushes, which reach it only when TelmeDex is enabled, so it
     * always shows the TelmeDex summary.
     */
    public final void notifyMergedOnly(final Map map) throws Throwable {
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(new Intent("fcmNotification"));
        this.loadTelmeDex((String)map.get("title"));
    }

    /**
     * Tracker callback for pushes without msg_type that were stored under a known gateway.
     */
    public final void notifyWithGateway(final Map map) throws Throwable {
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(new Intent("fcmNotification"));
        this.showActivityNotification((String)map.get("title"), this.getGatewayName((String)map.get("gateway")));
    }

    // Tries the known patterns first and falls back to the ISO parser of DateTime.
    public final long parseTimestamp(final String timestamp) {
        this.logger.debug("Timestamp: " + timestamp);
        final List<org.joda.time.format.DateTimeFormatter> list = new ArrayList<>();
        list.add(org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
        list.add(org.joda.time.format.DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss"));
        boolean parsed = false;
        // The formatters are tried in order and the first that parses wins; withOffsetParsed keeps
        // the offset read from the string, and getMillis gives the same instant either way.
        for (final org.joda.time.format.DateTimeFormatter formatter : list) {
            try {
                final BaseDateTime time = formatter.withOffsetParsed().parseDateTime(timestamp);
                parsed = true;
                return time.getMillis();
            }
            catch (Exception ex) {
                this.logger.debug(ex.getMessage());
            }
        }
        if (!parsed) {
            try {
                // DateTime's string constructor accepts ISO 8601 forms; 0 is returned when every
                // form fails.
                return new DateTime(timestamp).getMillis();
            }
            catch (Exception ex) {
                this.logger.debug(ex.getMessage());
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Opens NotificationActivity for one gateway serial number. It shares request code 2121119 and
     * notification id 2121119 with the TelmeDex summary, so whichever summary is posted last
     * replaces the other.
     */
    public final void showActivityNotification(final String title, final String gatewaySerialNumber) {
        final Intent intent = new Intent(this, NotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isCalledFromStatusBar", true);
        intent.putExtra("gatewaySerialNumber", gatewaySerialNumber);
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 2121119, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        GatewayManager.getInstance().getStatusTracker().getAllBundles(list -> this.showGroupedNotification(title, pendingIntent, list));
    }

    /**
     * If the app is resumed, accept goes to FcmIntentService so the app can route in-process;
     * otherwise it goes to SplashActivity. Decline always goes to FcmIntentService with
     * "action_cancel", which only dismisses notification 1020001. Both pending intents share
     * request code 1020001 but differ in target or action, so they stay separate.
     */
    public final void showDoorbellNotification(final Map<String, String> map) {
        if (map == null) {
            return;
        }
        Intent intent;
        if (SmartHomeApplication.getInstance().isResumed()) {
            intent = new Intent(this, FcmIntentService.class);
        }
        else {
            intent = new Intent(this, SplashActivity.class);
        }
        final String pushTime = CommonUtils.convertTimeForPush(map.get("timestamp"));
        int deviceId = -1;
        String imageUrl = "";
        String gateway;
        // If device_id is missing or not a number, the exception leaves deviceId at -1 and
        // imageUrl at "", and gateway becomes "".
        try {
            deviceId = Integer.valueOf(map.get("device_id"));
            imageUrl = map.get("image_url");
            gateway = map.get("gateway");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            gateway = "";
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("action_ok");
        intent.putExtra("notification_id", 1020001);
        intent.putExtra("gateway", gateway);
        intent.putExtra("isCalledDoorbellId", deviceId);
        intent.putExtra("gatewayNameForDoorbell", gateway);
        final Intent cancelIntent = new Intent(this, FcmIntentService.class);
        cancelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        cancelIntent.setAction("action_cancel");
        cancelIntent.putExtra("notification_id", 1020001);
        cancelIntent.putExtra("isCalledDoorbellId", deviceId);
        PendingIntent pendingIntent;
        if (SmartHomeApplication.getInstance().isResumed()) {
            pendingIntent = PendingIntent.getService(this, 1020001, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            pendingIntent = PendingIntent.getActivity(this, 1020001, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        final PendingIntent cancelPendingIntent = PendingIntent.getService(this, 1020001, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        Bitmap bitmap;
        // An empty URL still reaches downloadBitmap, fails in new URL and yields null; only a null
        // image_url skips the download call.
        if (imageUrl != null) {
            bitmap = this.downloadBitmap(imageUrl);
            if (bitmap != null) {
                bigPictureStyle.bigPicture(bitmap).build();
            }
        }
        else {
            bitmap = null;
        }
        final String defaultTitle = this.getString(StringIds2.doorbellName);
        final String doorbellName = this.getString(StringIds2.doorbellName);
        // The title falls back to the doorbell label when no controller with this id is cached.
        final String controllerName = DeviceCacheManager.getInstance().getControllerByIdBoxed(Integer.valueOf(deviceId)) != null ? DeviceCacheManager.getInstance().getControllerByIdBoxed(Integer.valueOf(deviceId)).getName() : defaultTitle;
        // The push is kept in history only for a known gateway, and no callback is given, since
        // this method posts its own notification.
        if (!this.getGatewayName(gateway).equals("")) {
            GatewayManager.getInstance().getStatusTracker().addNotification(controllerName, map.get("message"), gateway, this.getGatewayName(gateway), pushTime, null);
        }
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(new Intent("fcmNotification"));
        // An empty saved sound falls back to the default notification tone; the chosen uri goes
        // both to the builder and to the new channel.
        Uri uri = Uri.parse(this.settingsManager.getDoorbellSound());
        if (uri.toString().isEmpty()) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        // The channel id is the one createChannel registers for this doorbell notification.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "oblo_channel" + doorbellName + SmartHomeFirebaseListenerService.channelCounter).setSmallIcon(ResourceIds.notificationIcon).setContentTitle(controllerName).setAutoCancel(true).setContentText(map.get("message")).setPriority(4).setVibrate(SmartHomeFirebaseListenerService.vibrationPattern).setContentIntent(pendingIntent).setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS).addAction(0, this.getString(StringIds2.doorbellAcceptAction), pendingIntent).addAction(0, this.getString(StringIds2.doorbellDeclineAction), cancelPendingIntent).setTimeoutAfter(900000L).setSound(uri);
        if (bitmap != null) {
            builder.setStyle(bigPictureStyle);
        }
        final NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
        // The previous doorbell channel is deleted first and then the new one is created, so
        // doorbell channels do not pile up. On O and later the channel must exist before notify.
        this.deleteOldChannel(notificationManager);
        this.createChannel(notificationManager, true, uri);
        // The fixed id 1020001 means a new ring replaces the previous doorbell notification;
        // setTimeoutAfter removes it after 900000 ms, which is 15 minutes.
        notificationManager.notify(1020001, builder.build());
    }

    /**
     * Posts one summary under id 2121119 that lists every stored bundle as a formatted line. Three
     * bundles, for example, show "3 " plus the plural label both as text and in the summary; one
     * bundle uses the singular label. All lines are added, with no cap.
     */
    public final void showGroupedNotification(final String title, final PendingIntent pendingIntent, final ArrayList list) {
        int labelId;
        if (list.size() > 1) {
            labelId = StringIds2.notificationsPlural;
        }
        else {
            labelId = StringIds2.notificationSingular;
        }
        this.groupLabel = this.getResources().getString(labelId);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getBaseContext(), "oblo_channel").setSmallIcon(ResourceIds.notificationIcon).setContentTitle(title).setContentText(list.size() + " " + this.groupLabel).setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setPriority(4).setVibrate(SmartHomeFirebaseListenerService.vibrationPattern).setContentIntent(pendingIntent).setNumber(list.size());
        final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.setSummaryText(list.size() + " " + this.groupLabel);
        for (int i = 0; i < list.size(); ++i) {
            inboxStyle.addLine(this.formatBundleMessage((Bundle)list.get(i)));
        }
        builder.setStyle(inboxStyle);
        final NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
        this.createChannel(notificationManager, false, null);
        notificationManager.notify(2121119, builder.build());
    }

    public final void showMergedNotification(final String title, final PendingIntent pendingIntent, final ArrayList list) {
        int labelId;
        if (list.size() > 1) {
            labelId = StringIds2.notificationsPlural;
        }
        else {
            labelId = StringIds2.notificationSingular;
        }
        this.groupLabel = this.getResources().getString(labelId);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getBaseContext(), "oblo_channel").setSmallIcon(ResourceIds.notificationIcon).setContentTitle(title).setContentText(list.size() + " " + this.groupLabel).setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setPriority(4).setVibrate(SmartHomeFirebaseListenerService.vibrationPattern).setContentIntent(pendingIntent).setNumber(list.size());
        final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.setSummaryText(list.size() + " " + this.groupLabel);
        // At most 25 lines are shown, but setNumber and the summary text still report the full
        // count. The lines come from formatSceneMessage, so they carry no gateway or timestamp.
        for (int i = 0; i < list.size() && i < 25; ++i) {
            inboxStyle.addLine(this.formatSceneMessage((Bundle)list.get(i)));
        }
        builder.setStyle(inboxStyle);
        final NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
        this.createChannel(notificationManager, false, null);
        notificationManager.notify(2121119, builder.build());
    }

    public final void showSasNotification(final String title, final String message, final boolean newNotification) {
        // The sum falls between 0 and 9898, so separate SAS notifications usually get distinct
        // request codes and keep their own extras; equal draws can still collide. The same value
        // is used as the notification id.
        final int requestCode = this.random.nextInt(8999) + this.random.nextInt(901);
        final Intent intent = new Intent(this, FcmIntentService.class);
        intent.putExtra("new_notification", newNotification);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("action_ok");
        final PendingIntent pendingIntent = PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "oblo_channel").setSmallIcon(ResourceIds.notificationIcon).setContentTitle(title).setAutoCancel(true).setGroup("group_sas").setContentText(message).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setPriority(4).setVibrate(SmartHomeFirebaseListenerService.vibrationPattern).setContentIntent(pendingIntent);
        final NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
        this.createChannel(notificationManager, false, null);
        // The group summary with id 1010001 is posted before the child, so every notification in
        // "group_sas" collapses under it; tapping the summary uses the latest child's pending
        // intent.
        notificationManager.notify(1010001, new NotificationCompat.Builder(this, "oblo_channel").setSmallIcon(ResourceIds.notificationIcon).setContentTitle(this.getResources().getString(StringIds2.sasSummaryTitle)).setContentText(this.getResources().getString(StringIds2.notificationsPlural)).setStyle(new NotificationCompat.InboxStyle().setSummaryText(this.getResources().getString(StringIds2.sasSummaryTitle))).setGroup("group_sas").setGroupSummary(true).setContentIntent(pendingIntent).build());
        notificationManager.notify(requestCode, builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.initManagers();
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // Waits once, for 500 ms, and then goes on whether or not the cache has synced; if it has
        // not, gateway lookups return "" and pushes tied to a gateway are not stored.
        if (!DeviceCacheManager.getInstance().isObloSynced()) {
            this.logger.debug("onMessageReceived: postpone execution until CacheManager is initialized.");
            try {
                Thread.sleep(500L);
            }
            catch (InterruptedException ex) {
                this.logger.error("Error while pausing the working thread.", ex);
                throw new RuntimeException(ex);
            }
        }
        final Map<String, String> data = remoteMessage.getData();
        this.logger.debug("onMessageReceived: from: " + remoteMessage.getFrom() + "\ndata: " + data.toString());
        // Pushes without msg_type are routed by pushType alone: doorbell, then SAS when enabled,
        // otherwise stored under their gateway.
        if (data.get("msg_type") == null) {
            if (data.get("pushType") != null && data.get("pushType").equalsIgnoreCase("doorbell")) {
                this.showDoorbellNotification(data);
            }
            else if (ResourceConfig.isSasEnabled() && data.get("pushType") != null) {
                this.showSasNotification(data.get("title"), data.get("message"), !ResourceConfig.isTelmeDexEnabled());
                final Intent intent = new Intent("sas");
                intent.putExtra("sas_update", true);
                this.localBroadcastManager.sendBroadcast(intent);
            }
            else {
                try {
                    if (!this.getGatewayName(data.get("gateway")).equals("")) {
                        // Stored under the gateway name and its serial number; the tracker then
                        // runs notifyWithGateway, which posts the summary. Any exception from the
                        // lookup or the store call is logged and ends handling of this push.
                        GatewayManager.getInstance().getStatusTracker().addNotification(data.get("title"), data.get("message"), data.get("gateway"), this.getGatewayName(data.get("gateway")), data.get("timestamp"), () -> this.notifyWithGateway(data));
                    }
                }
                catch (Exception ex) {
                    this.logger.error("onMessageReceived: ", ex);
                }
            }
        }
        else if (data.get("msg_type") != null) {
            // msg_type values other than 1, 2 and 3 match no case, so nothing happens for them.
            switch (Integer.parseInt(data.get("msg_type"))) {
                case 3: {
                    if (data.get("pushType") != null && data.get("pushType").equalsIgnoreCase("doorbell")) {
                        this.showDoorbellNotification(data);
                        break;
                    }
                    break;
                }
                case 2: {
                    if (ResourceConfig.isSasEnabled() && data.get("pushType") != null) {
                        this.showSasNotification(data.get("title"), data.get("message"), !ResourceConfig.isTelmeDexEnabled());
                        final Intent intent = new Intent("sas");
                        intent.putExtra("sas_update", true);
                        this.localBroadcastManager.sendBroadcast(intent);
                        break;
                    }
                    // A msg_type 2 push that is not SAS and has no known gateway is ignored.
                    if (this.getGatewayName(data.get("gateway")).equals("")) {
                        break;
                    }
                    final long parsedTime = this.parseTimestamp(data.get("timestamp"));
                    // Stored with its parsed time and type "pushType"; notifyByAccountType runs as
                    // the callback once the tracker has stored it.
                    GatewayManager.getInstance().getStatusTracker().insertNotification(data.get("title"), data.get("message"), data.get("gateway"), this.getGatewayName(data.get("gateway")), data.get("timestamp"), parsedTime, "pushType", () -> this.notifyByAccountType(data));
                    break;
                }
                case 1: {
                    // Without TelmeDex, msg_type 1 pushes are only stored, and no notification is
                    // posted for them here.
                    if (!ResourceConfig.isTelmeDexEnabled()) {
                        if (!this.getGatewayName(data.get("gateway")).equals("")) {
                            GatewayManager.getInstance().getStatusTracker().addNotification(data.get("title"), data.get("message"), data.get("gateway"), this.getGatewayName(data.get("gateway")), data.get("timestamp"), null);
                        }
                        break;
                    }
                    String type;
                    String serialNumber;
                    String gateway;
                    // Messages without a gateway are typed by the topic they were sent from.
                    if (data.get("gateway") == null) {
                        if (remoteMessage.getFrom().contains("SYS")) {
                            type = "SYS";
                            serialNumber = "0";
                            gateway = "0";
                        }
                        else if (remoteMessage.getFrom().contains("NEWS")) {
                            type = "NEWS";
                            serialNumber = "0";
                            gateway = "0";
                        }
                        else {
                            type = "pushType";
                            // Pushes from other senders are stored with the generic type, and
                            // gateway and serial number are both "0", the same as for SYS and
                            // NEWS.
                            gateway = (serialNumber = "0");
                        }
                    }
                    else {
                        gateway = data.get("gateway");
                        serialNumber = this.getGatewayName(data.get("gateway"));
                        type = "pushType";
                    }
                    final long parsedTime = this.parseTimestamp(data.get("timestamp"));
                    GatewayManager.getInstance().getStatusTracker().insertNotification(data.get("title"), data.get("message"), gateway, serialNumber, data.get("timestamp"), parsedTime, type, () -> this.notifyMergedOnly(data));
                    break;
                }
            }
        }
    }

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);
        this.logger.debug("Refreshed token: " + token);
        // Stores the refreshed push token through settingsManager, which initManagers set in
        // onCreate.
        this.settingsManager.setPushId(token);
    }
}
