// Stand-in for the cleaner ad SDK: only its user switch, a() reads it and b(boolean) sets it.
package com.google.android.gms.cleaner;

import com.google.android.gms.SdkSwitch;

public class a_2 {

    public static boolean a() {
        return SdkSwitch.get("cleaner");
    }

    public static void b(boolean enabled) {
        SdkSwitch.set("cleaner", enabled);
    }
}
