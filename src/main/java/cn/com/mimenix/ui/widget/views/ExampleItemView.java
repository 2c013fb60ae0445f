/*
 * A vertical LinearLayout that builds two TextViews in code: the English line in black at 15sp,
 * above the Chinese line in dark gray at 14sp. setExample fills both lines from one ExampleInfo.
 */
package cn.com.mimenix.ui.widget.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mimenix.model.ExampleInfo;

/**
 * One numbered example sentence: the English line and its Chinese line under it.
 */
public class ExampleItemView extends LinearLayout {

    private TextView enText;
    private TextView chText;

    public ExampleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        enText = new TextView(context);
        enText.setTextColor(Color.BLACK);
        enText.setTextSize(15);
        chText = new TextView(context);
        chText.setTextColor(Color.DKGRAY);
        chText.setTextSize(14);
        addView(enText);
        addView(chText);
    }

    public void setExample(int number, ExampleInfo example) {
        // The number is put in front as given. For example, 3 with the text "Hello" shows "3.
        // Hello".
        enText.setText(number + ". " + example.en);
        chText.setText(example.ch);
    }
}
