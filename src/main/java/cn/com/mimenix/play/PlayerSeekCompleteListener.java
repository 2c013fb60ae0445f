package cn.com.mimenix.play;

/**
 * Told when a seek ends, with the position (ms) the player is at.
 */
public interface PlayerSeekCompleteListener {

    /**
     * Receives only the player's current position, in ms.
     */
    void onSeekComplete(int position);
}
