/*
 * Drives the game's lobby through the headless phone's keys, against the network layer as the
 * tests run it, to check logging in, registering, listing runs and racing them. A second
 * NewsController stands in for another phone: it registers names and stores runs on a server
 * before the lobby is entered, and NetworkSettings.update() carries its requests through. Each
 * test starts on the title and leaves the lobby at its end, so the lobby is disconnected again for
 * the next one. The helpers only move on once the lobby shows the wanted page with no network
 * request pending.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

import app.ui.TrackRow;
import core.Phone;
import core.SaveData;
import net.renvatec.NetworkSettings;

import static core.Phone.DOWN;
import static core.Phone.FIRE;
import static core.Phone.LEFT_SOFT;
import static core.Phone.RIGHT_SOFT;

public class MultiplayerTest {
    private static final int LOG_IN = 0;
    private static final int REGISTER = 1;

    @Before
    public void onTheTitle() throws Exception {
        Phone.start();
        Phone.waitForScene(0);
        Phone.settle();
    }

    private static Character lobby() {
        return (Character) Phone.actor(4);
    }

    private static void waitForPage(final int page) throws Exception {
        // A page switch can come before the reply it waits on, so the page only counts once the
        // session has no pending requests too.
        Phone.waitFor("lobby page " + page, () -> Phone.scene() == lobby()
                && !lobby().session.hasPendingRequests() && Phone.page(lobby(), "menuController") == page);
        Phone.settle();
    }

    private static void enterLobby() throws Exception {
        Phone.press(DOWN, FIRE);
        Phone.waitForScene(4);
        waitForPage(0);
    }

    private static void leaveLobby() throws Exception {
        // Each left soft press backs out one page, so it is pressed until the scene is no longer
        // the lobby.
        while (Phone.scene() == lobby()) {
            Phone.press(LEFT_SOFT);
            Phone.settle();
        }
        Phone.waitForScene(0);
    }

    /** Opens the log-in or register form with the name and password the phone remembers. */
    private static void openForm(int entry, String name, String password) throws Exception {
        // Set before the press, so the form opens with these values.
        SaveData.playerName = name;
        SaveData.password = password;
        // Register is the entry below log-in, one DOWN away.
        if (entry == REGISTER) {
            Phone.press(DOWN);
        }
        Phone.press(FIRE);
        Phone.waitFor("the form", () -> lobby().messageBox.shown == 1);
    }

    private static void submit(int entry) throws Exception {
        // The command is found by its label, so the label has to come from the texts in the
        // current language: 39 for registering, 35 for logging in.
        Phone.command(SaveData.texts.getString(entry == REGISTER ? 39 : 35));
    }

    /** Enters the lobby as a newly registered player, on the server page. */
    private static void registerAs(String name) throws Exception {
        enterLobby();
        openForm(REGISTER, name, "pw");
        submit(REGISTER);
        waitForPage(1);
    }

    private static void cancel() throws Exception {
        // Text 5 labels the form's cancel command, which brings the lobby back to its first page.
        Phone.command(SaveData.texts.getString(5));
        waitForPage(0);
    }

    private static String formMessage() {
        // A form opened again after a failure shows the form's label and the failure's text,
        // joined by a newline, in its first item.
        return ((StringItem) lobby().messageBox.get(0)).getText();
    }

    /** Another phone, registered with the password "secret". */
    private static NewsController anotherPhone(String name) {
        // The controller connects with its own name and password, and update() completes the
        // connect, so the name is taken before the lobby is entered.
        NewsController phone = new NewsController(null, null);
        phone.connectServerDirect(name, "secret");
        NetworkSettings.update();
        return phone;
    }

    private static void storeRun(String server, String name, long time, byte[] flight) {
        // The upload is sent from a fresh client for that name, and update() completes it, so the
        // lobby's list shows the run.
        anotherPhone(name).sendPacketTo(time, flight, server);
        NetworkSettings.update();
    }

    private static byte[] flightToTheFinish() {
        // Two samples, the second at 500000; in the ghost test this run reaches the finish before
        // the player does.
        KeyFrameBuffer flight = new KeyFrameBuffer(10, 1000);
        flight.addSampled(0, -1250, 10);
        flight.addSampled(0, 500000, 3000);
        return flight.toBytes();
    }

    private static RaceScreen race() {
        return (RaceScreen) Phone.actor(3);
    }

    private static short raceState() throws Exception {
        // The field is a short, so reflection hands it back boxed as a Short.
        return (Short) Phone.field(race(), "state");
    }

    /** From the list, the row without a ghost; the countdown skipped; flown on to the landing. */
    private static void raceAloneToTheLanding() throws Exception {
        Phone.press(FIRE);
        Phone.waitForScene(3);
        // The countdown's timer has to run out, with no dialog shown, before the race takes the
        // next FIRE.
        Phone.waitForRaceKeys(false);
        Phone.press(FIRE);
        assertEquals(0, raceState());
        // steering round every obstacle is left to players
        java.lang.reflect.Field forward = CommandPlane.class.getDeclaredField("forwardPos");
        forward.setAccessible(true);
        int size = ((LayerSet) Phone.field(race(), "track")).size();
        // The car's forward position jumps to three layers short of the track's end, so the race
        // reaches its landing unflown: with 20 layers that is 17 * 16384 = 278528.
        forward.setInt(Phone.field(race(), "car"), (size - 3) * 16384);
        Phone.waitFor("the landing", () -> raceState() == 1);
        Phone.waitForRaceKeys(true);
        Phone.press(FIRE);
        // Lobby state 32 is the offer after a landing; the left soft key drops the run there and
        // the right one uploads it.
        Phone.waitFor("the offer", () -> Phone.scene() == lobby() && lobby().state == 32);
        Phone.settle();
    }

    @Test
    public void theFormsOpenAndCancelAndRegisteringConnects() throws Exception {
        enterLobby();
        openForm(LOG_IN, "ace", "pw");
        cancel();
        openForm(REGISTER, "ace", "pw");
        cancel();
        // Opening and cancelling either form connects nothing; only submitting the register form
        // does.
        assertFalse(lobby().session.isConnected());

        openForm(REGISTER, "ace", "pw");
        submit(REGISTER);
        waitForPage(1);
        assertTrue(lobby().session.isConnected());
        assertTrue(Phone.texts(lobby(), "menuController", 1).containsAll(
                java.util.Arrays.asList("EN 7", "EN 9", "EN 11", "EN 13")));
        leaveLobby();
        assertFalse(lobby().session.isConnected());
    }

    @Test
    public void aWrongPasswordOrATakenNameOpensTheFormAgain() throws Exception {
        // The other phone registers "owner" with "secret", so the wrong password fails to log in
        // and registering the name again fails too.
        anotherPhone("owner");
        enterLobby();
        openForm(LOG_IN, "owner", "wrong");
        submit(LOG_IN);
        // A failed log-in opens the form again with lobby state 8, and a taken name with state 16.
        Phone.waitFor("the form again", () -> lobby().messageBox.shown == 1 && lobby().state == 8);
        assertEquals(SaveData.texts.getString(35) + "\n" + SaveData.texts.getString(45), formMessage());
        cancel();
        openForm(REGISTER, "owner", "other");
        submit(REGISTER);
        Phone.waitFor("the form again", () -> lobby().messageBox.shown == 1 && lobby().state == 16);
        assertEquals(SaveData.texts.getString(39) + "\n" + SaveData.texts.getString(49), formMessage());
        cancel();
        assertFalse(lobby().session.isConnected());

        openForm(LOG_IN, "owner", "secret");
        submit(LOG_IN);
        waitForPage(1);
        assertTrue(lobby().session.isConnected());
        leaveLobby();
    }

    @Test
    public void aListedRunIsRacedAsAGhost() throws Exception {
        // 83456 ms is 1 minute 23.456 seconds, listed as "1:23.45" with the last digit cut.
        storeRun("hts://cloud_commander-mp1", "wanderingalbatross", 83456, flightToTheFinish());
        registerAs("racer");
        Phone.press(FIRE);
        waitForPage(2);
        // Rows fill from the bottom, so the only run lands in row 9, the last of ten.
        TrackRow row = lobby().items[9];
        assertEquals("1", row.title);
        assertEquals("wanderingalbatross", row.nameText);
        assertEquals("1:23.45", row.timeText);

        Phone.press(FIRE);
        Phone.waitForScene(3);
        assertEquals(10, SaveData.progress);
        // Before the countdown ends the race state is -1; it goes to 0 once the race runs.
        assertEquals(-1, raceState());
        // the ghost's name is cut to the room beside its time, 78 px of the small font
        java.lang.reflect.Field label = CanyonHud.class.getDeclaredField("leftText");
        label.setAccessible(true);
        assertEquals("wanderingalbat.", label.get(null));
        Phone.waitForRaceKeys(false);
        Phone.press(FIRE);
        // the ghost reaches the finish first
        Phone.waitFor("the lost race", () -> raceState() == 2);
        // Full health shows the race was lost by time alone.
        assertEquals(100, ((CommandPlane) Phone.field(race(), "car")).getHealth());
        Phone.waitForRaceKeys(true);
        Phone.press(LEFT_SOFT);
        waitForPage(2);
        leaveLobby();
    }

    @Test
    public void aRunIsDroppedOrUploadedAndThenListed() throws Exception {
        registerAs("pilot");
        Phone.press(DOWN, FIRE);
        waitForPage(2);
        // With no runs listed, the last row is the race alone.
        assertEquals("!            Lonely Battle            !", lobby().items[9].title);

        raceAloneToTheLanding();
        // Racing alone sets progress 11, where the ghost row set 10.
        assertEquals(11, SaveData.progress);
        Phone.press(LEFT_SOFT);
        waitForPage(2);
        // Dropping the run leaves the lobby in state 4, with the list as it was.
        assertEquals(4, lobby().state);
        assertEquals("!            Lonely Battle            !", lobby().items[9].title);

        raceAloneToTheLanding();
        long time = lobby().runTime;
        Phone.press(RIGHT_SOFT);
        waitForPage(2);
        TrackRow row = lobby().items[9];
        assertEquals("1", row.title);
        assertEquals("pilot", row.nameText);
        // Only the minutes are checked: a runTime of 83456 gives "1:", whatever the seconds show.
        assertEquals(time / 60000 + ":", row.timeText.substring(0, row.timeText.indexOf(':') + 1));
        assertTrue(lobby().session.headlines[3].indexOf("pilot") >= 0);
        leaveLobby();
    }
}
