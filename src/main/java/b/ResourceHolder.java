/*
 * Keeps one looping MIDI tune: play builds the player when none exists and starts it unless it is
 * already started, stop halts it but keeps it, and release closes it. Media and read failures are
 * printed, not thrown.
 */
package b;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class ResourceHolder {
    // Package-private so that a test can watch the tune.
    static Player player;

    public static final void play() {
        try {
            // Made on the first play and again after each release.
            if (player == null) {
                player = Manager.createPlayer(ResourceHolder.class.getResourceAsStream("/tune.mid"), "audio/midi");
                // A loop count of -1 repeats the tune until it is stopped.
                player.setLoopCount(-1);
            }
            if (player.getState() != Player.STARTED) {
                player.start();
            }
        }
        catch (MediaException | IOException e) {
            e.printStackTrace();
        }
    }

    public static final void stop() {
        if (player != null) {
            try {
                player.stop();
            }
            catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    public static final void release() {
        if (player != null) {
            player.close();
            // A closed Player cannot be started again, so clearing it makes the next play load a
            // fresh one.
            player = null;
        }
    }
}
