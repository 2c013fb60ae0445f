/*
 * Binds the web screen's back icon, title, action text and WebView to the fields of a
 * WebviewActivity. Tapping the back icon is wired to doback. A missing view makes inject throw an
 * IllegalStateException, and reset nulls the four fields it set.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

public class WebviewActivity$$ViewInjector {
    /**
     * Lookups run in order and each one throws immediately when its view is missing, so the fields
     * bound before a failure stay assigned.
     */
    public static void inject(ButterKnife.Finder finder, final WebviewActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_back);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296459' for field 'mBack' and method 'doback' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.doback();
            }
        });
        view = finder.findById(source, R.id.tv_title);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296767' for field 'mtitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mtitle = (TextView) view;
        view = finder.findById(source, R.id.tv_action);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296712' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mRight = (TextView) view;
        view = finder.findById(source, R.id.app_webView);
        if (null == view) {
            throw new IllegalStateException("Required view with id '2131296297' for field 'mWebView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mWebView = (WebView) view;
    }

    /**
     * Only the field references are cleared; the back icon's click listener still holds the
     * target.
     */
    public static void reset(WebviewActivity target) {
        target.mBack = null;
        target.mtitle = null;
        target.mRight = null;
        target.mWebView = null;
    }
}
