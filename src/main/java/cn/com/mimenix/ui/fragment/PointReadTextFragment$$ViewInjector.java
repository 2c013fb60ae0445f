/*
 * Binds the fragment's three views from a layout source through a ButterKnife Finder, wires the
 * failure tip's click to a lyric reload, and clears the same fields again in reset.
 */
package cn.com.mimenix.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class PointReadTextFragment$$ViewInjector {
  /**
   * A missing id throws IllegalStateException, so after a normal return all three target fields
   * are non-null.
   */
  public static void inject(ButterKnife.Finder finder, final PointReadTextFragment target, Object source) {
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
    // A click on the failure tip calls reloadLrc, which hides the tip and downloads the lyrics
    // again.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.reloadLrc();
        }
      });
    view = finder.findById(source, R.id.progressbar_point_read);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296585' for field 'mProgressbar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progressBar = (CircleProgressBar) view;
  }

  /**
   * Once these are null, the fragment's null-guarded helpers such as showProgress and
   * showFailureTips do nothing.
   */
  public static void reset(PointReadTextFragment target) {
    target.recyclerView = null;
    target.failureTips = null;
    target.progressBar = null;
  }
}
