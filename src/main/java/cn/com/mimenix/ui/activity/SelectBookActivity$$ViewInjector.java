/*
 * Binds the book selection screen's back image, title, action view and recycler view to
 * SelectBookActivity fields. It throws IllegalStateException at the first id the Finder cannot
 * find. Only the back image gets a listener, which calls onBackClick; reset sets the four fields
 * to null.
 */
package cn.com.mimenix.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SelectBookActivity$$ViewInjector {
  /**
   * Each cast throws ClassCastException if the layout uses a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.SelectBookActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onBackClick();
        }
      });
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296767' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleView = (TextView) view;
    view = finder.findById(source, R.id.tv_action);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296712' for field 'mAction' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.actionView = (TextView) view;
    view = finder.findById(source, R.id.recyview_select_book);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296598' for field 'mRecView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The recycler view gets no listener here; item clicks are wired later through the adapter in
    // SelectBookActivity.
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(cn.com.mimenix.ui.activity.SelectBookActivity target) {
    target.backView = null;
    target.titleView = null;
    target.actionView = null;
    target.recyclerView = null;
  }
}
