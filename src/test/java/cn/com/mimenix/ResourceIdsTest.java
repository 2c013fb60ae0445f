/*
 * Guards resource values that other code reads by number: the update library's R class must agree
 * with the app's, three view ids must keep the literal values the injectors hold, and the ring
 * view's styleable indices must stay as its attribute reads expect.
 */
package cn.com.mimenix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResourceIdsTest {

    @Test
    public void pinnedIdsKeepTheValuesTheCodeUses() {
        // The update package's own R names the app's resources by number.
        assertEquals(com.caltenex.appUpdate.R.layout.activity_update, R.layout.activity_update);
        assertEquals(com.caltenex.appUpdate.R.id.updateInfo, R.id.updateInfo);
        assertEquals(com.caltenex.appUpdate.R.drawable.update_top_bg, R.drawable.update_top_bg);
        assertEquals(com.caltenex.appUpdate.R.string.downloading, R.string.downloading);
        assertEquals(com.caltenex.appUpdate.R.style.app_update_dialog, R.style.app_update_dialog);
        // Literal ids in TextActivity$$ViewInjector and TaskSectionActivity$$ViewInjector.
        assertEquals(2131296797, R.id.word_view);
        assertEquals(2131296459, R.id.iv_back);
        assertEquals(2131296310, R.id.btn_do_task);
        // TasksCompletedView reads its attributes by index.
        assertEquals(0, R.styleable.TasksCompletedView_radius);
        assertEquals(1, R.styleable.TasksCompletedView_ringWidth);
        assertEquals(2, R.styleable.TasksCompletedView_circleColor);
        assertEquals(3, R.styleable.TasksCompletedView_ringColor);
    }
}
