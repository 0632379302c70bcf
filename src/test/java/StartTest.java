/*
 * Starts the game and checks that the splash shows before the title, and that it stays for more
 * than 1.5 seconds.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.ui.TextSource;
import core.Phone;
import core.SaveData;
import core.StateManager;

public class StartTest {
    @Test
    public void showsTheSplashThenTheTitle() throws Exception {
        Phone.start();
        assertTrue(SaveData.stateManager instanceof StateManager);
        assertTrue(SaveData.texts instanceof TextSource);
        Phone.waitFor("splash", () -> Phone.scene() instanceof SplashScreen);
        long shown = System.currentTimeMillis();
        Phone.waitForScene(0);
        // Timed from when the splash is seen, so the splash lasted at least this long.
        assertTrue(System.currentTimeMillis() - shown > 1500);
        assertTrue(Phone.scene() instanceof TitleScreen);
    }
}
