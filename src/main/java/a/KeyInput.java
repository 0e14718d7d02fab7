package a;

public final class KeyInput {
    // The key pressed in this frame, 0 for none; the canvas clears it after each frame.
    public static int pending;

    public static final void handleKey(int keyCode, int key, int type) {
        // Type 1 is a press; a release, type 2, leaves this frame's press for the frame to read.
        if (type == 1) {
            pending = keyCode;
        }
    }
}
