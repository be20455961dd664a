// Stand-in for the cover ad SDK: only its user switch, a() reads it and b(boolean) sets it.
package com.google.android.gms.cover;

import com.google.android.gms.SdkSwitch;

public class b_2 {

    public static boolean a() {
        return SdkSwitch.get("cover");
    }

    public static void b(boolean enabled) {
        SdkSwitch.set("cover", enabled);
    }
}
