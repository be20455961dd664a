/*
 * Downloads the file at the configured upgrade URL into a temporary file beside the APK path,
 * renames it into place, and only then announces it by local broadcast. IntentService runs
 * onHandleIntent on one worker thread, one start at a time, so the blocking network read stays off
 * the main thread.
 */
package mobi.caldador.booster.upgrade;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import mobi.caldador.booster.AppLog;
import mobi.wifi.toolboxlibrary.config.ConfigManager;

/**
 * Downloads the upgrade APK from the config's URL, then sends the local broadcast APK_DOWNLOADED.
 */
public class UpgradeIntentService extends IntentService {
    private static final String TAG = "UpgradeIntentService";

    public UpgradeIntentService() {
        super(TAG);
    }

    public static void startUpgrade(Context context) {
        context.startService(new Intent(context, UpgradeIntentService.class));
    }

    /**
     * Writes to a temporary file first, so that a broken download leaves no APK behind.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        File apk = UpgradeManager.getInstance().getApkFile();
        File tmp = new File(apk.getPath() + ".tmp");
        String url = ConfigManager.getConfig(this).getUpgradeUrl();
        // try-with-resources closes both streams even when the copy throws.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; each pass writes exactly the n bytes just read.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            tmp.delete();
            AppLog.d(TAG, "download of " + url + " failed: " + e);
            return;
        }
        // The temp file sits in the APK's own directory, so the rename stays on one filesystem; no
        // broadcast is sent if the rename fails.
        if (tmp.renameTo(apk)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("mobi.caldador.booster.APK_DOWNLOADED"));
        }
    }
}
