/*
 * Runs the game on its own thread through a full-screen MIDP canvas. Each pass of the loop ticks
 * the frame counter and timer, updates GameLogic, repaints and waits for the paint, clears pending
 * key input, then pads the frame to at least 100 ms. Key events go to KeyInput with action 1 for a
 * press and 2 for a release. They are also remembered so the loop can replay them while key repeat
 * is on. When the canvas is hidden, resources are stopped and released and the current state is
 * saved. The loop exits once GameState.exitRequested is set.
 */
package belvirex;

import a.FrameTicker;
import a.GameState;
import a.KeyInput;
import a.Painter;

import b.GameLogic;
import b.ResourceHolder;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas
extends Canvas
implements Runnable {
    private GameAppBase app = null;
    /**
     * Starts at 0, so on the first pass elapsed is the whole current clock value and that frame is
     * not padded.
     */
    private long previous = 0L;
    private long now;
    private long elapsed;
    /**
     * The code last passed to keyPressed or keyReleased, which run replays while keyRepeat is set.
     */
    private int lastKey;

    /**
     * The app is kept so run can call notifyDestroyed after the loop ends.
     */
    protected GameCanvas(GameAppBase gameAppBase) {
        this.setFullScreenMode(true);
        this.app = gameAppBase;
    }

    public final void paint(Graphics graphics) {
        Painter.draw(graphics);
        GameState.draw(graphics);
        GameLogic.afterPaint();
    }

    public final void keyPressed(int keyCode) {
        KeyInput.handleKey(keyCode, keyCode, 1);
        this.lastKey = keyCode;
        GameLogic.onKeyPressed();
    }

    public final void keyReleased(int keyCode) {
        // The release that run replays also clears keyRepeat, so repeating carries on only if the
        // flag is set again before the next pass.
        GameLogic.keyRepeat = false;
        KeyInput.handleKey(keyCode, keyCode, 2);
        this.lastKey = keyCode;
    }

    public final void run() {
        while (!GameState.exitRequested) {
            // repeat the last key as a press and release while key repeat is active
            if (GameLogic.keyRepeat) {
                this.keyPressed(this.lastKey);
                this.keyReleased(this.lastKey);
            }
            ++GameState.frameCount;
            FrameTicker.tick();
            GameLogic.update();
            this.repaint();
            // serviceRepaints blocks until paint has finished, so the frame is drawn before the
            // pending input is cleared.
            this.serviceRepaints();
            KeyInput.pending = 0;
            this.now = System.currentTimeMillis();
            // For example, 30 ms of work gives elapsed 30, so the thread sleeps 70 ms.
            this.elapsed = this.now - this.previous;
            this.previous = this.now;
            // keep each frame at least 100 ms long
            if (this.elapsed < 100L) {
                try {
                    Thread.sleep(100L - this.elapsed);
                    // The next frame is timed from the end of this sleep, not from before it.
                    this.previous = System.currentTimeMillis();
                    continue;
                }
                catch (InterruptedException e) {
                    // If the sleep is interrupted, previous keeps the time from before the sleep,
                    // so the next elapsed includes the sleep that was cut short.
                    e.printStackTrace();
                    continue;
                }
            }
            // A frame that took 100 ms or more is not padded and only yields.
            Thread.yield();
        }
        this.app.notifyDestroyed();
    }

    public final void hideNotify() {
        ResourceHolder.stop();
        ResourceHolder.release();
        // States 0–22 and 24 are copied to savedState, and any other value leaves it unchanged.
        // The state is then set to 23.
        switch (GameLogic.state) {
            case 0: {
                GameLogic.savedState = 0;
                break;
            }
            case 1: {
                GameLogic.savedState = 1;
                break;
            }
            case 2: {
                GameLogic.savedState = 2;
                break;
            }
            case 3: {
                GameLogic.savedState = 3;
                break;
            }
            case 4: {
                GameLogic.savedState = 4;
                break;
            }
            case 5: {
                GameLogic.savedState = 5;
                break;
            }
            case 6: {
                GameLogic.savedState = 6;
                break;
            }
            case 7: {
                GameLogic.savedState = 7;
                break;
            }
            case 8: {
                GameLogic.savedState = 8;
                break;
            }
            case 9: {
                GameLogic.savedState = 9;
                break;
            }
            case 10: {
                GameLogic.savedState = 10;
                break;
            }
            case 11: {
                GameLogic.savedState = 11;
                break;
            }
            case 12: {
                GameLogic.savedState = 12;
                break;
            }
            case 13: {
                GameLogic.savedState = 13;
                break;
            }
            case 14: {
                GameLogic.savedState = 14;
                break;
            }
            case 15: {
                GameLogic.savedState = 15;
                break;
            }
            case 16: {
                GameLogic.savedState = 16;
                break;
            }
            case 17: {
                GameLogic.savedState = 17;
                break;
            }
            case 18: {
                GameLogic.savedState = 18;
                break;
            }
            case 19: {
                GameLogic.savedState = 19;
                break;
            }
            case 20: {
                GameLogic.savedState = 20;
                break;
            }
            case 21: {
                GameLogic.savedState = 21;
                break;
            }
            case 22: {
                GameLogic.savedState = 22;
                break;
            }
            case 24: {
                GameLogic.savedState = 24;
            }
        }
        GameLogic.state = 23;
    }
}
