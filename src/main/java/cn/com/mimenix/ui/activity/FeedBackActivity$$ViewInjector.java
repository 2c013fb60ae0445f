/*
 * Binds seven views of the feedback screen into a FeedBackActivity and attaches two click
 * handlers: the back image calls onBackClick and the submit button calls submitFeedback. Views are
 * looked up in a fixed order from the given source and cast to each field's widget type. If any
 * lookup returns null, an IllegalStateException is thrown and the fields after it stay unset.
 * reset nulls all seven fields.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class FeedBackActivity$$ViewInjector {
    /**
     * The final modifier on target is required because both anonymous listeners below capture it;
     * the finder decides how source is searched for each id.
     */
    public static void inject(ButterKnife.Finder finder, final FeedBackActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_back);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doback' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast runs before the listener is attached, so a view of the wrong type fails with a
        // ClassCastException before any click handler is set.
        target.backButton = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onBackClick();
            }
        });
        view = finder.findById(source, R.id.tv_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296767' for field 'mtitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.titleText = (TextView) view;
        view = finder.findById(source, R.id.tv_action);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296712' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.rightText = (TextView) view;
        view = finder.findById(source, R.id.et_feed_back);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296392' for field 'mTextFeedback' was not found. If this view is optional add '@Optional' annotation.");
        }
        // submitFeedback reads this input and phoneInput without null checks, so both must be
        // bound before the submit button can be pressed.
        target.feedbackInput = (EditText) view;
        view = finder.findById(source, R.id.et_feed_back_phone);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296393' for field 'mPhone' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.phoneInput = (EditText) view;
        view = finder.findById(source, R.id.btn_submit);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296332' for field 'mBtnFeedBack' and method 'doFeedBack' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.submitButton = (Button) view;
        // A submit click goes straight to submitFeedback, which reads the two EditText fields
        // bound just above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.submitFeedback();
            }
        });
        // The hint label is filled in initViews with the app name, so it has to be bound before
        // initViews uses it.
        view = finder.findById(source, R.id.textView);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296684' for field 'mHint' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.hintText = (TextView) view;
    }

    /**
     * After this runs, a later call to submitFeedback or initViews would hit null fields; the
     * listeners on the views are not removed.
     */
    public static void reset(FeedBackActivity target) {
        target.backButton = null;
        target.titleText = null;
        target.rightText = null;
        target.feedbackInput = null;
        target.phoneInput = null;
        target.submitButton = null;
        target.hintText = null;
    }
}
