/*
 * Plays one URL at a time through a shared android MediaPlayer, held by a singleton that is built
 * when the class loads. play resets the player, sets the source, tells the caller that playback is
 * starting, and prepares asynchronously; playback itself starts from the prepared callback. stop
 * releases the player, and the next play creates a new one through getPlayer.
 */
package cn.com.mimenix.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaUtilForDialog {
    private EventListener listener;
    private MediaPlayer player;
    private boolean playing;
    private boolean paused;
    private boolean stopped;

    private static MediaUtilForDialog instance = new MediaUtilForDialog();

    private MediaUtilForDialog() {
        player = new MediaPlayer();
    }

    public static MediaUtilForDialog getInstance() {
        return instance;
    }

    public MediaPlayer getPlayer() {
        if (null == player) {
            player = new MediaPlayer();
        }
        return player;
    }

    /**
     * playListener.onPlayStart runs before preparation, and onPrepared runs once the source is
     * ready, just before playback starts. If setting the source throws an IOException, onPrepared
     * is still called, so the caller gets that callback on this path too.
     */
    public void play(String url, final OnPlayListener playListener) {
        if (player == null) {
            player = getPlayer();
        }
        try {
            if (listener != null) {
                listener.onBeforePlay();
                LogUtil.logError("time", "eventListener()");
            }
            if (null != player) {
                LogUtil.logError("time", "url");
                // reset returns the player to the idle state, the only state in which
                // setDataSource is accepted, so a player that was used before can take a new URL.
                player.reset();
                player.setDataSource(url);
                playListener.onPlayStart();
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        playListener.onPrepared();
                        player.start();
                        paused = true;
                        playing = false;
                        stopped = false;
                    }
                });
            }
        } catch (IOException e) {
            playListener.onPrepared();
            e.printStackTrace();
        }
    }

    /**
     * Stops only if the player is playing, then always releases it and clears the field, so a
     * later play builds a fresh player.
     */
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

    public interface OnPlayListener {

        void onPlayStart();

        void onPrepared();
    }
}
