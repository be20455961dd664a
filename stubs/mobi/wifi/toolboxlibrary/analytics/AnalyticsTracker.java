// Stand-in for the toolbox library's analytics: each event is logged under the tag AnalyticsTracker.
package mobi.wifi.toolboxlibrary.analytics;

import android.util.Log;

import java.util.Map;

public class AnalyticsTracker {

    public static void track(String event, String label, Map<String, String> params) {
        Log.i("AnalyticsTracker", event + (label == null ? "" : " " + label) + (params == null ? "" : " " + params));
    }
}
