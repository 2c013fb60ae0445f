/*
 * Binds the read-along screen's views to its activity's fields. inject finds the upper button
 * image, the floating action button, the content container, the back arrow and the title by
 * resource id, then casts each into its field. It also makes a back click call doBack. Any missing
 * view throws IllegalStateException, and a view whose layout type differs from the cast throws
 * ClassCastException. reset nulls all five fields.
 */
package cn.com.mimenix.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class PointReadForWorkActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.PointReadForWorkActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.fab_above);
    // Binding stops at the first missing view; fields assigned before it remain set on target.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296408' for field 'mFabAbove' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFabAbove = (ImageView) view;
    view = finder.findById(source, R.id.fab);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296407' for field 'mFab' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The layout view must be a FloatingActionButton, the type the activity passes to
    // QsFabFactory.
    target.mFab = (FloatingActionButton) view;
    view = finder.findById(source, R.id.fl_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296417' for field 'mContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mContainer = (FrameLayout) view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBack = (ImageView) view;
    // The listener holds the final target, so each click on the back arrow finishes that same
    // activity.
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
  }

  /**
   * Only the field references are cleared; target must not touch these views until inject runs
   * again.
   */
  public static void reset(cn.com.mimenix.ui.activity.PointReadForWorkActivity target) {
    target.mFabAbove = null;
    target.mFab = null;
    target.mContainer = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
