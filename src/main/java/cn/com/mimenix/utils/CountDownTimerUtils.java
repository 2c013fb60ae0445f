/*
 * Drives a resend-code TextView from a countdown timer. While ticking, it disables clicks and
 * shows the whole seconds left in white. On finish, it restores the resend label, clickability and
 * a blue text color.
 */
package cn.com.mimenix.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.widget.TextView;

import cn.com.mimenix.ui.widget.views.MyCountDownTimer;

public class CountDownTimerUtils extends MyCountDownTimer  {
	
	private TextView textView;
	/**
	 * 
	 * @param millisInFuture
	 *            倒计时的总时长（如60s）
	 * @param countDownInterval
	 *            倒计时间隔
	 */
	public CountDownTimerUtils(TextView textView, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		textView.setClickable(false); // 这时是不能点击的
        // Integer division truncates, so 59800 ms left shows as 59 seconds.
        textView.setText(millisUntilFinished / 1000 + "秒后重发"); // 设置倒计时时间
        textView.setTextColor(Color.WHITE);
        SpannableString spannableString = new SpannableString(textView.getText().toString()); // 获取按钮上的文字
        // Sets the same text again, wrapped in a SpannableString that carries no spans.
        textView.setText(spannableString);
		
	}

	@Override
	public void onFinish() {
		textView.setText("重发验证码");
		// 重新获得点击
		textView.setClickable(true);
		// 还原文字颜色
		textView.setTextColor(Color.rgb(16, 125, 211));
	}

}
