// Stand-in for the autolog library's shortcut helper: a pinned launcher shortcut through
// ShortcutManager, found by its name.
package mobi.andrutil.autolog;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

public class AutologManager {

    public static boolean hasShortcut(Context context, String name) {
        for (ShortcutInfo info : context.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            if (name.contentEquals(info.getShortLabel())) {
                return true;
            }
        }
        return false;
    }

    public static void addShortcut(Context context, String name) {
        ShortcutInfo info = new ShortcutInfo.Builder(context, name)
                .setShortLabel(name)
                .setIcon(Icon.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()))
                .build();
        context.getSystemService(ShortcutManager.class).requestPinShortcut(info, null);
    }
}
