import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import core.Listener;
import game.effects.PlayerShip;

/**
 * Root MIDlet class for Cloud Commander.
 * <p>
 * Runs the game loop on a dedicated thread started from {@code startApp()}.
 * Each pass repaints a frame, sleeps briefly and then polls the keys.
 * <p>
 * Implements {@link Listener} to receive the exit callback.
 */
public class CCMIDlet extends MIDlet implements Runnable, Listener {

    /** Root game screen. */
    private GameScreen canvas;

    /** MIDP Display singleton for this MIDlet. */
    private Display display;

    /** Whether the game thread has been started. Prevents double-start on resume. */
    private boolean started = false;

    /**
     * Set once the application has been destroyed. Checked each pass
     * by the game loop to skip further frame and key updates.
     */
    private volatile boolean destroyed = false;

    /** The dedicated game thread that drives the render and input poll cycle. */
    private Thread gameThread;

    /**
     * Initializes the MIDlet, creating the game screen and thread instance.
     * The game thread is created here so it can be started later in {@link #startApp()}.
     */
    public CCMIDlet() {
        // The same Display is reused by startApp() each time the canvas is shown again.
        this.display = Display.getDisplay(this);
        this.canvas = new GameScreen(this);
        // The thread is only created here. startApp() starts it, because the platform may call
        // startApp() more than once.
        this.gameThread = new Thread(this);
        // Share the display with the classes that use it statically
        PlayerShip.display = Display.getDisplay(this);
        // getDisplay returns the one Display of this MIDlet, so all three holders share one
        // instance.
        CommandPlane.display = Display.getDisplay(this);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Sets the game canvas as the active displayable and starts the game
     * loop thread if it has not already been started (handles pause/resume).
     */
    public void startApp() {
        // This runs on every start, so the canvas is shown again after a resume.
        display.setCurrent(this.canvas);
        // A Thread can be started only once; a second start() would throw
        // IllegalThreadStateException.
        if (!started) {
            this.gameThread.start();
            started = true;
        }
    }

    /** {@inheritDoc} No pause behavior needed for this game. */
    public void pauseApp() {}

    /**
     * {@inheritDoc}
     * Flags the game loop as destroyed, lets the game screen finish and
     * triggers {@link #notifyDestroyed()}.
     *
     * @param unconditional if true, the destroy request cannot be refused
     */
    public void destroyApp(boolean unconditional) {
        // The flag is set before the last frame so the loop stops drawing and polling keys.
        this.destroyed = true;
        this.canvas.shutdown();
        this.notifyDestroyed();
    }

    /**
     * Main game loop. Repaints frames and polls keys, with a brief sleep
     * between the two to yield CPU time on constrained devices.
     * <p>
     * The loop never ends; once {@link #destroyApp(boolean)} has set the
     * {@code destroyed} flag it only sleeps.
     */
    public void run() {
        while (true) {
            if (!destroyed) {
                this.canvas.repaintFrame();
            }
            try {
                // A 2 ms pause between drawing and key polling gives other threads time to run.
                Thread.sleep(2);
            } catch (InterruptedException ex) {
                // Ignore interruption, continue game loop
            }
            if (!destroyed) {
                this.canvas.pollKeys();
            }
        }
    }

    /**
     * {@inheritDoc}
     * Forwards the exit signal to {@link #destroyApp(boolean)} to trigger shutdown.
     */
    public void onExit() {
        // Passes false, so the request is not marked as unconditional.
        this.destroyApp(false);
    }
}
