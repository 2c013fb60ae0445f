/*
 * Binds SpeakFragment's three view fields from a layout source through a ButterKnife finder, and
 * clears them again. inject looks up each id in turn, casts the view to the field's type and
 * throws IllegalStateException as soon as one is absent, so fields bound earlier stay set when it
 * fails. The failure text also gets a click listener that calls retryDownload. reset nulls the
 * same three fields.
 */
package cn.com.mimenix.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class SpeakFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SpeakFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.recyview_text_read);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296599' for field 'mRecycleView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recyclerView = (RecyclerView) view;
    view = finder.findById(source, R.id.request_failure);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296601' for field 'failuerTips' and method 'doReuest' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.failureTips = (TextView) view;
    // The listener captures the final target, so each tap on the failure text calls retryDownload
    // on the fragment passed to inject.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clickedView
        ) {
          target.retryDownload();
        }
      });
    view = finder.findById(source, R.id.progressbar_point_read);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296585' for field 'mProgressbar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progressBar = (CircleProgressBar) view;
  }

  /**
   * The views keep the click listener; only the fragment's references are dropped, which is why
   * the fragment null-checks them before use.
   */
  public static void reset(SpeakFragment target) {
    target.recyclerView = null;
    target.failureTips = null;
    target.progressBar = null;
  }
}
