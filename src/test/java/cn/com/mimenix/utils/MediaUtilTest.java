/*
 * Checks that MediaUtil can still play a URL after its player has been released.
 */
package cn.com.mimenix.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import cn.com.mimenix.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilTest {

    @Test
    public void playsAgainAfterARelease() {
        Host.prepare();
        // Below, the private field player of the object getPlayer returns is read by reflection so
        // that its Robolectric shadow can be set.
        MediaUtil media = MediaUtil.getInstance();
        // as on a device, a released player takes no more calls
        shadowOf((MediaPlayer) ReflectionHelpers.getField(media.getPlayer(), "player"))
                .setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        media.release();
        // The listener callbacks are left empty; only the playing state is checked.
        media.playUrl("http://media.example/ee1/1.mp3", new MediaUtil.OnSeekEndListener() {
            public void onStart() {
            }

            public void onPrepared() {
            }

            public void onComplete() {
            }
        });
        Host.settle(300);
        // getPlayer is asked again, so this checks the player MediaUtil holds after playUrl.
        assertTrue(media.getPlayer().isPlaying());
    }
}
