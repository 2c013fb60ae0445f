/*
 * Binds the tv_marquee view from the source into the MainActivity target's marquee field and
 * throws IllegalStateException when that view is missing. reset sets the field back to null so the
 * activity stops holding the view.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.mimenix.R;
import cn.com.mimenix.ui.widget.views.MarqueeTextView;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.MainActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_marquee);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296742' for field 'mMarquee' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.marquee = (MarqueeTextView) view;
  }

  public static void reset(cn.com.mimenix.ui.activity.MainActivity target) {
    target.marquee = null;
  }
}
