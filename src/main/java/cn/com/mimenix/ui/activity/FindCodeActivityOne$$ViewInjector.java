/*
 * Binds the phone-entry step's five views into a FindCodeActivityOne: the back image, title,
 * right-hand action text, phone input and next button. The back image calls onBackClick and the
 * next button calls onNextClick. Each view must exist in source; the first null lookup throws an
 * IllegalStateException and leaves the later fields null. reset clears all five fields.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class FindCodeActivityOne$$ViewInjector {
    /**
     * One local view holds each lookup in turn; target is final because the two anonymous
     * listeners capture it.
     */
    public static void inject(ButterKnife.Finder finder, final FindCodeActivityOne target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_back);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doFinish' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.backButton = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onBackClick();
            }
        });
        view = finder.findById(source, R.id.tv_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296767' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.titleText = (TextView) view;
        view = finder.findById(source, R.id.tv_action);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296712' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.rightText = (TextView) view;
        view = finder.findById(source, R.id.et_phone);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296395' for field 'mPhone' was not found. If this view is optional add '@Optional' annotation.");
        }
        // onNextClick reads this field without a null check, so a click only works once it is
        // bound.
        target.phoneInput = (EditText) view;
        view = finder.findById(source, R.id.btn_next);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296316' for field 'mBtnNext' and method 'doNext' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.nextButton = (Button) view;
        // The listener is attached only after the field is assigned, matching the back image's
        // order above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onNextClick();
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners already set on the views stay in place.
     */
    public static void reset(FindCodeActivityOne target) {
        target.backButton = null;
        target.titleText = null;
        target.rightText = null;
        target.phoneInput = null;
        target.nextButton = null;
    }
}
