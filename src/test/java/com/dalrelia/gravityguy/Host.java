package com.dalrelia.gravityguy;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator in-process and drives it as the host and the user do. */
final class Host {
    static GravityGuyMIDlet midlet;
    static GravityCanvas canvas;

    static void start(String width, String height) throws Exception {
        // Record stores live in memory, so each JVM starts with none and unwritten names read 0.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--resizableDevice", width, height,
                "com.dalrelia.gravityguy.GravityGuyMIDlet"});
        // Waits until the MIDlet has put its canvas on the display.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != null
                && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
        midlet = (GravityGuyMIDlet) MIDletBridge.getCurrentMIDlet();
        canvas = (GravityCanvas) Display.getDisplay(midlet).getCurrent();
    }

    static GameState state() {
        return (GameState) field(canvas, "state");
    }

    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses a game action's key and waits until the game loop has handled it. */
    static void action(int gameAction) {
        key(canvas.getKeyCode(gameAction));
    }

    static void key(int code) {
        canvas.keyPressed(code);
        canvas.keyReleased(code);
        // -10000 in pendingKey means that no key is waiting for the loop.
        waitFor(() -> (Integer) field(canvas, "pendingKey") == -10000);
        // a key that does nothing: once the loop has taken it, its pass with the real key is over
        canvas.keyRepeated(-10001);
        waitFor(() -> (Integer) field(canvas, "pendingKey") == -10000);
    }

    /** Changes the state while the game loop is held, so that the loop does not write over it. */
    static void edit(Runnable change) {
        GravityCanvas.setPaused(true);
        // Gives the loop time to finish its current pass before the change.
        sleep(100);
        change.run();
        GravityCanvas.setPaused(false);
    }

    static void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        waitFor(() -> ((Vector) field(canvas, "pendingTouches")).isEmpty());
        // the last touch is taken; once the loop takes a key after it, the pass that applied it is over
        key(-10001);
    }

    static void waitFor(BooleanSupplier condition) {
        // Every wait fails the test after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(5);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
