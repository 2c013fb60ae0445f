/*
 * Binds the new-password step's six views into a FindCodeActivityThird and wires two clicks: the
 * back image calls onBackClick and the finish button calls onFinishClick. Lookups run in order
 * against source, and a missing view throws an IllegalStateException that leaves the later fields
 * unset. The two password inputs land in newPasswordInput and confirmPasswordInput, which
 * onFinishClick compares. reset nulls all six fields.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class FindCodeActivityThird$$ViewInjector {
    /**
     * Each lookup is followed at once by its null check and then its cast; a view of another
     * widget type fails with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final FindCodeActivityThird target, Object source) {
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
        view = finder.findById(source, R.id.et_code1);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296390' for field 'mCode1' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The et_code1 input holds the new password, and et_code2 below holds the repeated entry
        // used for confirmation.
        target.newPasswordInput = (EditText) view;
        view = finder.findById(source, R.id.et_code2);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296391' for field 'mCode2' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.confirmPasswordInput = (EditText) view;
        view = finder.findById(source, R.id.btn_finish);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296312' for field 'mFinish' and method 'doRequestData' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.finishButton = (Button) view;
        // A finish click runs the password checks and may send the update request.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onFinishClick();
            }
        });
    }

    /**
     * Only the six fields are cleared; the listeners set on the back and finish views remain.
     */
    public static void reset(FindCodeActivityThird target) {
        target.backButton = null;
        target.titleText = null;
        target.rightText = null;
        target.newPasswordInput = null;
        target.confirmPasswordInput = null;
        target.finishButton = null;
    }
}
