/*
 * Sends an event name to AnalyticsTracker with both extra arguments null.
 */
package mobi.caldador.booster.util;

import mobi.wifi.toolboxlibrary.analytics.AnalyticsTracker;

public class EventStats {

    public static void record(String event) {
        AnalyticsTracker.track(event, null, null);
    }
}
