/*
 * Binds LoginActivity's views by id and wires four click listeners, to cancel, goRegister,
 * goFindCode and login on the target. Each lookup goes through the ButterKnife Finder against
 * source. A missing id throws IllegalStateException at once; otherwise the view is cast to the
 * field's widget type and stored on target. reset clears the six stored fields.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

/**
 * use to inject
 */
public class LoginActivity$$ViewInjector {

    /**
     * use to inject
     */
    public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.LoginActivity target, Object source) {
        View view;
        // tv_left is stored as tvCancel; its click calls cancel, which finishes the activity.
        view = finder.findById(source, R.id.tv_left);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296741' for field 'mCancle' and method 'doCancle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvCancel = (android.widget.TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.cancel();
            }
        });

        view = finder.findById(source, R.id.tv_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296767' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvTitle = (android.widget.TextView)view;

        // tv_right doubles as the register link: LoginActivity sets its text and visibility, and a
        // click calls goRegister.
        view = finder.findById(source, R.id.tv_right);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296760' for field 'mRight' and method 'rightRegister' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvRight = (android.widget.TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.goRegister();
            }
        });

        // Both edit fields are read by login; a cast failure here would surface as
        // ClassCastException.
        view = finder.findById(source, R.id.et_username);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296400' for field 'mUserName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.etUserName = (android.widget.EditText)view;

        view = finder.findById(source, R.id.et_password);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296394' for field 'mpassWord' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.etPassword = (android.widget.EditText)view;

        // The forgotten-code link calls goFindCode, which starts code recovery for a result.
        view = finder.findById(source, R.id.tv_forget_code);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296732' for field 'mGetCode' and method 'doGetCode' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvForgetCode = (android.widget.TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.goFindCode();
            }
        });

        // btn_login is looked up only to attach the login listener; no field holds it, so reset
        // has nothing to clear for it.
        view = finder.findById(source, R.id.btn_login);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296315' for method 'login' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.login();
            }
        });

    }

    /**
     * use to reset
     */
    public static void reset(cn.com.mimenix.ui.activity.LoginActivity target) {
            // Clears only the field references; listeners stay on the views.
            target.tvCancel = null;
            target.tvTitle = null;
            target.tvRight = null;
            target.etUserName = null;
            target.etPassword = null;
            target.tvForgetCode = null;
        }
}
