/*
 * Walks the title's menu pages by key: the stage list with its stored results, the lobby, the
 * settings toggles and the language switch, and a help page that scrolls. The game is started once
 * with a text source that makes the first help page long. Each test ends back on the main page,
 * where the next test's setup waits for it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.ui.TextSource;
import app.ui.TrackLabel;
import core.Phone;
import core.SaveData;
import game.effects.PlayerShip;

import static core.Phone.DOWN;
import static core.Phone.FIRE;
import static core.Phone.LEFT_SOFT;
import static core.Phone.UP;

public class TitleMenuTest {
    @BeforeClass
    public static void startWithALongFirstHelpPage() throws Exception {
        // Set before Phone.start, which starts the game only once per JVM, so these texts are in
        // use from the start.
        SaveData.texts = new TextSource() {
            public String getString(int id) {
                String text = super.getString(id);
                if (id == 31) {
                    // Seven doublings make 128 copies of text 31, long enough for its box to
                    // scroll.
                    for (int i = 0; i < 7; i++) {
                        text = text + " " + text;
                    }
                }
                return text;
            }
        };
        Phone.start();
    }

    @Before
    public void onTheMainPage() throws Exception {
        Phone.waitForScene(0);
        waitForPage(0);
    }

    private static TitleScreen title() {
        return (TitleScreen) Phone.actor(0);
    }

    private static void waitForPage(final int page) throws Exception {
        Phone.waitFor("page " + page, () -> Phone.page(title(), "menu") == page);
        Phone.settle();
    }

    @Test
    public void newGameListsTheStagesWithResultsAndOpensTheChosenBriefing() throws Exception {
        // 125000 ms is listed as "02:05" for stage 1, while 1530 for stage 2 is listed as it
        // stands.
        SaveData.scores[0] = 125000;
        SaveData.scores[1] = 1530;
        SaveData.stage = 2;
        Phone.press(FIRE);
        waitForPage(1);
        Map<Object, Object> results = new HashMap<Object, Object>();
        for (Object widget : Phone.widgets(title(), "menu", 1)) {
            if (widget instanceof TrackLabel) {
                results.put(Phone.field(widget, "nameText"), Phone.field(widget, "timeText"));
            }
        }
        // One label per stage, nine in all.
        assertEquals(9, results.size());
        assertEquals("02:05", results.get("EN 6"));
        assertEquals("1530", results.get("EN 7"));

        Phone.press(LEFT_SOFT);
        waitForPage(0);
        Phone.press(FIRE);
        waitForPage(1);
        // stage 2, then past the closed stages round to stage 1, then stage 2 again
        Phone.press(DOWN, DOWN, DOWN, FIRE);
        Phone.waitForScene(1);
        // Choosing stage 2 leaves progress at 2 and opens its briefing.
        assertEquals(2, SaveData.progress);
        assertTrue(GameScene.isBriefing && GameScene.isCleared);
        Phone.settle();
        // Backing out of the briefing returns to the title for the next test.
        Phone.press(LEFT_SOFT);
    }

    @Test
    public void multiplayerOpensTheLobby() throws Exception {
        Phone.press(DOWN, FIRE);
        Phone.waitForScene(4);
        Phone.settle();
        // Back to the title, so the next test starts on its main page.
        Phone.press(LEFT_SOFT);
    }

    @Test
    public void settingsToggleAndTheLanguageChangesEveryPage() throws Exception {
        Phone.press(DOWN, DOWN, FIRE);
        waitForPage(2);
        final boolean vibrate = SaveData.vibrateOn;
        // The label of the vibration item swaps between texts 20 and 21 as it toggles, and
        // PlayerShip's flag follows SaveData.
        assertTrue(Phone.texts(title(), "menu", 2).contains(vibrate ? "EN 20" : "EN 21"));
        Phone.press(FIRE);
        Phone.waitFor("vibration toggled", () -> SaveData.vibrateOn != vibrate);
        assertEquals(SaveData.vibrateOn, PlayerShip.vibrateEnabled);
        Phone.settle();
        assertTrue(Phone.texts(title(), "menu", 2).contains(vibrate ? "EN 21" : "EN 20"));

        final boolean music = SaveData.musicEnabled;
        Phone.press(DOWN, FIRE);
        Phone.waitFor("music toggled", () -> SaveData.musicEnabled != music);
        Phone.settle();
        final boolean inverted = SaveData.invertControls;
        // Focus stays on the item just pressed, so each run of DOWN presses counts from the
        // previous item.
        Phone.press(DOWN, DOWN, FIRE);
        Phone.waitFor("controls toggled", () -> SaveData.invertControls != inverted);
        Phone.settle();

        Phone.press(DOWN, DOWN, DOWN, FIRE);
        waitForPage(8);
        Phone.press(FIRE);
        // The first language item sets language 0, after which every page shows its texts as "DE"
        // ones.
        Phone.waitFor("Deutsch", () -> SaveData.language == 0);
        Phone.settle();
        Phone.press(LEFT_SOFT);
        waitForPage(2);
        assertTrue(Phone.texts(title(), "menu", 2).contains("DE 15"));
        Phone.press(LEFT_SOFT);
        waitForPage(0);
        assertTrue(Phone.texts(title(), "menu", 0).contains("DE 4"));

        Phone.press(DOWN, DOWN, FIRE);
        waitForPage(2);
        Phone.press(DOWN, DOWN, DOWN, FIRE);
        waitForPage(8);
        Phone.press(DOWN, FIRE);
        // The second item sets language 1, so the English texts the other tests expect come back.
        Phone.waitFor("English", () -> SaveData.language == 1);
        Phone.settle();
        Phone.press(LEFT_SOFT);
        waitForPage(2);
        Phone.press(LEFT_SOFT);
    }

    @Test
    public void helpOpensTextPagesThatScroll() throws Exception {
        Phone.press(DOWN, DOWN, DOWN, FIRE);
        waitForPage(3);
        Phone.press(FIRE);
        waitForPage(4);
        Object box = null;
        for (Object widget : Phone.widgets(title(), "menu", 4)) {
            if (widget instanceof app.ui.ScrollTextBox) {
                box = widget;
            }
        }
        // Two steps down and one up leave the scroll offset at 1.
        Phone.press(DOWN, DOWN, UP);
        assertEquals(1, Phone.field(box, "scrollOffset"));
        Phone.press(LEFT_SOFT);
        waitForPage(3);
        Phone.press(LEFT_SOFT);
    }
}
