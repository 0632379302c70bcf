/*
 * Title menu scene that shows a logo, a rotating 3D background and a paged menu. start builds ten
 * menu pages in a FocusManager, starts looping music when it is enabled, and loads five background
 * stages into StageManager. While running, each update times itself from the system clock,
 * switches the background stage every ten seconds, sends at most one key action to the menu and
 * redraws everything. stop drops the menu, logo and stages and clears exitRequested and running.
 * Settings and scene switches go through the shared SaveData statics.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import app.ui.Action;
import app.ui.CenteredRowLayout;
import app.ui.FocusController;
import app.ui.FocusManager;
import app.ui.ScrollTextBox;
import app.ui.SpriteWidget;
import app.ui.StackLayout;
import app.ui.StateAction;
import app.ui.TextLabel;
import app.ui.ToggleLabel;
import app.ui.TrackLabel;
import app.ui.Widget;
import core.ImageLoader;
import core.SaveData;
import core.Scene;
import game.effects.PlayerShip;

// === Title menu scene
public class TitleScreen extends Scene {
   
  
    /**
     * Stays false until start has built the menu, and becomes false again after stop. update
     * returns at once while it is false.
     */
    private boolean running = false;
    /**
     * lastTime and previousTime are the times of the current and previous update, in milliseconds
     * from System.currentTimeMillis, and elapsedTime is their difference.
     */
    private long lastTime;
    private long previousTime;
    private long elapsedTime;
    private FocusManager menu;
    private Image logo;
    /**
     * Milliseconds left before another key action is accepted; the value can go negative between
     * key presses.
     */
    private int keyCooldown;
    private int cloudTimer; // counts down to the next background stage switch
    private static final int KEY_REPEAT_DELAY = 200; //ms delay between repeated keypresses
    private static final int CLOUD_TIMER_PERIOD = 10000; //ms between background stage switches
    /**
     * Read only inside start, so requestExit takes effect at the next start; stop clears it again.
     */
    private boolean exitRequested = false;
    
    
    /**
     * Makes the next start open the menu on page 9, the page with the link button.
     */
    public void requestExit() {
        exitRequested = true;
    }
    

    @Override
    public void update(int keys) {
        // Before start nothing has been built and menu is null, so reading keys or drawing here
        // would fail.
        if (!running) {
            return;
        }
        //timers
        previousTime = lastTime;
        lastTime = System.currentTimeMillis();
        // Example: a previous time of 5000 and a current time of 5040 give 40 ms, which is taken
        // from both cloudTimer and keyCooldown below.
        elapsedTime = lastTime - previousTime;
        cloudTimer -= elapsedTime;
        


        // replay the last stage when the timer is up, otherwise advance
        if (cloudTimer < 0) {
            cloudTimer = CLOUD_TIMER_PERIOD; //reset counter
            if (StageManager.isLastStage()) {
                StageManager.restartStage();// always replay final stage
            } else {
                // advance to the next stage automatically
                StageManager.advanceStage();
            }
        }
        
        // Every accepted action resets the cooldown to 200, so the later checks in the same call
        // fail. At most one action runs per call, in the order down, up, fire, 0x4000, 0x2000.
        // Example: with down and fire both held, only focusNext runs. A held key repeats about
        // every 200 ms.
        keyCooldown -= elapsedTime;
        if (keyCooldown < 0 & (keys & GameCanvas.DOWN_PRESSED) != 0) {
            keyCooldown = KEY_REPEAT_DELAY;
            menu.focusNext();
        }
        if (keyCooldown < 0 & (keys & GameCanvas.UP_PRESSED) != 0) {
            keyCooldown = KEY_REPEAT_DELAY;
            menu.focusPrevious();
        }
        if (keyCooldown < 0 & (keys & GameCanvas.FIRE_PRESSED) != 0) {
            keyCooldown = KEY_REPEAT_DELAY;
            menu.choose();
        }
        // 0x4000 and 0x2000 are the extra bits GameScreen sets for raw key codes -6 and -7. Slots
        // 0 and 2 match the short values given to the back and link SpriteWidgets in start.
        if (keyCooldown < 0 & (keys & 0x4000) != 0) {
            keyCooldown = KEY_REPEAT_DELAY;
            menu.requestSlot((short) 0);
        }
        if (keyCooldown < 0 & (keys & 0x2000) != 0) {
            keyCooldown = KEY_REPEAT_DELAY;
            menu.requestSlot((short) 2);
        }

        // Render the scene
        SaveData.screenGraphics.setColor(7768524);
        SaveData.screenGraphics.fillRect(0, 0, SaveData.screenWidth, SaveData.screenHeight);
        renderFrame();
        // The HUD is drawn after the 3D frame so it lies on top of it.
        drawHud();
    }

    /**
     * Draws the 2D layer: the logo, then a 13-pixel bar along the bottom edge with a black line on
     * its top edge, then the menu and the stage HUD. menu.tick runs after the bar, so anything it
     * draws at height - 13, where the back and link sprites sit, shows over the bar.
     */
    private void drawHud() {
        // The logo is centred on half the width, 10 pixels from the top.
        SaveData.screenGraphics.drawImage(logo, SaveData.screenWidth >> 1, 10, Graphics.HCENTER | Graphics.TOP);
        SaveData.screenGraphics.setColor(13381666);
        SaveData.screenGraphics.fillRect(0, SaveData.screenHeight - 13, SaveData.screenWidth, 13);
        SaveData.screenGraphics.setColor(0);
        SaveData.screenGraphics.drawLine(0, SaveData.screenHeight - 13, SaveData.screenWidth, SaveData.screenHeight - 13);
        menu.tick();
        StageManager.drawHud();
    }

    /**
     * Binds the shared Graphics3D to the screen graphics, lets StageManager update and render with
     * lastTime as its time, then flushes and releases. If binding throws, the 3D layer is skipped
     * for this call. A failed release is ignored.
     */
    private void renderFrame() {
        try {
            SaveData.renderer3d.bind(SaveData.screenGraphics);
        } catch (Exception ex) {
            return;
        }
        StageManager.updateAndRender(lastTime, SaveData.renderer3d, SaveData.effect);
        SaveData.renderer3d.flush();
        try {
            SaveData.renderer3d.release(SaveData.screenGraphics);
        } catch (Exception ex) {
        }
    }

    @Override
    public void start() {
        // All three times start at now, so the first update measures only the time since start.
        // elapsedTime gets a timestamp here, but the first update overwrites it.
        elapsedTime = lastTime = previousTime = System.currentTimeMillis();
        try {
            // If the logo fails to load, the exception is ignored and logo stays null.
            logo = ImageLoader.loadDecryptedImage("/data/interface/cloud_comm_logo.png");
        } catch (Exception ex) {
        }
        if (SaveData.musicEnabled) {
            // stopAll runs before playLoop so the title loop does not play over a track left
            // running by another scene.
            SaveData.music.stopAll();
            SaveData.music.playLoop("/data/CloudCommander.MID");
        }
        // Page indices used by StateAction follow the addItem order at the end: 0 main, 1 new
        // game, 2 settings, 3 help, 4 to 7 help text pages, 8 language, 9 link page.
        menu = new FocusManager();

        
        
        //main menu
        FocusController mainFocus = new FocusController();
        // Each FocusController holds one page's widgets. Its page index comes only from the
        // addItem order at the end of start, not from the order of creation here.
        FocusController newgameFocus = new FocusController();
        FocusController settingsFocus = new FocusController();
        FocusController helpFocus = new FocusController();
        FocusController pv_gameplayFocus = new FocusController();
        FocusController pv_cardsFocus = new FocusController();
        FocusController pv_cloudsFocus = new FocusController();
        FocusController pv_havenFocus = new FocusController();
        FocusController aboutFocus = new FocusController();
        FocusController languageFocus = new FocusController();


        // Main screen
        Widget root = new CenteredRowLayout(SaveData.screenWidth, SaveData.screenHeight - 70, 0, 57, SaveData.screenGraphics);
        // The entry with text 4 opens no page; it only calls notifyListener on the state manager,
        // as the link button does after its request.
        root.addChild(new TextLabel(SaveData.texts, 4, SaveData.screenGraphics, new Action() {

            @Override
            public void execute() {
                SaveData.stateManager.notifyListener();
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        }));
        // StateAction(menu, n) moves the menu to page n; here 3 is help and 2 is settings.
        root.addChild(new TextLabel(SaveData.texts, 3, SaveData.screenGraphics, new StateAction(menu, 3)));
        root.addChild(new TextLabel(SaveData.texts, 2, SaveData.screenGraphics, new StateAction(menu, 2)));
        // The cast relies on GameScreen placing a Character at scenes[4]; its state is set before
        // it becomes the current scene.
        root.addChild(new TextLabel(SaveData.texts, 1, SaveData.screenGraphics, new Action() {

            @Override
            public void execute() {
                ((Character) SaveData.scenes[4]).setState(0);
                SaveData.stateManager.setState(SaveData.scenes[4]);
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        }));
        // Text 0 opens page 1, the stage list.
        root.addChild(new TextLabel(SaveData.texts, 0, SaveData.screenGraphics, new StateAction(menu, 1)));
        // The main page holds only this row of entries and has no back sprite.
        mainFocus.attach(root);

        // --------------------------------------------------
        // New Game -----------------------------------------
        // --------------------------------------------------
        newgameFocus.attach(new SpriteWidget(SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new StateAction(menu, 0)));

        // Every sub-page also gets a back sprite at x 0, y height - 13 with slot 0, and here it
        // returns to page 0. The stage list is 32 pixels narrower than the screen, starts 16
        // pixels in and sits at y 55.
        Widget mygamesList = new StackLayout(SaveData.screenWidth - 32, SaveData.screenHeight - 70, 16, 55, SaveData.screenGraphics);

        // Stages are added from 9 down to 1. Each TrackLabel gets text id stage + 5 and score
        // index stage - 1, with the boolean alternating. isEnabled unlocks an entry when the saved
        // stage is at least its number: with stage 3, entries 1 to 3 can be chosen and 4 to 9
        // cannot.
        mygamesList.addChild(new TrackLabel(SaveData.texts, 14, SaveData.scores, 8, true, SaveData.screenGraphics, new Action() {
            // stage 9
            public void execute() {
                // Each entry records the chosen stage in progress and sets isBriefing and isCleared
                // before switching to scenes[1], the GameScene per GameScreen.
                SaveData.progress = 9;
                GameScene.isBriefing = true;
                GameScene.isCleared = true;
                SaveData.stateManager.setState(SaveData.scenes[1]);
            }

            public boolean isEnabled() {
                return 9 <= SaveData.stage;
            }
        }));
        mygamesList.addChild(new TrackLabel(SaveData.texts, 13, SaveData.scores, 7, false, SaveData.screenGraphics, new Action() {
            // stage 8
            public void execute() {
                SaveData.progress = 8;
                GameScene.isBriefing = true;
                GameScene.isCleared = true;
                SaveData.stateManager.setState(SaveData.scenes[1]);
            }

            public boolean isEnabled() {
                return 8 <= SaveData.stage;
            }
        }));
        mygamesList.addChild(new TrackLabel(SaveData.texts, 12, SaveData.scores, 6, true, SaveData.screenGraphics, new Action() {
            // stage 7
            public void execute() {
                SaveData.progress = 7;
                GameScene.isBriefing = true;
                GameScene.isCleared = true;
                SaveData.stateManager.setState(SaveData.scenes[1]);
            }

            public boolean isEnabled() {
                return 7 <= SaveData.stage;
            }
        }));
        mygamesList.addChild(new TrackLabel(SaveData.texts, 11, SaveData.scores, 5, false, SaveData.screenGraphics, new Action() {
            // stage 6
            public void execute() {
                SaveData.progress = 6;
                GameScene.isBriefing = true;
                GameScene.isCleared = true;
                SaveData.stateManager.setState(SaveData.scenes[1]);
            }

            public boolean isEnabled() {
                return 6 <= SaveData.stage;
            }
        }));
        mygamesList.addChild(new TrackLabel(SaveData.texts, 10, SaveData.scores, 4, true, SaveData.screenGraphics, new Action() {
            // stage 5
            public void execute() {
                SaveData.progress = 5;
                GameScene.isBriefing = true;
                GameScene.isCleared = true;
                SaveData.stateManager.setState(SaveData.scenes[1]);
            }

            public boolean isEnabled() {
                return 5 <= SaveData.stage;
            }
        }));
        mygamesList.addChild(new TrackLabel(SaveData.texts, 9, SaveData.scores, 3, false, SaveData.screenGraphics, new Action() {
            // stage 4
            public void execute() {
                SaveData.progress = 4;
                GameScene.isBriefing = true;
                GameScene.isCleared = true;
                SaveData.stateManager.setState(SaveData.scenes[1]);
            }

            public boolean isEnabled() {
                return 4 <= SaveData.stage;
            }
        }));
        mygamesList.addChild(new TrackLabel(SaveData.texts, 8, SaveData.scores, 2, true, SaveData.screenGraphics, new Action() {
            // stage 3
            public void execute() {
                SaveData.progress = 3;
                GameScene.isBriefing = true;
                GameScene.isCleared = true;
                SaveData.stateManager.setState(SaveData.scenes[1]);
            }

            public boolean isEnabled() {
                return 3 <= SaveData.stage;
            }
        }));
        mygamesList.addChild(new TrackLabel(SaveData.texts, 7, SaveData.scores, 1, false, SaveData.screenGraphics, new Action() {
            // stage 2
            public void execute() {
                SaveData.progress = 2;
                GameScene.isBriefing = true;
                GameScene.isCleared = true;
                SaveData.stateManager.setState(SaveData.scenes[1]);
            }

            public boolean isEnabled() {
                return 2 <= SaveData.stage;
            }
        }));
        mygamesList.addChild(new TrackLabel(SaveData.texts, 6, SaveData.scores, 0, true, SaveData.screenGraphics, new Action() {
            // stage 1
            public void execute() {
                SaveData.progress = 1;
                GameScene.isBriefing = true;
                GameScene.isCleared = true;
                SaveData.stateManager.setState(SaveData.scenes[1]);
            }

            // GameScreen raises a saved stage of 0 to 1, so this entry is enabled after a fresh
            // save.
            public boolean isEnabled() {
                return 1 <= SaveData.stage;
            }
        }));

        newgameFocus.attach(mygamesList);

        // --------------------------------------------------
        // Settings -----------------------------------------
        // --------------------------------------------------
        settingsFocus.attach(new SpriteWidget(SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new StateAction(menu, 0)));
        Widget settingsList = new CenteredRowLayout(SaveData.screenWidth, SaveData.screenHeight - 70, 0, 57, SaveData.screenGraphics);
        // Text 15 opens page 8, the language list, whose back sprite returns here to page 2.
        settingsList.addChild(new TextLabel(SaveData.texts, 15, SaveData.screenGraphics, new StateAction(menu, 8)));

       
        
        // Both branches build the same toggle action. Only the order of the two text ids changes,
        // following the setting's value when start runs.
        if(SaveData.invertControls){
          settingsList.addChild(new ToggleLabel(SaveData.texts, 18, 19, SaveData.screenGraphics, new Action() {
        	  
              public void execute() {
                  if (SaveData.invertControls) {
                      SaveData.invertControls = false;
                  } else {
                      SaveData.invertControls = true;
                  }
              }

              public boolean isEnabled() {
                  return true;
              }
          }));
        }
        else{
          settingsList.addChild(new ToggleLabel(SaveData.texts, 19, 18, SaveData.screenGraphics, new Action() {
              public void execute() {
                  if (SaveData.invertControls) {
                      SaveData.invertControls = false;
                  } else {
                      SaveData.invertControls = true;
                  }
              }

              public boolean isEnabled() {
                  return true;
              }
          }));
        }
        
        if (SaveData.musicEnabled) {
            // Besides flipping the flag, the music toggle stops every track or starts the title
            // loop at once, so the change is heard without leaving the page.
            settingsList.addChild(new ToggleLabel(SaveData.texts, 16, 17, SaveData.screenGraphics, new Action() {

                public void execute() {
                    if (SaveData.musicEnabled) {
                        SaveData.musicEnabled = false;
                        SaveData.music.stopAll();
                    } else {
                        SaveData.musicEnabled = true;
                        SaveData.music.playLoop("/data/CloudCommander.MID");
                    }
                }

                public boolean isEnabled() {
                    return true;
                }
            }));
        } else {
            settingsList.addChild(new ToggleLabel(SaveData.texts, 17, 16, SaveData.screenGraphics, new Action() {

                public void execute() {
                    if (SaveData.musicEnabled) {
                        SaveData.musicEnabled = false;
                        SaveData.music.stopAll();
                    } else {
                        SaveData.musicEnabled = true;
                        SaveData.music.playLoop("/data/CloudCommander.MID");
                    }
                }

                public boolean isEnabled() {
                    return true;
                }
            }));
        }
        if (SaveData.vibrateOn) {
            // The vibrate toggle also copies the flag to PlayerShip.vibrateEnabled, which
            // GameScreen sets only at startup, so the two stay equal after a change here.
            settingsList.addChild(new ToggleLabel(SaveData.texts, 20, 21, SaveData.screenGraphics, new Action() {

                public void execute() {
                    if (SaveData.vibrateOn) {
                        SaveData.vibrateOn = false;
                        PlayerShip.vibrateEnabled = false;
                    } else {
                        SaveData.vibrateOn = true;
                        PlayerShip.vibrateEnabled = true;
                    }
                }

                public boolean isEnabled() {
                    return true;
                }
            }));
        } else {
        	 settingsList.addChild(new ToggleLabel(SaveData.texts, 21, 20, SaveData.screenGraphics, new Action() {

                 public void execute() {
                     if (SaveData.vibrateOn) {
                         SaveData.vibrateOn = false;
                         PlayerShip.vibrateEnabled = false;
                     } else {
                         SaveData.vibrateOn = true;
                         PlayerShip.vibrateEnabled = true;
                     }
                 }

                 public boolean isEnabled() {
                     return true;
                 }
             }));
        }
        settingsFocus.attach(settingsList);

        // --------------------------------------------------
        // Help ---------------------------------------------
        // --------------------------------------------------
        helpFocus.attach(new SpriteWidget(SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new StateAction(menu, 0)));
        Widget aboutMenu = new CenteredRowLayout(SaveData.screenWidth, SaveData.screenHeight - 70, 0, 57, SaveData.screenGraphics);
        // The help entries with texts 26, 22, 24 and 30 open pages 7, 6, 5 and 4.
        aboutMenu.addChild(new TextLabel(SaveData.texts, 26, SaveData.screenGraphics, new StateAction(menu, 7)));
        aboutMenu.addChild(new TextLabel(SaveData.texts, 22, SaveData.screenGraphics, new StateAction(menu, 6)));
        aboutMenu.addChild(new TextLabel(SaveData.texts, 24, SaveData.screenGraphics, new StateAction(menu, 5)));
        aboutMenu.addChild(new TextLabel(SaveData.texts, 30, SaveData.screenGraphics, new StateAction(menu, 4)));
        helpFocus.attach(aboutMenu);

        // --------------------------------------------------
        // Help text pages
        pv_gameplayFocus.attach(new SpriteWidget(SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new StateAction(menu, 3)));
        pv_gameplayFocus.attach(new ScrollTextBox(SaveData.screenGraphics, SaveData.texts,31, 10, 55, SaveData.screenWidth - 20, SaveData.screenHeight - 70));


        pv_cardsFocus.attach(new SpriteWidget(SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new StateAction(menu, 3)));
        pv_cardsFocus.attach(new ScrollTextBox(SaveData.screenGraphics, SaveData.texts, 25, 10, 55, SaveData.screenWidth - 20, SaveData.screenHeight - 70));


        pv_cloudsFocus.attach(new SpriteWidget(SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new StateAction(menu, 3)));
        pv_cloudsFocus.attach(new ScrollTextBox(SaveData.screenGraphics, SaveData.texts, 23, 10, 55, SaveData.screenWidth - 20, SaveData.screenHeight - 70));

        pv_havenFocus.attach(new SpriteWidget(SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new StateAction(menu, 3)));
        pv_havenFocus.attach(new ScrollTextBox(SaveData.screenGraphics, SaveData.texts, 27, 10, 55, SaveData.screenWidth - 20, SaveData.screenHeight - 70));



	// --------------------------------------------------
        // Text page with link button
        aboutFocus.attach(new SpriteWidget(SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new StateAction(menu, 0)));
        // Created with short 2, the value the 0x2000 key path passes to requestSlot.
        aboutFocus.attach(new SpriteWidget(SaveData.screenGraphics, "/data/interface/haken_button.png", SaveData.screenWidth - 16, SaveData.screenHeight - 13, (short) 2, new Action() {

            public void execute() {

                // The request goes through the listener cast to CCMIDlet. If it throws,
                // notifyListener is skipped and the error is ignored.
                try {
                    ((CCMIDlet) SaveData.stateManager.listener).platformRequest("http://wap.vendor.example/redirect/cloud_commander-None-/");
                    SaveData.stateManager.notifyListener();
                } catch (Exception ex) {
                }
            }

            public boolean isEnabled() {
                return true;
            }
        }));

        // The link page returns to page 0 and shows text 29 beside its back and link sprites.
        aboutFocus.attach(new ScrollTextBox(SaveData.screenGraphics, SaveData.texts, 29, 10, 55, SaveData.screenWidth - 20, SaveData.screenHeight - 70));
	// --------------------------------------------------

        // Language -----------------------------------------
        // --------------------------------------------------
        languageFocus.attach(new SpriteWidget(SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new StateAction(menu, 2)));
        // The language page's back sprite returns to page 2, settings.
        Widget languageList = new CenteredRowLayout(SaveData.screenWidth, SaveData.screenHeight - 70, 0, 57, SaveData.screenGraphics);
        // Language names are literal strings rather than text ids, so they read the same whatever
        // language is active. The entries set ids 5 down to 0 in the order they are added.
        languageList.addChild(new TextLabel("T\u00fcrk\u00e7e", SaveData.screenGraphics, new Action() {

            public void execute() {
                // GameScreen passes SaveData.language to setLanguage at startup, so it must stay
                // equal to the id set here.
                SaveData.language = 5;
                SaveData.texts.setLanguage(5);
            }

            public boolean isEnabled() {
                return true;
            }
        }));
        languageList.addChild(new TextLabel("Espa\u00f1ol", SaveData.screenGraphics, new Action() {

            public void execute() {
                SaveData.language = 4;
                SaveData.texts.setLanguage(4);
            }

            public boolean isEnabled() {
                return true;
            }
        }));
        languageList.addChild(new TextLabel("Italiano", SaveData.screenGraphics, new Action() {

            public void execute() {
                SaveData.language = 3;
                SaveData.texts.setLanguage(3);
            }

            public boolean isEnabled() {
                return true;
            }
        }));
        languageList.addChild(new TextLabel("Fran\u00e7ais", SaveData.screenGraphics, new Action() {

            public void execute() {
                SaveData.language = 2;
                SaveData.texts.setLanguage(2);
            }

            public boolean isEnabled() {
                return true;
            }
        }));
        languageList.addChild(new TextLabel("English", SaveData.screenGraphics, new Action() {

            public void execute() {
                SaveData.language = 1;
                SaveData.texts.setLanguage(1);
            }

            public boolean isEnabled() {
                return true;
            }
        }));
        languageList.addChild(new TextLabel("Deutsch", SaveData.screenGraphics, new Action() {

            public void execute() {
                SaveData.language = 0;
                SaveData.texts.setLanguage(0);
            }

            public boolean isEnabled() {
                return true;
            }
        }));
        languageFocus.attach(languageList);

        // --------------------------------------------------
        // MENU INTERFACE
        // --------------------------------------------------
        menu.addItem(mainFocus);
        // The addItem order fixes page indices 0 to 9, which every StateAction above and
        // setFocusIndex below depend on. reset runs only after all ten pages are added.
        menu.addItem(newgameFocus);
        menu.addItem(settingsFocus);
        menu.addItem(helpFocus);
        menu.addItem(pv_gameplayFocus);
        menu.addItem(pv_cardsFocus);
        menu.addItem(pv_cloudsFocus);
        menu.addItem(pv_havenFocus);
        menu.addItem(languageFocus);
        menu.addItem(aboutFocus);
        menu.reset();
        
        if(exitRequested){
            // Page 9 is the link page, the last one added.
            menu.setFocusIndex(9);
        
        }

        // Five background stages whose data have differing lengths. update switches between them
        // every CLOUD_TIMER_PERIOD ms, and stop unloads them.
        StageManager.loadStages(
            new int[][]{
                {
                    1,
                    0, 0,
                    5, 8, 0, 0, 0, 0, 8, 0, 1000, 300, -3000,
                    8, 0, 0, 0,
                    1000
                },
                {
                    1,
                    0, 0,
                    0, 4, 0, -1500, -600, 0,
                    2, 0, 500, 0, 0
                },
               {
                    1,
                    0, 0,
                    1, 3, 2, 0, 0, 0
                },
               {
                    1,
                    0, 0,
                    4, 1, 0, 0, -100, -1000, 1, 0, 1000, 300, -3000,
                    0, 0, -400, -200, -1800
                },
               {
                    1,
                    0, 0,
                    2, 7, 0, -1000, -500, 0,
                    7, 0, 1000, -200, 0,
                    7, 0, 500, 100, 1500,
                    10, 0, 0, 0, 0
                }
                

        });
        
        // Reset & show
        keyCooldown = 0;
        // keyCooldown starts at 0, not below it, so an update that measures 0 ms does not accept a
        // key yet. running is set last so update never sees a half-built menu.
        cloudTimer = CLOUD_TIMER_PERIOD;
        running = true;
    }

    @Override
    public void stop() {
        // The menu, logo and stage data are dropped before System.gc so their memory can be
        // reclaimed between visits; the next start rebuilds all of them.
        menu = null;
        logo = null;
        StageManager.unload();
        System.gc();
        // Cleared so a later start does not jump to page 9 unless requestExit is called again.
        exitRequested = false;
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
