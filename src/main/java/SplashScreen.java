import javax.microedition.lcdui.Image;

import core.ImageLoader;
import core.SaveData;
import core.Scene;

/**
 * Splash screen shown on application startup.
 * <p>
 * Displays the game's splash image until more than
 * {@link #SPLASH_DELAY} milliseconds have passed, then switches to the
 * next scene automatically. The splash image is loaded on
 * {@link #start()} and released on {@link #stop()}.
 */
public class SplashScreen extends Scene {

    /**
     * The loaded splash screen image.
     * Initialized to null; loaded during {@link #start()}.
     */
    private Image splashImage = null;

    /** Guard flag indicating whether the scene has been started. */
    private boolean loaded = false;

    /** Current timestamp in milliseconds, refreshed each update cycle. */
    private long now;

    /** Timestamp when the splash scene was started. Used to measure elapsed display time. */
    private long startTime;

    /** 
     * Minimum duration to display the splash before transitioning.
     * Currently set to 2 seconds (2000ms).
     */
    private static final long SPLASH_DELAY = 2000;

    /** Creates a new SplashScreen with a null (unloaded) image. */
    public SplashScreen() {
        this.splashImage = null;
    }

    /** {@inheritDoc} Loads the splash image and records the start timestamp. */
    public void start() {
        try {
            this.splashImage = ImageLoader.loadImage("/data/interface/splashscreen.png");
            // startTime is set only when the image loads. After a failure it stays 0, so the first
            // update switches scenes at once.
            this.startTime = System.currentTimeMillis();
            this.now = this.startTime;
            this.loaded = true;
        } catch (Exception ex) {
            this.loaded = false;
        }
    }

    /** {@inheritDoc} @return true if the scene started successfully */
    public boolean isRunning() {
        return loaded;
    }

    /**
     * {@inheritDoc}
     * Draws the splash image if it is loaded, then checks if enough time
     * has elapsed ({@link #SPLASH_DELAY}) to switch to the next scene.
     */
    public void update(int keys) {
        this.now = System.currentTimeMillis();

        if (loaded) {
            // Anchor 0 draws the image from the top-left corner of the screen.
            SaveData.screenGraphics.drawImage(splashImage, 0, 0, 0);
        }

        // The comparison is strict, so the splash switches only after more than 2000 ms have
        // passed.
        if (this.now - this.startTime > SPLASH_DELAY) {
            // This call repeats on every update past the delay until the scene actually changes.
            SaveData.stateManager.setState(SaveData.scenes[0]);
        }
    }

    /** {@inheritDoc} Releases the splash image reference and triggers GC. */
    public void stop() {
        // loaded is cleared before the image is dropped, so update() no longer tries to draw it.
        loaded = false;
        splashImage = null;
        System.gc();
    }
}
