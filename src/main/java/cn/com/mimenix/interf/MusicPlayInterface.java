/*
 * Contract for playing a path with a MediaUtil seek-end listener, plus pause, resume and stop.
 */
package cn.com.mimenix.interf;

import cn.com.mimenix.utils.MediaUtil;

public interface MusicPlayInterface {
    void play(String path, MediaUtil.OnSeekEndListener onSeekEndListener);

    void pause();

    void stop();

    void resume();
}
