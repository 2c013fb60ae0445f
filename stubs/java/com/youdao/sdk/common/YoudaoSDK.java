// Stands in for the Youdao SDK's YoudaoSDK (com.youdao.sdk.common): no Youdao service here, init does nothing.
package com.youdao.sdk.common;

import android.content.Context;

public class YoudaoSDK {
    public static void init(Context context) {
    }
}
