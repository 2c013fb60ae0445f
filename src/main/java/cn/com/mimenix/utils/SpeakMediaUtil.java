/*
 * A single shared MediaPlayer that plays network audio from a given offset and reports its stages
 * to an OnSeekEndListener. play resets the player, loads the URL asynchronously, starts and pauses
 * once it is prepared, then seeks. It resumes playback only after the seek completes, and calls
 * the listener at each of these steps. seekAndPlay works on a player that is already loaded.
 * release frees the player, and the next getMediaPlayer or play call creates a new one.
 */
package cn.com.mimenix.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class SpeakMediaUtil {
    /**
     * Created eagerly, so the constructor's player exists before the first getInstance call.
     */
    private static SpeakMediaUtil instance = new SpeakMediaUtil();
    private MediaPlayer mediaPlayer;
    /**
     * These three flags are set together so that at most one of them is true; play, pause and
     * release update them.
     */
    private boolean playing;
    private boolean paused;
    private boolean stopped;

    private SpeakMediaUtil(){
        mediaPlayer=new MediaPlayer();
    }

    public static SpeakMediaUtil getInstance(){
        return instance;
    }

    /**
     * Called in this order: onPrepareStart, then onSeekStart, then onSeekFinished.
     */
    public interface OnSeekEndListener{
        void onSeekStart();
        void onSeekFinished();

        void  onPrepareStart();
    }

    public MediaPlayer getMediaPlayer() {
        // Recreates the player after release has set it to null.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * 播放音频
     *
     * @param url 音频网址
     * @param position  快进时间
     * @param delay     未使用
     * @param listener  快进事件监听
     */
    public void play(final  String url, final  int position, long delay, final OnSeekEndListener listener) {
        LogUtil.logError("time", "url:" + url);
        if (mediaPlayer == null) {
            mediaPlayer = getMediaPlayer();
        }

        try {
            if (mediaPlayer != null) {
                LogUtil.logError("time", "url");
                // reset returns the player to idle, so a new data source can be set even if
                // another track was loaded or playing.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(url);
                // Preparation runs in the background; this call returns before the prepared
                // callback fires, and the listener is told straight away.
                mediaPlayer.prepareAsync();
                // The listener is used without a null check in every callback, so callers must
                // pass one.
                listener.onPrepareStart();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        try {
                            // Starting and then pausing puts the player into the
                            // started-then-paused state before the seek, so the later start
                            // resumes from the sought position.
                            startPlayback();
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.logError("media", "plays" + e.toString());
                        }


                        try {
                            pausePlayback();
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.logError("media", "stops" + e.toString());
                        }
                        // position is in milliseconds.
                        mediaPlayer.seekTo(position);
                        listener.onSeekStart();
                        // This listener stays on the player until another one replaces it, as
                        // seekAndPlay does. Until then every later seek on this player starts
                        // playback again.
                        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(MediaPlayer mp) {

                                try {
                                    startPlayback();
                                    listener.onSeekFinished();
                                    playing = true;
                                    paused = false;
                                    stopped = false;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    LogUtil.logError("media", "start" + e.toString());
                                }
                            }
                        });
                    }
                });

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到指定位置前500毫秒处后开始播放
     */
    public void seekAndPlay(final MediaPlayer player, int position, final OnSeekEndListener listener) {
        if (player != null) {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Starts 500 ms before the requested point; for example, 3000 becomes 2500.
            player.seekTo(position-500);
            listener.onPrepareStart();
            // Replaces any seek listener that play set, so completing this seek only runs the
            // steps below.
            player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {

                    // Start, then finished, as in play.
                    listener.onSeekStart();
                    // Both listener calls come only after the seek completes, and playback starts
                    // after them. The playing, paused and stopped flags are not changed here.
                    listener.onSeekFinished();
                    player.start();

                }
            });
        } else {
            LogUtil.logError("vvvvvv", "mediaPlayer == null");
        }

    }

    /**
     * 点击播放
     *
     * @throws IOException
     */
    private void startPlayback() throws IOException {
        mediaPlayer.start();
    }


    /**
     * 点击暂停
     *
     * @throws IOException
     */
    private void pausePlayback() throws IOException {
            mediaPlayer.pause();
    }


    public void pause() {

        // Does nothing unless audio is actually playing, so the flags change only when a pause
        // happens.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            playing = false;
            stopped = false;

        }
    }


    /**
     * 销毁播放器
     */
    public void release() {
        if (mediaPlayer != null) {
            // stop and the flag change only happen while playing; release runs in every case.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                stopped = true;
                playing = false;
                paused = false;
            }
            mediaPlayer.release();
            // Set to null so that getMediaPlayer and play build a new player, since a released one
            // cannot be reused.
            mediaPlayer = null;
        }
    }

}
