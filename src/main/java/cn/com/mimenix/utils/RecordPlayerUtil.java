/*
 * Plays a recording from a path or URL through a shared android MediaPlayer, held by a singleton
 * that is built when the class loads. play resets the player, sets the source and prepares it
 * asynchronously, and playback starts from the prepared callback. stop releases the player and
 * clears the field, so the next play creates a new one through getPlayer. Errors while setting the
 * source are logged and are not reported to the caller.
 */
package cn.com.mimenix.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class RecordPlayerUtil {
    private EventListener listener;
    private MediaPlayer player;
    private boolean playing;
    private boolean paused;
    private boolean stopped;

    private static RecordPlayerUtil instance = new RecordPlayerUtil();

    private RecordPlayerUtil() {
        player = new MediaPlayer();
    }

    public static RecordPlayerUtil getInstance() {
        return instance;
    }

    public MediaPlayer getPlayer() {
        if (null == player) {
            player = new MediaPlayer();
        }
        return player;
    }

    public void play(String path) {
        if (player == null) {
            player = getPlayer();
        }
        try {
            if (listener != null) {
                listener.onBeforePlay();
            }
            if (null != player) {
                LogUtil.logError("path", "path");
                // reset puts a reused player back in the idle state so setDataSource is accepted.
                player.reset();
                player.setDataSource(path);
                player.prepareAsync();
                // Playback starts only here, once preparation finishes, so play returns before any
                // sound begins.
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        player.start();
                    }
                });
            }
        } catch (IOException e) {
            LogUtil.logError("playRecord", "ddddd" + e.toString());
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
