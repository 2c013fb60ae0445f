package com.caltenex.appUpdate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateUtilTest {

    @Test
    public void aReleaseWithoutRevisionIsStillAnUpdate() {
        AutoUpdateCheck check = AppUpdateUtil.checkForUpdate(RuntimeEnvironment.getApplication(),
                "https://updates.example/update/no_revision.xml", 1);
        assertEquals("https://updates.example/update/mimenix-1.1.apk", check.getUpdateUrl());
        assertTrue(check.isForceUpdate());
    }
}
