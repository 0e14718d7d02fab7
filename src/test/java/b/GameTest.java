package b;

import static org.junit.Assert.*;

import a.GameState;
import a.KeyInput;
import belvirex.GameCanvas;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.microedition.media.Player;
import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

// Starts the real MIDlet in MicroEmulator once and drives its canvas; exit runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public final class GameTest {
    private static final int KEY = GameCanvas.KEY_NUM5;
    private static MIDletAccess access;
    private static GameCanvas canvas;
    private static Thread loop;

    @BeforeClass
    public static final void start() throws InterruptedException {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "belvirex.GameAppBase"});
        access = MIDletBridge.getMIDletAccess();
        await(() -> access.getDisplayAccess().getCurrent() instanceof GameCanvas);
        canvas = (GameCanvas) access.getDisplayAccess().getCurrent();
        await(() -> (loop = Thread.getAllStackTraces().keySet().stream()
            .filter(t -> Arrays.toString(t.getStackTrace()).contains("GameCanvas.run")).findAny().orElse(null)) != null);
    }

    // The loop repeats a held key, paints and clears input between sleeps, so a step that
    // would race with it waits until the loop has just gone to sleep.
    private static final void awaitSleep() {
        long end = System.currentTimeMillis() + 5000L;
        while (loop.getState() == Thread.State.TIMED_WAITING && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        while (loop.getState() != Thread.State.TIMED_WAITING && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    // The loop runs on its own thread, so a frame's change is waited for, with a bound.
    private static final void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); ++i) {
            Thread.sleep(50L);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static final boolean tunePlays() {
        return ResourceHolder.player != null && ResourceHolder.player.getState() == Player.STARTED;
    }

    @Test
    public final void test1Start() throws InterruptedException {
        int frames = GameState.frameCount;
        await(() -> GameState.frameCount > frames);
        // Each frame lasts at least 100 ms, so a second holds at most 11 of them.
        long start = System.currentTimeMillis();
        int first = GameState.frameCount;
        Thread.sleep(1000L);
        assertTrue(GameState.frameCount - first <= (System.currentTimeMillis() - start) / 100L + 1);
    }

    @Test
    public final void test2Keys() throws InterruptedException {
        awaitSleep();
        canvas.keyPressed(KEY);
        assertEquals(KEY, KeyInput.pending);
        assertTrue(GameLogic.keyRepeat);
        // The loop repeats the held key once, as a press and a release, which ends the repeat.
        await(() -> !GameLogic.keyRepeat && KeyInput.pending == 0);
        GameLogic.state = 23;
        awaitSleep();
        canvas.keyPressed(KEY);
        assertFalse(GameLogic.keyRepeat);
        await(() -> GameLogic.state == GameLogic.savedState);
    }

    @Test
    public final void test3Interruption() throws Exception {
        GameLogic.state = 7;
        await(GameTest::tunePlays);
        Player tune = ResourceHolder.player;
        awaitSleep();
        access.pauseApp();
        assertEquals(Player.CLOSED, tune.getState());
        assertNull(ResourceHolder.player);
        assertEquals(23, GameLogic.state);
        canvas.hideNotify();
        assertEquals(7, GameLogic.savedState);
        // A resume shows the same canvas, whose loop goes on.
        access.startApp();
        assertSame(canvas, access.getDisplayAccess().getCurrent());
        awaitSleep();
        canvas.keyPressed(KEY);
        await(() -> GameLogic.state == 7 && tunePlays());
    }

    @Test
    public final void test4Exit() throws Exception {
        access.destroyApp(true);
        // Only the loop, once it ends, calls notifyDestroyed, which brings back the emulator's launcher.
        await(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
