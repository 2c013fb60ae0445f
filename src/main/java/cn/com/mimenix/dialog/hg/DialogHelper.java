/*
 * Builds and shows an AlertDialog whose window takes a caller's layout, then positions and sizes
 * that window. showConfiguredDialog works in a fixed order: show, replace the content, set the
 * cancel behaviour, then set gravity and size. showCenterDialog only fixes the gravity to center.
 * The returned dialog is already visible, so callers look up views in it directly.
 */
package cn.com.mimenix.dialog.hg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹出Dialog辅助类
 */
public class DialogHelper {

    /**
     * 显示一个有设置的Dialog
     *
     * @param context
     * @param layoutId            setContentView的ID号
     * @param gravity             设置显示Dialog的方位 Gravity.CENTER
     * @param outsideCancel       点击外部是否可以消失
     * @param cancelWithBackBtn   保留参数，未使用
     * @param heightMultipleRatio 高度手机屏幕高度的比例(0-1) 不设置请填:-1.0
     * @param cancelable          能否取消
     */
    public static AlertDialog showConfiguredDialog(Context context, int layoutId, int gravity,
                                                   boolean outsideCancel,
                                                   final boolean cancelWithBackBtn,
                                                   double heightMultipleRatio, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its content is set because AlertDialog installs its own
        // layout when first shown, and that would replace a layout set earlier.
        dialog.show();

        Window window = dialog.getWindow();
        // A ColorDrawable built with no color is transparent, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(layoutId);
        // Clearing this flag lets text fields in the custom layout bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // 设置能否取消及点击外部是否消失
        dialog.setCancelable(cancelable);
        // On Android's Dialog, passing true here also turns cancelable on, so outsideCancel true
        // wins over cancelable false.
        dialog.setCanceledOnTouchOutside(outsideCancel);
        // 事件
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        // 对话框的高度和宽度
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width always spans the whole display.
        params.width = display.getWidth();
        // The height changes only for a ratio strictly between 0 and 1. For example, 0.6 on a
        // 2000-pixel display gives 1200, while -1.0 or 1.0 keeps the layout's height.
        if (heightMultipleRatio > 0.0 && heightMultipleRatio < 1.0) {
            params.height = (int) (display.getHeight() * heightMultipleRatio);
        }
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    /**
     * 显示居中对话框
     *
     * @param context             上下文
     * @param layoutId            对话框内容的id
     * @param outsideCancel       点击外部能否取消
     * @param cancelWithBackBtn   保留参数，未使用
     * @param heightMultipleRatio 位于高度的倍数  0-1时有效（值不大于1）
     * @param cancelable          能否取消
     */
    public static AlertDialog showCenterDialog(Context context, int layoutId, boolean outsideCancel,
                                               boolean cancelWithBackBtn, double heightMultipleRatio, boolean cancelable) {
        return showConfiguredDialog(context, layoutId,
                Gravity.CENTER, outsideCancel, cancelWithBackBtn, heightMultipleRatio, cancelable);
    }
}
