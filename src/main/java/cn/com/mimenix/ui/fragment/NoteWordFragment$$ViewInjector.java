/*
 * Binds the list and the failure text view found in source to the word fragment's fields, throwing
 * IllegalStateException when either is absent, and routes taps on the failure view to
 * doRequestAgain; reset nulls both fields.
 */
package cn.com.mimenix.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class NoteWordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.fragment.NoteWordFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.recy_word);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296593' for field 'mRecyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view under this id is not a RecyclerView.
    target.recyclerView = (RecyclerView) view;
    view = finder.findById(source, R.id.request_failure);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296601' for field 'mRequestFailure' and method 'doRequestAgain' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.requestFailureView = (TextView) view;
    // Tapping the failure view calls doRequestAgain, which hides it and reloads the words.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.doRequestAgain();
        }
      });
  }

  /**
   * Only the references are cleared; the click listener set in inject stays on the view.
   */
  public static void reset(cn.com.mimenix.ui.fragment.NoteWordFragment target) {
    target.recyclerView = null;
    target.requestFailureView = null;
  }
}
