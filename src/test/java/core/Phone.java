package core;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * The game running in MicroEmulator's headless phone, one per test JVM, driven by its keys.
 */
public final class Phone {
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public static final int FIRE = -5;
    public static final int KEY_1 = 49;
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;

    private static boolean started;

    /** Starts CCMIDlet once and waits for the title scene. */
    public static synchronized void start() throws Exception {
        if (!started) {
            // Under the system class loader, resource lookups go through the application class path.
            ImageLoader.classRef = Phone.class;
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "CCMIDlet" });
            started = true;
        }
    }

    public static Scene scene() {
        return SaveData.hud.getState();
    }

    public static Scene actor(int index) {
        return SaveData.actors[index];
    }

    public static void hold(int key, long millis) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(key);
        Thread.sleep(millis);
        display.keyReleased(key);
        Thread.sleep(300);
    }

    /** One press as the game loop sees it: held about 100 ms, then about 300 ms till the next. */
    public static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            hold(key, 100);
        }
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void waitForScene(final int actor) throws Exception {
        waitFor("scene " + actor, () -> scene() == actor(actor) && scene().isRunning());
    }

    /** A private field of the game, read as the test's window into it. */
    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
