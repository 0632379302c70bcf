import core.SaveData;
import core.Scene;

/**
 * Gameplay scene. While running, update advances one frame by the wall clock.
 */
public class PlayState extends Scene {
   private boolean running = false;
   private boolean paused = false;
   private long now;
   private long missionTime;
   private long lastTime;
   private long frameDelta;
   private int blinkTimer;
   private static final int BLINK_INTERVAL_MS = 200;
   private static final short STATE_PLAYING = 0;
   private static final short STATE_CLEARED = 1;
   private static final short STATE_FAILED = 2;
   private short state;

   public void update(int keyStates) {
      if (running) {
         lastTime = now;
         now = System.currentTimeMillis();
         // The first frame after start sees 0, because start sets now and lastTime together.
         frameDelta = now - lastTime;
         switch(state) {
         case 0:
            // While paused, neither missionTime nor the world advances, but the HUD still draws.
            if (!paused) {
               missionTime += frameDelta;
               this.updateWorld();
               this.renderScene();
               if ((keyStates & 64) != 0) {
                  StageSetup.world.steerDown(frameDelta, SaveData.invertControls);
               }

               if ((keyStates & 2) != 0) {
                  StageSetup.world.steerUp(frameDelta, SaveData.invertControls);
               }

               if ((keyStates & 4) != 0) {
                  StageSetup.world.steerLeft(frameDelta);
               }

               if ((keyStates & 32) != 0) {
                  StageSetup.world.steerRight(frameDelta);
               }

               if ((keyStates & 256) != 0) {
                  StageSetup.world.fire(frameDelta, 1);
                  StageSetup.world.fire(frameDelta, 2);
                  StageSetup.world.fire(frameDelta, 3);
                  StageSetup.world.fire(frameDelta, 4);
               }

               if ((keyStates & 512) != 0) {
                  StageSetup.world.fire(frameDelta, 0);
               }

               // Failure is checked before clearing, so when both hold in one frame the clear
               // wins.
               if (StageSetup.world.getHealthPercent() < 1 || StageSetup.world.getEscorts() == null && SaveData.progress == 7) {
                  state = 2;
                  HudOverlay.softKeyState = 3;
               }

               if (StageSetup.world.getChildren() == null) {
                  state = 1;
                  HudOverlay.softKeyState = 2;
                  // The unlock only ever raises SaveData.stage.
                  if (SaveData.stage < (short)(SaveData.progress + 1)) {
                     SaveData.stage = (short)(SaveData.progress + 1);
                  }

                  // The lowest time is kept and 0 means none is recorded yet. progress must be at
                  // least 1 for this index.
                  if (SaveData.scores[SaveData.progress - 1] == 0L || SaveData.scores[SaveData.progress - 1] > missionTime) {
                     SaveData.scores[SaveData.progress - 1] = missionTime;
                  }
               }
            }

            this.drawHud();
            break;
         case 1:
            GameScene.isWon = false;
            GameScene.isPaused = true;
            SaveData.stateManager.setState(SaveData.scenes[1]);
            break;
         case 2:
            GameScene.isWon = false;
            GameScene.isPaused = false;
            SaveData.stateManager.setState(SaveData.scenes[1]);
         }

         // One shared 200 ms window debounces both keys below. It keeps counting down while no key
         // is pressed.
         blinkTimer = (int)((long)blinkTimer - frameDelta);
         if (blinkTimer < 0 && (keyStates & 16384) != 0) {
            blinkTimer = 200;
            SaveData.stateManager.setState(SaveData.scenes[0]);
         }

         if (blinkTimer < 0 && (keyStates & 8192) != 0) {
            blinkTimer = 200;
            // Pause toggles only in the playing state.
            if (0 == state) {
               if (paused) {
                  paused = false;
                  HudOverlay.softKeyState = 0;
               } else {
                  paused = true;
                  HudOverlay.softKeyState = 1;
               }
            }
         }
      }

   }

   private void updateWorld() {
      StageSetup.updateStage(frameDelta);
   }

   private void drawHud() {
      int minutes = (int)missionTime / '\uea60';
      HudOverlay.draw(minutes, (int)missionTime / 1000 - minutes * 60, StageSetup.camera.getRemaining(), StageSetup.world.getHealthPercent(), StageSetup.world, StageSetup.renderer);
   }

   private void renderScene() {
      try {
         // If binding fails, the frame draws nothing.
         SaveData.renderer3d.bind(SaveData.screenGraphics);
      } catch (Exception e) {
         return;
      }

      StageSetup.renderer.update(0L);
      SkyRenderer.render(StageSetup.renderer, SaveData.renderer3d, SaveData.effect);
      // The sky is flushed before the stage so the stage draws over it.
      SaveData.renderer3d.flush();
      StageSetup.renderStage(StageSetup.renderer, SaveData.renderer3d, SaveData.effect);
      SaveData.renderer3d.flush();

      try {
         SaveData.renderer3d.release(SaveData.screenGraphics);
      } catch (Exception ignored) {
      }

   }

   public void start() {
      now = lastTime = System.currentTimeMillis();
      frameDelta = 0L;
      missionTime = 0L;
      state = 0;
      if (SaveData.musicEnabled) {
         SaveData.music.stopAll();
         SaveData.music.playLoop("/data/CloudCommanderInGame.MID");
      }

      SkyRenderer.load();
      HudOverlay.loadImages();
      StageSetup.loadStage();
      blinkTimer = 0;
      paused = false;
      running = true;
   }

   public void stop() {
      SkyRenderer.unload();
      HudOverlay.releaseImages();
      StageSetup.unloadStage();
      System.gc();
      running = false;
   }

   public boolean isRunning() {
      return running;
   }
}
