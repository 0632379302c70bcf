/*
 * Runs one canyon race scene. start loads textures, HUD images, the track and the car and picks an
 * intro dialog from SaveData.progress; update is called once per frame with a key bitmask; stop
 * releases everything. update measures frameDelta from the wall clock and drives a state machine
 * of countdown (advanced mode only), racing, finished and restart. Each state updates the car,
 * renders the 3D view, draws the HUD and may paint a dialog. Key presses are spaced out through
 * messageTimer. A finished basic race writes stage and best score into SaveData, while a finished
 * advanced race hands its recording to scenes[4].
 */
import com.mascotcapsule.micro3d.v3.Texture;

import app.ui.TextBox;
import core.Camera;
import core.ImageLoader;
import core.OrbitCamera;
import core.SaveData;
import core.Scene;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Race scene that runs countdown, racing, finished and restart states. In advanced mode
 * recordings[1] is replayed over raceTime to drive ghostPos, and recordings[0] records the local car
 * for storage at the finish.
 */
public class RaceScreen extends Scene
{
    /**
     * Set by start and cleared by stop; update returns at once while it is false.
     */
    private boolean running = false;
    private boolean paused = false;
    /**
     * lastTime and prevTime are wall-clock milliseconds, and frameDelta is their difference. They
     * are refreshed on every update, even while paused, so resuming never produces one large step.
     */
    private long lastTime;
    /**
     * Race clock in ms. It grows only while racing and not paused, is reset by start and by
     * restart, and is the time base for both the replay and the recording.
     */
    private long raceTime;
    private long prevTime;
    private long frameDelta;
    /**
     * Time spent in the current phase. It drives the countdown image during the countdown and the
     * 3 s display at the start of racing, and it is reset to 0 at each of those changes.
     */
    private long phaseTime;
    /**
     * update subtracts frameDelta every frame, and key actions are taken only once the value is
     * negative. Each accepted press sets it to MESSAGE_RESET, so presses are at least 200 ms
     * apart. Finishing sets it to 2000 and restart to 1000, holding the screen before it can be
     * dismissed.
     */
    private int messageTimer;
    private static final int MESSAGE_RESET = 200;
    private TextBox dialog;
    private final static short STATE_COUNTDOWN = -1;
    private final static short STATE_RACING = 0;
    private final static short STATE_FINISHED = 1;
    private final static short STATE_RESTART = 2;
    private final static short COUNTDOWN_MS = 3000;
    private final static short MSG_FRAMES = 15;
    /**
     * Bonus points per track segment beyond three, used in the finish bonus in update.
     */
    private final static int SCORE_PER_LAP = 603;
    private short state;
    private Texture[] textures;
    private Camera camera;
    private LayerSet track;
    private CommandPlane car;
    private final static int FOV = 768;
    /**
     * The camera pivot follows 75 % of the car's lateral offset, and the rotation's second
     * argument is that offset divided by 20: lateral 400 gives pivot x -300 and a value of 20.
     */
    private final static int LATERAL_PERCENT = 75;
    private final static int CAMERA_SHIFT_DIVISOR = 20;
    /**
     * Pivot height and rotation distance used while the car is not hit; start and updateCamera
     * both read them.
     */
    private int cameraHeight = -3200;
    private int cameraOffset = 0x0000;
    private int cameraDistance = 580; // 0x0244
    private Image crosshairGreen;
    private Image crosshairRed;
    private Image[] countdownImages;
    KeyFrameBuffer[] recordings;
    /**
     * Holds {lateral, forward} sampled from recordings[1] and is fed to car.update every frame.
     */
    private int[] ghostPos = { 0, 0 };
    private byte[] ghostData;
    /**
     * Makes the one-time setup in the finished and restart states run on the first frame in that
     * state only; restart clears it.
     */
    private boolean resultShown = false;
    /**
     * The forward position plus 5500, frozen when the race ends, so render keeps drawing the track
     * from the same distance once the camera stops following.
     */
    private int startDistance = 0;
    private int resultScore;
    private int countdownIndex;
    private int[] checkpoints = new int[5];

    public void stop()
    {
        // textures is used below without a null check, so stop assumes start got as far as loading
        // the textures.
        CanyonLevels.release();
        
        track = null;

        // the last texture is shared and is not disposed here
        for (int i = 0; i < textures.length - 1; i++)
        {
            if (textures[i] != null)
            {
                textures[i].dispose();
                textures[i] = null;
            }
        }
        textures = null;
        car = null;
        camera = null;

        crosshairRed = null;
        crosshairGreen = null;
        countdownImages = null;
        dialog = null;
        
        recordings = null;
        ghostPos = null;
        
        CanyonHud.release();

        System.gc();
        
        // Cleared last so update ignores any frame that arrives after teardown.
        running = false;
    }

    public void setGhostData(byte[] data)
    {
        ghostData = data;
    }

    /**
     * Returns name unchanged if it fits in screenWidth - 62 - titleW pixels of the small
     * proportional font. Otherwise it drops one trailing character at a time until the name fits,
     * then appends a dot. On a 176-pixel screen with a 40-pixel title the limit is 74 pixels.
     */
    private String fitLabel(String name, String title)
    {
        Font f1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int nameW = f1.stringWidth(name);
        int titleW = f1.stringWidth(title);
        if (nameW <= SaveData.screenWidth - 42 - titleW - 20)
        {
            return name;
        }
        while (nameW > SaveData.screenWidth - 42 - titleW - 20)
        {
            name = name.substring(0, name.length() - 1);
            nameW = f1.stringWidth(name);
        }
        return new StringBuffer().append(name).append(".").toString();
    }

    public void start()
    {
        // The clocks start here, so the first update sees only the time since start() and not any
        // earlier gap.
        lastTime = prevTime = System.currentTimeMillis();
        frameDelta = 0;
        raceTime = 0;
        // Only advanced mode has a countdown; basic races go straight to racing.
        if (SaveData.isAdvanced())
        {
            state = STATE_COUNTDOWN;
        }
        else
        {
            state = STATE_RACING;
        }
        if (SaveData.musicEnabled)
        {
            SaveData.music.stopAll();
            SaveData.music.playLoop("/data/CloudCommanderInGame.MID");
        }
        // Advanced path
        if(SaveData.isAdvanced())
        {
            // recordings[0] starts empty to record this run. recordings[1] takes the bytes given to
            // setGhostData, which must be called before start().
            recordings = new KeyFrameBuffer[2];
            for(int i=0;i<recordings.length;i++)
            {
                recordings[i] = new KeyFrameBuffer(10, 1000);
            }
            recordings[0].setData(null);
            recordings[1].setData(ghostData);
        }
        ghostPos = new int[] { 0, 0 };
        if(SaveData.isAdvanced())
        {
            // The rival name and time come from scenes[4], which must be a Character. Null values
            // become empty strings so that fitLabel and the HUD can measure them.
            String name = ((Character)SaveData.scenes[4]).rivalName;
            String title = ((Character)SaveData.scenes[4]).rivalTime;
            if(name == null) name = "";
            if(title == null) title = "";
            CanyonHud.init(fitLabel(name, title), title);
        }
        else
        {
            CanyonHud.init("", "");
        }
        // Each level has a basic progress value (2, 4, 6, 8) and an advanced one (10 to 13), and
        // both share an intro text: 63, 65, 67 or 69. Any other progress leaves dialog unset, yet
        // the enter call below needs it.
        switch(SaveData.progress)
        {
            case 2:
            case 10:
                dialog = new TextBox(SaveData.screenGraphics, SaveData.texts, 63, 5, 15, SaveData.screenWidth - 10,
                                     SaveData.screenHeight - 10);
                break;
            case 4:
            case 11:
                dialog = new TextBox(SaveData.screenGraphics, SaveData.texts, 65, 5, 15, SaveData.screenWidth - 10,
                                     SaveData.screenHeight - 10);
                break;
            case 6:
            case 12:
                dialog = new TextBox(SaveData.screenGraphics, SaveData.texts, 67, 5, 15, SaveData.screenWidth - 10,
                                     SaveData.screenHeight - 10);
                break;
            case 8:
            case 13:
                dialog = new TextBox(SaveData.screenGraphics, SaveData.texts, 69, 5, 15, SaveData.screenWidth - 10,
                                     SaveData.screenHeight - 10);
                break;
            default:
                break;
        }
        dialog.enter(null);
        messageTimer = 0;
        paused = false;
        running = true;
        try
        {
            crosshairGreen = ImageLoader
                    .loadDecryptedImage("/data/interface/crosshair_gelb.png");
            crosshairRed = ImageLoader
                    .loadDecryptedImage("/data/interface/crosshair_rot.png");
            countdownImages = new Image[4];
            countdownImages[0] = ImageLoader
                    .loadDecryptedImage("/data/interface/countdown3.png");
            countdownImages[1] = ImageLoader
                    .loadDecryptedImage("/data/interface/countdown2.png");
            countdownImages[2] = ImageLoader
                    .loadDecryptedImage("/data/interface/countdown1.png");
            countdownImages[3] = ImageLoader
                    .loadDecryptedImage("/data/interface/countdown_go.png");
          
            textures = new Texture[2];
            textures[0] = new Texture(ImageLoader.loadDecryptedBytes("/data/graphics/canyon/canyon.bmp"), true);
            // Shared texture: stop deliberately leaves it undisposed.
            textures[1] = SaveData.texture;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return;
        }
        // Level geometry is chosen by progress and uses both textures.
        track = new LayerSet(CanyonLevels.loadLevel(SaveData.progress, textures));

        if (!SaveData.isAdvanced())
        {
            // Basic progress 2, 4, 6, 8 and advanced progress 10 to 13 both map to car indices 1
            // to 4: progress 6 gives 6 / 2 = 3, and progress 12 gives 12 - 9 = 3.
            car = new CommandPlane(track, SaveData.progress / 2, SaveData.progress / 2, textures[1]);
        }
        else
        {
            car = new CommandPlane(track, SaveData.progress - 9, SaveData.progress - 9, textures[1]);
            // Anchors the replay at the car's starting lateral and forward position before any
            // sample is taken.
            recordings[1].setStart(car.getLateralPos(), car.getPosition());
        }

        camera = new OrbitCamera(SaveData.screenWidth, SaveData.screenHeight);
        camera.setFov(FOV);
        ((OrbitCamera)camera).setPivot(0, cameraOffset, cameraHeight);
        ((OrbitCamera)camera).setRotation(cameraDistance, 0, 0);
        if (SaveData.isAdvanced())
        {
            // Samples the replay at 1 ms so ghostPos is valid before the car is first placed.
            ghostPos = recordings[1].interpolate(ghostPos, 1);
        }
        // frameDelta is still 0, so this only puts the car at its start, with the first ghost
        // sample, before the first frame.
        car.update(frameDelta, ghostPos[0], ghostPos[1]);

        updateCamera();

        resultShown = false;
        resultScore = 0;
        countdownIndex = 0;
        phaseTime = 0;
        checkpoints = new int[5];

        System.gc();
    }

    public boolean isRunning()
    {
        return running;
    }

    private void updateCamera()
    {
        // While hit, the camera pivots on the car's full lateral offset with a height of -5000 and
        // a fixed rotation, and it tracks getPosition. Otherwise it uses the scaled follow values
        // and tracks getForwardPos.
        if (car.isHit())
        {
            ((OrbitCamera)camera).setPivot(-car.getLateralPos(), 0, -5000);
            ((OrbitCamera)camera).setRotation(1024, 00, 00);
            ((OrbitCamera)camera).setOffset(0, 0, car.getPosition() + 0);
        }
        else
        {
            ((OrbitCamera)camera).setPivot(-car.getLateralPos() * LATERAL_PERCENT / 100, 0, cameraHeight);
            ((OrbitCamera)camera).setRotation(cameraDistance, car.getLateralPos() / CAMERA_SHIFT_DIVISOR, 00);
            ((OrbitCamera)camera).setOffset(0, 0, car.getForwardPos() + 0);
        }
    }

    /**
     * The true branch ends the run via STATE_RESTART in update(). It uses the replayed ghostPos,
     * not the car's own position.
     */
    private boolean isNearFinish()
    {
        if (!SaveData.isAdvanced())
        {
            return false;
        }
        // Precedence is (ghostPos[1] + 8192) >> 14, rounding to the nearest 16384-unit segment.
        // Forward 24576 gives segment 2, so a 5-segment track reports true.
        return track.size() - (ghostPos[1] + 8192 >> 14) <= 3;
    }

    /**
     * The replay is sampled and local keyframes recorded only during countdown and racing.
     * Afterwards the car updates from a frozen ghostPos and the camera stops following.
     */
    private void updateCars()
    {
        if (SaveData.isAdvanced())
        {
            if (state != STATE_FINISHED && state != STATE_RESTART)
            {
                ghostPos = recordings[1].interpolate(ghostPos, raceTime);
            }
        }
        car.update(frameDelta, ghostPos[0], ghostPos[1]);
        // append local player keyframe
        if (SaveData.isAdvanced())
        {
            if (state != STATE_FINISHED && state != STATE_RESTART)
            {
                recordings[0].addKeyFrame(car.getLateralPos(), car.getPosition(), raceTime);
            }
        }
        // update camera if race active
        if (state != STATE_FINISHED && state != STATE_RESTART)
        {
            updateCamera();
        }
    }

    private void render()
    {
        SaveData.screenGraphics.setColor(0x44, 0x4E, 0x44);
        SaveData.screenGraphics.fillRect(0, 0, SaveData.screenWidth, SaveData.screenHeight);
        try
        {
            // If binding the 3D renderer fails, the frame keeps only the background fill.
            SaveData.renderer3d.bind(SaveData.screenGraphics);
        }
        catch (Exception ignored)
        {
            return;
        }
        if (state != STATE_FINISHED && state != STATE_RESTART)
        {
            // The camera is not advanced once the race has ended, which freezes the view.
            camera.update(frameDelta);
        }
        // After the race the track is drawn from the frozen startDistance, and during it from 5500
        // ahead of the car. While the car is hit it is drawn from the car's own forward position.
        // Math.max clamps negative distances to 0.
        if (!car.isHit())
        {
            if (state == STATE_FINISHED || state == STATE_RESTART)
            {
                track.render(Math.max(0, startDistance), camera, SaveData.renderer3d, SaveData.effect, frameDelta);
            }
            else
            {
                track.render(Math.max(0, car.getForwardPos() + 5500), camera, SaveData.renderer3d, SaveData.effect, frameDelta);
            }
        }
        else
        {
            track.render(Math.max(0, car.getForwardPos()), camera, SaveData.renderer3d, SaveData.effect, frameDelta);
        }
        // The car model is hidden while the car is hit.
        if(!car.isHit())
        {
            car.render(camera, SaveData.renderer3d, SaveData.effect, frameDelta);
        }
        SaveData.renderer3d.flush();
        try
        {
            // release runs after flush, and a failure there is ignored.
            SaveData.renderer3d.release(SaveData.screenGraphics);
        }
        catch (Exception ignored)
        {
        }
    }

    private void drawHud()
    {
        // The cast to int comes before the division: 125000 ms gives 2 minutes and 125 - 120 = 5
        // seconds.
        int minutes = (int)raceTime / 60000;
        int seconds = (int)raceTime / 1000 - minutes * 60;
        CanyonHud.draw(minutes, seconds, car.getAmmo(), car
            .getScore(), car.getHealth());
        // countdownIndex is phaseTime / 1000 during the countdown, which stays between 0 and 2
        // under 3000 ms, and it is 3 once racing starts. The phaseTime < 3000 check therefore
        // keeps the index inside the four images, and the last one shows for the first 3 s of
        // racing.
        if (SaveData.isAdvanced() && phaseTime < 3000)
        {
            SaveData.screenGraphics.drawImage(countdownImages[countdownIndex], SaveData.screenWidth / 2,
                             SaveData.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (car.isHit())
        {
            if (car.isOnTarget())
            {
                SaveData.screenGraphics.drawImage(crosshairGreen, SaveData.screenWidth / 2, SaveData.screenHeight / 2,
                                 Graphics.HCENTER | Graphics.VCENTER);
            }
            else
            {
                SaveData.screenGraphics.drawImage(crosshairRed, SaveData.screenWidth / 2, SaveData.screenHeight / 2,
                                 Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        SaveData.screenGraphics.setColor(255, 255, 255);
    }

    public void update(int key)
    {
        if (!running)
        {
            return;
        }
        prevTime = lastTime;
        lastTime = System.currentTimeMillis();
        frameDelta = lastTime - prevTime;
        switch(state)
        {
            case STATE_FINISHED:
                // On the first finished frame only, this fixes the track draw distance, sets a 2 s
                // hold and builds the result dialog.
                if (!resultShown)
                {
                    resultShown = true;
                    messageTimer = 2000;
                    startDistance = car.getForwardPos() + 5500;
                    if (SaveData.isAdvanced())
                    {
                        // Takes a final sample, then stores the recorded run and its time on
                        // scenes[4].
                        recordings[0].addSampled(car.getLateralPos(), car.getPosition(), raceTime);
                        ((Character)SaveData.scenes[4]).setRun(raceTime, recordings[0].toBytes());
                        ((Character)SaveData.scenes[4]).setState(Character.STATE_CONFIRM);
                        dialog = new TextBox(SaveData.screenGraphics, SaveData.texts, 61, 5, 15, SaveData.screenWidth - 10,
                                             SaveData.screenHeight - 10);
                        
                    }
                    else
                    {
                        // The result text is chosen by progress pair, as for the intro: 54, 56, 58
                        // or 60, with 54 as the fallback.
                        int textIndex = 54;
                        switch (SaveData.progress)
                        {
                            case 2:
                            case 10:
                                textIndex = 54;
                                break;
                            case 4:
                            case 11:
                                textIndex = 56;
                                break;
                            case 6:
                            case 12:
                                textIndex = 58;
                                break;
                            case 8:
                            case 13:
                                textIndex = 60;
                                break;
                            default:
                                break;
                        }
                        // The bonus is 603 per segment beyond three, minus one point per 10 ms of
                        // race time, with 0 as the floor. A 20-segment track raced in 60000 ms
                        // gives 603 * 17 - 6000 = 4251; the same track raced in 120000 ms gives 0.
                        int bonus = Math.max(0, (int)(SCORE_PER_LAP * (track.size() - 3) - (raceTime / 10)));
                        resultScore = car.getScore() + bonus;
                        dialog = new TextBox(SaveData.screenGraphics, new StringBuffer()
                            .append(SaveData.texts.getString(textIndex))
                            .append("\n\n").append(SaveData.texts.getString(50)).append(": ").append(car.getScore())
                            .append("\n").append(SaveData.texts.getString(51)).append(": ").append(bonus)
                            .append("\n").append(SaveData.texts.getString(52)).append(": ").append(resultScore).toString(), 5, 15, SaveData.screenWidth - 10, SaveData.screenHeight - 10);
                            // stage only moves forward, to the level after this one.
                            // scores[progress - 1] keeps the best result, so progress 2 writes
                            // scores[1].
                            if (SaveData.stage < (short)(SaveData.progress + 1))
                            {
                                SaveData.stage = (short)(SaveData.progress + 1);
                            }
                            if (SaveData.scores[SaveData.progress - 1] < resultScore)
                            {
                                SaveData.scores[SaveData.progress - 1] = resultScore;
                            }
                    }
                    dialog.enter(null);
                }
                // After the finish the car keeps accelerating and updating until its level reaches
                // track.size() - 2, while the frozen camera stays behind.
                if (car.getLevel() < track.size() - 2)
                {
                    car.accelerate(frameDelta);
                    updateCars();
                }
                render();
                drawHud();
                dialog.paint();
                break;
            case STATE_RACING:
                // While paused, neither clock advances and only the HUD is drawn.
                if (!paused)
                {
                    phaseTime += frameDelta;
                    raceTime += frameDelta;
                    updateCars();
                    // Cars update and render before the keys are read, so input shows on the next
                    // frame.
                    render();

                    if ((key & GameCanvas.DOWN_PRESSED) != 0)
                    {
                        car.decelerate(frameDelta);
                    }
                    if ((key & GameCanvas.UP_PRESSED) != 0)
                    {
                        car.accelerate(frameDelta);
                    }
                    if ((key & GameCanvas.LEFT_PRESSED) != 0)
                    {
                        car.moveRight(frameDelta);
                    }
                    if ((key & GameCanvas.RIGHT_PRESSED) != 0)
                    {
                        car.moveLeft(frameDelta);
                    }
                    // Fire drops a bomb while the car is hit and emits particles otherwise.
                    if ((key & GameCanvas.FIRE_PRESSED) != 0)
                    {
                        if (car.isHit())
                        {
                            car.dropBomb();
                        }
                        else
                        {
                            car.emitParticles(frameDelta);
                        }
                    }
                    // The checks run in order. Landing overrides zero health and returns before
                    // drawHud and the messageTimer update, and if the car has not landed,
                    // isNearFinish can still switch to restart.
                    if (car.getHealth() <= 0)
                    {
                        state = STATE_RESTART;
                        CanyonHud.state = CanyonHud.STATE_RESTART;
                    }

                    if (car.isLanding())
                    {
                        state = STATE_FINISHED;
                        CanyonHud.state = CanyonHud.STATE_FINISHED;
                        return;
                    }

                    if (isNearFinish())
                    {
                        state = STATE_RESTART;
                        CanyonHud.state = CanyonHud.STATE_RESTART;
                    }
                }
                drawHud();
                break;
            case STATE_COUNTDOWN:
                if (paused)
                {
                    break;
                }
                // Fire skips the rest of the countdown once messageTimer is negative; the early
                // return also skips this frame's drawing and timer update.
                if (messageTimer < 0 && (key & GameCanvas.FIRE_PRESSED) != 0)
                {
                    state = STATE_RACING;
                    phaseTime = 0;
                    countdownIndex = 3;
                    return;
                }
                phaseTime += frameDelta;
                // A phaseTime of 1500 gives index 1, the second countdown image.
                countdownIndex = (int)(phaseTime / 1000);
                render();
                drawHud();
                // Leaving the countdown sets index 3, so racing opens on the last image.
                if (phaseTime > 3000)
                {
                    state = STATE_RACING;
                    phaseTime = 0;
                    countdownIndex = 3;
                }
                break;
            case STATE_RESTART:
                if (!resultShown)
                {
                    // On the first restart frame, this sets a 1 s hold before the restart key is
                    // accepted and freezes the draw distance.
                    messageTimer = 1000;
                    startDistance = car.getForwardPos() + 5500;
                    resultShown = true;
                }
                // The car keeps updating with the frozen ghostPos while the dialog is shown.
                updateCars();
                render();
                drawHud();
                dialog.paint();
                break;
            default:
                break;
        }

        // Runs on every frame that did not return early. frameDelta is a long, so the compound
        // assignment narrows the result to int.
        messageTimer -= frameDelta;

        // The 0x4000 key leaves the race in any state; advanced mode sets scenes[4]'s state before
        // switching to it.
        if (messageTimer < 0 && (key & 0x4000) != 0)
        {
            messageTimer = MESSAGE_RESET;
            if (!SaveData.isAdvanced())
            {
                SaveData.stateManager.setState(SaveData.scenes[0]);
            }
            else
            {
                ((Character)SaveData.scenes[4]).setState(Character.STATE_SERVER_LIST);
                SaveData.stateManager.setState(SaveData.scenes[4]);
            }
        }
        // PAUSE GAME
        if (STATE_RACING == state)
        {
            // Pause toggles only while racing; CanyonHud.state mirrors the paused flag.
            if (messageTimer < 0 && (key & 0x2000) != 0)
            {
                messageTimer = MESSAGE_RESET;
                if (paused)
                {
                    paused = false;
                    CanyonHud.state = CanyonHud.STATE_RACING;
                }
                else
                {
                    paused = true;
                    CanyonHud.state = CanyonHud.STATE_PAUSED;
                }
            }
        }
        // SHOW RESULT / RESTART
        else if (messageTimer < 0 && ((key & 0x2000) != 0 || (key & GameCanvas.FIRE_PRESSED) != 0))
        {
            messageTimer = MESSAGE_RESET;
            if (STATE_RESTART == state)
            {
                // Restart rebuilds the starting conditions of start(): the car is reset, the
                // clocks are zeroed, and advanced mode runs the countdown again.
                car.reset();
                dialog.enter(null);
                resultShown = false;
                if (SaveData.isAdvanced())
                {
                    state = STATE_COUNTDOWN;
                }
                else
                {
                    state = STATE_RACING;
                }
                phaseTime = 0;
                countdownIndex = 0;
                checkpoints = new int[5];
                CanyonHud.state = CanyonHud.STATE_RACING;
                lastTime = prevTime = System.currentTimeMillis();
                frameDelta = 0;
                raceTime = 0;
                if (SaveData.isAdvanced())
                {
                    // The local recording is cleared, then the replay is rewound, re-anchored to
                    // the reset car and sampled at 1 ms, as in start().
                    recordings[0].setData(null);
                    recordings[1].rewind();
                    recordings[1].setStart(car.getLateralPos(), car.getPosition());
                    ghostPos = recordings[1].interpolate(ghostPos, 1);
                }
                // As in start(): frameDelta is 0 here, so this places the car without moving it.
                car.update(frameDelta, ghostPos[0], ghostPos[1]);
                updateCamera();
            }
            else if (STATE_FINISHED == state)
            {
                if (!SaveData.isAdvanced())
                {
                    // Basic mode returns to scenes[1] with isBriefing cleared. Advanced mode
                    // returns to scenes[4], whose state was set to confirm when the race finished.
                    GameScene.isBriefing = false;
                    SaveData.stateManager.setState(SaveData.scenes[1]);
                }
                else
                {
                    SaveData.stateManager.setState(SaveData.scenes[4]);
                }
            }
        }
    }
}
