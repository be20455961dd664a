// Stand-in for the fast charge ad SDK: only its user switch.
package com.google.android.gms.fc.sdk;

import android.content.Context;

import com.google.android.gms.SdkSwitch;

public class FastCharge {

    public static boolean isUserSwitchEnable(Context context) {
        return SdkSwitch.get("fastcharge");
    }

    public static void setUserSwitchEnable(Context context, boolean enabled) {
        SdkSwitch.set("fastcharge", enabled);
    }
}
