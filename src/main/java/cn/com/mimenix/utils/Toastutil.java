/*
 * Shows short toasts through one shared Toast. A new call replaces the text of the toast on screen
 * instead of queuing another one.
 */
package cn.com.mimenix.utils;

import android.content.Context;
import android.widget.Toast;

public class Toastutil {
    private static Toast toast;

    public static void showToast(Context context, String content) {
        if (toast != null) {
            toast.setText(content);
        } else {
            // Built from the application context so the static field does not hold on to an
            // Activity.
            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
