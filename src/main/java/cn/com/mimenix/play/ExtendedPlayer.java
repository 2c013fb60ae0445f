package cn.com.mimenix.play;

import android.content.Context;

import cn.com.mimenix.utils.LogUtil;

import net.protyposis.android.mediaplayer.MediaPlayer;

/**
 * The shared player: takes a url at any time (resetting what it played before), tells one
 * PlayerListener and one PlayerSeekCompleteListener, and plays at a chosen speed.
 */
public class ExtendedPlayer extends MediaPlayer {

    private PlayerListener playerListener;
    private PlayerSeekCompleteListener seekCompleteListener;
    private OnCompletionListener completionListener;
    /**
     * True only from onPrepared until the next reset, stop or error. start and stop are called
     * only while it is set.
     */
    private boolean prepared;

    public ExtendedPlayer(Context context) {
        super();
        // Listeners are registered through super because this class overrides
        // setOnCompletionListener to keep a caller's listener for itself.
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playerListener != null) playerListener.onPrepared();
            }
        });
        super.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.logError("ExtendedPlayer", "error " + what + "," + extra);
                prepared = false;
                // Returns false when there is no PlayerListener or it did not handle the error.
                return playerListener != null && playerListener.onError();
            }
        });
        // Both the PlayerListener and a completion listener set by a caller hear the end.
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playerListener != null) playerListener.onCompletion();
                if (completionListener != null) completionListener.onCompletion(mp);
            }
        });
        super.setOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Reports where playback landed, in ms, rather than the requested target.
                if (seekCompleteListener != null) seekCompleteListener.onSeekComplete(getCurrentPosition());
            }
        });
    }

    /**
     * Sets the source and prepares it asynchronously; PlayerListener.onPrepared follows.
     */
    public void prepareUrl(String url) {
        setDataSource(url);
        prepareAsync();
    }

    /**
     * Drops the current source first, so the player can take a new one in any state.
     */
    public void setDataSource(String path) {
        // prepared is cleared before reset, so resumePlay and stopPlayback leave the new source
        // alone until onPrepared.
        prepared = false;
        reset();
        // A bad path is only logged, and the caller gets no exception.
        try {
            super.setDataSource(path);
        } catch (Exception e) {
            LogUtil.logError("ExtendedPlayer", "setDataSource " + path + ": " + e);
        }
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setSeekCompleteListener(PlayerSeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        // Only stores the listener. The callback installed in the constructor calls it after
        // PlayerListener.onCompletion.
        this.completionListener = listener;
    }

    public void setPlaySpeed(float speed) {
        setPlaybackSpeed(speed);
    }

    public boolean isInPlayback() {
        return isPlaying();
    }

    /**
     * Goes on playing a paused source.
     */
    public void resumePlay() {
        // Does nothing before onPrepared or while already playing.
        if (prepared && !isPlaying()) {
            start();
        }
    }

    /**
     * Stops the source; it has to be set again to play.
     */
    public void stopPlayback() {
        // Skipped when unprepared, so stop is not called on an unprepared player.
        if (prepared) {
            stop();
        }
    }

    @Override
    public void stop() {
        // A stopped source has to be prepared again, so resumePlay must not start it.
        prepared = false;
        super.stop();
    }

    /**
     * Stops and drops the source but keeps the player usable: it is shared through MediaUtil.
     */
    public void releaseResources() {
        // reset returns the player to idle instead of releasing it, so the same instance can take
        // another url.
        stopPlayback();
        reset();
    }
}
