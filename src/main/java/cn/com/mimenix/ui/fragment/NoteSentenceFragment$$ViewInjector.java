/*
 * Looks up the list and the failure text view in source and stores them on the fragment, throwing
 * IllegalStateException when either lookup returns null, then makes a tap on the failure view call
 * doRequestAgain; reset later clears both fields.
 */
package cn.com.mimenix.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class NoteSentenceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.fragment.NoteSentenceFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.recy_word);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296593' for field 'mRecyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view found under this id is not a RecyclerView.
    target.recyclerView = (RecyclerView) view;
    view = finder.findById(source, R.id.request_failure);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296601' for field 'mRequestFailure' and method 'doRequestAgain' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.requestFailureView = (TextView) view;
    // Tapping the failure view calls doRequestAgain, which hides it and reloads the list.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.doRequestAgain();
        }
      });
  }

  /**
   * Only the two fields are nulled; the click listener set in inject stays attached to the view
   * itself.
   */
  public static void reset(cn.com.mimenix.ui.fragment.NoteSentenceFragment target) {
    target.recyclerView = null;
    target.requestFailureView = null;
  }
}
