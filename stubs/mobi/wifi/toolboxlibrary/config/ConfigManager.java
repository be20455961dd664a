// Stand-in for the toolbox library's remote config: the config is read from assets/config.json,
// which ships with the app, instead of a config server.
package mobi.wifi.toolboxlibrary.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class ConfigManager {
    private static Config config;

    public static synchronized Config getConfig(Context context) {
        if (config == null) {
            try (InputStream in = context.getAssets().open("config.json")) {
                config = new Config(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("assets/config.json", e);
            }
        }
        return config;
    }

    public static class Config {
        private final JSONObject json;

        Config(JSONObject json) {
            this.json = json;
        }

        public Consts getConsts() {
            return new Consts(json.optJSONObject("consts"));
        }

        public ProtocolUrl getProtocolUrl() {
            return new ProtocolUrl(json.optJSONObject("protocol_url"));
        }

        public String getUpgradeUrl() {
            return json.optString("upgrade_url");
        }
    }

    public static class Consts {
        private final JSONObject json;

        Consts(JSONObject json) {
            this.json = json;
        }

        public boolean isShowFastCharge() {
            return json.optBoolean("show_fast_charge");
        }

        public boolean isShowClean() {
            return json.optBoolean("show_clean");
        }

        public boolean isShowStandby() {
            return json.optBoolean("show_standby");
        }

        public boolean isShowLaunchBoosting() {
            return json.optBoolean("show_launch_boosting");
        }

        public boolean isShowNotificationBar() {
            return json.optBoolean("show_notification_bar");
        }
    }

    public static class ProtocolUrl {
        private final JSONObject json;

        ProtocolUrl(JSONObject json) {
            this.json = json;
        }

        public String getPrivacy() {
            return json.optString("privacy");
        }
    }
}
