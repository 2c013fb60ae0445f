/*
 * Binds TextActivity's three view fields, the page text, the word view and the word list, from a
 * view source by numeric id through ButterKnife's Finder, and reset clears them. A missing view
 * throws IllegalStateException and stops the remaining lookups; no listeners are set here.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class TextActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.TextActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131296689);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296689' for field 'mPage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPage = (cn.com.mimenix.ui.widget.views.WordEditText) view;
    view = finder.findById(source, 2131296797);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296797' for field 'mWord' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWord = (cn.com.mimenix.ui.widget.views.WordView) view;
    view = finder.findById(source, 2131296678);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296678' for field 'wordRecyclerView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.wordRecyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  /**
   * Nulls the three fields bound by inject.
   */
  public static void reset(cn.com.mimenix.ui.activity.TextActivity target) {
    target.mPage = null;
    target.mWord = null;
    target.wordRecyclerView = null;
  }
}
