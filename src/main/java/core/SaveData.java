/*
 * Global game state kept in static fields, with load and save mapping the settings, scores, stage
 * and language to one record of a named RMS record store. Both methods swallow every failure: load
 * leaves any field it had not reached unchanged, and save gives up quietly, so callers cannot tell
 * whether either worked. save must write the fields in exactly the order load reads them.
 */
package core;

import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;

import app.ui.TextSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveData {
   public static final boolean enabled = true;
   public static String playerName = "";
   public static String password = "";
   public static boolean sfxEnabled = false;
   public static boolean musicEnabled = true;
   public static boolean vibrateOn = true;
   public static boolean invertControls = false;
   /**
    * Its length fixes the record layout, because load and save both loop over it; a record written
    * with a different length no longer lines up after the scores.
    */
   public static long[] scores = new long[9];
   public static short stage = 0;
   public static int language = 1;
   public static final int STATE_IDLE = 0;
   public static final int STATE_PLAY = 1;
   public static final int STATE_PAUSE = 2;
   public static final int STATE_OVER = 3;
   public static final int STATE_MENU = 4;
   public static TextSource texts = new TextSource();
   public static Graphics screenGraphics;
   public static Graphics3D renderer3d;
   public static Effect3D effect;
   public static int screenWidth;
   public static int screenHeight;
   public static StateManager stateManager;
   public static Scene[] scenes;
   public static SoundPlayer music;
   public static Texture texture;
   public static int progress;
   public static Font font;
   protected static RecordStore store = null;

   public static boolean isAdvanced() {
      // True from progress 10 upward.
      return progress > 9;
   }

   public static void load() {
      try {
         // Opened without creating and closed at once. If the store does not exist, the exception
         // is ignored and the read below fails the same way.
         store = RecordStore.openRecordStore("CloudCommanderGame1", false);
         store.closeRecordStore();
      } catch (RecordStoreException ignored) {
         ;
      }

      try {
         store = RecordStore.openRecordStore("CloudCommanderGame1", false);
         // Record 1 is the one save writes: save deletes the store first, and the first record
         // added to a new store gets id 1.
         byte[] record = store.getRecord(1);
         ByteArrayInputStream byteInput = new ByteArrayInputStream(record);
         DataInputStream input = new DataInputStream(byteInput);
         playerName = input.readUTF();
         password = input.readUTF();
         sfxEnabled = input.readBoolean();
         musicEnabled = input.readBoolean();
         vibrateOn = input.readBoolean();
         invertControls = input.readBoolean();

         for(int i = 0; i < scores.length; ++i) {
            scores[i] = input.readLong();
         }

         stage = input.readShort();
         language = input.readInt();
         input.close();
         byteInput.close();
         store.closeRecordStore();
         store = null;
      } catch (RecordStoreException ignored) {
         ;
      } catch (IOException ignored) {
         ;
      }
      closeStore();
   }

   public static void save() {
      try {
         // Fails harmlessly when no store exists yet; deleting first leaves a single record in a
         // fresh store.
         RecordStore.deleteRecordStore("CloudCommanderGame1");
      } catch (RecordStoreException ignored) {
         ;
      }

      try {
         store = RecordStore.openRecordStore("CloudCommanderGame1", true);
      } catch (RecordStoreException ignored) {
         // Nothing can be saved without the store.
         return;
      }

      try {
         ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
         DataOutputStream output = new DataOutputStream(byteOutput);
         output.writeUTF(playerName);
         output.writeUTF(password);
         output.writeBoolean(sfxEnabled);
         output.writeBoolean(musicEnabled);
         output.writeBoolean(vibrateOn);
         output.writeBoolean(invertControls);

         for(int i = 0; i < scores.length; ++i) {
            output.writeLong(scores[i]);
         }

         output.writeShort(stage);
         output.writeInt(language);
         output.close();
         byteOutput.close();
         // Record layout: each UTF string is a 2-byte length plus its bytes, then 4 one-byte
         // booleans, 9 eight-byte longs, a 2-byte short and a 4-byte int. A 3-character ASCII name
         // and a 4-character password give 5 + 6 + 4 + 72 + 2 + 4 = 93 bytes.
         store.addRecord(byteOutput.toByteArray(), 0, byteOutput.toByteArray().length);
         store.closeRecordStore();
         store = null;
      } catch (IOException ignored) {
         ;
      } catch (RecordStoreException ignored) {
         ;
      }
      closeStore();
   }

   /**
    * Closes the store that a failed read or write left open, so the next save can delete it.
    */
   private static void closeStore() {
      try {
         if (store != null) {
            store.closeRecordStore();
         }
      } catch (RecordStoreException ignored) {
         ;
      }
      store = null;
   }
}
