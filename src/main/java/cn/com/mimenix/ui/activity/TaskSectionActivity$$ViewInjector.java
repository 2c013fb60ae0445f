/*
 * Binds TaskSectionActivity's view fields from a view source and wires click handlers to its
 * methods, and reset clears those fields again. inject looks up each view by numeric id through
 * ButterKnife's Finder and casts it to the field's type. Three of the views call back into the
 * activity when clicked.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class TaskSectionActivity$$ViewInjector {
  /**
   * The lookups run in sequence, so the first missing view throws IllegalStateException and stops
   * the rest, leaving the fields bound before it assigned.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.TaskSectionActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131296310);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296310' for field 'mBtn' and method 'doTask' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view found under this id is not a Button.
    target.mBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          // target is final so that the anonymous listener can capture it; a click runs doTask on
          // the activity.
          target.doTask();
        }
      });
    view = finder.findById(source, 2131296459);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBack = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          // The back image's click calls doBack, which finishes the activity.
          target.doBack();
        }
      });
    
     // mTitle, mBookBg, mGrade and mVersion only receive views and get no listeners.
     view = finder.findById(source, 2131296767);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296767' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitle = (android.widget.TextView) view;
    view = finder.findById(source, 2131296712);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296712' for field 'mChangeBook' and method 'selectBookType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mChangeBook = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          // A click on the change-book text calls selectBookType, which opens SelectGradeActivity.
          target.selectBookType();
        }
      });
    view = finder.findById(source, 2131296462);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296462' for field 'mBookBg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBookBg = (android.widget.ImageView) view;
    view = finder.findById(source, 2131296715);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296715' for field 'mGrade' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGrade = (android.widget.TextView) view;
    view = finder.findById(source, 2131296719);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296719' for field 'mVersion' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVersion = (android.widget.TextView) view;
  }

  /**
   * Nulls all seven bound fields; the listeners already set on the views are not removed.
   */
  public static void reset(cn.com.mimenix.ui.activity.TaskSectionActivity target) {
    target.mBtn = null;
    target.mBack = null;
    target.mTitle = null;
    target.mChangeBook = null;
    target.mBookBg = null;
    target.mGrade = null;
    target.mVersion = null;
  }
}
