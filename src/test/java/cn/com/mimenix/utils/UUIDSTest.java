/*
 * Checks that UUIDS.getUuid returns one fixed, non-empty id across calls, while generate returns a
 * different value each time.
 */
package cn.com.mimenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import cn.com.mimenix.global.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UUIDSTest {

    @Test
    public void installIdStaysWhileGenerateGivesNewOnes() {
        // The test application is a plain Application, so App's own setup never runs; its context
        // is assigned here before UUIDS is used.
        App.appContext = RuntimeEnvironment.getApplication();
        String id = UUIDS.getUuid();
        assertFalse(id.isEmpty());
        assertEquals(id, UUIDS.getUuid());
        assertNotEquals(UUIDS.generate(), UUIDS.generate());
    }
}
