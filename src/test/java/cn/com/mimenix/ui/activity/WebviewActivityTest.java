/*
 * Opens the web screen with a url extra and a title extra. It checks the title bar and the loaded
 * url, and that the back key steps back through the WebView's history before it closes the screen.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private static final String PAGE = "http://www.content.example/news/24.html";

    private static void pressBack(WebviewActivity activity) {
        // A full key press is sent, down then up, so handling on either event is exercised.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void webPageShowsItsTitleAndUrlAndBackGoesThroughThePageHistory() {
        Host.prepare();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("webview_url", PAGE).putExtra("webview_title", "News");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals("News", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = web.findViewById(R.id.app_webView);
        // The shadow records the url the screen passed to loadUrl.
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        // the user follows a link on the page: the engine keeps both pages in its history
        shadowOf(page).pushEntryToHistory(PAGE);
        // With two history entries the page can go back one step.
        shadowOf(page).pushEntryToHistory("http://www.content.example/ad/6.html");
        pressBack(web);
        // The first back goes back in the page: one goBack call is recorded and the screen stays
        // open.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        pressBack(web);
        // The second back closes the screen instead of going back again.
        assertTrue(web.isFinishing());
    }
}
