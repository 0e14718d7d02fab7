package a;

public final class FrameTicker {
    public static boolean blink;

    public static final void tick() {
        // On for 5 frames, off for 5, counted by the loop's frame count.
        blink = GameState.frameCount / 5 % 2 == 0;
    }
}
