/*
 * Plays a scripted sequence of 3D stages built from rows of ints, each stage with an optional text
 * box, an optional portrait icon, its own camera and a tree of animated figures. loadStages must
 * run first: it loads and caches figures, icons and, for camera mode 5, a canyon backdrop, then
 * selects stage 0. Each updateAndRender call moves the camera by the stage kind, poses the root
 * figure along a keyframe path, and draws the sky, the backdrop when present, and the figure tree.
 * advanceStage and restartStage switch stages, drawHud paints the text box and icon over the
 * frame, and unload disposes everything loaded.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Util3D;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.AnimatedFigureNode;
import core.Camera;
import core.Camera3D;
import core.ImageLoader;
import core.SaveData;
import core.SceneNode;
import app.ui.TextBox;

public final class StageManager {
   /**
    * Cache indexed by figure number, shared by all stages so each model loads once; 13 slots exist
    * while figureNames has 12 entries.
    */
   private static Figure[] figures = new Figure[13];
   private static ActionTable[] actionTables = new ActionTable[13];
   /**
    * Icon codes 1 to 4 map to slots 0 to 3.
    */
   private static Image[] icons = new Image[4];
   private static LayerSet backdrop;
   private static Texture[] backdropTextures;
   private static TextBox[] hudItems;
   /**
    * Per-stage icon slot; code 0 in the stage row becomes -1, which drawHud treats as no icon.
    */
   private static int[] iconIndex;
   private static Camera[] cameras;
   /**
    * Per stage, the sprite at index 0 is the root that carries all other sprites as children and
    * is the one that moves.
    */
   private static SceneNode[][] sprites;
   private static int[][] spriteKinds;
   private static int[] stageKinds;
   /**
    * Index into every per-stage array; it is switched only by advanceStage and restartStage.
    */
   private static int stageIndex;
   private static SceneNode currentSprite;
   public static Camera currentCamera;
   private static long stageStartTime;
   /**
    * Holds the time since the previous frame, because updateAndRender resets stageStartTime at the
    * end of every drawn frame.
    */
   private static long elapsedTime;
   /**
    * Sum of frame deltas since the stage began; it drives the pose paths and is reset on every
    * stage switch.
    */
   private static long sceneTime;
   /**
    * Makes the first updateAndRender take its own time as the base, so the first delta is 0.
    */
   private static boolean startPending;
   private static boolean active;
   private static final String[] figureNames;
   public static final int SLOT_0 = 0;
   public static final int SLOT_1 = 1;
   public static final int SLOT_2 = 2;
   public static final int SLOT_3 = 3;
   public static final int SLOT_4 = 4;
   public static final int SLOT_5 = 5;
   public static final int SLOT_6 = 6;
   public static final int SLOT_7 = 7;
   public static final int SLOT_8 = 8;
   public static final int SLOT_9 = 9;
   public static final int SLOT_10 = 10;
   public static final int SLOT_11 = 11;
   public static final int CAMERA_MODE_0 = 0;
   public static final int CAMERA_MODE_1 = 1;
   public static final int CAMERA_MODE_2 = 2;
   public static final int CAMERA_MODE_3 = 3;
   public static final int CAMERA_MODE_4 = 4;
   public static final int CAMERA_MODE_5 = 5;
   public static final int ACTION_0 = 0;
   public static final int ACTION_1 = 1;
   public static final int ACTION_2 = 2;
   public static final int ACTION_3 = 3;
   public static final int ACTION_4 = 4;
   public static final int STAGE_KIND_0 = 0;
   public static final int STAGE_KIND_1 = 1;
   public static final int BASE_0 = 0;
   public static final int BASE_1 = 1;
   public static final int BASE_2 = 2;
   public static final int BASE_3 = 3;
   public static final int BASE_4 = 4;
   private static final int[][] POSE_PATHS;
   /**
    * Reused six-value buffer for positions and angles, so each frame allocates nothing for posing.
    */
   private static int[] interpolated;

   // Each stage row: hud flag, text id, icon, camera mode, then 5 ints per sprite (figure, kind, x, y, z).
   public static void loadStages(int[][] stageData) {
      StageManager.hudItems = new TextBox[stageData.length];
      StageManager.iconIndex = new int[stageData.length];
      StageManager.cameras = new Camera[stageData.length];
      StageManager.sprites = new SceneNode[stageData.length][];
      StageManager.spriteKinds = new int[stageData.length][];
      StageManager.stageKinds = new int[stageData.length];
      sceneTime = 0L;

      for(int stage = 0; stage < stageData.length; ++stage) {
         switch(stageData[stage][0]) {
         case 0:
            // Text flag 0 builds a text box inset 5 pixels from the left and 12 from the top.
            StageManager.hudItems[stage] = new TextBox(SaveData.screenGraphics, SaveData.texts, stageData[stage][1], 5, 12, SaveData.screenWidth - 10, SaveData.screenHeight - 10);
            StageManager.hudItems[stage].enter(null);
            break;
         case 1:
            StageManager.hudItems[stage] = null;
         }

         try {
            switch(stageData[stage][2]) {
            case 1:
               // Each icon is loaded once and kept across stages; a load error is swallowed and
               // leaves the slot null.
               if (StageManager.icons[0] == null) {
                  icons[0] = ImageLoader.loadDecryptedImage("/data/interface/icon_admiral.png");
               }
               break;
            case 2:
               if (StageManager.icons[1] == null) {
                  icons[1] = ImageLoader.loadDecryptedImage("/data/interface/icon_commander.png");
               }
               break;
            case 3:
               if (StageManager.icons[2] == null) {
                  icons[2] = ImageLoader.loadDecryptedImage("/data/interface/icon_pirate1.png");
               }
               break;
            case 4:
               if (StageManager.icons[3] == null) {
                  icons[3] = ImageLoader.loadDecryptedImage("/data/interface/icon_pirate2.png");
               }
            }
         } catch (Exception ignored) {
         }

         // Example: a stage row of length 14 holds (14 - 4) / 5 = 2 sprites; sprite 1 reads its
         // figure at index 9, its kind at 10 and x, y, z at 11 to 13.
         StageManager.iconIndex[stage] = stageData[stage][2] - 1;
         StageManager.sprites[stage] = new SceneNode[(stageData[stage].length - 4) / 5];
         StageManager.spriteKinds[stage] = new int[(stageData[stage].length - 4) / 5];

         for(int sprite = 0; sprite < (stageData[stage].length - 4) / 5; ++sprite) {
            // A failed load is logged and leaves the slot null, so the next sprite using that
            // index tries loading it again.
            if (StageManager.figures[stageData[stage][5 * sprite + 4]] == null) {
               try {
                  figures[stageData[stage][5 * sprite + 4]] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/" + figureNames[stageData[stage][5 * sprite + 4]] + ".mbac"));
                  // Every figure is given the shared SaveData.texture.
                  figures[stageData[stage][5 * sprite + 4]].setTexture(SaveData.texture);
               } catch (Exception e) {
                  System.out.println("ERROR | reading: " + figureNames[stageData[stage][5 * sprite + 4]] + ".mbac");
               }

               try {
                  actionTables[stageData[stage][5 * sprite + 4]] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/" + figureNames[stageData[stage][5 * sprite + 4]] + ".mtra"));
               } catch (Exception e) {
                  System.out.println("ERROR | reading: " + figureNames[stageData[stage][5 * sprite + 4]] + ".mtra");
               }
            }

            // Each sprite is given the shared figure and action table of its index, not a copy.
            StageManager.sprites[stage][sprite] = new AnimatedFigureNode(StageManager.figures[stageData[stage][5 * sprite + 4]], StageManager.actionTables[stageData[stage][5 * sprite + 4]], 1000);
            StageManager.sprites[stage][sprite].setPosition(stageData[stage][5 * sprite + 6], stageData[stage][5 * sprite + 7], stageData[stage][5 * sprite + 8]);
            // Kind 1 starts its animation at once. Kinds 2 to 4 are posed each frame from
            // POSE_PATHS rows 0 to 2.
            if (stageData[stage][5 * sprite + 5] == 1) {
               ((AnimatedFigureNode)StageManager.sprites[stage][sprite]).play();
            }

            StageManager.spriteKinds[stage][sprite] = stageData[stage][5 * sprite + 5];
            if (sprite > 0) {
               // The return value of addChild is kept as the new root, so sprite 0 stays the node
               // that is moved and rendered.
               StageManager.sprites[stage][0] = StageManager.sprites[stage][0].addChild(StageManager.sprites[stage][sprite]);
            }
         }

         // Mode 4 starts the camera far back on the positive z side; all other modes start at z
         // -1000.
         StageManager.cameras[stage] = new Camera3D(SaveData.screenWidth, SaveData.screenHeight);
         if (stageData[stage][3] == 4) {
            ((Camera3D)StageManager.cameras[stage]).setPosition(-500, 0, 8000);
         } else {
            ((Camera3D)StageManager.cameras[stage]).setPosition(0, 0, -1000);
         }

         // Only mode 5 builds the backdrop, and with several mode-5 stages the last one loaded is
         // kept; the texture it replaces is disposed. Texture 1 is the shared SaveData.texture.
         if (stageData[stage][3] == 5) {
            if (backdropTextures != null) {
               backdropTextures[0].dispose();
            }
            StageManager.backdropTextures = new Texture[2];
            backdropTextures[0] = new Texture(ImageLoader.loadDecryptedBytes("/data/graphics/canyon/canyon.bmp"), true);
            backdropTextures[1] = SaveData.texture;
            StageManager.backdrop = new LayerSet(CanyonLevels.loadLevel(6, StageManager.backdropTextures));
            ((Camera3D)StageManager.cameras[stage]).setPosition(800, 100, 800);
         }

         ((Camera3D)StageManager.cameras[stage]).setTarget(StageManager.sprites[stage][0]);
         StageManager.stageKinds[stage] = stageData[stage][3];
      }

      // Starts at stage 0; the stage data must hold at least one row with at least one sprite.
      StageManager.stageIndex = 0;
      StageManager.currentCamera = StageManager.cameras[0];
      StageManager.currentSprite = StageManager.sprites[0][0];
      // The sky is loaded here and freed again in unload.
      SkyRenderer.load();
      StageManager.elapsedTime = 0L;
      StageManager.stageStartTime = 0L;
      startPending = true;
      active = true;
   }

   public static void unload() {
      // Disposes each cached figure and action table and clears its slot, so a later loadStages
      // loads them again.
      for(int idx = 0; idx < figures.length; ++idx) {
         if (figures[idx] != null) {
            figures[idx].dispose();
         }

         StageManager.figures[idx] = null;
      }

      for(int idx = 0; idx < actionTables.length; ++idx) {
         if (actionTables[idx] != null) {
            actionTables[idx].dispose();
         }

         StageManager.actionTables[idx] = null;
      }

      if (backdropTextures != null) {
         backdropTextures[0].dispose();
      }
      StageManager.backdropTextures = null;
      StageManager.backdrop = null;
      StageManager.hudItems = null;
      StageManager.cameras = null;
      StageManager.sprites = null;
      StageManager.stageKinds = null;
      SkyRenderer.unload();

      // Icons are released by dropping references only; they are not disposed.
      for(int idx = 0; idx < icons.length; ++idx) {
         StageManager.icons[idx] = null;
      }

      StageManager.iconIndex = null;
      active = false;
   }

   /**
    * Does nothing until loadStages has run or after unload.
    */
   public static void updateAndRender(long time, Graphics3D graphics, Effect3D effect) {
      if (active) {
         if (startPending) {
            stageStartTime = time;
            startPending = false;
         }

         StageManager.elapsedTime = time - StageManager.stageStartTime;
         switch(stageKinds[stageIndex]) {
         // Kinds 0 to 3 move the camera along sine and cosine paths driven by different shifts of
         // time; kinds 0 and 1 swing around fixed offsets, kinds 2 and 3 around the origin.
         case 0:
            ((Camera3D)StageManager.currentCamera).setPosition((Util3D.sin((int)(time >> 3)) >> 4) + 1000, (Util3D.sin((int)(time >> 2)) >> 4) + 500, (Util3D.cos((int)(time >> 1)) >> 4) + 1000);
            break;
         case 1:
            ((Camera3D)StageManager.currentCamera).setPosition((Util3D.sin((int)(time >> 3)) >> 4) + 500, (Util3D.sin((int)(time >> 4)) >> 4) + 100, (Util3D.cos((int)(time >> 2)) >> 4) + 500);
            break;
         case 2:
            ((Camera3D)StageManager.currentCamera).setPosition(Util3D.sin((int)(time >> 2)) >> 1, Util3D.sin((int)(time >> 3)) >> 4, Util3D.cos((int)(time >> 2)) >> 1);
            break;
         case 3:
            ((Camera3D)StageManager.currentCamera).setPosition(Util3D.sin((int)(time >> 2)) >> 3, Util3D.sin((int)(time >> 3)) >> 4, Util3D.cos((int)(time >> 2)) >> 3);
            break;
         case 4:
            ((Camera3D)StageManager.currentCamera).translate(0, 0, -((int)StageManager.elapsedTime));
            break;
         case 5:
            // Moves the root 9 units per millisecond along z, and the camera follows at the same
            // speed with a small sine and cosine wobble.
            StageManager.currentSprite.translate(0, 0, 9 * (int)StageManager.elapsedTime);
            ((Camera3D)StageManager.currentCamera).translate(0, Util3D.sin((int)(time >> 4)) / 1024, 9 * (int)StageManager.elapsedTime + Util3D.cos((int)(time >> 4)) / 2048);
         }

         sceneTime += StageManager.elapsedTime;
         for(int sprite = 0; sprite < spriteKinds[stageIndex].length; ++sprite) {
            switch(spriteKinds[stageIndex][sprite]) {
            // Kinds 2 to 4 pick POSE_PATHS row kind - 2 and pose the stage root from the
            // sceneTime accumulated once per frame.
            case 2:
            case 3:
            case 4:
               interpolated[0] = StageManager.currentSprite.getX();
               interpolated[1] = StageManager.currentSprite.getY();
               interpolated[2] = StageManager.currentSprite.getZ();
               interpolated[3] = StageManager.currentSprite.getAngleX();
               interpolated[4] = StageManager.currentSprite.getAngleY();
               interpolated[5] = StageManager.currentSprite.getAngleZ();
               interpolated = interpolateKeyframe(POSE_PATHS[spriteKinds[stageIndex][sprite] - 2], (int)sceneTime, interpolated);
               StageManager.currentSprite.setPose(interpolated[0], interpolated[1], interpolated[2], interpolated[3], interpolated[4], interpolated[5]);
            }
         }

         // The animation clock gets the frame delta multiplied by 1000.
         StageManager.currentSprite.update(1000L * StageManager.elapsedTime);
         StageManager.currentCamera.update(0L);
         SkyRenderer.render(StageManager.currentCamera, graphics, effect);
         // Flushed so the sky sits below the backdrop and the sprites.
         graphics.flush();
         if (stageKinds[stageIndex] == 5) {
            // Shift binds looser than minus, so this reads (size - 5) << 14. A 20-layer backdrop
            // ends the stage past z 245760, and that frame draws nothing more. As the stage cycles
            // elsewhere, the last stage restarts rather than advancing past the end.
            if (StageManager.currentSprite.getZ() > backdrop.size() - 5 << 14) {
               if (isLastStage()) {
                  restartStage();
               } else {
                  advanceStage();
               }
               return;
            }

            backdrop.render(StageManager.currentSprite.getZ(), StageManager.currentCamera, graphics, effect, StageManager.elapsedTime);
         }

         StageManager.currentSprite.render(StageManager.currentCamera, graphics, effect);
         // Skipped by the early return above, so after a stage switch the next delta also counts
         // the switching frame.
         stageStartTime = time;
      }

   }

   public static void drawHud() {
      // Stages built with text flag 1 have no text box and draw no text.
      if (active && StageManager.hudItems[stageIndex] != null) {
         hudItems[stageIndex].paint();
      }

      if (active && StageManager.iconIndex[stageIndex] >= 0) {
         // The icon is anchored by its top-right corner one pixel in from the right and top screen
         // edges.
         SaveData.screenGraphics.drawImage(icons[iconIndex[stageIndex]], SaveData.screenWidth - 1, 1, Graphics.RIGHT | Graphics.TOP);
      }

   }

   /**
    * Camera and root switch only when a next stage exists.
    */
   public static void advanceStage() {
      sceneTime = 0L;
      ++stageIndex;
      if (stageIndex < stageKinds.length) {
         StageManager.currentCamera = StageManager.cameras[stageIndex];
         if (StageManager.currentCamera instanceof Camera3D) {
            ((Camera3D)StageManager.currentCamera).setPosition(0, 0, 0);
         }

         StageManager.currentSprite = StageManager.sprites[stageIndex][0];
      }

   }

   /**
    * Returns to stage 0, rewinds every figure animation of every stage and restarts the path
    * clock.
    */
   public static void restartStage() {
      sceneTime = 0L;
      stageIndex = 0;

      for(int stage = 0; stage < sprites.length; ++stage) {
         for(int sprite = 0; sprite < sprites[stage].length; ++sprite) {
            ((AnimatedFigureNode)StageManager.sprites[stage][sprite]).rewind();
         }
      }

      StageManager.currentCamera = StageManager.cameras[0];
      StageManager.currentSprite = StageManager.sprites[0][0];
      if (stageKinds[stageIndex] == 5) {
         System.out.println(currentSprite.getZ() + " > " + ((backdrop.size() << 14) - 3));
         // When stage 0 is a mode-5 stage whose root has passed the backdrop end, the root and
         // camera go back to their start positions.
         if (StageManager.currentSprite.getZ() > backdrop.size() - 5 << 14) {
            StageManager.currentSprite.setPosition(0, 0, 1000);
            ((Camera3D)StageManager.currentCamera).setPosition(800, 100, 800);
         }
      }

   }

   public static boolean isLastStage() {
      return stageIndex == stageKinds.length - 1;
   }

   // Keyframes are 7 ints each: time, then six pose values; blends the two around the given time.
   private static int[] interpolateKeyframe(int[] keyframes, int time, int[] out) {
      int prevKey = 0;
      int nextKey = 0;

      for(int key = 0; key < keyframes.length; key += 7) {
         if (keyframes[key] > time) {
            nextKey = key;
            prevKey = key - 7;
            break;
         }

         // When no keyframe lies later than time, prev and next both end at the last keyframe.
         nextKey = key;
         prevKey = key;
      }

      // Clamping keeps both indices inside the array; past the last time, span becomes 1 and
      // untilTo 0, so the last keyframe is held.
      int from = Math.max(0, Math.min(prevKey, keyframes.length - 7));
      int to = Math.max(0, Math.min(nextKey, keyframes.length - 7));
      // A span of at least 1 avoids division by zero when both keyframes are the same.
      int span = Math.max(1, keyframes[to] - keyframes[from]);
      int sinceFrom = Math.min(span, time - keyframes[from]);
      int untilTo = Math.max(0, keyframes[to] - time);
      out[0] = (keyframes[from + 1] * untilTo + keyframes[to + 1] * sinceFrom) / span;
      out[1] = (keyframes[from + 2] * untilTo + keyframes[to + 2] * sinceFrom) / span;
      out[2] = (keyframes[from + 3] * untilTo + keyframes[to + 3] * sinceFrom) / span;
      out[3] = (keyframes[from + 4] * untilTo + keyframes[to + 4] * sinceFrom) / span;
      out[4] = (keyframes[from + 5] * untilTo + keyframes[to + 5] * sinceFrom) / span;
      out[5] = (keyframes[from + 6] * untilTo + keyframes[to + 6] * sinceFrom) / span;
      return out;
   }

   static {
      // Figure numbers 0 to 11 in the stage rows select these names, which build the model and
      // action table paths.
      figureNames = new String[]{"command_plane1", "command_plane2", "command_plane3", "command_plane4", "command_admiral", "command_convoy1", "command_convoy2", "pirates_plane", "pirates_geifighter", "pirates_zep_captain", "pirates_rocketship", "pirates_zep_kampfzep"};
      // Three paths, chosen by sprite kinds 2 to 4; rows 1 and 2 have four keyframes ending at
      // 6000, and row 0 has five.
      POSE_PATHS = new int[][]{{0, 0, 0, 0, 0, 0, 0, 500, 0, -50, 0, 0, 0, 128, 1000, 0, 200, 0, 0, 0, -1024, 2000, 1000, 0, 0, 0, -128, -512, 6000, 10000, -3000, 0, 0, 0, 0}, {0, 1000, -500, 100, 0, 0, 0, 3000, 800, -250, -100, 0, 0, 128, 4000, 1200, -600, 0, 0, 0, -128, 6000, 1000, -500, 100, 0, 0, 0}, {0, -1000, -500, 100, 0, 0, 0, 2000, -800, -250, -100, 0, 0, 128, 3000, -1200, -600, 0, 0, 0, -128, 6000, -1000, -500, 100, 0, 0, 0}};
      StageManager.interpolated = new int[6];
   }
}
