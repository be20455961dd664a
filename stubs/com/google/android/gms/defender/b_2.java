// Stand-in for the defender ad SDK: only its user switch, a() reads it and b(boolean) sets it.
package com.google.android.gms.defender;

import com.google.android.gms.SdkSwitch;

public class b_2 {

    public static boolean a() {
        return SdkSwitch.get("defender");
    }

    public static void b(boolean enabled) {
        SdkSwitch.set("defender", enabled);
    }
}
