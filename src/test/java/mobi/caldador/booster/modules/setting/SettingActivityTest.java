/*
 * Drives SettingActivity under Robolectric, starting it from the launcher intent and reaching each
 * row through its index in ROW_IDS. After a tap, the test builds whatever activity or service the
 * tap started from the recorded intent, so each test follows the same path as a user. The test
 * instance subscribes to the default EventBus and records NoticeEvent and DebugModeEvent as
 * strings in events. Analytics calls are checked through ShadowLog. Persistence is checked by
 * starting a second SettingActivity, which reads the prefs again.
 */
package mobi.caldador.booster.modules.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.caldador.booster.data.prefs.PrefsHelper;
import mobi.caldador.booster.event.NoticeEvent;
import mobi.caldador.booster.event.debug.DebugModeEvent;
import mobi.caldador.booster.junkclean.SwiftBoosterService;
import mobi.caldador.booster.modules.setting.view.SettingItemView;
import mobi.caldador.booster.upgrade.UpgradeIntentService;
import mobi.supo.cleanerpro.R;
import mobi.wifi.toolboxlibrary.config.ConfigManager;

/** The settings screen, started as the launcher starts it, and what its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Row index i means ROW_IDS[i] throughout: 0 temperature unit, 1 language, 2 privacy page, 3
     * white list, 4 device info, 5 upgrade, 6 shortcut, 7 notice, 8 notification bar, 9 to 12 the
     * SDK switches, 13 realtime protection.
     */
    private static final int[] ROW_IDS = {R.id.hh, R.id.hi, R.id.hj, R.id.hk, R.id.hl, R.id.hm, R.id.hn,
            R.id.ho, R.id.hp, R.id.hq, R.id.hr, R.id.hs, R.id.ht, R.id.hu};
    /**
     * Robolectric gives each test a fresh application with empty prefs and files, which
     * failedDownloadLeavesNoApk relies on.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<Object> events = new ArrayList<>();

    private Activity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry is not SettingActivity.
        assertEquals(SettingActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, post-create and resume and makes the window visible, so row
        // clicks work at once.
        return Robolectric.buildActivity(SettingActivity.class, launch).setup().get();
    }

    /** Taps the row and starts the activity that it asked for. */
    private Activity open(Activity settings, int index) throws Exception {
        row(settings, index).performClick();
        return startNext(settings);
    }

    @SuppressWarnings("unchecked")
    private Activity startNext(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a later call sees a later
        // start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Loads the target class by name from the intent, so one helper builds whichever activity
        // was asked for; the cast is unchecked.
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static SettingItemView row(Activity activity, int index) {
        return activity.findViewById(ROW_IDS[index]);
    }

    private static String content(Activity activity, int index) {
        return ((TextView) row(activity, index).findViewById(R.id.setting_item_content)).getText().toString();
    }

    private static String image(Activity activity, int index, int viewId) {
        ImageView image = row(activity, index).findViewById(viewId);
        // getCreatedFromResId gives the resource id the drawable was loaded from, and its entry
        // name gives a string the tests can compare.
        return image.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static String toggle(Activity activity, int index) {
        return image(activity, index, R.id.setting_item_toggle);
    }

    private static boolean tracked(String event) {
        // True only when a message equal to the event name was logged under the tag
        // AnalyticsTracker.
        return ShadowLog.getLogsForTag("AnalyticsTracker").stream().anyMatch(item -> item.msg.equals(event));
    }

    @Subscribe
    public void onEvent(NoticeEvent event) {
        // Stored as open,type, e.g. false,1, so a whole sequence can be compared with one List.of.
        events.add(event.open + "," + event.type);
    }

    @Subscribe
    public void onEvent(DebugModeEvent event) {
        events.add("debug " + event.enabled);
    }

    @Before
    public void register() {
        // @Subscribe methods receive posts only while this instance is registered.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default bus is process-wide; unregistering keeps this instance from receiving later
        // tests' events.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void screenShowsRowsFromPrefsAndConfig() {
        PrefsHelper.put("language", "");
        Activity activity = start();
        assertEquals("np", ((Toolbar) activity.findViewById(R.id.dm)).getTitle());
        String[] titles = {"jj", "jf", "jp", "gf", "ga", "jo", "g_", "jg", "jh", "gb", "g9", "dp", "fu", "i_"};
        String[] icons = {"km", "ke", "kn", "kd", "kb", "ko", "kj", "k9", "kg", "kk", "k8", "kl", "kf", "ki"};
        // titles and icons run parallel to ROW_IDS, and all 14 rows are checked.
        for (int i = 0; i < 14; i++) {
            assertEquals(titles[i], ((TextView) row(activity, i).findViewById(R.id.setting_item_title)).getText());
            assertEquals(icons[i], image(activity, i, R.id.setting_item_icon));
        }
        assertEquals("ft", content(activity, 1));
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, content(activity, 4));
        assertEquals("1.0", content(activity, 5));
        // config.json hides the cover row (show_launch_boosting false) and shows the others
        assertEquals(View.VISIBLE, row(activity, 11).getVisibility());
        assertEquals(View.GONE, row(activity, 12).getVisibility());
        // R.id.hx becomes visible only once debug mode is on, as fiveTapsOnVersionRowFlipDebugMode
        // shows.
        assertEquals(View.GONE, activity.findViewById(R.id.hx).getVisibility());
    }

    @Test
    public void temperatureRowFlipsUnit() {
        Activity activity = start();
        // The unit is an int pref that each tap flips, here from 0 to 1 and back to 0, with the
        // toggle image and content text following it.
        row(activity, 0).performClick();
        assertEquals(1, PrefsHelper.get("temperature_unit", 0));
        assertEquals("kc", toggle(activity, 0));
        assertEquals("jd", content(activity, 0));
        row(activity, 0).performClick();
        assertEquals(0, PrefsHelper.get("temperature_unit", 0));
        assertEquals("k_", toggle(activity, 0));
        assertEquals("jc", content(activity, 0));
        assertTrue(tracked("Click_Setting_TemperatureUnit"));
    }

    @Test
    public void languageChoiceIsStoredMarkedAndShown() throws Exception {
        // Row 1 opens the language chooser, and tapping position 2 there stores that entry and
        // starts the settings screen again.
        Activity chooser = open(start(), 1);
        ((ListView) chooser.findViewById(R.id.list)).performItemClick(null, 2, 2);
        assertTrue(chooser.isFinishing());
        String[] languages = app.getResources().getStringArray(R.array.a);
        // The chooser started SettingActivity, so the next recorded intent builds a fresh settings
        // screen that shows the stored language.
        Activity settings = startNext(chooser);
        assertEquals(languages[2], content(settings, 1));
        // Opening the chooser again from the new screen lets every row be checked for the mark.
        ListView list = open(settings, 1).findViewById(R.id.list);
        for (int i = 0; i < languages.length; i++) {
            // getView builds each row directly, so rows outside the visible area are checked too;
            // only index 2 may show R.id.xi.
            View mark = list.getAdapter().getView(i, null, list).findViewById(R.id.xi);
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, mark.getVisibility());
        }
    }

    @Test
    public void privacyPageLoadsConfigUrlWithLocale() throws Exception {
        Activity page = open(start(), 2);
        WebView webView = page.findViewById(R.id.f7);
        // Robolectric's default locale is en-US, which gives language=en and country=US.
        assertEquals(ConfigManager.getConfig(page).getProtocolUrl().getPrivacy()
                + "?language=en&country=US&channel=supocleaner_pro", shadowOf(webView).getLastLoadedUrl());
        assertEquals("jp", ((Toolbar) page.findViewById(R.id.dm)).getTitle());
        ProgressBar progress = page.findViewById(R.id.f6);
        // Calls the page's WebChromeClient directly: below 100 the bar shows the given progress,
        // and at 100 it is hidden.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        // true means the page handled the link itself, here by loading it in the same WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost/next"));
        assertEquals("http://localhost/next", shadowOf(webView).getLastLoadedUrl());
        // Up goes through BaseActivity to onBackPressed, which finishes the page.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void whiteListKeepsCheckedApps() throws Exception {
        for (String name : new String[]{"Alpha", "Beta"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.example." + name;
            info.nonLocalizedLabel = name;
            // Registers two fake launcher apps; nonLocalizedLabel is what loadLabel returns for
            // them.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        Activity settings = start();
        ListView list = open(settings, 3).findViewById(R.id.list);
        // Rows are found by label because the order from the package manager is not assumed.
        list.performItemClick(null, position(list, "Alpha"), 0);
        // Tapping the row again builds a new WhiteListActivity, so Alpha's check must come from
        // the stored pref.
        list = open(settings, 3).findViewById(R.id.list);
        assertTrue(list.isItemChecked(position(list, "Alpha")));
        assertFalse(list.isItemChecked(position(list, "Beta")));
    }

    private static int position(ListView list, String label) {
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                return i;
            }
        }
        // Fails the test instead of returning a bad index when the label is absent.
        throw new AssertionError(label + " not listed");
    }

    @Test
    public void deviceInfoShowsThisDevice() throws Exception {
        ListView list = open(start(), 4).findViewById(R.id.list);
        // DeviceInfoActivity adds exactly six facts.
        assertEquals(6, list.getCount());
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, ((Map<?, ?>) list.getItemAtPosition(0)).get("value"));
        // The Android fact starts with the release string, followed by the API level.
        assertTrue(((String) ((Map<?, ?>) list.getItemAtPosition(1)).get("value")).startsWith(Build.VERSION.RELEASE));
    }

    @Test
    public void upgradeDownloadsThenInstalls() throws Exception {
        // The config's upgrade URL must name an explicit port: getPort returns -1 otherwise, and
        // InetSocketAddress rejects that.
        URL url = new URL(ConfigManager.getConfig(app).getUpgradeUrl());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        // Serves exactly three bytes at the URL's path, so the download runs without a real
        // network.
        server.createContext(url.getPath(), exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        server.start();
        Activity settings = start();
        // The server is stopped even when the upgrade run throws.
        try {
            runUpgrade(settings);
        } finally {
            server.stop(0);
        }
        // The three served bytes ended up in the renamed APK.
        assertEquals(3, new File(app.getFilesDir(), "upgrade.apk").length());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ta).getVisibility());
        // A new settings screen sees the downloaded APK, so row 5 shows its badge and a tap
        // installs instead of downloading.
        Activity next = start();
        assertEquals(View.VISIBLE, row(next, 5).findViewById(R.id.setting_item_badge).getVisibility());
        row(next, 5).performClick();
        // installApk starts the installer from the application context, so the intent is recorded
        // on the app and not on the activity.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("upgrade.apk"));
    }

    @Test
    public void failedDownloadLeavesNoApk() {
        Activity settings = start();
        // With no server started, the connection fails and the service takes its IOException path.
        runUpgrade(settings);
        // Neither the APK nor its temp file may remain.
        assertEquals(0, app.getFilesDir().list().length);
        // No broadcast arrived, so R.id.ta stays INVISIBLE.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.ta).getVisibility());
    }

    /** Taps the upgrade row with no APK, runs the service it starts and delivers its broadcast. */
    private void runUpgrade(Activity settings) {
        // With no APK present, tapping the upgrade row starts UpgradeIntentService.
        row(settings, 5).performClick();
        UpgradeIntentService service = runStartedService(UpgradeIntentService.class);
        // IntentService hands the intent to a worker looper held in its private field
        // mServiceLooper, and idling that looper runs onHandleIntent on the test thread.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        // The local broadcast is delivered on the main looper, which must be idled after the
        // worker so the receiver runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Service> T runStartedService(Class<T> type) {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Builds the service from the same intent, then runs onCreate and one onStartCommand with
        // flags 0 and start id 1.
        return Robolectric.buildService(type, started).create().startCommand(0, 1).get();
    }

    @Test
    public void shortcutRowPinsOneShortcut() {
        Activity activity = start();
        // Two taps must still leave a single pinned shortcut, and the toast shown after the second
        // tap is checked too.
        row(activity, 6).performClick();
        row(activity, 6).performClick();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertEquals("nt", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
        assertEquals("dl", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeRowsFlipPrefsAndPostEvents() {
        Activity activity = start();
        row(activity, 7).performClick();
        // isNoticeOpen is an int pref that row 7 flips from 0 to 1 and back.
        assertEquals(1, PrefsHelper.get("isNoticeOpen", 0));
        assertEquals("ka", toggle(activity, 7));
        row(activity, 7).performClick();
        assertEquals(0, PrefsHelper.get("isNoticeOpen", 0));
        // the notification bar row starts from config.json's show_notification_bar, true
        assertEquals("kh", toggle(activity, 8));
        row(activity, 8).performClick();
        assertEquals("jl", content(activity, 8));
        // The exact order of events: the two row-7 taps, then the one row-8 tap.
        assertEquals(List.of("false,1", "true,1", "false,2"), events);
        // A new screen reads the bar pref back and shows row 8 off.
        assertEquals("ka", toggle(start(), 8));
        assertTrue(tracked("Close_Resident_Notice"));
    }

    @Test
    public void switchRowsFlipAndStayFlipped() {
        Activity activity = start();
        for (int i = 9; i <= 13; i++) {
            // Each of rows 9 to 13 must change its toggle image on one tap.
            String before = toggle(activity, i);
            row(activity, i).performClick();
            assertNotEquals(before, toggle(activity, i));
        }
        // the SDK switches start on and realtime protection off
        Activity next = start();
        for (int i = 9; i <= 12; i++) {
            assertEquals("ka", toggle(next, i));
            assertEquals("jl", content(next, i));
        }
        assertEquals("kh", toggle(next, 13));
        assertEquals("jm", content(next, 13));
        // Each flip logs its own analytics event.
        for (String event : new String[]{"Close_Fastcharge", "Close_Clean", "Close_Defender", "Close_Cover", "Open_Realtime_Protect"}) {
            assertTrue(event, tracked(event));
        }
    }

    @Test
    public void fiveTapsOnVersionRowFlipDebugMode() {
        Activity activity = start();
        View versionRow = activity.findViewById(R.id.hv);
        // Four taps are not enough; the fifth flips debug mode and its pref, shows a toast and
        // reveals R.id.hx.
        for (int i = 0; i < 4; i++) {
            versionRow.performClick();
        }
        assertFalse(PrefsHelper.get("debug_mode_enabled", false));
        versionRow.performClick();
        assertTrue(PrefsHelper.get("debug_mode_enabled", false));
        assertEquals("mz", ShadowToast.getTextOfLatestToast());
        assertEquals("mz", ((TextView) activity.findViewById(R.id.hw)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hx).getVisibility());
        // A second run of five taps switches debug mode off again.
        for (int i = 0; i < 5; i++) {
            versionRow.performClick();
        }
        assertFalse(PrefsHelper.get("debug_mode_enabled", false));
        assertEquals("my", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.hx).getVisibility());
        // One DebugModeEvent per flip, and none for the other taps.
        assertEquals(List.of("debug true", "debug false"), events);
    }

    @Test
    public void serviceBoxShowsAndRemovesResidentNotification() {
        PrefsHelper.put("debug_mode_enabled", true);
        Activity activity = start();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Tapping R.id.hy starts SwiftBoosterService, which runStartedService then runs.
        activity.findViewById(R.id.hy).performClick();
        runStartedService(SwiftBoosterService.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // The single notification must carry the ongoing flag that setOngoing sets.
        assertTrue((shown.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Row 8 turns the bar off, and the next service start must then cancel the notification,
        // so the test relies on row 8 writing the flag the service reads.
        row(activity, 8).performClick();
        activity.findViewById(R.id.hy).performClick();
        runStartedService(SwiftBoosterService.class);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
