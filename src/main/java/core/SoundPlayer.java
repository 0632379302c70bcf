/*
 * Plays music and sound effects from JAR resources through MMAPI players. It keeps one looping
 * MIDI player and one WAV player and ignores every error.
 */
package core;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundPlayer {
   Player bgm;
   Player sfx;

   public void playLoop(String path) {
      try {
         // A missing resource ends in the swallowed exception before bgm is replaced.
         InputStream stream = this.getClass().getResourceAsStream(path);
         this.bgm = Manager.createPlayer(stream, "audio/midi");
         // A loop count of -1 repeats without end.
         this.bgm.setLoopCount(-1);
         this.bgm.start();
         stream.close();
         stream = null;
      } catch (Exception ignored) {
         ;
      }

   }

   public void stopAll() {
      try {
         // Only a started player is stopped and released; one that has ended or never started
         // stays open.
         if(this.bgm != null && this.bgm.getState() == Player.STARTED) {
            this.bgm.stop();
            this.bgm.deallocate();
            this.bgm.close();
         }

         if(this.sfx != null && this.sfx.getState() == Player.STARTED) {
            this.sfx.stop();
            this.sfx.deallocate();
            this.sfx.close();
         }
      } catch (Exception ignored) {
         ;
      }

   }

   public void playOnce(String path) {
      try {
         // WAV played once. Failures are swallowed. The previous effect's player is closed first.
         if(this.sfx != null) {
            this.sfx.close();
         }
         this.sfx = Manager.createPlayer(this.getClass().getResourceAsStream(path), "audio/x-wav");
         this.sfx.setLoopCount(1);
         this.sfx.start();
      } catch (Exception ignored) {
         ;
      }

   }
}
