package core;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SESoftButton;

import app.ui.FocusManager;
import app.ui.TextLabel;
import app.ui.ToggleLabel;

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

    /**
     * The game loop's lock: while a test holds it, the loop waits before its next frame, so the
     * test may use the game's shared scratch objects.
     */
    public static Object loop() throws Exception {
        return field(SaveData.stateManager.listener, "canvas");
    }

    public static Scene scene() {
        return SaveData.stateManager.getState();
    }

    public static Scene actor(int index) {
        return SaveData.scenes[index];
    }

    public static void hold(int key, long millis) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(key);
        Thread.sleep(millis);
        display.keyReleased(key);
        Thread.sleep(300);
    }

    /**
     * Holds a key until the game has taken it, then leaves about 300 ms till the next press: a
     * scene that the key starts does not take it again.
     */
    public static void holdUntil(int key, String what, Callable<Boolean> taken) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(key);
        try {
            waitFor(what, taken);
        } finally {
            display.keyReleased(key);
        }
        Thread.sleep(300);
    }

    /** Waits till a race takes keys: the timer that its countdown or shown dialog set has run out. */
    public static void waitForRaceKeys(final boolean dialog) throws Exception {
        waitFor("the race to take keys", () -> (Boolean) field(scene(), "resultShown") == dialog
                && (Integer) field(scene(), "messageTimer") < 0);
    }

    /** One press as the game loop sees it: held about 100 ms, then about 300 ms till the next. */
    public static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            hold(key, 100);
        }
    }

    /** Presses the soft key that shows the command with this label, as on a form. */
    public static void command(final String label) throws Exception {
        final J2SESoftButton[] key = new J2SESoftButton[1];
        waitFor("the command " + label, () -> {
            for (Object button : DeviceFactory.getDevice().getSoftButtons()) {
                Command command = ((J2SESoftButton) button).getCommand();
                if (command != null && command.getLabel().equals(label)) {
                    key[0] = (J2SESoftButton) button;
                }
            }
            return key[0] != null;
        });
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        input.buttonPressed(key[0], '\0');
        input.buttonReleased(key[0], '\0');
        Thread.sleep(300);
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Waits till the game has ended: CCMIDlet's own flag is set before the save and the scene's
     * stop, MIDlet's is set by notifyDestroyed after them.
     */
    public static void waitForExit(final Object midlet) throws Exception {
        final Field notified = MIDlet.class.getDeclaredField("destroyed");
        notified.setAccessible(true);
        waitFor("the game to end", () -> notified.getBoolean(midlet));
    }

    public static void waitForScene(final int actor) throws Exception {
        waitFor("scene " + actor, () -> scene() == actor(actor) && scene().isRunning());
    }

    /** From the title's main page through the stage list into the stage's briefing. */
    public static void openBriefing(int stage) throws Exception {
        press(FIRE);
        waitFor("stage list", () -> page(actor(0), "menu") == 1);
        settle();
        for (int i = 1; i < stage; i++) {
            press(DOWN);
        }
        press(FIRE);
        waitForScene(1);
    }

    /** Waits for the menus to take keys again after a page switch or a press. */
    public static void settle() throws InterruptedException {
        Thread.sleep(500);
    }

    /** A field of the game, private ones too, read as the test's window into it. */
    public static Object field(Object owner, String name) throws Exception {
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException ex) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The page a scene's FocusManager shows. */
    public static int page(Scene scene, String menuField) throws Exception {
        return ((FocusManager) field(scene, menuField)).getFocusIndex();
    }

    /** The widgets of a menu page, depth first. */
    public static List<Object> widgets(Scene scene, String menuField, int page) throws Exception {
        Object controller = ((Object[]) field(field(scene, menuField), "items"))[page];
        List<Object> widgets = new ArrayList<Object>();
        addTree(field(controller, "root"), widgets);
        return widgets;
    }

    private static void addTree(Object widget, List<Object> widgets) throws Exception {
        for (; widget != null; widget = field(widget, "nextSibling")) {
            widgets.add(widget);
            addTree(field(widget, "firstChild"), widgets);
        }
    }

    /** The texts the widgets of a menu page show. */
    public static List<String> texts(Scene scene, String menuField, int page) throws Exception {
        List<String> texts = new ArrayList<String>();
        for (Object widget : widgets(scene, menuField, page)) {
            if (widget instanceof TextLabel || widget instanceof ToggleLabel) {
                texts.add((String) field(widget, "text"));
            }
        }
        return texts;
    }
}
