/*
 * Flies the canyon stage end to end through the Phone harness, reading the private fields of the
 * scene and its plane by name. It checks throttle, height, sideways steering and firing, that
 * pausing freezes the race time, and that after a crash fire restarts at full health. With
 * forwardPos set near the end, it checks that the landing result adds the time bonus to the score
 * and is saved with the next stage, and that fire then leaves to scene 1 as cleared.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.ui.TextBox;
import core.Phone;
import core.SaveData;
import game.effects.ParticlePool;

import static core.Phone.DOWN;
import static core.Phone.FIRE;
import static core.Phone.LEFT;
import static core.Phone.RIGHT;
import static core.Phone.RIGHT_SOFT;
import static core.Phone.UP;

public class CanyonTest {
    /**
     * The names given to Phone.field must match the declared field names of the scene and its
     * plane.
     */
    private static Object car() throws Exception {
        return Phone.field(Phone.scene(), "car");
    }

    private static int carInt(String name) throws Exception {
        return (Integer) Phone.field(car(), name);
    }

    private static int liveParticles() throws Exception {
        int live = 0;
        for (Object pool : (Object[]) Phone.field(car(), "particles")) {
            for (int timer : ((ParticlePool) pool).getTimers()) {
                live += timer > 0 ? 1 : 0;
            }
        }
        return live;
    }

    @Test
    public void flightCrashRestartAndLanding() throws Exception {
        SaveData.stage = 2;
        SaveData.scores[1] = 0;
        Phone.start();
        Phone.waitForScene(0);
        Phone.settle();
        Phone.openBriefing(2);
        Phone.settle();
        Phone.holdUntil(RIGHT_SOFT, "the flight", () -> Phone.scene() == Phone.actor(3));
        Phone.waitForScene(3);

        Phone.hold(UP, 300);
        assertTrue(carInt("throttle") > 2);
        int height = carInt("heightOffset");
        assertTrue(height > -1250);
        Phone.hold(DOWN, 200);
        assertTrue(carInt("heightOffset") < height);
        Phone.hold(LEFT, 200);
        // Left makes the sideways position positive; twice as long to the right carries it past
        // zero.
        assertTrue(carInt("lateralPos") > 0);
        Phone.hold(RIGHT, 400);
        assertTrue(carInt("lateralPos") < 0);
        Phone.press(FIRE);
        assertTrue(liveParticles() > 0);

        Phone.press(RIGHT_SOFT);
        assertTrue((Boolean) Phone.field(Phone.scene(), "paused"));
        long time = (Long) Phone.field(Phone.scene(), "raceTime");
        Thread.sleep(300);
        assertEquals(time, Phone.field(Phone.scene(), "raceTime"));
        Phone.press(RIGHT_SOFT);
        assertFalse((Boolean) Phone.field(Phone.scene(), "paused"));

        // every lane near the middle runs into one of the first obstacles
        Phone.waitFor("the crash", () -> (Short) Phone.field(Phone.scene(), "state") == 2);
        assertTrue(carInt("health") <= 0);
        Phone.waitForRaceKeys(true);
        Phone.press(FIRE);
        assertEquals((short) 0, Phone.field(Phone.scene(), "state"));
        assertEquals(100, carInt("health"));

        // flown on to the landing stretch (steering round every obstacle is left to players)
        Thread.sleep(500);
        java.lang.reflect.Field forward = CommandPlane.class.getDeclaredField("forwardPos");
        forward.setAccessible(true);
        // 23 * 16384 = 376832 puts the plane on the landing stretch without flying round the
        // obstacles.
        forward.setInt(car(), 23 * 16384);
        Phone.waitFor("the landing", () -> (Short) Phone.field(Phone.scene(), "state") == 1);
        Phone.waitFor("the result", () -> (Boolean) Phone.field(Phone.scene(), "resultShown"));
        long raceTime = (Long) Phone.field(Phone.scene(), "raceTime");
        int score = carInt("score");
        // The bonus is 603 * 23 = 13869 less a tenth of raceTime, never below zero: a raceTime of
        // 60000 gives 7869, and 138690 or more gives 0.
        int bonus = Math.max(0, (int) (603 * (26 - 3) - raceTime / 10));
        int total = (Integer) Phone.field(Phone.scene(), "resultScore");
        assertEquals(score + bonus, total);
        String result = (String) Phone.field(Phone.field(Phone.scene(), "dialog"), "text");
        assertTrue(result, result.endsWith("en 51: " + bonus + "\nen 52: " + total));
        // Clearing stage 2 moves the stage to 3 and stores the total in scores[1].
        assertEquals(3, SaveData.stage);
        assertEquals(total, SaveData.scores[1]);

        Phone.waitForRaceKeys(true);
        Phone.press(FIRE);
        Phone.waitForScene(1);
        assertFalse(GameScene.isBriefing);
        assertTrue(GameScene.isCleared);
    }
}
