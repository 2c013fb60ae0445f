/*
 * Binds four views of MyMp3DownActivity from the source by id: the list, the back button, the
 * title and the right-hand action text. Each lookup throws IllegalStateException when its view is
 * missing, so all four ids must exist in the layout. The back button also gets a click listener
 * that calls finishActivity, and reset sets all four fields back to null.
 */
package cn.com.mimenix.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class MyMp3DownActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.MyMp3DownActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.recycle_mp3_down);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296596' for field 'mRecycleView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recyclerView = (RecyclerView) view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doback' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backButton = (ImageView) view;
    // The anonymous listener captures target, which is why that parameter is final; a click on
    // back closes the screen through target.finishActivity().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.finishActivity();
        }
      });
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296767' for field 'mtitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleView = (TextView) view;
    view = finder.findById(source, R.id.tv_action);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296712' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightActionView = (TextView) view;
  }

  /**
   * reset only clears the fields; the click listener set on the back button stays attached to that
   * view.
   */
  public static void reset(cn.com.mimenix.ui.activity.MyMp3DownActivity target) {
    target.recyclerView = null;
    target.backButton = null;
    target.titleView = null;
    target.rightActionView = null;
  }
}
