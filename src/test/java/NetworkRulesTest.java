/*
 * Checks NewsController's result handling, the gating of its sends and room loads,
 * KeyFrameBuffer's reset and the filling of a run list, by calling its handlers directly. Each
 * test that touches the controller holds the game loop's lock for its whole body.
 * NetworkSettings.update() completes the pending requests, which the tests track through
 * pendingRequests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import app.ui.FocusManager;
import app.ui.TrackRow;
import core.Phone;
import core.SaveData;
import net.renvatec.NetworkSettings;

/**
 * NewsController's rules, run while the game loop waits.
 */
public class NetworkRulesTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.waitForScene(0);
    }

    @Test
    public void eachConnectResultSetsItsFlagsAndStatusText() throws Exception {
        // While the lock is held the loop draws no frame, so the controller and the shared rows
        // are the test's alone.
        synchronized (Phone.loop()) {
            NewsController news = new NewsController(null, null);
            // result code, status text
            int[][] retries = { { 101, 43 }, { 102, 45 }, { 103, 49 }, { 117, 47 }, { 119, 43 },
                    { 120, 42 } };
            for (int[] retry : retries) {
                news.stateFlags = NewsController.flagWaiting;
                news.pendingRequests = 1;
                news.handleInt(retry[0]);
                assertEquals(NewsController.flagRetry, news.stateFlags);
                assertEquals(SaveData.texts.getString(retry[1]), news.statusText);
                assertEquals(0, news.pendingRequests);
            }
            news.stateFlags = NewsController.flagWaiting | NewsController.flagRetry;
            news.pendingRequests = 1;
            // A 0 result while waiting clears both the waiting and the retry flags and leaves only
            // flagConnected.
            news.handleInt(0);
            assertEquals(NewsController.flagConnected, news.stateFlags);
            assertEquals(0, news.pendingRequests);

            news.stateFlags = NewsController.flagWaiting;
            news.pendingRequests = 2;
            // A 202 sets the network error flag and clears the count even when it is above 1.
            news.handleInt(202);
            assertTrue((news.stateFlags & NewsController.flagNetworkError) != 0);
            assertEquals(0, news.pendingRequests);

            // not waiting: the result of a disconnect
            news.stateFlags = NewsController.flagConnected;
            news.pendingRequests = 3;
            // Even three pending requests are cleared by one result.
            news.handleInt(0);
            assertEquals(0, news.pendingRequests);
        }
    }

    @Test
    public void sendsWaitForTheConnectionAndRoomsAreLoadedOnce() throws Exception {
        synchronized (Phone.loop()) {
            NewsController news = new NewsController(null, null);
            news.sendPacket(1000, new byte[16]); // not connected: dropped
            assertEquals(0, news.pendingRequests);
            news.connectServerDirect("sender", "pw");
            news.sendPacket(1000, new byte[16]); // the connect still pending: dropped
            // The count of 1 is the connect alone.
            assertEquals(1, news.pendingRequests);
            NetworkSettings.update();
            assertTrue(news.isConnected());
            assertEquals(0, news.pendingRequests);
            news.sendPacketTo(1000, new byte[16], "hts://rules");
            news.sendPacketTo(2000, new byte[16], "hts://rules");
            // The second send, made while the first is pending, adds nothing to the count.
            assertEquals(1, news.pendingRequests);
            NetworkSettings.update();
            assertEquals(0, news.pendingRequests);

            news.requestRoom("1", "hts://rules");
            assertEquals(1, news.pendingRequests);
            // A reply of 0 with data holds it and clears the count.
            news.handleBytes(0, new byte[16]);
            assertTrue(news.isBusy());
            assertEquals(0, news.pendingRequests);
            // Asking for the same room again sends nothing while its data is held.
            news.requestRoom("1", "hts://rules");
            assertTrue(news.isBusy());
            assertEquals(0, news.pendingRequests);
            news.handleBytes(0, new byte[16]); // a second reply while the data is held
            assertTrue(news.isBusy());
            assertEquals(0, news.stateFlags & NewsController.flagRetry);
            // A different room releases the held data.
            news.requestRoom("2", "hts://rules");
            assertFalse(news.isBusy());
            // A 404 with no data leaves nothing held and no request pending.
            news.handleBytes(404, null);
            assertFalse(news.isBusy());
            assertEquals(0, news.pendingRequests);
            NetworkSettings.update();

            news.disconnect();
            assertFalse(news.isConnected());
            // The disconnect itself is one pending request, completed by the next update().
            assertEquals(1, news.pendingRequests);
            NetworkSettings.update();
            assertEquals(0, news.pendingRequests);
        }
    }

    @Test
    public void aRestartedRaceRecordsItsRunAgain() throws Exception {
        // Room for two frames, so the third is past what it holds; setData(null) resets it so the
        // fourth is recorded, and toBytes then gives 16 bytes.
        KeyFrameBuffer run = new KeyFrameBuffer(1, 2);
        run.addKeyFrame(0, 0, 10);
        run.addKeyFrame(0, 100, 20);
        run.addKeyFrame(0, 200, 30); // past the two frames it holds
        run.setData(null);
        run.addKeyFrame(0, 300, 40);
        assertEquals(16, run.toBytes().length);
    }

    @Test
    public void listsFillTheRowsFromTheBottomAndFetchTheTopRun() throws Exception {
        synchronized (Phone.loop()) {
            NewsController news = new NewsController(null, null);
            news.connectServerDirect("lister", "pw");
            NetworkSettings.update();
            TrackRow[] rows = new TrackRow[10];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new TrackRow("", SaveData.screenGraphics, null);
            }
            assertTrue(news.beginNewsLoad("hts://rules-list", rows, new FocusManager()));
            // The strings come in fours of run id, rank, name and time in ms: the first four fill
            // row 9 and the next four row 8, with 90000 shown as "1:30.00".
            news.handleTaggedStrings(0, new String[] { "7", "2", "bob", "83456", "8", "3", "eve", "90000" });
            assertEquals("2", rows[9].title);
            assertEquals("7", rows[9].runId);
            assertEquals("bob", rows[9].nameText);
            assertEquals("1:23.45", rows[9].timeText);
            assertEquals("3", rows[8].title);
            assertEquals("1:30.00", rows[8].timeText);
            // a row with no room left for the name keeps none of it
            rows[0].setX(150);
            rows[0].setNameAndTime("bob", "1:23.45");
            assertEquals("", rows[0].nameText);
            // the first rank is not 1: the top run is asked for, and the last row is no race alone
            assertFalse(rows[9].isEnabled());
            // The one pending request is the fetch of the top run.
            assertEquals(1, news.pendingRequests);

            // An empty reply clears the count and leaves an empty result array.
            news.handleTaggedStrings(0, new String[0]);
            assertEquals(0, news.pendingRequests);
            assertEquals(0, news.newsResults.length);
            NetworkSettings.update();

            java.util.Hashtable table = new java.util.Hashtable();
            table.put(new Byte((byte) 11), "headline");
            // A table under code 114 with a string at byte key 11 puts that string in headlines[3]
            // and marks the news ready.
            news.handleTable(114, table);
            assertEquals("headline", news.headlines[3]);
            assertTrue(news.newsReady);
            news.disconnect();
            NetworkSettings.update();
            // Disconnecting drops the results to null.
            assertNull(news.newsResults);
        }
    }
}
