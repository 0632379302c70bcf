/*
 * Main game canvas. The constructor loads shared images, settings and the texture into SaveData,
 * builds the five scenes and starts on a splash state. Key events collect extra bits in heldKeys;
 * pollKeys merges them with the canvas key state, and repaintFrame hands the merged mask to the
 * current state and flushes the off-screen buffer. Both methods are synchronized on the canvas, so
 * keyStates cannot change during a dispatch. shutdown saves settings, stops music and stops the
 * current state.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.GameCanvas;

import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;

import app.ui.ScrollTextBox;
import app.ui.TextBox;
import app.ui.TrackRow;
import core.ImageLoader;
import core.SaveData;
import core.Scene;
import core.SoundPlayer;
import core.StateManager;
import game.effects.ParticlePool;
import game.effects.PlayerShip;
import game.effects.TrailBullet;
import game.effects.TrailChaser;

// === Main Canvas class
public class GameScreen extends GameCanvas {

    private CCMIDlet midlet;
    private int keyStates;
    private int heldKeys;
    private NewsController session;

    GameScreen(CCMIDlet control) {
        // Passing false keeps the keyPressed and keyReleased callbacks active, and heldKeys
        // depends on them.
        super(false);

        // Basic data
        midlet = control;
        setFullScreenMode(true);

        // A failed image load is ignored, and the corner image field is left unchanged.
        try {
            ScrollTextBox.cornerImage = ImageLoader.loadDecryptedImage("/data/interface/texthelp_scroll.png");
            TextBox.cornerImage = ImageLoader.loadDecryptedImage("/data/interface/textbox_schmuck.png");
        } catch (Exception ex) {
        }
 
        StateManager stateManager = new StateManager(midlet);
        SaveData.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // load runs before stage, language or the toggles below are read. A stage of 0 is raised
        // to 1 so that the first stage entry of the title menu becomes enabled.
        SaveData.load();
        if (SaveData.stage == 0) {
            SaveData.stage = 1;
        }
        SaveData.screenGraphics = getGraphics();
        SaveData.renderer3d = new Graphics3D();
        SaveData.effect = new Effect3D(null, 0, true, null);
        // Scenes size their layouts from the canvas width and height.
        SaveData.screenWidth = getWidth();
        SaveData.screenHeight = getHeight();
        SaveData.stateManager = stateManager;
        SaveData.texts.setLanguage(SaveData.language);
        SaveData.music = new SoundPlayer();
        try {
            SaveData.texture = new Texture(ImageLoader.loadDecryptedBytes("/data/graphics/master.bmp"), true);
        } catch (Exception ex) {
        }
        SaveData.screenGraphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        ImageLoader.setScreen(SaveData.screenWidth, SaveData.screenHeight);
        // Index order matters: TitleScreen switches to scenes[1] and casts scenes[4] to Character.
        Scene[] scenes = new Scene[5];
        scenes[0] = new TitleScreen();
        scenes[1] = new GameScene();
        scenes[2] = new PlayState();
        scenes[3] = new RaceScreen();
        scenes[4] = new Character(midlet, this);

        session = new NewsController(midlet, this);
        ((Character) scenes[4]).setSession(session);
        SaveData.scenes = scenes;
        SaveData.stateManager.setState(new SplashScreen());

        // These static fields are set only after SaveData has been filled in above.
        ParticlePool.tex = SaveData.texture;
        TrailBullet.tex = SaveData.texture;
        TrailChaser.texture = SaveData.texture;
        PlayerShip.vibrateEnabled = SaveData.vibrateOn;
        TrackRow.setFont(SaveData.font);
    }

	// === Method to render the screen surface
    synchronized void repaintFrame() {
        SaveData.stateManager.dispatchEvent(keyStates);
        flushGraphics();
    }

	// === Say goodbye when the application is closed
    void shutdown() {
        // Saving runs first, so settings are already stored even if stopping the music or the
        // state throws.
        SaveData.save();
        SaveData.music.stopAll();
        SaveData.stateManager.getState().stop();
    }

	// === Called by SO, if extra delay for key repeat expired
    public void keyRepeated(int key) {
        // A repeat sets the same bit again, and the OR leaves it unchanged.
        keyPressed(key);
    }

	// === Check the status of all keys at once
    synchronized void pollKeys() {
        // The extra bits start at 0x2000, above GameCanvas's own key-state bits (GAME_D_PRESSED is
        // 0x1000), so they never overlap. Example: holding the key with code -7 while pressing up
        // gives UP_PRESSED | 0x2000.
        keyStates = getKeyStates() | heldKeys;
    }

	// === Run code based on a single key being held down
    public void keyPressed(int type) {
        // Each listed key code sets its own bit while the key is held, and TitleScreen reads
        // 0x4000 and 0x2000. Any other code is ignored here.
        if (type == -7) {
            heldKeys |= 0x2000;
        }
        if (type == -6) {
            heldKeys |= 0x4000;
        }
        if (type == KEY_NUM1) {
            heldKeys |= 0x8000;
        }
        if (type == KEY_NUM3) {
            heldKeys |= 0x10000;
        }
        if (type == KEY_NUM0) {
            heldKeys |= 0x20000;
        }
        if (type == -11) {
            heldKeys |= 0x40000;
        }
        if (type == -8) {
            heldKeys |= 0x80000;
        }
    }

	// === Stop code based on a single key being released
    public void keyReleased(int type) {
        // Only the bit set by the released key is cleared, so other held keys keep their bits.
        if (type == -7) {
            heldKeys &= ~0x2000;
        }
        if (type == -6) {
            heldKeys &= ~0x4000;
        }
        if (type == KEY_NUM1) {
            heldKeys &= ~0x8000;
        }
        if (type == KEY_NUM3) {
            heldKeys &= ~0x10000;
        }
        if (type == KEY_NUM0) {
            heldKeys &= ~0x20000;
        }
        if (type == -11) {
            heldKeys &= ~0x40000;
        }
        if (type == -8) {
            heldKeys &= ~0x80000;
        }
    }
}
