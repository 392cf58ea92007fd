/*
 * Keeps the device awake and Wi-Fi in low-latency mode while a rave runs, and publishes a media
 * session plus an ongoing notification. onCreate builds the session and acquires both locks, then
 * publishes the instance. Each onStartCommand either handles the LEAVE action by telling the
 * controller to leave, or updates the session metadata and playback state and then enters the
 * foreground. onDestroy clears the instance and releases the session and both locks. The
 * notification's Leave button sends a LEAVE intent back to this service.
 */
package com.belvovio.app.playback;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;

import com.belvovio.app.BelvoVioApp;
import com.belvovio.app.MainActivity;
import com.belvovio.app.R;

import unnamed.Checks;
import unnamed.FileLogger;
import unnamed.RaveController;
import unnamed.RaveSessionCallback;

/**
 * Foreground service that holds a wake lock, a low-latency Wi-Fi lock and a media session
 * while the user is in a rave.
 */
public final class RaveService extends Service {
    /**
     * Acquired in onCreate and released in onDestroy; null before onCreate.
     */
    public PowerManager.WakeLock wakeLock;
    public WifiManager.WifiLock wifiLock;
    public MediaSession mediaSession;

    /**
     * Volatile so that a thread reading the field sees a service whose session and locks were
     * already set up in onCreate.
     */
    public static volatile RaveService instance;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Uses the current media session's token, so it must be called after onCreate for the session
     * to be attached.
     */
    public final Notification buildNotification(String host) {
        NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
        NotificationChannel channel = new NotificationChannel("rave", "Playing a rave", NotificationManager.IMPORTANCE_LOW);
        // The "rave" channel must exist before a notification is posted to it; the builder below
        // uses the same id.
        notificationManager.createNotificationChannel(channel);

        PendingIntent pi1 = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, MainActivity.class),
                67108864
        );

        // A different request code keeps this PendingIntent distinct from the activity one; it
        // restarts this service with the LEAVE action that onStartCommand checks.
        PendingIntent pi2 = PendingIntent.getService(
                this,
                1,
                new Intent(this, RaveService.class).setAction("com.belvovio.app.LEAVE"),
                67108864
        );

        Notification.MediaStyle mediaStyle = new Notification.MediaStyle();

        MediaSession mediaSession1 = this.mediaSession;
        MediaSession.Token token = mediaSession1 != null ? mediaSession1.getSessionToken() : null;
        Notification.MediaStyle setMediaSession = mediaStyle.setMediaSession(token);
        // Index 0 is the Leave action, the only action added to the notification.
        setMediaSession.setShowActionsInCompactView(0);

        Notification.Action action1 = new Notification.Action.Builder(null, "Leave", pi2).build();

        Notification notification = new Notification.Builder(this, "rave")
                .setSmallIcon(R.drawable.ic_stat_rave)
                .setContentTitle(host)
                .setContentText("You're in the rave")
                .setContentIntent(pi1)
                .setOngoing(true)
                .addAction(action1)
                .setStyle(setMediaSession)
                .build();

        return notification;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Application application = this.getApplication();
        application.getClass();
        RaveController model = ((BelvoVioApp) application).getModel();

        MediaSession mediaSession1 = new MediaSession(this, "BelvoVio");
        // Media button and transport events on the session are forwarded to the shared controller
        // through this callback.
        mediaSession1.setCallback(new RaveSessionCallback(model));
        mediaSession1.setActive(true);
        this.mediaSession = mediaSession1;

        PowerManager powerManager = this.getSystemService(PowerManager.class);
        PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "belvovio:rave");
        // Not reference counted, so the single release in onDestroy frees the lock however many
        // times it was acquired.
        wl.setReferenceCounted(false);
        wl.acquire();
        this.wakeLock = wl;

        WifiManager wifiManager = this.getApplicationContext().getSystemService(WifiManager.class);

        // Taken from the application context and also not reference counted, for the same single
        // release in onDestroy.
        WifiManager.WifiLock wl2 = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "belvovio:rave");
        wl2.setReferenceCounted(false);
        wl2.acquire();
        this.wifiLock = wl2;

        instance = this;

        FileLogger.log("service: started (wake lock and low-latency Wi-Fi lock held)");
    }

    @Override
    public final void onDestroy() {
        // Cleared only if it still points to this service, so a newer instance that has already
        // been published is left in place.
        if (instance == this) {
            instance = null;
        }

        MediaSession session = this.mediaSession;

        if (session != null) {
            session.setActive(false);
        }

        MediaSession session2 = this.mediaSession;

        if (session2 != null) {
            session2.release();
        }

        // Nulled after release so a later buildNotification passes a null token instead of one
        // from a released session.
        this.mediaSession = null;

        if (this.wakeLock != null) {
            this.wakeLock.release();
        }

        if (this.wifiLock != null) {
            this.wifiLock.release();
        }

        FileLogger.log("service: stopped");
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service. The title then falls back
        // to "BelvoVio".
        String host = intent != null ? intent.getStringExtra("host") : null;

        String title = host != null ? host : "BelvoVio";
        String action = intent != null ? intent.getAction() : null;

        // LEAVE only tells the controller to leave; this branch neither updates the session nor
        // calls startForeground.
        if (Checks.areEqual(action, "com.belvovio.app.LEAVE")) {
            Application application = this.getApplication();
            application.getClass();
            RaveController model = ((BelvoVioApp) application).getModel();
            model.leave();
            return 2;
        } else {
            MediaSession session = this.mediaSession;

            if (session != null) {
                // The title is fixed to "BelvoVio" while the host name, or the "BelvoVio"
                // fallback, goes into the artist field.
                MediaMetadata.Builder putString = (new MediaMetadata.Builder()).putString("android.media.metadata.TITLE", "BelvoVio");
                session.setMetadata(putString.putString("android.media.metadata.ARTIST", title).build());
            }

            session = this.mediaSession;

            if (session != null) {
                PlaybackState.Builder stateBuilder = (new PlaybackState.Builder()).setActions(PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_STOP);
                // Reports a playing state with an unknown position and normal speed, offering
                // play/pause, pause and stop actions.
                session.setPlaybackState(stateBuilder.setState(PlaybackState.STATE_PLAYING, PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1.0F).build());
            }

            // Runs after the session is updated, so the notification carries the current token; it
            // uses the media playback service type.
            this.startForeground(1, this.buildNotification(title), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            return 2;
        }
    }
}
