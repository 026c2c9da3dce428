/*
 * Runs as an unbound service that watches the system clipboard and, for each new text clip, posts
 * a notification whose tap opens TagOnlineTranslatorActivity with the copied text in the
 * "headtranslation" extra. The listener built in the constructor is registered in onCreate and
 * removed in onDestroy. It compares each clip with lastClipText, so repeated change events for the
 * same text notify only once. Nothing is posted while the "ShowHead" preference is false, and a
 * key that was never stored counts as true.
 */
package com.zentavan.tagalogdictionary.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.ui.TagOnlineTranslatorActivity;

import java.io.File;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClipboardMonitorService extends Service {
    private File historyFile;
    private ExecutorService executor;
    private ClipboardManager clipboardManager;

    /**
     * The listener is created here so one object serves both the add and the remove.
     * clipboardManager is still null at this point, but the listener only reads it when a change
     * event fires, and that can only happen after onCreate has assigned it.
     */
    public ClipboardMonitorService() {
        this.executor = Executors.newSingleThreadExecutor();
        this.lastClipText = "";
        this.clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {
                Log.d("ClipboardManager", "onPrimaryClipChanged");

                ClipData clipData = clipboardManager.getPrimaryClip();

                // A null clip, or a non-text item whose getText returns null, throws
                // NullPointerException inside this block. The exception is caught and printed so
                // the listener keeps working, and lastClipText stays unchanged.
                try {
                    // Only text that differs from the previous clip goes on: copying "salamat"
                    // twice notifies once, while copying "salamat", then "oo", then "salamat"
                    // notifies three times.
                    if (!lastClipText.equals(clipData.getItemAt(0).getText().toString())) {
                        if (clipboardManager != null) {
                            PreferencesHelper preferencesHelper =
                                    new PreferencesHelper(ClipboardMonitorService.this);
                            if (preferencesHelper.getBooleanPref("ShowHead")) {
                                String clipboardText = "" + clipData.getItemAt(0).getText();
                                String title = getString(R.string.app_name);
                                showNotification(title, clipboardText);
                            }
                        }

                        // This is recorded even when ShowHead is off, so turning the preference
                        // back on does not notify for a clip that was already copied.
                        lastClipText = clipData.getItemAt(0).getText().toString();
                    }
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private String lastClipText;

    private void showNotification(String title, String headTranslation) {
        // A number from 0 to 99 serves as both the pending-intent request code and the
        // notification id. Most clips therefore get their own notification, but a repeated draw
        // replaces the earlier one.
        int requestID = (new Random()).nextInt(100);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Because the id is fixed, every call registers the same channel again. On an existing
            // channel this updates the name and description but not the importance.
            String NOTIFICATION_CHANNEL_ID = "0";

            Intent intent =
                    new Intent(this, TagOnlineTranslatorActivity.class)
                            .putExtra("headtranslation", headTranslation);
            // If the translator activity is already in the task, the activities above it are
            // cleared when the notification is tapped.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            NOTIFICATION_CHANNEL_ID,
                            title,
                            NotificationManager.IMPORTANCE_HIGH);

            // Each clip overwrites the channel description with its own text.
            notificationChannel.setDescription(headTranslation);
            notificationChannel.enableVibration(true);

            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

            // FLAG_ONE_SHOT lets this pending intent fire only once.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(
                            this,
                            requestID,
                            intent,
                            PendingIntent.FLAG_ONE_SHOT);

            builder
                    .setContentTitle(title)
                    .setSmallIcon(this.getNotificationIcon())
                    .setContentText(headTranslation)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setLargeIcon(
                            BitmapFactory.decodeResource(
                                    getResources(),
                                    R.mipmap.ic_launcher))
                    .setBadgeIconType(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setSound(
                            RingtoneManager.getDefaultUri(
                                    RingtoneManager.TYPE_NOTIFICATION));

            Notification notification = builder.build();
            notificationManager.notify(requestID, notification);

        } else {
            // Before Android O there are no channels, so sound, color and BigTextStyle are set on
            // the builder itself; the style lets long text expand.
            Intent intent =
                    new Intent(this, TagOnlineTranslatorActivity.class)
                            .putExtra("headtranslation", headTranslation);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(
                            this,
                            requestID,
                            intent,
                            PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri =
                    RingtoneManager.getDefaultUri(
                            RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this)
                            .setContentTitle(title)
                            .setContentText(headTranslation)
                            .setAutoCancel(true)
                            .setColor(
                                    ContextCompat
                                            .getColor(
                                                    getBaseContext(),
                                                    R.color.colorPrimary))
                            .setSound(defaultSoundUri)
                            .setSmallIcon(this.getNotificationIcon())
                            .setContentIntent(pendingIntent)
                            .setStyle((new NotificationCompat.BigTextStyle()).setBigContentTitle(title).bigText(headTranslation));

            NotificationManager notificationManagerCompat =
                    (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

            Notification notification = builder.build();
            notificationManagerCompat.notify(requestID, notification);
        }
    }

    /**
     * A single instance is kept for the service's whole life, so the remove in onDestroy matches
     * the add in onCreate.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    public void onCreate() {
        super.onCreate();
        this.historyFile = new File(this.getExternalFilesDir(null), "clipboard-history.txt");
        this.clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        this.clipboardManager.addPrimaryClipChangedListener(this.clipListener);
    }

    public void onDestroy() {
        super.onDestroy();
        // Removal is skipped if onCreate never obtained the manager.
        if (this.clipboardManager != null) {
            this.clipboardManager.removePrimaryClipChangedListener(this.clipListener);
        }
    }

    private int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }
}
