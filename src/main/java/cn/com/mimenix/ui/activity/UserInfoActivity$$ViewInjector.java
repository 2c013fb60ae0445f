/*
 * Binds the profile screen's views to the fields of a UserInfoActivity. inject looks up each
 * required view by resource id through the supplied finder, casts it to the field's type and
 * stores it on the target. It also attaches click handlers: the back icon forwards to doback and
 * the save button to saveUserInfo. reset clears the same ten fields afterwards. Any view that is
 * missing aborts inject with an IllegalStateException, so the layout must already be present in
 * source.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class UserInfoActivity$$ViewInjector {
    /**
     * Views are bound in declaration order and each lookup throws as soon as it fails, so a
     * failure partway through leaves the earlier fields set and the later ones null. target is
     * final so the anonymous click listeners can capture it.
     */
    public static void inject(ButterKnife.Finder finder, final UserInfoActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_back);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doback' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBack = (ImageView) view;
        // The listener holds target and calls doback on every tap of the back icon; nothing here
        // stops repeated taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.doback();
            }
        });
        view = finder.findById(source, R.id.tv_title);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296767' for field 'mtitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mtitle = (TextView) view;
        view = finder.findById(source, R.id.tv_action);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296712' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mRight = (TextView) view;
        view = finder.findById(source, R.id.ll_change_head);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296502' for field 'mChangeHead' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mChangeHead = (LinearLayout) view;
        view = finder.findById(source, R.id.et_babyName);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296388' for field 'mBabyName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBabyName = (EditText) view;
        // The four spinners are only bound here; their selection listeners are attached in
        // UserInfoActivity.setListeners, which depends on these fields being non-null first.
        view = finder.findById(source, R.id.spinner_sex);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296657' for field 'mSpiSex' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mSpiSex = (Spinner) view;
        view = finder.findById(source, R.id.spinner_age);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296655' for field 'mSpiAge' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mSpiAge = (Spinner) view;
        view = finder.findById(source, R.id.spinner_grade);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296656' for field 'mSpiGrade' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mSpiGrade = (Spinner) view;
        view = finder.findById(source, R.id.spinner_version);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296658' for field 'mSpiVersion' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mSpiVersion = (Spinner) view;
        view = finder.findById(source, R.id.btn_save_info);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296327' for field 'mSaveInfo' and method 'saveUserInfo' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mSaveInfo = (Button) view;
        // Tapping the save button calls saveUserInfo, which starts a network update each time it
        // is pressed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.saveUserInfo();
            }
        });
    }

    /**
     * Nulls exactly the ten fields inject assigns. The click listeners attached to the views are
     * not removed, so they still reference target for as long as the views live.
     */
    public static void reset(UserInfoActivity target) {
        target.mBack = null;
        target.mtitle = null;
        target.mRight = null;
        target.mChangeHead = null;
        target.mBabyName = null;
        target.mSpiSex = null;
        target.mSpiAge = null;
        target.mSpiGrade = null;
        target.mSpiVersion = null;
        target.mSaveInfo = null;
    }
}
