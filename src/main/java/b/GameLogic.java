package b;

import a.KeyInput;

public final class GameLogic {
    public static int state;
    public static int savedState;
    public static boolean keyRepeat;

    public static final void update() {
        // A key on the pause screen goes back to the state that the hide saved.
        if (state == 23 && KeyInput.pending != 0) {
            state = savedState;
        }
    }

    public static final void onKeyPressed() {
        // The pause screen takes a press once; elsewhere a held key repeats.
        if (state != 23) {
            keyRepeat = true;
        }
    }

    public static final void afterPaint() {
        // The pause screen stays silent.
        if (state != 23) {
            ResourceHolder.play();
        }
    }
}
