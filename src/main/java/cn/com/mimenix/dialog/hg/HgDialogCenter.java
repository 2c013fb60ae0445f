package cn.com.mimenix.dialog.hg;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;

/**
 * Entry points for the centered dialogs; HgDialog does the layout work.
 */
public class HgDialogCenter {

    public static void showPermissionDialog(Context context, SpannableString message){
        // Message size 14 lies in the accepted 10 to 24 range; with no listener the button only
        // dismisses.
        HgDialog.showOneButtonDialog(context, new CenterOneBean("权限调用说明", message, "我知道了", 14, null));
    }

    public static void showCenterDialog(final Context context, CenterBean centerBean) {
        HgDialog.showTwoButtonDialog(context, centerBean);
    }


    /**
     * 两个按钮的dialog
     */
    public static class CenterBean {
        /**
         * A null title hides the title bar; null texts fall back to the dialog's default captions.
         */
        String title;
        SpannableString message;//内容
        String leftButtonText;// 左边按钮名称
        String rightButtonText;// 右边按钮名称
        /**
         * Only sizes 10 to 24 are used as given; any other value shows as 16.
         */
        int textSize = 16;// 消息字体大小
        IClick listener; //点击按钮事件

        /**
         * @param title           标题
         * @param message         文字内容
         * @param leftButtonText  左边按钮名称
         * @param rightButtonText 右边按钮名称
         * @param textSize        内容文字大小
         * @param listener        回调
         */
        public CenterBean(String title, SpannableString message, String leftButtonText, String rightButtonText, int textSize, IClick listener) {
            this.title = title;
            this.message = message;
            this.leftButtonText = leftButtonText;
            this.rightButtonText = rightButtonText;
            this.textSize = textSize;
            this.listener = listener;
        }
    }

    /**
     * 两个按钮
     */
    public interface IClick {
        /**
         * 左边按钮点击回调
         */
        void onLeftClick(Dialog dialog);

        /**
         * 右边按钮点击回调
         */
        void onRightClick(Dialog dialog);
    }

    /**
     * 一个按钮的dialog
     */
    public static class CenterOneBean {
        /**
         * A null title hides the title bar; a null buttonText falls back to the default caption.
         */
        String title;
        SpannableString message;//内容
        String buttonText;// 按钮名称
        int textSize = 16;// 消息字体大小
        IClickOne listener; //点击按钮事件

        /**
         * @param title      标题
         * @param message    文字内容
         * @param buttonText 按钮名称
         * @param textSize   内容文字大小
         * @param listener   回调
         */
        public CenterOneBean(String title, SpannableString message, String buttonText, int textSize, IClickOne listener) {
            this.title = title;
            this.message = message;
            this.buttonText = buttonText;
            this.textSize = textSize;
            this.listener = listener;
        }
    }

    /**
     * 一个按钮
     */
    public interface IClickOne {
        /**
         * 按钮点击回调
         */
        void onConfirm(Dialog dialog);
    }

}
