/*
 * Returns true and restarts a 2000 ms window on a press outside the window; presses inside it
 * return false.
 */
package cn.com.mimenix.utils;

public class AppExitUtil {
    private static long lastBackPressTime;

    public static boolean shouldConfirmExit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
