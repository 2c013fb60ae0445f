/*
 * Checks, under Robolectric with a plain Application, that PointReadImageView scales a tap from
 * view pixels back onto a hotspot given in picture pixels before matching it.
 */
package cn.com.mimenix.ui.widget.views;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import cn.com.mimenix.model.PointReadPageInfo;
import cn.com.mimenix.model.RecInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointReadImageViewTest {

    @Test
    public void tapHitsTheHotspotScaledToTheViewSize() {
        RecInfo rec = new RecInfo();
        // Sizes and rects are given as strings, so the view has to parse them before it can scale.
        rec.recx = "100";
        rec.recy = "200";
        rec.recw = "200";
        rec.rech = "100";
        PointReadPageInfo page = new PointReadPageInfo();
        page.pic_width = "1000";
        page.pic_height = "2000";
        page.pic_rec = Collections.singletonList(rec);
        PointReadImageView view = new PointReadImageView(RuntimeEnvironment.getApplication(), null);
        view.setPageData(page, "1");
        // 500x1000 is half of the 1000x2000 picture on each axis.
        view.layout(0, 0, 500, 1000);

        // picture rect (100,200)-(300,300) is (50,100)-(150,150) on the half-size view
        assertSame(rec, view.findHotspot(140, 140));
        // Without the scaling, (200,250) would fall inside the picture rect and (140,140) outside
        // it, so these two taps catch code that skips the scaling.
        assertNull(view.findHotspot(200, 250));
    }
}
