/*
 * Binds the word-detail screen's back icon, title, action text and RecyclerView to the fields of a
 * WordsDetailActivity. Tapping the back icon calls doBack. Any missing view aborts with an
 * IllegalStateException, and reset clears the same four fields.
 */
package cn.com.mimenix.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class WordsDetailActivity$$ViewInjector {
    /**
     * The lookups are sequential and each throws on a missing view, so a failure leaves the fields
     * bound before it already set.
     */
    public static void inject(ButterKnife.Finder finder, final WordsDetailActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_back);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doBack' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.doBack();
            }
        });
        view = finder.findById(source, R.id.tv_title);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296767' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTitle = (TextView) view;
        view = finder.findById(source, R.id.tv_action);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296712' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mRight = (TextView) view;
        view = finder.findById(source, R.id.recy_word_detail);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296594' for field 'mRecycleView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mRecycleView = (RecyclerView) view;
    }

    /**
     * Clears only the field references; the back icon's listener keeps its reference to target.
     */
    public static void reset(WordsDetailActivity target) {
        target.mBack = null;
        target.mTitle = null;
        target.mRight = null;
        target.mRecycleView = null;
    }
}
