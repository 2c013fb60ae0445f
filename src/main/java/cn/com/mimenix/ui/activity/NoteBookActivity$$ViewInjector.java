/*
 * Binds the note book screen's views to the fields of its activity. inject looks up each required
 * view by resource id through the ButterKnife finder, casts it into the matching field of target,
 * and wires the back button's click to doBack. reset nulls the same four fields.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class NoteBookActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.NoteBookActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_back);
    // A missing view aborts with IllegalStateException instead of leaving the field null, so
    // fields bound before this check stay set and later ones are not bound.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBack = (ImageView) view;
    // The listener captures target, which is why the parameter is final, so each click calls
    // doBack on the activity that was bound.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v) {
          target.doBack();
        }
      });
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296767' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitle = (TextView) view;
    view = finder.findById(source, R.id.tv_action);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296712' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRight = (TextView) view;
    view = finder.findById(source, R.id.fl_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296417' for field 'mContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mContainer = (FrameLayout) view;
  }

  /**
   * Drops the four view references; target should not use these fields again until inject runs.
   */
  public static void reset(cn.com.mimenix.ui.activity.NoteBookActivity target) {
    target.mBack = null;
    target.mTitle = null;
    target.mRight = null;
    target.mContainer = null;
  }
}
