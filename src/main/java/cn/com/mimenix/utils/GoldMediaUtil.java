/*
 * Plays sound files bundled in the app's assets through one shared MediaPlayer, held by a
 * singleton that is built when the class loads. play resets the player, points it at the asset's
 * slice of the package file, then prepares and starts it on the calling thread. stop releases the
 * player and drops it, and getPlayer creates a fresh one on the next play.
 */
package cn.com.mimenix.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import cn.com.mimenix.global.App;

import java.io.IOException;

public class GoldMediaUtil {
    private MediaPlayer player;
    private boolean playing;
    private boolean paused;
    private boolean stopped;
    /**
     * Created when the class loads, which builds the first MediaPlayer immediately.
     */
    private static GoldMediaUtil instance = new GoldMediaUtil();

    private EventListener listener;

    private GoldMediaUtil() {
        player = new MediaPlayer();
    }

    public static GoldMediaUtil getInstance() {
        return instance;
    }

    public MediaPlayer getPlayer() {
        if (null == player) {
            player = new MediaPlayer();
        }
        return player;
    }


    /**
     * 使用Assets里面的文件播放
     *
     * @param path
     */
    public void play(String path) {
        try {

            if (listener != null) {
                listener.onBeforePlay();
            }
            // Recreates the player if stop released it. getPlayer stores the new player in the
            // field, which is why its return value can be ignored here.
            getPlayer();
            if (null != player) {
                LogUtil.logError("path","path");
                player.reset();
                AssetFileDescriptor afd = App.appContext.getAssets().openFd(path);
                // Assets share one file, so the descriptor's offset and length select just this
                // entry. prepare() blocks the calling thread until the source is ready.
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                player.prepare();
                player.start();
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    public void stop() {
        if (null != player) {
            if (player.isPlaying()) {
                player.stop();
                stopped = true;
                paused = false;
                playing = false;
            }
            player.release();
            player = null;
        }
    }

    public interface EventListener {

        public void onBeforePlay();

    }

}
