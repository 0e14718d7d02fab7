package belvirex;

import a.GameState;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameAppBase
extends MIDlet {
    private GameCanvas canvas;

    protected final void startApp() {
        // A resume shows the same canvas again; only the first start makes it and its loop.
        if (this.canvas == null) {
            this.canvas = new GameCanvas(this);
            Display.getDisplay(this).setCurrent(this.canvas);
            new Thread(this.canvas).start();
        }
        else {
            Display.getDisplay(this).setCurrent(this.canvas);
        }
    }

    protected final void pauseApp() {
        // An interruption, such as a call, hides the game as the phone would.
        this.canvas.hideNotify();
    }

    protected final void destroyApp(boolean unconditional) {
        // The loop sees this, ends and calls notifyDestroyed.
        GameState.exitRequested = true;
    }
}
