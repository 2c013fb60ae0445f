package cn.com.mimenix.play;

/**
 * Events of an ExtendedPlayer's current source.
 */
public interface PlayerListener {

    /**
     * Called once each prepareUrl has the source ready to start.
     */
    void onPrepared();

    /**
     * Returns true when the error was handled.
     */
    boolean onError();

    void onCompletion();
}
