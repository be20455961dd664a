/*
 * Shows or removes one ongoing notification on each start, depending on a stored flag whose
 * default comes from the remote config. Every start re-reads the flag, so callers change the pref
 * first and then call refresh.
 */
package mobi.caldador.booster.junkclean;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.common.prefs.PrefStore;

import mobi.supo.cleanerpro.R;
import mobi.wifi.toolboxlibrary.config.ConfigManager;

/**
 * The booster service. Each start shows the ongoing resident notification when SHOW_NOTIFICATION_BAR
 * is on, and removes it when off.
 */
public class SwiftBoosterService extends Service {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "resident";

    /**
     * Starting a service that is already running calls onStartCommand again, which brings the
     * notification in line with the pref.
     */
    public static void refresh(Context context) {
        context.startService(new Intent(context, SwiftBoosterService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The stored pref wins; the config value is used only when the pref was never written.
        boolean show = PrefStore.getBoolean(this, "SHOW_NOTIFICATION_BAR",
                ConfigManager.getConfig(this).getConsts().isShowNotificationBar());
        if (show) {
            // Creating a channel whose id already exists does not add a second channel, so this
            // can run on every start.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
            // The fixed id 1 makes a repeat notify replace the shown notification instead of
            // adding another.
            manager.notify(NOTIFICATION_ID, new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setOngoing(true)
                    .build());
        } else {
            manager.cancel(NOTIFICATION_ID);
        }
        // START_STICKY asks the system to restart the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
