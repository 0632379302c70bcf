/*
 * Saves and reloads settings and results around an exit from the title menu. A short record is
 * written and loaded first, so load must cope with it. The fields are then changed, the game
 * exits, the fields are reset to other values, and load must restore the changed ones.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import core.Phone;
import core.SaveData;

import static core.Phone.DOWN;
import static core.Phone.FIRE;

public class ExitTest {
    @Test
    public void exitSavesSettingsAndResultsThatLoadAgain() throws Exception {
        Phone.start();
        Phone.waitForScene(0);
        Phone.settle();
        synchronized (Phone.loop()) {
            // a record of an older, shorter kind: the load that reads it stops part-way
            RecordStore old = RecordStore.openRecordStore("CloudCommanderGame1", true);
            old.addRecord(new byte[] { 0, 1, 'x' }, 0, 3);
            old.closeRecordStore();
            SaveData.load();
        }
        SaveData.vibrateOn = false;
        SaveData.invertControls = true;
        SaveData.scores[3] = 4242;
        SaveData.stage = 5;
        SaveData.language = 3;
        final Object midlet = SaveData.stateManager.listener;
        // Four steps down and fire pick the menu entry that ends the game, so the presses follow
        // the menu's order.
        Phone.press(DOWN, DOWN, DOWN, DOWN, FIRE);
        Phone.waitForExit(midlet);

        SaveData.vibrateOn = true;
        SaveData.invertControls = false;
        SaveData.scores[3] = 0;
        SaveData.stage = 1;
        SaveData.language = 1;
        SaveData.load();
        assertFalse(SaveData.vibrateOn);
        assertEquals(true, SaveData.invertControls);
        assertEquals(4242, SaveData.scores[3]);
        assertEquals(5, SaveData.stage);
        assertEquals(3, SaveData.language);
    }
}
