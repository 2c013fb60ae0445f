// Stands in for iFlytek MSC's SpeechUtility (com.iflytek.cloud): there is no speech service here, so
// creating the utility does nothing more.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
