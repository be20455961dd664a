package mobi.caldador.booster.upgrade;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

import mobi.caldador.booster.AppContext;

/**
 * The upgrade APK that UpgradeIntentService downloads into the app's files, and its install.
 */
public class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    File getApkFile() {
        return new File(AppContext.getContext().getFilesDir(), "upgrade.apk");
    }

    public boolean isApkDownloaded() {
        return getApkFile().exists();
    }

    /**
     * Opens the package installer on the APK, handed over through the manifest's FileProvider.
     */
    public void installApk() {
        Context context = AppContext.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".files", getApkFile()),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
