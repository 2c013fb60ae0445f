// Stands in for Umeng's UMConfigure (com.umeng.commonsdk): no analytics here, init does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
