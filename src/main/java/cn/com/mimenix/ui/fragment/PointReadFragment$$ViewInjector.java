/*
 * Binds the views of a PointReadFragment layout to the fragment's fields and clears them again.
 * inject looks up each view by resource id through the finder, in a fixed sequence. It casts each
 * view to its field's type and throws IllegalStateException at the first id that is not found, so
 * fields assigned before that point stay set. It also makes a click on the failure hint call the
 * fragment's reloadData. reset sets the same seven fields back to null.
 */
package cn.com.mimenix.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;
import cn.com.mimenix.ui.widget.views.PointReadImageView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class PointReadFragment$$ViewInjector {
    /**
     * source is what the finder searches, for example an inflated root view. Every lookup here is
     * required, so a layout that lacks any of the seven ids fails at injection rather than later
     * through a null field.
     */
    public static void inject(ButterKnife.Finder finder, final PointReadFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_point_page);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296474' for field 'mImageView' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast throws ClassCastException if the id belongs to a view of another type; the same
        // holds for each cast below.
        target.mImageView = (ImageView) view;
        view = finder.findById(source, R.id.point_top_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296572' for field 'mTopView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTopView = (PointReadImageView) view;
        view = finder.findById(source, R.id.tv_translate);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296769' for field 'mTranslate' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTranslate = (TextView) view;
        view = finder.findById(source, R.id.tv_translate_en);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296770' for field 'mTranslateEn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTranslateEn = (TextView) view;
        view = finder.findById(source, R.id.fl_point);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296419' for field 'mFramelayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mFramelayout = (FrameLayout) view;
        view = finder.findById(source, R.id.progressbar_point_read);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296585' for field 'mProgressbar' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mProgressbar = (CircleProgressBar) view;
        view = finder.findById(source, R.id.request_failure);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296601' for field 'failuerTips' and method 'doRequestAgain' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.failuerTips = (TextView) view;
        // Each tap on the hint starts a new page request through reloadData. The anonymous
        // listener captures target, so the fragment stays reachable for as long as this view holds
        // the listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.reloadData();
            }
        });
    }

    /**
     * Clears only the fields that inject set; the click listener on the hint view is left in
     * place.
     */
    public static void reset(PointReadFragment target) {
        target.mImageView = null;
        target.mTopView = null;
        target.mTranslate = null;
        target.mTranslateEn = null;
        target.mFramelayout = null;
        target.mProgressbar = null;
        target.failuerTips = null;
    }
}
