package a;

import javax.microedition.lcdui.Graphics;

public final class Painter {
    public static final void draw(Graphics graphics) {
        // The canvas repaints the whole screen, so its clip is the whole screen.
        graphics.setColor(0);
        graphics.fillRect(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
    }
}
