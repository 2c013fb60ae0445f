/*
 * Holds one ExtendedPlayer for the whole app in a singleton built when the class loads, and drives
 * playback through it. playUrl and playFromPosition load a source and install a PlayerListener
 * whose onPrepared starts playback. playFromPosition also pauses and seeks first, and resumes once
 * the seek completes. seekTo does the same seek-then-start on a player the caller passes in. The
 * caller's OnSeekEndListener hears about each stage, in an order that differs per method. pause,
 * resume, stopPlayback and release act on the shared player, and release drops it so that
 * getPlayer builds a new one.
 */
package cn.com.mimenix.utils;

import android.content.Context;
import android.content.Intent;

import cn.com.mimenix.global.App;
import cn.com.mimenix.play.ExtendedPlayer;
import cn.com.mimenix.play.PlayerListener;
import cn.com.mimenix.play.PlayerSeekCompleteListener;

import java.io.IOException;

import net.protyposis.android.mediaplayer.MediaPlayer;

/*
单例模式的播放器工具类，
音乐的暂停，停止且重播，退出都由前台和服务同时调用该类实现
 */
public class MediaUtil {
    private ExtendedPlayer player;
    /**
     * These flags are written together on every state change, and each update sets exactly one of
     * the three true.
     */
    private boolean playing;
    private boolean paused;
    private boolean stopped;
    /**
     * Built when the class loads, using App.appContext as it is at that moment.
     */
    private static MediaUtil instance = new MediaUtil(App.appContext);


    private MediaUtil(Context context) {
        player = new ExtendedPlayer(context);
        LogUtil.logError("ExtendedPlayer", "创建了MediaUtil");
    }
    public static MediaUtil getInstance() {
        return instance;
    }
    public ExtendedPlayer getPlayer() {
        if (null == player) {
            player = new ExtendedPlayer(App.appContext);
        }
        return player;
    }
    /**
     * Calls listener.onStart before preparation begins and listener.onPrepared just before
     * playback starts; the listener must not be null. When the track ends, the PlayerListener
     * sends a broadcast with a fixed action.
     */
    public void playUrl(String url ,final OnSeekEndListener listener){
        if(player==null){
           player =getPlayer();

        }
        if(player != null) {
            listener.onStart();
            player.prepareUrl(url);
            // Replaces any earlier PlayerListener, so only the latest request's callbacks run.
            player.setPlayerListener(new PlayerListener() {
                @Override
                public boolean onError() {
                    return false;
                }

                @Override
                public void onCompletion() {
                    Intent intent = new Intent();
                    intent.setAction("cn.com.en8848.change.home.stop.palying.complete");
                    App.appContext.sendBroadcast(intent);
                    LogUtil.logError("player", "发送播放完毕广播");
                }

                @Override
                public void onPrepared() {
                    listener.onPrepared();
                    player.start();
                    playing=true;
                    paused =false;
                    stopped =false;
                    // This listener only logs; the completion broadcast is sent from the
                    // PlayerListener's onCompletion.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            LogUtil.logError("player", "发送播放完毕广播");

                        }
                    });
                }
            });
        }
    }
    // 从指定位置开始播放
    public void playFromPosition(String url, final int position, final long lastTime, final OnSeekEndListener listener) {
        LogUtil.logError("time", "url:" + url);
        if (player == null) {
            player = getPlayer();
        }

        if (player != null) {
            player.setDataSource(url);
            player.prepareAsync();
            listener.onStart();
            player.setPlayerListener(new PlayerListener() {
                @Override
                public void onPrepared() {
                    // Starts and then immediately pauses before seeking, so the seek is issued on
                    // a started player that stays paused until the seek completes.
                    try {
                        startPlayer();
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.logError("media", "plays" + e.toString());
                    }

                    try {
                        pausePlayer();
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.logError("media", "stops" + e.toString());
                    }

                    player.seekTo(position);
                    listener.onPrepared();
                    player.setSeekCompleteListener(new PlayerSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(int currentPosition) {
                            // Playback resumes only here, and the state flags are set only after
                            // the caller's onComplete has run.
                            player.start();
                            listener.onComplete();
                            playing = true;
                            paused = false;
                            stopped = false;
                        }
                    });
                }

                @Override
                public boolean onError() {
                    return false;
                }

                @Override
                public void onCompletion() {

                }
            });
        }
    }

    // 跳转到指定位置后继续播放
    public void seekTo(final ExtendedPlayer mediaPlayer, final int position, final OnSeekEndListener listener) {

        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
            listener.onStart();
            mediaPlayer.setSeekCompleteListener(new PlayerSeekCompleteListener() {
                @Override
                public void onSeekComplete(int currentPosition) {
                    listener.onComplete();
                    listener.onPrepared();
                    mediaPlayer.start();
                }
            });
        } else {
            LogUtil.logError("vvvvvv", "mediaPlayer == null");
        }
    }

    /**
     * 开始播放
     */
    private void startPlayer() throws IOException {
        player.start();
    }

    private void pausePlayer() throws IOException {
        player.pause();
    }


    public interface OnSeekEndListener {
        void onStart();
        void onPrepared();

        void onComplete();
    }

    /**
     * 正在播放时停止播放
     */
    public void stopPlayback() {
        // Does nothing unless the player is playing, so a paused player is not stopped. Unlike
        // release, this keeps the player object.
        if (null != player && player.isPlaying()) {
            player.stop();
            stopped = true;
            playing = false;
            paused = false;

        }
    }

    /**
     * 正在播放时暂停播放
     */
    public void pause() {
        // Only a playing player is paused, so a second call does nothing.
        if (null != player && player.isPlaying()) {
            player.pause();
            paused = true;
            playing = false;
            stopped = false;

        }
    }

    /**
     * 未在播放时继续播放
     */
    public void resume() {
        // Starts whenever the player is not playing, whatever its earlier state, and the flags
        // then report playing.
        if (null != player && !player.isPlaying()) {
            player.start();

            playing = true;
            paused = false;
            stopped = false;

        }
    }

    /**
     * 停止播放并释放资源; the next call builds a new player
     */
    public void release() {
        LogUtil.logError("musicservice", "player_end");
        if (null != player) {
            if (player.isPlaying()) {
                player.stop();
                stopped = true;
                playing = false;
                paused = false;

            }
            player.release();
            player = null;
        }
    }
}
