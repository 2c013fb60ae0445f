/*
 * Binds FindCodeActivityTwo's views by id into its package-private fields and wires three click
 * listeners to its handlers; reset clears the same fields again. inject looks up each id through
 * the ButterKnife Finder against source and throws IllegalStateException at the first id that is
 * missing. Otherwise it casts the view to the field's widget type, and for the back, resend and
 * finish controls it attaches a listener that calls goBack, resendCode or verifyCode on target.
 * Fields bound before a failing lookup stay set on the target.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

/**
 * use to inject
 */
public class FindCodeActivityTwo$$ViewInjector {

    /**
     * use to inject
     */
    public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.FindCodeActivityTwo target, Object source) {
        // One local is reused for every lookup; the listeners capture the final target, not view,
        // so reassigning view does not affect them.
        View view;
        view = finder.findById(source, R.id.iv_back);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doFinish' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.ivBack = (android.widget.ImageView)view;
        // The clicked view passed to onClick is ignored; the listener only forwards to the
        // activity instance given to inject.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.goBack();
            }
        });

        view = finder.findById(source, R.id.tv_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296767' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvTitle = (android.widget.TextView)view;

        view = finder.findById(source, R.id.tv_action);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296712' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvRight = (android.widget.TextView)view;

        view = finder.findById(source, R.id.tv_phone_tip);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296751' for field 'mTips' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvTips = (android.widget.TextView)view;

        // request_code is stored as a TextView yet still gets a click listener, since any View can
        // take one.
        view = finder.findById(source, R.id.request_code);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296600' for field 'mRequest' and method 'doRequestCode' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvRequest = (android.widget.TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.resendCode();
            }
        });

        view = finder.findById(source, R.id.et_code);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296389' for field 'mCode' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.etCode = (android.widget.EditText)view;

        // btn_finish is the only lookup cast to Button; a different widget type under this id
        // fails here with ClassCastException, not with the IllegalStateException above.
        view = finder.findById(source, R.id.btn_finish);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296312' for field 'mFinish' and method 'doRequestData' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btnFinish = (android.widget.Button)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.verifyCode();
            }
        });

    }

    /**
     * use to reset
     */
    public static void reset(cn.com.mimenix.ui.activity.FindCodeActivityTwo target) {
            // Only the seven field references are cleared; the listeners set in inject stay
            // attached to the views themselves.
            target.ivBack = null;
            target.tvTitle = null;
            target.tvRight = null;
            target.tvTips = null;
            target.tvRequest = null;
            target.etCode = null;
            target.btnFinish = null;
        }
}
