/*
 * Stores the Application in a static field at onCreate; getContext returns null until then.
 */
package mobi.caldador.booster;

import android.app.Application;
import android.content.Context;

public class AppContext extends Application {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }
}
