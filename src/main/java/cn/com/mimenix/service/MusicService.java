package cn.com.mimenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.com.mimenix.interf.MusicPlayInterface;
import cn.com.mimenix.utils.MediaUtil;

/**
 * Keeps the shared player (MediaUtil) going while screens come and go; screens start it, bind to
 * it and drive the player through the MusicPlayInterface its binder implements.
 */
public class MusicService extends Service {

    /**
     * One binder serves every client. All calls go to the MediaUtil singleton, so every bound
     * screen drives the same player.
     */
    private final MusicBinder binder = new MusicBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The shared player is released only when the service itself ends.
        MediaUtil.getInstance().release();
        super.onDestroy();
    }

    /**
     * A plain local Binder, so clients can cast it to MusicPlayInterface only within this process.
     */
    private class MusicBinder extends Binder implements MusicPlayInterface {

        @Override
        public void play(String path, MediaUtil.OnSeekEndListener onSeekEndListener) {
            MediaUtil.getInstance().playUrl(path, onSeekEndListener);
        }

        @Override
        public void pause() {
            MediaUtil.getInstance().pause();
        }

        @Override
        public void stop() {
            // Stopping drops the prepared source, so play must be called with a path again.
            MediaUtil.getInstance().stopPlayback();
        }

        @Override
        public void resume() {
            MediaUtil.getInstance().resume();
        }
    }
}
