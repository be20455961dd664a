/*
 * Builds the settings screen from fourteen SettingItemView rows whose titles, icons, views and tap
 * actions are matched by array position, so each position must mean the same row in titleResIds,
 * iconResIds, bindViews and the switch there. onCreate loads the language list and binds the rows,
 * and then refreshStates paints each row from stored preferences, app config and static calls into
 * the bundled libraries. A tap on a switch row calls a toggle method that writes the new state and
 * repaints that row itself. Switch rows mark their two states with paired images and texts:
 * R.drawable.kh with R.string.jm goes with the enabled state, and R.drawable.ka with R.string.jl
 * with the disabled one. A local broadcast receiver, live between onCreate and onDestroy, updates
 * the upgrade marker when a download finishes, and five taps on the version row toggle a debug
 * section.
 */
package mobi.caldador.booster.modules.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.defender.b_2;
import com.google.android.gms.fc.sdk.FastCharge;

import java.util.Locale;

import mobi.andrutil.autolog.AutologManager;
import mobi.supo.cleanerpro.R;
import mobi.wifi.toolboxlibrary.analytics.AnalyticsTracker;
import mobi.wifi.toolboxlibrary.config.ConfigManager;
import mobi.caldador.booster.AppContext;
import mobi.caldador.booster.AppLog;
import mobi.caldador.booster.data.prefs.PrefsHelper;
import mobi.caldador.booster.event.NoticeEvent;
import mobi.caldador.booster.event.debug.DebugModeEvent;
import mobi.caldador.booster.junkclean.SwiftBoosterService;
import mobi.caldador.booster.modules.deviceinfo.DeviceInfoActivity;
import mobi.caldador.booster.modules.setting.view.SettingItemView;
import mobi.caldador.booster.modules.whitelist.WhiteListActivity;
import mobi.caldador.booster.security.realtime.RealtimeProtector;
import mobi.caldador.booster.uibase.BaseActivity;
import mobi.caldador.booster.upgrade.UpgradeIntentService;
import mobi.caldador.booster.upgrade.UpgradeManager;
import mobi.caldador.booster.util.EventStats;

import org.common.prefs.PrefStore;
import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Titles in row order; position i here belongs to itemViews[i] and iconResIds[i], e.g.
     * position 9 is the fast charge row, whose tap runs toggleFastCharge.
     */
    private static int[] titleResIds = new int[]{
            R.string.jj,
            R.string.jf,
            R.string.jp,
            R.string.gf,
            R.string.ga,
            R.string.jo,
            R.string.g_,
            R.string.jg,
            R.string.jh,
            R.string.gb,
            R.string.g9,
            R.string.dp,
            R.string.fu,
            R.string.i_,
    };
    private SettingItemView temperatureItem, languageItem, privacyItem, whitelistItem, deviceInfoItem,
            upgradeItem, shortcutItem, noticeItem, notificationItem,fastChargeItem,cleanItem,defenderItem,coverItem,protectItem;
    private TextView debugText;
    private RelativeLayout versionRow;
    private LinearLayout debugLayout;
    private CheckBox serviceCheckBox;
    private String[] languages;
    // Taps on the version row; the debug layout toggles after tapThreshold taps
    private int tapCount = 0;
    private final int tapThreshold = 5;
    private Toolbar toolbar;
    private String deviceModel;
    /**
     * One entry per title; iconResIds and the assignments in bindViews must have as many.
     */
    private SettingItemView[] itemViews = new SettingItemView[titleResIds.length];
    /**
     * Icons in the same row order as titleResIds; a shorter array would throw in the bindViews
     * loop, which indexes it up to itemViews.length - 1.
     */
    private static int[] iconResIds = new int[]{
            R.drawable.km, R.drawable.ke, R.drawable.kn, R.drawable.kd, R.drawable.kb, R.drawable.ko, R.drawable.kj, R.drawable.k9,
            R.drawable.kg,R.drawable.kk,R.drawable.k8,R.drawable.kl,R.drawable.kf,R.drawable.ki
    };
    private UpgradeManager upgradeManager;
    /**
     * Listens for the download-finished local broadcast; it reads upgradeManager, which onCreate
     * assigns before registering this receiver.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("mobi.caldador.booster.APK_DOWNLOADED")) {
                AppLog.d(TAG, "收到下载成功的广播了");
                // Checks the manager instead of relying on the broadcast alone; INVISIBLE keeps
                // the marker's space, so the row layout does not shift.
                if (upgradeManager.isApkDownloaded()) {
                    findViewById(R.id.ta).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ta).setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);
        upgradeManager = UpgradeManager.getInstance();
        // languages must be loaded before bindViews, because refreshStates inside it falls back to
        // languages[0].
        languages = getResources().getStringArray(R.array.a);

        setupToolbar();
        bindViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("mobi.caldador.booster.APK_DOWNLOADED");
        // Registered here and unregistered in onDestroy, so the receiver only fires while this
        // activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
    }

    private void bindViews(){
        itemViews[0] = temperatureItem = (SettingItemView) findViewById(R.id.hh);
        itemViews[1] = languageItem = (SettingItemView) findViewById(R.id.hi);
        itemViews[2] = privacyItem = (SettingItemView) findViewById(R.id.hj);
        itemViews[3] = whitelistItem = (SettingItemView) findViewById(R.id.hk);
        itemViews[4] = deviceInfoItem = (SettingItemView) findViewById(R.id.hl);
        itemViews[5] = upgradeItem = (SettingItemView) findViewById(R.id.hm);
        itemViews[6] = shortcutItem = (SettingItemView) findViewById(R.id.hn);
        itemViews[7] = noticeItem = (SettingItemView) findViewById(R.id.ho);
        itemViews[8] = notificationItem = (SettingItemView) findViewById(R.id.hp);
        itemViews[9] = fastChargeItem = (SettingItemView) findViewById(R.id.hq);
        itemViews[10] = cleanItem = (SettingItemView) findViewById(R.id.hr);
        itemViews[11] = defenderItem = (SettingItemView) findViewById(R.id.hs);
        itemViews[12] = coverItem = (SettingItemView) findViewById(R.id.ht);
        itemViews[13] = protectItem = (SettingItemView) findViewById(R.id.hu);
        // Configures every row from the two resource arrays; the final index copy lets each
        // listener remember its own row.
        for (int i = 0; i < itemViews.length; i++) {
            final int index = i;
            itemViews[index].setLeftIcon(iconResIds[index]);
            itemViews[index].setMainTitle(titleResIds[index]);
            // Row 0 starts with the k_ image and rows 7 to 13 with kh, while rows 1 to 6 get none
            // here; refreshStates later overwrites the images of the rows that hold a state.
            if (index == 0) {
                itemViews[0].setToggleImage(R.drawable.k_);

            } else if (index > 6) {
                itemViews[index].setToggleImage(R.drawable.kh);
            }
            itemViews[index].setOnToggleChangeListener(new SettingItemView.OnToggleChangeListener() {
                @Override
                public void onToggleChange() {
                    // Dispatches on the captured position, so the order of the cases must follow
                    // the order of the itemViews assignments above.
                    switch (index) {
                        case 0:
                            toggleTemperatureUnit();
                            break;
                        case 1:
                            openLanguageChooser();
                            break;
                        case 2:
                            openPrivacyPolicy();
                            break;
                        case 3:
                            openWhiteList();
                            break;
                        case 4:
                            openDeviceInfo();
                            break;
                        case 5:
                            toggleUpgrade();
                            break;
                        case 6:
                            createShortcut(true);
                            break;
                        case 7:
                            toggleNotice();
                            break;
                        case 8:
                            toggleNotificationBar();
                            break;
                        case 9:
                            toggleFastCharge();
                            break;
                        case 10:
                            toggleClean();
                            break;
                        case 11:
                            toggleDefender();
                            break;
                        case 12:
                            toggleCover();
                            break;

                        case 13:
                            toggleRealtimeProtect();
                            break;
                    }
                }
            });
        }
        // The protect row is always shown, while rows 9 to 12 take their visibility from config in
        // updateItemVisibility.
        protectItem.setItemVisiable(true);
        // Shows the installed version name on the upgrade row; if the package lookup fails, the
        // row keeps no content and only a stack trace is printed.
        try {
            PackageInfo info = AppContext.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            upgradeItem.setContent(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs after the loop so that stored states replace the default toggle images set there.
        refreshStates();

        updateItemVisibility();

        versionRow = (RelativeLayout) findViewById(R.id.hv);
        versionRow.setOnClickListener(this);
        debugText = (TextView) findViewById(R.id.hw);
        debugLayout = (LinearLayout) findViewById(R.id.hx);
        serviceCheckBox = (CheckBox) findViewById(R.id.hy);

        // The debug section starts in the stored state and defaults to hidden; onClick keeps the
        // preference, the text and the layout in step afterwards.
        boolean debugEnabled = PrefsHelper.get("debug_mode_enabled", false);
        debugText.setText(debugEnabled ? getString(R.string.mz) : "");
        debugLayout.setVisibility(debugEnabled ? View.VISIBLE : View.GONE);

        serviceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Refreshes the service on every change, without reading isChecked or storing the
                // box's value here.
                SwiftBoosterService.refresh(SettingActivity.this);
            }
        });
    }

    private void refreshStates() {
        // Fixed texts come first; deviceInfoItem's text is replaced by the device model at the end
        // of this method.
        privacyItem.setContent(R.string.jk);
        whitelistItem.setContent(R.string.je);
        deviceInfoItem.setContent(R.string.je);
        shortcutItem.setContent(R.string.ji);
        fastChargeItem.enableToggle();
        cleanItem.enableToggle();
        defenderItem.enableToggle();
        coverItem.enableToggle();
        // Units 0 and 1 each pick an image and a text; any other stored number leaves the row as
        // bindViews set it.
        if (PrefsHelper.get("temperature_unit", 0) == 0) {
            temperatureItem.setToggleImage(R.drawable.k_);
            temperatureItem.setContent(R.string.jc);
        } else if (PrefsHelper.get("temperature_unit", 0) == 1) {
            temperatureItem.setToggleImage(R.drawable.kc);
            temperatureItem.setContent(R.string.jd);
        }
        // Falls back to the first language array entry; an empty value or the R.string.ft text
        // both display R.string.ft, and anything else is shown as stored.
        String language = PrefsHelper.get("language",
                languages[0]);
        if (TextUtils.isEmpty(language)
                || getResources().getString(R.string.ft).equals(language)) {
            languageItem.setContent(getResources().getString(R.string.ft));
        } else {
            languageItem.setContent(language);
        }
        // The value under isNoticeOpen runs opposite to the images: 0 pairs with the enabled look
        // kh/jm and 1 with the disabled look ka/jl, matching what toggleNotice writes.
        if (PrefsHelper.get("isNoticeOpen",0) == 0){
            noticeItem.setToggleImage(R.drawable.kh);
            noticeItem.setContent(R.string.jm);
        }
        else if (PrefsHelper.get("isNoticeOpen",0) == 1){
            noticeItem.setToggleImage(R.drawable.ka);
            noticeItem.setContent(R.string.jl);
        }
        // The badge tracks whether an upgrade package is already downloaded, the same test that
        // the download receiver and toggleUpgrade use.
        if(upgradeManager.isApkDownloaded())  {
            upgradeItem.setBadgeVisible(true);
        } else {
            upgradeItem.setBadgeVisible(false);
        }
        // Restore the NotificationBar setting
        boolean isNotificationBar = PrefStore.getBoolean(this, "SHOW_NOTIFICATION_BAR", ConfigManager.getConfig(this).getConsts().isShowNotificationBar());
        if (isNotificationBar) {
            notificationItem.setToggleImage(R.drawable.kh);
            notificationItem.setContent(R.string.jm);
        } else {
            notificationItem.setToggleImage(R.drawable.ka);
            notificationItem.setContent(R.string.jl);
        }

        if(FastCharge.isUserSwitchEnable(this)) {
            fastChargeItem.setToggleImage(R.drawable.kh);
            fastChargeItem.setContent(R.string.jm);
        } else {
            fastChargeItem.setToggleImage(R.drawable.ka);
            fastChargeItem.setContent(R.string.jl);
        }
        // The clean, defender and cover rows follow the fast charge pattern: a true result from
        // the static query gives the enabled look.
        if (com.google.android.gms.cleaner.a_2.a()) {
            cleanItem.setToggleImage(R.drawable.kh);
            cleanItem.setContent(R.string.jm);
        } else {
            cleanItem.setToggleImage(R.drawable.ka);
            cleanItem.setContent(R.string.jl);
        }
        if(b_2.a()){
            defenderItem.setToggleImage(R.drawable.kh);
            defenderItem.setContent(R.string.jm);
        }else{
            defenderItem.setToggleImage(R.drawable.ka);
            defenderItem.setContent(R.string.jl);
        }
        if(com.google.android.gms.cover.b_2.a()){
            coverItem.setToggleImage(R.drawable.kh);
            coverItem.setContent(R.string.jm);
        }else{
            coverItem.setToggleImage(R.drawable.ka);
            coverItem.setContent(R.string.jl);
        }
        if (RealtimeProtector.getInstance().isEnabled()){
            protectItem.setToggleImage(R.drawable.kh);
            protectItem.setContent(R.string.jm);
        }else{
            protectItem.setToggleImage(R.drawable.ka);
            protectItem.setContent(R.string.jl);
        }
        // Joined with one space, so a manufacturer string M and a model string N show as "M N".
        deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        deviceInfoItem.setContent(deviceModel);
    }

    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.dm);
        toolbar.setTitle(getString(R.string.np));
        // The action bar comes from this toolbar, so getSupportActionBar is set when the up arrow
        // is enabled next.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void updateItemVisibility() {
        // Each config flag decides one row: fast charge, clean, standby for the defender row and
        // launch boosting for the cover row.
        boolean isFastChargeShow = ConfigManager.getConfig(this).getConsts().isShowFastCharge();
        boolean isCleanShow = ConfigManager.getConfig(this).getConsts().isShowClean();
        boolean isStandbyShow = ConfigManager.getConfig(this).getConsts().isShowStandby();
        boolean isLaunchBoostShow = ConfigManager.getConfig(this).getConsts().isShowLaunchBoosting();

        fastChargeItem.setItemVisiable(isFastChargeShow);
        cleanItem.setItemVisiable(isCleanShow);
        defenderItem.setItemVisiable(isStandbyShow);
        coverItem.setItemVisiable(isLaunchBoostShow);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hv:
                // For example, taps 1 to 4 do nothing and the fifth flips the stored flag from
                // false to true; the count then restarts, so five more taps turn it off.
                ++tapCount;
                if (tapCount >= tapThreshold) {
                    boolean isEnable = PrefsHelper.get("debug_mode_enabled", false);
                    PrefsHelper.put("debug_mode_enabled", !isEnable);
                    tapCount = 0;
                    // Posts the new value for other listeners; the text, the layout and the toast
                    // all branch on the old value isEnable, so each shows the new state.
                    EventBus.getDefault().post(new DebugModeEvent(!isEnable));
                    debugText.setText(isEnable ? "" : getString(R.string.mz));
                    debugLayout.setVisibility(isEnable ? View.GONE : View.VISIBLE);
                    // The toast shows R.string.my when turning off, and R.string.mz, the same text
                    // as debugText, when turning on.
                    Toast.makeText(this, isEnable ? R.string.my :  R.string.mz, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    public void createShortcut(boolean isShowToast) {
        // Adds the shortcut only when none with that name exists, but the toast below appears in
        // both cases.
        if (!AutologManager.hasShortcut(this,
                getString(R.string.nt))) {
            AutologManager.addShortcut(this,
                    getString(R.string.nt));
        }
        Toast.makeText(AppContext.getContext(), R.string.dl, Toast.LENGTH_SHORT).show();
    }

    private void toggleUpgrade() {
        // A downloaded package is installed directly; otherwise the upgrade service is started.
        if (upgradeManager.isApkDownloaded()) {
            upgradeManager.installApk();
        } else {
            UpgradeIntentService.startUpgrade(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the local broadcast manager does not keep
        // this activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }


    private void toggleTemperatureUnit() {
        // Flips between 0 and 1 and repaints to match refreshStates; any other stored value
        // changes nothing, though the click is still tracked.
        int unit = PrefsHelper.get("temperature_unit", 0);
        if (unit == 0) {
            temperatureItem.setToggleImage(R.drawable.kc);
            temperatureItem.setContent(R.string.jd);
            PrefsHelper.put("temperature_unit", 1);
        } else if (unit == 1) {
            temperatureItem.setToggleImage(R.drawable.k_);
            temperatureItem.setContent(R.string.jc);
            PrefsHelper.put("temperature_unit", 0);
        }
        AnalyticsTracker.track("Click_Setting_TemperatureUnit", null, null);
    }

    private void openLanguageChooser() {
        // refreshStates runs only from onCreate, so this row's text shows a newly chosen language
        // only after the activity is created again.
        startActivity(new Intent().setClass(this, ChooseLanguageActivity.class));
        AnalyticsTracker.track("Click_Setting_language", null, null);
    }

    private void openPrivacyPolicy() {
        Locale locale = Locale.getDefault();
        Intent privacyIntent = new Intent();
        privacyIntent.setClass(this, SettingWebViewActivity.class);
        // Appends the default locale as query parameters plus a fixed channel, e.g. an en_US
        // locale gives the base followed by "?language=en&country=US&channel=" and the channel
        // value.
        String url = ConfigManager.getConfig(getApplicationContext()).getProtocolUrl().getPrivacy()
                + "?language=" + locale.getLanguage()
                + "&country=" + locale.getCountry()
                + "&channel=supocleaner_pro";
        privacyIntent.putExtra("url", url);
        AppLog.d("privacy", url);
        // Reuses the privacy row's title resource, titleResIds[2], as the page title.
        privacyIntent.putExtra("title", getString(R.string.jp));
        startActivity(privacyIntent);
        AnalyticsTracker.track("Click_Setting_UserAgreement", null, null);
    }

    private void openWhiteList() {
        startActivity(new Intent().setClass(this, WhiteListActivity.class));
        EventStats.record("Click_WhitePage");
    }


    private void openDeviceInfo(){
        startActivity(new Intent().setClass(this,DeviceInfoActivity.class));
        EventStats.record("Click_EquipmentInformation");
    }

    /**
     * The state read at entry decides both the repainted look and the value passed to b.
     */
    private void toggleCover() {
        if(com.google.android.gms.cover.b_2.a()) {
            coverItem.setToggleImage(R.drawable.ka);
            coverItem.setContent(R.string.jl);
            com.google.android.gms.cover.b_2.b(false);
            EventStats.record("Close_Cover");
        } else {
            coverItem.setToggleImage(R.drawable.kh);
            coverItem.setContent(R.string.jm);
            com.google.android.gms.cover.b_2.b(true);
            EventStats.record("Open_Cover");
        }
    }
    private void toggleDefender() {
        boolean isEnabled = b_2.a();
        AppLog.d("togglePhone" + isEnabled);
        if(isEnabled){
            AppLog.d("togglePhone ic_new_setting_close");

            defenderItem.setToggleImage(R.drawable.ka);
            defenderItem.setContent(R.string.jl);
            b_2.b(false);
            EventStats.record("Close_Defender");
        }else{
            AppLog.d("togglePhone ic_new_setting_open");
            defenderItem.setToggleImage(R.drawable.kh);
            defenderItem.setContent(R.string.jm);
            b_2.b(true);
            EventStats.record("Open_Defender");
        }
    }
    private void toggleFastCharge() {
        // Reads the user switch and writes its negation, repainting with the look for the new
        // state and recording an Open_ or Close_ event.
        if(FastCharge.isUserSwitchEnable(this)) {
            fastChargeItem.setToggleImage(R.drawable.ka);
            fastChargeItem.setContent(R.string.jl);
            FastCharge.setUserSwitchEnable(this, false);
            EventStats.record("Close_Fastcharge");
        } else {
            fastChargeItem.setToggleImage(R.drawable.kh);
            fastChargeItem.setContent(R.string.jm);
            FastCharge.setUserSwitchEnable(this, true);
            EventStats.record("Open_Fastcharge");
        }
    }

    private void toggleClean() {
        if(com.google.android.gms.cleaner.a_2.a()) {
            cleanItem.setToggleImage(R.drawable.ka);
            cleanItem.setContent(R.string.jl);
            com.google.android.gms.cleaner.a_2.b(false);
            EventStats.record("Close_Clean");
        } else {
            cleanItem.setToggleImage(R.drawable.kh);
            cleanItem.setContent(R.string.jm);
            com.google.android.gms.cleaner.a_2.b(true);
            EventStats.record("Open_Clean");
        }
    }
    private void toggleNotificationBar() {
        // Writes the negated value under the same key and default as refreshStates, then posts a
        // NoticeEvent with type 2, which sets this toggle apart from toggleNotice's type 1.
        boolean isNotificationBar
                = PrefStore.getBoolean(this, "SHOW_NOTIFICATION_BAR", ConfigManager.getConfig(this).getConsts().isShowNotificationBar());
        if (isNotificationBar) {
            notificationItem.setToggleImage(R.drawable.ka);
            notificationItem.setContent(R.string.jl);
            PrefStore.putBoolean(this, "SHOW_NOTIFICATION_BAR", false);
            EventBus.getDefault().post(new NoticeEvent(false,2));
            EventStats.record("Close_Resident_Notice");
        } else {
            notificationItem.setToggleImage(R.drawable.kh);
            notificationItem.setContent(R.string.jm);
            PrefStore.putBoolean(this, "SHOW_NOTIFICATION_BAR", true);
            EventBus.getDefault().post(new NoticeEvent(true,2));
            EventStats.record("Open_Resident_Notice");
        }
    }

    private void toggleNotice() {
        int noticeState = PrefsHelper.get("isNoticeOpen",0);
        // State 0 becomes 1 with the disabled look and a false event, and 1 becomes 0 with the
        // enabled look and a true event; other values are left alone.
        if (noticeState == 0){
            noticeItem.setToggleImage(R.drawable.ka);
            noticeItem.setContent(R.string.jl);
            PrefsHelper.put("isNoticeOpen",1);
            EventBus.getDefault().post(new NoticeEvent(false,1));
        }else if (noticeState == 1){
            noticeItem.setToggleImage(R.drawable.kh);
            noticeItem.setContent(R.string.jm);
            PrefsHelper.put("isNoticeOpen",0);
            EventBus.getDefault().post(new NoticeEvent(true,1));
        }
    }

    private void toggleRealtimeProtect() {
        // Unlike the other toggles, the new state is written before the row is repainted; the look
        // still follows the new state.
        if(RealtimeProtector.getInstance().isEnabled()) {
            RealtimeProtector.getInstance().setEnabled(false);
            protectItem.setToggleImage(R.drawable.ka);
            protectItem.setContent(R.string.jl);
            EventStats.record("Close_Realtime_Protect");
        } else {
            RealtimeProtector.getInstance().setEnabled(true);
            protectItem.setToggleImage(R.drawable.kh);
            protectItem.setContent(R.string.jm);
            EventStats.record("Open_Realtime_Protect");
        }
    }
}
