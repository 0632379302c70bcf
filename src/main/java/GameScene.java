import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import core.ImageLoader;
import core.SaveData;
import core.Scene;

/**
 * Primary gameplay scene.
 * <p>
 * Loads a different stage set depending on the static flags
 * {@link #isBriefing} and {@link #isCleared} and on the progress level (0-9),
 * passing the stage data to {@link StageManager}.
 * <p>
 * The scene renders the game frame using 3D transforms and draws a bottom
 * bar with back, skip and play/replay icons.
 */
public class GameScene extends Scene {

    /** Guard flag indicating whether start() has completed. */
    private boolean loaded = false;

    /** Current frame timestamp in milliseconds. Used for stage update deltas. */
    private long lastTime;

    /** Previous frame timestamp in milliseconds. */
    private long prevTime;

    /** Elapsed time computed from lastTime - prevTime. */
    private long elapsed;

    /**
     * Input cooldown in milliseconds. Set to {@link #RESET_DELAY}
     * after advancing a stage; keys are only handled while it is negative.
     */
    private int timer;

    /** Cooldown duration after stage advancement (prevents accidental input). */
    private static final int RESET_DELAY = 200;

    /** Back navigation button icon. */
    private Image backImage;

    /** Play button icon, shown while {@link #isCleared} is set. */
    private Image playImage;

    /** Skip-to-next-stage button icon, shown on non-final stages. */
    private Image skipImage;

    /** Replay button icon, shown while {@link #isCleared} is not set. */
    private Image replayImage;

    /** Static mode flag; selects the stage set loaded in {@link #start()}. */
    public static boolean isBriefing;

    /** Static mode flag; selects the stage set loaded in {@link #start()}. */
    public static boolean isCleared;

    /**
     * Processes one frame of gameplay.
     * <p>
     * Once the input cooldown has run out, key 0x2000 and key 0x100 (on the
     * last stage) move on to another scene depending on the mode flags and the
     * progress; key 0x100 otherwise advances the stage, and key 0x4000 goes
     * back to the first scene. If no scene change happens, the game layer and
     * the bottom bar are drawn.
     *
     * @param keys bitmask of currently pressed input keys
     */
    public void update(int keys) {
        if (!loaded) {
            return;
        }

        // Timing is updated before any key check, so the input cooldown runs down on frames whose
        // input is ignored. For example, with 50 ms frames a cooldown of 200 reaches 0 after four
        // frames and goes below 0 on the fifth.
        this.prevTime = this.lastTime;
        this.lastTime = System.currentTimeMillis();
        this.elapsed = this.lastTime - this.prevTime;
        // Keys are accepted only once the timer is below zero. After start() sets it to 0, one
        // frame with a nonzero elapsed time is enough.
        this.timer = (int) (this.timer - this.elapsed);

        // An odd progress goes to scenes[2] and an even one to scenes[3]. In briefing mode on the
        // last stage nothing happens here, and control falls through to the other keys.
        if (this.timer < 0 && (keys & 0x2000) != 0) {
            if (isBriefing) {
                if (!StageManager.isLastStage()) {
                    if (SaveData.progress % 2 == 1) {
                        SaveData.stateManager.setState(SaveData.scenes[2]);
                    } else {
                        SaveData.stateManager.setState(SaveData.scenes[3]);
                    }
                    return;
                }
            } else {
                if (!isCleared) {
                    if (SaveData.progress % 2 == 1) {
                        SaveData.stateManager.setState(SaveData.scenes[2]);
                    } else {
                        SaveData.stateManager.setState(SaveData.scenes[3]);
                    }
                    return;
                }
                // Moves from cleared mode into briefing mode. Progress goes up only while it is below
                // 9. At 9 the scene goes to scenes[0] and isBriefing stays set.
                if (!StageManager.isLastStage()) {
                    isBriefing = true;
                    if (SaveData.progress < 9) {
                        SaveData.progress++;
                        isCleared = true;
                        SaveData.stateManager.setState(SaveData.scenes[1]);
                    } else {
                        SaveData.stateManager.setState(SaveData.scenes[0]);
                    }
                    return;
                }
            }
        }

        // On the last stage this branch always returns, so that frame draws nothing, even when
        // neither mode flag is set.
        if (this.timer < 0 && (keys & GameCanvas.FIRE_PRESSED) != 0) {
            if (StageManager.isLastStage()) {
                if (isBriefing) {
                    if (SaveData.progress % 2 == 1) {
                        SaveData.stateManager.setState(SaveData.scenes[2]);
                    } else {
                        SaveData.stateManager.setState(SaveData.scenes[3]);
                    }
                } else if (isCleared) {
                    isBriefing = true;
                    if (SaveData.progress < 9) {
                        SaveData.progress++;
                        isCleared = true;
                        SaveData.stateManager.setState(SaveData.scenes[1]);
                    } else {
                        SaveData.stateManager.setState(SaveData.scenes[0]);
                    }
                }
                return;
            }
            // The cooldown is set right after advancing, so the same key press cannot advance
            // twice. It also blocks the back key for the rest of this frame.
            StageManager.advanceStage();
            this.timer = RESET_DELAY;
        }

        // This check runs last, so the other keys win when several are pressed at once.
        if (this.timer < 0 && (keys & 0x4000) != 0) {
            SaveData.stateManager.setState(SaveData.scenes[0]);
            return;
        }

        // Render frame
        SaveData.screenGraphics.setColor(0);
        SaveData.screenGraphics.fillRect(0, 0, SaveData.screenWidth, SaveData.screenHeight);

        // The game layer is drawn first so the bottom bar is painted over it.
        drawGameLayer();
        drawBottomBar();
    }

    /**
     * Draws the bottom bar with back, skip, and play/replay buttons.
     */
    private void drawBottomBar() {
        // Passed to setColor as a 24-bit RGB value.
        SaveData.screenGraphics.setColor(13381666);
        // The bar is 13 pixels tall at the bottom edge, the same height as the icons placed at
        // screenHeight - 13.
        SaveData.screenGraphics.fillRect(0, SaveData.screenHeight - 13, SaveData.screenWidth, 13);
        SaveData.screenGraphics.setColor(0);
        SaveData.screenGraphics.drawLine(0, SaveData.screenHeight - 13, SaveData.screenWidth, SaveData.screenHeight - 13);

        StageManager.drawHud();

        // Anchor 0 places each icon by its top-left corner.
        SaveData.screenGraphics.drawImage(backImage, 0, SaveData.screenHeight - 13, 0);
        
        if (!StageManager.isLastStage()) {
            SaveData.screenGraphics.drawImage(skipImage, SaveData.screenWidth - 16, SaveData.screenHeight - 13, 0);
        }

        if (!isCleared) {
            // The replay icon uses the same position as the skip icon and is drawn after it, so it
            // covers it when both apply.
            SaveData.screenGraphics.drawImage(replayImage, SaveData.screenWidth - 16, SaveData.screenHeight - 13, 0);
        } else {
            // Subtracting 8 centres a 16-pixel-wide icon. For example, a width of 176 puts it at x
            // = 80.
            SaveData.screenGraphics.drawImage(playImage, (SaveData.screenWidth >> 1) - 8, SaveData.screenHeight - 13, 0);
        }
    }

    /**
     * Renders the 3D game layer behind the bottom bar.
     * <p>
     * Binds the renderer to the screen graphics, delegates to
     * {@link StageManager#updateAndRender} for the game frame,
     * flushes the renderer buffer, and releases the binding.
     */
    private void drawGameLayer() {
        try {
            // If binding fails, the frame is skipped and release is not attempted.
            SaveData.renderer3d.bind(SaveData.screenGraphics);
        } catch (Exception ex) {
            return;
        }

        StageManager.updateAndRender(this.lastTime, SaveData.renderer3d, SaveData.effect);
        // The flush happens while the renderer is still bound, before release.
        SaveData.renderer3d.flush();

        // Release has its own try block, so a failure there does not undo the frame already drawn.
        try {
            SaveData.renderer3d.release(SaveData.screenGraphics);
        } catch (Exception ex) {
            // Ignore release failures
        }
    }

    /**
     * {@inheritDoc}
     * Initializes timing, loads UI icons, starts background music if enabled,
     * and loads the stage data for the current mode and progress level (0-9).
     */
    public void start() {
        // Both timestamps start equal, so the first frame's elapsed time covers only the time
        // since start().
        this.prevTime = this.lastTime = System.currentTimeMillis();
        this.elapsed = this.prevTime;

        // All four loads share one try block. A failure leaves that icon and every icon loaded
        // after it null.
        try {
            backImage = ImageLoader.loadDecryptedImage("/data/interface/soft_back.png");
            playImage = ImageLoader.loadDecryptedImage("/data/interface/soft_play.png");
            skipImage = ImageLoader.loadDecryptedImage("/data/interface/soft_skip.png");
            replayImage = ImageLoader.loadDecryptedImage("/data/interface/soft_replay.png");
        } catch (Exception ex) {
            // Images may not be available
        }

        if (SaveData.musicEnabled) {
            // Stopping first restarts the track from the beginning each time the scene starts.
            SaveData.music.stopAll();
            SaveData.music.playLoop("/data/CloudCommander.MID");
        }

        // isBriefing is checked before isCleared, so the briefing stage set wins when both flags are
        // set. Progress 0 has no case in this branch, so no stages are loaded.
        if (isBriefing) {
            switch (SaveData.progress) {
                case 1: StageManager.loadStages(new int[][]{ { 0, 71, 1, 2, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 }, { 0, 72, 2, 1, 0, 2, 0, 0, 0 }, { 0, 73, 1, 0, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 } }); break;
                case 2: StageManager.loadStages(new int[][]{ { 0, 74, 1, 0, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 }, { 0, 75, 2, 4, 0, 0, 0, 0, 0 }, { 0, 76, 1, 0, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 } }); break;
                case 3: StageManager.loadStages(new int[][]{ { 0, 77, 1, 2, 7, 0, -1000, -500, 0, 7, 0, 1000, -200, 0, 7, 0, 500, 100, 1500, 7, 0, -500, -200, -1500, 11, 0, 0, 0, 0 }, { 0, 78, 2, 1, 1, 2, 0, 0, 0 }, { 0, 79, 1, 0, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 } }); break;
                case 4: StageManager.loadStages(new int[][]{ { 0, 80, 1, 2, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 }, { 0, 81, 2, 3, 1, 2, 0, 0, 0 }, { 0, 82, 1, 0, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 } }); break;
                case 5: StageManager.loadStages(new int[][]{ { 0, 83, 1, 0, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 }, { 0, 84, 2, 1, 2, 0, 0, 0, 0 }, { 0, 85, 1, 2, 7, 0, -1000, -500, 0, 7, 0, 1000, -200, 0, 7, 0, 500, 100, 1500, 10, 0, -500, -200, -2000, 10, 0, 0, 0, 0 } }); break;
                case 6: StageManager.loadStages(new int[][]{ { 0, 86, 1, 2, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 }, { 0, 87, 2, 3, 2, 0, 0, 0, 0 }, { 0, 88, 1, 0, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 } }); break;
                case 7: StageManager.loadStages(new int[][]{ { 0, 89, 1, 2, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 }, { 0, 90, 2, 3, 3, 0, 0, 0, 0 }, { 0, 91, 1, 0, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 } }); break;
                case 8: StageManager.loadStages(new int[][]{ { 0, 92, 1, 2, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 }, { 0, 93, 2, 3, 3, 0, 0, 0, 0 }, { 0, 94, 1, 0, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 } }); break;
                case 9: StageManager.loadStages(new int[][]{ { 0, 95, 1, 2, 8, 0, -1000, -500, 0, 8, 0, 1000, -200, 0, 8, 0, 800, 100, 1500, 8, 0, -800, -200, -1500, 9, 0, 0, 0, 0 }, { 0, 96, 2, 3, 3, 2, 0, 0, 0 }, { 0, 97, 1, 0, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 5, 0, 500, 100, 5000, 6, 0, -500, -200, -5000, 4, 0, 0, 0, 0 } }); break;
            }
        } else if (isCleared) {
            switch (SaveData.progress) {
                case 0:
                // Progress 0 and 1 load the same stage set.
                case 1: StageManager.loadStages(new int[][]{ { 0, 53, 1, 3, 0, 0, 0, 0, 0 }, { 0, 98, 1, 1, 0, 2, 0, 0, 0 } }); break;
                case 2: StageManager.loadStages(new int[][]{ { 0, 54, 1, 3, 0, 0, 0, 0, 0 }, { 0, 99, 1, 1, 0, 2, 0, 0, 0 } }); break;
                case 3: StageManager.loadStages(new int[][]{ { 0, 55, 1, 3, 1, 0, 0, 0, 0 }, { 0, 100, 1, 1, 1, 2, 0, 0, 0 } }); break;
                case 4: StageManager.loadStages(new int[][]{ { 0, 56, 1, 3, 1, 0, 0, 0, 0 }, { 0, 101, 1, 1, 1, 2, 0, 0, 0 } }); break;
                case 5: StageManager.loadStages(new int[][]{ { 0, 57, 1, 3, 2, 0, 0, 0, 0 }, { 0, 102, 1, 1, 2, 2, 0, 0, 0 } }); break;
                case 6: StageManager.loadStages(new int[][]{ { 0, 58, 1, 3, 2, 0, 0, 0, 0 }, { 0, 103, 1, 1, 2, 2, 0, 0, 0 } }); break;
                case 7: StageManager.loadStages(new int[][]{ { 0, 59, 1, 3, 3, 0, 0, 0, 0 }, { 0, 104, 1, 1, 3, 2, 0, 0, 0 } }); break;
                case 8: StageManager.loadStages(new int[][]{ { 0, 60, 1, 3, 3, 0, 0, 0, 0 }, { 0, 105, 1, 1, 3, 2, 0, 0, 0 } }); break;
                case 9: StageManager.loadStages(new int[][]{ { 0, 61, 1, 3, 3, 0, 0, 0, 0 }, { 0, 106, 1, 1, 3, 2, 0, 0, 0 } }); break;
            }
        } else {
            switch (SaveData.progress) {
                case 0:
                // This mode loads a single stage, so it always counts as the last one. Progress 0
                // and 1 share it.
                case 1: StageManager.loadStages(new int[][]{ { 0, 62, 4, 1, 0, 1, 0, 0, 0 } }); break;
                case 2: StageManager.loadStages(new int[][]{ { 0, 63, 1, 1, 0, 1, 0, 0, 0 } }); break;
                case 3: StageManager.loadStages(new int[][]{ { 0, 64, 3, 1, 1, 1, 0, 0, 0 } }); break;
                case 4: StageManager.loadStages(new int[][]{ { 0, 65, 1, 1, 1, 1, 0, 0, 0 } }); break;
                case 5: StageManager.loadStages(new int[][]{ { 0, 66, 4, 1, 2, 1, 0, 0, 0 } }); break;
                case 6: StageManager.loadStages(new int[][]{ { 0, 67, 1, 1, 2, 1, 0, 0, 0 } }); break;
                case 7: StageManager.loadStages(new int[][]{ { 0, 68, 3, 0, 4, 1, 0, 0, 0 } }); break;
                case 8: StageManager.loadStages(new int[][]{ { 0, 69, 1, 1, 3, 1, 0, 0, 0 } }); break;
                case 9: StageManager.loadStages(new int[][]{ { 0, 70, 1, 1, 3, 1, 0, 0, 0 } }); break;
            }
        }

        this.timer = 0;
        // The loaded flag is set last, so update() ignores frames until the stages and the timer
        // are ready.
        loaded = true;
    }

    /**
     * {@inheritDoc}
     * Releases all loaded resources and triggers GC.
     */
    public void stop() {
        // Stages are unloaded before the icons are dropped. gc() then runs with all of them
        // unreachable from this scene.
        StageManager.unload();
        replayImage = null;
        skipImage = null;
        playImage = null;
        backImage = null;
        System.gc();
        loaded = false;
    }

    /** {@inheritDoc} @return true if the scene is loaded and ready */
    public boolean isRunning() {
        return loaded;
    }
}
