/*
 * Runs the flying mission as a scene that is stepped once per frame with the current key bits.
 * start loads the sky, HUD and stage and resets the clock; update advances world time, renders,
 * applies steering and fire, and checks for a win or a loss. On either outcome, the next update
 * switches to scenes[1] with GameScene flags saying which one it was. Two debounced keys let the
 * player leave for scenes[0] or toggle pause. stop releases what start loaded.
 */
import javax.microedition.lcdui.game.GameCanvas;

import core.SaveData;
import core.Scene;

public class PlayState extends Scene {
   private boolean running = false;
   private boolean paused = false;
   private long now;
   private long missionTime;
   private long lastTime;
   private long frameDelta;
   private int blinkTimer;
   /**
    * Minimum gap in milliseconds between two accepted presses of the leave or pause keys.
    */
   private static final int BLINK_INTERVAL_MS = 200;
   private static final short STATE_PLAYING = 0;
   private static final short STATE_CLEARED = 1;
   private static final short STATE_FAILED = 2;
   private short state;

   public void update(int keyStates) {
      if (running) {
         // The frame delta comes from wall-clock time, so a long stall produces one large step in
         // steering and world updates.
         lastTime = now;
         now = System.currentTimeMillis();
         frameDelta = now - lastTime;
         switch(state) {
         case STATE_PLAYING:
            if (!paused) {
               // Mission time only grows while playing and not paused, so pauses do not count
               // toward the best time.
               missionTime += frameDelta;
               this.updateWorld();
               this.renderScene();
               if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
                  StageSetup.player.steerDown(frameDelta, SaveData.invertControls);
               }

               if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
                  StageSetup.player.steerUp(frameDelta, SaveData.invertControls);
               }

               if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
                  StageSetup.player.steerLeft(frameDelta);
               }

               if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
                  StageSetup.player.steerRight(frameDelta);
               }

               if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
                  StageSetup.player.fire(frameDelta, 1);
                  StageSetup.player.fire(frameDelta, 2);
                  StageSetup.player.fire(frameDelta, 3);
                  StageSetup.player.fire(frameDelta, 4);
               }

               if ((keyStates & GameCanvas.GAME_A_PRESSED) != 0) {
                  StageSetup.player.fire(frameDelta, 0);
               }

               // Lost when health drops below 1 percent, or when the escort list is null on
               // progress 7.
               if (StageSetup.player.getHealthPercent() < 1 || StageSetup.player.getEscorts() == null && SaveData.progress == 7) {
                  state = STATE_FAILED;
                  HudOverlay.softKeyState = HudOverlay.STATE_FAILED;
               }

               // Checked after the loss test, so a frame that meets both ends as cleared.
               if (StageSetup.player.getChildren() == null) {
                  state = STATE_CLEARED;
                  HudOverlay.softKeyState = HudOverlay.STATE_CLEARED;
                  // Unlocks the next stage, stage = max(stage, progress + 1); the cast keeps the
                  // value a short.
                  if (SaveData.stage < (short)(SaveData.progress + 1)) {
                     SaveData.stage = (short)(SaveData.progress + 1);
                  }

                  // Stores the lowest mission time per stage, with 0 meaning no time recorded yet;
                  // progress must be at least 1 for the index.
                  if (SaveData.scores[SaveData.progress - 1] == 0L || SaveData.scores[SaveData.progress - 1] > missionTime) {
                     SaveData.scores[SaveData.progress - 1] = missionTime;
                  }
               }
            }

            // The HUD is drawn while paused too, so the frozen frame keeps its timer and health
            // display.
            this.drawHud();
            break;
         case STATE_CLEARED:
            GameScene.isBriefing = false;
            GameScene.isCleared = true;
            SaveData.stateManager.setState(SaveData.scenes[1]);
            break;
         case STATE_FAILED:
            GameScene.isBriefing = false;
            GameScene.isCleared = false;
            SaveData.stateManager.setState(SaveData.scenes[1]);
         }

         // The timer starts at 0 and goes negative after the first nonzero frame, so the first
         // press is accepted at once and each accepted press locks both keys for 200 ms.
         blinkTimer = (int)(blinkTimer - frameDelta);
         if (blinkTimer < 0 && (keyStates & 16384) != 0) {
            blinkTimer = BLINK_INTERVAL_MS;
            SaveData.stateManager.setState(SaveData.scenes[0]);
         }

         // Pause toggles only during play; the soft-key label follows the pause state.
         if (blinkTimer < 0 && (keyStates & 8192) != 0) {
            blinkTimer = BLINK_INTERVAL_MS;
            if (STATE_PLAYING == state) {
               if (paused) {
                  paused = false;
                  HudOverlay.softKeyState = HudOverlay.STATE_PLAYING;
               } else {
                  paused = true;
                  HudOverlay.softKeyState = HudOverlay.STATE_PAUSED;
               }
            }
         }
      }

   }

   private void updateWorld() {
      StageSetup.updateStage(frameDelta);
   }

   private void drawHud() {
      // The mission time is cast to int before dividing: 125000 ms gives 2 minutes and 125 - 120 =
      // 5 seconds.
      int minutes = (int)missionTime / 60000;
      HudOverlay.draw(minutes, (int)missionTime / 1000 - minutes * 60, StageSetup.rockets.getRemaining(), StageSetup.player.getHealthPercent(), StageSetup.player, StageSetup.camera);
   }

   private void renderScene() {
      try {
         // If binding fails, the frame draws no 3D content and the steps that follow do not run.
         SaveData.renderer3d.bind(SaveData.screenGraphics);
      } catch (Exception e) {
         return;
      }

      StageSetup.camera.update(0L);
      SkyRenderer.render(StageSetup.camera, SaveData.renderer3d, SaveData.effect);
      // Flushing after the sky puts it on screen before the stage is drawn over it.
      SaveData.renderer3d.flush();
      StageSetup.renderStage(StageSetup.camera, SaveData.renderer3d, SaveData.effect);
      SaveData.renderer3d.flush();

      try {
         SaveData.renderer3d.release(SaveData.screenGraphics);
      } catch (Exception ignored) {
      }

   }

   public void start() {
      // Setting now and lastTime together makes the first frame delta 0.
      now = lastTime = System.currentTimeMillis();
      frameDelta = 0L;
      missionTime = 0L;
      state = STATE_PLAYING;
      if (SaveData.musicEnabled) {
         SaveData.music.stopAll();
         SaveData.music.playLoop("/data/CloudCommanderInGame.MID");
      }

      SkyRenderer.load();
      HudOverlay.loadImages();
      StageSetup.loadStage();
      blinkTimer = 0;
      paused = false;
      // running is set last, so update does nothing until all loading has finished.
      running = true;
   }

   public void stop() {
      SkyRenderer.unload();
      HudOverlay.releaseImages();
      StageSetup.unloadStage();
      // Asks the VM to free the released stage data before the next scene loads.
      System.gc();
      running = false;
   }

   public boolean isRunning() {
      return running;
   }
}
