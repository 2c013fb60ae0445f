/*
 * Binds the download-list screen's four views onto a DownLoadAppActivity and wires the back image
 * so a click calls onBackClick; reset clears those fields again. inject looks each view up by
 * resource id in the given source and casts it to the field's widget type. The first lookup that
 * returns null throws an IllegalStateException, so fields assigned before it stay set and the rest
 * stay null.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class DownLoadAppActivity$$ViewInjector {
    /**
     * Lookups run in a fixed order (list, back image, title, action text) and reuse one local view
     * variable, so each null check must come right after its own findById. The finder decides how
     * source is searched.
     */
    public static void inject(ButterKnife.Finder finder, final DownLoadAppActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.listview_select_book);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296499' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast runs only after the null check; a view of another widget type fails here with a
        // ClassCastException instead.
        target.listView = (ListView) view;
        view = finder.findById(source, R.id.iv_back);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doback' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.backButton = (ImageView) view;
        // The anonymous listener captures target, which is why the parameter is declared final.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onBackClick();
            }
        });
        view = finder.findById(source, R.id.tv_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296767' for field 'mtitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.titleText = (TextView) view;
        view = finder.findById(source, R.id.tv_action);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296712' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.rightText = (TextView) view;
    }

    /**
     * Only the four fields are nulled; the click listener already set on the back view is left in
     * place.
     */
    public static void reset(DownLoadAppActivity target) {
        target.listView = null;
        target.backButton = null;
        target.titleText = null;
        target.rightText = null;
    }
}
