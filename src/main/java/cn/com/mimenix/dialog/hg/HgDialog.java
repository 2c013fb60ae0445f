/*
 * Fills the two custom center dialogs built by DialogHelper from the beans in HgDialogCenter: one
 * has a single confirm area and the other has left and right buttons. Both methods take the same
 * steps: debounce, null check, create the dialog, show or hide the title row, style the message,
 * label the buttons and wire clicks to the bean's listener. Both share one static timestamp, so
 * opening either kind blocks the other for 200 ms.
 */
package cn.com.mimenix.dialog.hg;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mimenix.R;

public class HgDialog {
    /**
     * Time in milliseconds when either method last opened a dialog. The starting value of 0 lets
     * the first call through.
     */
    private static long lastShowTime = 0L;

    static void showOneButtonDialog(final Context context, HgDialogCenter.CenterOneBean centerBean) {
        // Drops a request that arrives within 200 ms of the previous one, so two requests 150 ms
        // apart open only one dialog.
        if (System.currentTimeMillis() - lastShowTime < 200) {
            return;
        }

        if (centerBean == null) {
            return;
        }
        // An empty span replaces a null message, so setText always gets text.
        SpannableString message = new SpannableString("");
        if (centerBean.message != null) {
            message = centerBean.message;
        }

        final HgDialogCenter.IClickOne listener = centerBean.listener;

        // The time is stamped only after the null check, so a null bean does not block the next
        // call.
        lastShowTime = System.currentTimeMillis();
        // The dialog is centered, is not cancelled by outside taps, can be cancelled with back,
        // and is limited to 60% of the display height.
        final AlertDialog dialog = DialogHelper.showCenterDialog(context, R.layout.hg_dialog_normal_one, false, true, 0.6, true);

        RelativeLayout rl_title = dialog.findViewById(R.id.rl_title);
        LinearLayout ll = dialog.findViewById(R.id.mRlAll);
        ll.setBackground(ContextCompat.getDrawable(context, R.drawable.hg_dialog_center));
        View line = dialog.findViewById(R.id.mLine0);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setTextSize(17f);

        // A null title hides both the title row and its divider line; an empty string still shows
        // them.
        if (centerBean.title != null){
            rl_title.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tvTitle.setText(centerBean.title);
        } else {
            rl_title.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        TextView tv = dialog.findViewById(R.id.mTvMessage);

        // Accepts only sizes from 10 to 24. For example, 14 stays 14, while 0 or 30 falls back to
        // 16.
        int textSize = centerBean.textSize < 25 && centerBean.textSize >= 10 ? centerBean.textSize : 16;
        // 让TextView中的链接可以点击
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(message);
        tv.setTextSize(textSize);
        tv.setLineSpacing(2f, 1.3f);

        String btnText = "我知道了";
        if (centerBean.buttonText != null) {
            btnText = centerBean.buttonText;
        }
        TextView mTvConfirm = dialog.findViewById(R.id.tvCheck);
        mTvConfirm.setText(btnText);

        // The tap target is the whole bottom container, not only the label view.
        dialog.findViewById(R.id.rlBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a listener is set, the dialog stays open until the listener dismisses it;
                // without one, the tap just dismisses it.
                if (listener != null) {
                    listener.onConfirm(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 居中位置的dialog
     *
     * @param context
     * @param centerBean
     */
    static void showTwoButtonDialog(final Context context, HgDialogCenter.CenterBean centerBean) {
        // Uses the same 200 ms guard and shared timestamp as the one-button dialog.
        if (System.currentTimeMillis() - lastShowTime < 200) {
            return;
        }

        if (centerBean == null) {
            return;
        }
        SpannableString message = new SpannableString("");
        if (centerBean.message != null) {
            message = centerBean.message;
        }

        final HgDialogCenter.IClick listener = centerBean.listener;

        lastShowTime = System.currentTimeMillis();
        final AlertDialog dialog = DialogHelper.showCenterDialog(context, R.layout.dialog_normal_center, false, true, 0.6, true);

        RelativeLayout rl_title = dialog.findViewById(R.id.rl_title);
        LinearLayout ll = dialog.findViewById(R.id.mRlAll);
        ll.setBackground(ContextCompat.getDrawable(context, R.drawable.hg_dialog_center));
        View line = dialog.findViewById(R.id.mLine0);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setTextSize(17f);

        if (centerBean.title != null){
            rl_title.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tvTitle.setText(centerBean.title);
        } else {
            rl_title.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        TextView tv = dialog.findViewById(R.id.mTvMessage);

        int textSize = centerBean.textSize < 25 && centerBean.textSize >= 10 ? centerBean.textSize : 16;
        // 让TextView中的链接可以点击
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(message);
        tv.setTextSize(textSize);
        tv.setLineSpacing(2f, 1.3f);

        // Null button texts fall back to fixed default labels.
        String lbtnText = "取消";
        if (centerBean.leftButtonText != null) {
            lbtnText = centerBean.leftButtonText;
        }

        String rbtnText = "确定";
        if (centerBean.rightButtonText != null) {
            rbtnText = centerBean.rightButtonText;
        }

        TextView btnleft = dialog.findViewById(R.id.btnLeft);
        btnleft.setText(lbtnText);

        TextView btnright = dialog.findViewById(R.id.btnRight);
        btnright.setText(rbtnText);

        // Both buttons follow the same rule: when a listener is present it owns dismissal,
        // otherwise a tap dismisses the dialog.
        btnleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLeftClick(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });

        btnright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRightClick(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

}
