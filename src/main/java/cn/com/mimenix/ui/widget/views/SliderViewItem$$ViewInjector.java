/*
 * Binds a SliderViewItem's two child views by id: it finds iv_img and tv_title under source, casts
 * them to ImageView and TextView, and stores them in target's image and title fields. A missing
 * view throws IllegalStateException. reset clears both fields.
 */
package cn.com.mimenix.ui.widget.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class SliderViewItem$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final SliderViewItem target, Object source)
  {
    View view;
    view = finder.findById(source, R.id.iv_img);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '2131296469' for field 'mImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.image = ((ImageView) view);

    view = finder.findById(source, R.id.tv_title);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '2131296767' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = ((TextView) view);
  }

  public static void reset(SliderViewItem target)
  {
    target.image = null;
    target.title = null;
  }
}
