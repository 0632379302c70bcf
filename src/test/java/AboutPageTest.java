/*
 * Checks the title's link page from both sides: the helper reaches it from the first briefing by
 * asking the title to exit, and the test then shows that the left softkey brings back main menu
 * page 0 while the right softkey ends the game with the title stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import core.Phone;
import core.SaveData;

import static core.Phone.LEFT_SOFT;
import static core.Phone.RIGHT_SOFT;

public class AboutPageTest {
    /** requestExit while the title is stopped starts it on the link page. */
    private static void openTheLinkPage() throws Exception {
        Phone.openBriefing(1);
        ((TitleScreen) Phone.actor(0)).requestExit();
        Phone.settle();
        Phone.holdUntil(LEFT_SOFT, "the title", () -> Phone.scene() == Phone.actor(0));
        Phone.waitForScene(0);
        assertEquals(9, Phone.page(Phone.actor(0), "menu"));
        Phone.settle();
    }

    @Test
    public void backReturnsToTheMainPageAndTheLinkEndsTheGame() throws Exception {
        Phone.start();
        Phone.waitForScene(0);
        Phone.settle();
        openTheLinkPage();
        Phone.press(LEFT_SOFT);
        Phone.waitFor("main page", () -> Phone.page(Phone.actor(0), "menu") == 0);
        Phone.settle();

        openTheLinkPage();
        // Taken before the press, so waitForExit watches the listener that was current when the
        // exit began.
        final Object midlet = SaveData.stateManager.listener;
        Phone.press(RIGHT_SOFT);
        Phone.waitForExit(midlet);
        assertTrue(Phone.actor(0).isRunning() == false);
    }
}
