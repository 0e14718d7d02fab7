package a;

import b.GameLogic;

import javax.microedition.lcdui.Graphics;

public final class GameState {
    // Set from the MIDlet's thread, read by the frame loop.
    public static volatile boolean exitRequested;
    public static int frameCount;

    public static final void draw(Graphics graphics) {
        graphics.setColor(0xFFFFFF);
        // State 23 is the pause screen; the game's other screens are not held here.
        if (GameLogic.state == 23) {
            graphics.drawString("Paused", 0, 0, Graphics.TOP | Graphics.LEFT);
            if (FrameTicker.blink) {
                graphics.drawString("Press a key", 0, graphics.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
            }
        } else {
            graphics.drawString("Frame " + frameCount, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
}
