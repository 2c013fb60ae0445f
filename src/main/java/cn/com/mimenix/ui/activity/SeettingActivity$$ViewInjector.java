/*
 * Binds the settings screen's five views to SeettingActivity fields. inject looks each id up
 * through the Finder, throws IllegalStateException at the first one missing and casts each view to
 * its field type. The back image and the clear-cache row also get listeners that call onBackClick
 * and clearCache. reset sets all five fields back to null.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SeettingActivity$$ViewInjector {
  /**
   * A missing view stops binding part way: fields bound so far stay set, and later ones are left
   * untouched.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.SeettingActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doback' was not found. If this view is optional add '@Optional' annotation.");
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
      throw new IllegalStateException("Required view with id '2131296767' for field 'mtitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleView = (TextView) view;
    view = finder.findById(source, R.id.tv_action);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296712' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightView = (TextView) view;
    view = finder.findById(source, R.id.ll_clear_cache);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296503' for field 'mClearCache' and method 'clearCache' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clearCacheLayout = (LinearLayout) view;
    // The whole row is the click target, so a tap anywhere on the layout runs clearCache.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.clearCache();
        }
      });
    view = finder.findById(source, R.id.tv_cache);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296721' for field 'mCacheShow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cacheSizeView = (TextView) view;
  }

  /**
   * Only the fields are cleared; the listeners attached in inject stay on the views.
   */
  public static void reset(cn.com.mimenix.ui.activity.SeettingActivity target) {
    target.backView = null;
    target.titleView = null;
    target.rightView = null;
    target.clearCacheLayout = null;
    target.cacheSizeView = null;
  }
}
