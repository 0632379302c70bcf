/*
 * Plays the dogfight missions through the Phone harness, from the title through a briefing into
 * mission scene 2. It checks that a mission lost by damage or by losing every escort leads to
 * scene 1 with neither briefing nor cleared set, and can be started again. It also checks that
 * clearing stage 9 moves the stage to 10 without replacing a lower stored score. A full run of
 * stage 1 covers steering, guns, rockets, pause, the debriefing and the next briefing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import core.FollowCamera;
import core.Phone;
import core.SaveData;
import game.effects.ParticlePool;
import game.effects.SceneNode;

import static core.Phone.DOWN;
import static core.Phone.FIRE;
import static core.Phone.KEY_1;
import static core.Phone.LEFT;
import static core.Phone.LEFT_SOFT;
import static core.Phone.RIGHT_SOFT;

public class DogfightTest {
    /**
     * Only the player's ParticlePool components are counted, so rockets and other components do
     * not add to the total.
     */
    private static int liveParticles() throws Exception {
        int live = 0;
        for (Object component : (Object[]) Phone.field(StageSetup.player, "components")) {
            if (component instanceof ParticlePool) {
                for (int timer : ((ParticlePool) component).getTimers()) {
                    live += timer > 0 ? 1 : 0;
                }
            }
        }
        return live;
    }

    @Before
    public void onTheTitle() throws Exception {
        Phone.start();
        Phone.waitForScene(0);
        Phone.settle();
    }

    /** From the title through the stage's briefing into its mission. */
    private static void startMission(int stage) throws Exception {
        SaveData.stage = 9;
        Phone.openBriefing(stage);
        Phone.settle();
        Phone.holdUntil(RIGHT_SOFT, "the mission", () -> Phone.scene() == Phone.actor(2));
        Phone.waitForScene(2);
    }

    @Test
    public void missionLostByHealthIsOfferedAgain() throws Exception {
        startMission(1);
        StageSetup.player.takeDamage(199);
        Phone.waitForScene(1);
        assertFalse(GameScene.isBriefing || GameScene.isCleared);
        Phone.settle();
        // Right after the loss the right softkey starts the mission again, and the left softkey
        // then leaves it.
        Phone.press(RIGHT_SOFT);
        Phone.waitForScene(2);
        Phone.settle();
        Phone.press(LEFT_SOFT);
    }

    @Test
    public void stageSevenIsLostWhenNoEscortIsLeft() throws Exception {
        startMission(7);
        Thread.sleep(500);
        assertTrue(Phone.scene() instanceof PlayState);
        // A null escort list counts as no escort left, the same null the list ends at when its
        // last escort unregisters.
        StageSetup.player.setEscorts(null);
        Phone.waitForScene(1);
        assertFalse(GameScene.isBriefing || GameScene.isCleared);
        Phone.settle();
        Phone.press(LEFT_SOFT);
    }

    @Test
    public void clearingTheLastStageKeepsTheLowerTimeAndEndsAtTheTitle() throws Exception {
        // A stored 1 in stage 9's slot is lower than the new result, so after the clear it must
        // still be 1.
        SaveData.scores[8] = 1;
        startMission(9);
        for (SceneNode enemy : StageSetup.actors) {
            enemy.takeDamage(1000);
        }
        Phone.waitForScene(1);
        assertEquals(10, SaveData.stage);
        assertEquals(1, SaveData.scores[8]);
        Phone.settle();
        Phone.press(RIGHT_SOFT);
        Phone.waitForScene(0);
    }

    @Test
    public void briefingMissionAndDebriefing() throws Exception {
        SaveData.stage = 1;
        SaveData.scores[0] = 0;
        Phone.openBriefing(1);
        Phone.settle();
        // three briefing pages: fire steps to the last, fire there starts the mission
        Phone.press(FIRE, FIRE);
        // After two presses the scene is still the briefing, and the third press starts mission
        // scene 2.
        assertTrue(Phone.scene() instanceof GameScene);
        Phone.press(FIRE);
        Phone.waitForScene(2);

        FollowCamera camera = (FollowCamera) StageSetup.camera;
        Phone.hold(LEFT, 300);
        assertNotEquals(0, camera.getYaw());
        assertNotEquals(0, camera.getRoll());
        Phone.hold(DOWN, 300);
        assertNotEquals(0, camera.getPitch());
        Phone.press(FIRE);
        assertTrue(liveParticles() > 0);
        // the rocket shares the guns' reload, which runs down only while a weapon key is held
        Phone.holdUntil(KEY_1, "the rocket", () -> StageSetup.rockets.getRemaining() < 10);
        assertEquals(9, StageSetup.rockets.getRemaining());

        Phone.press(RIGHT_SOFT);
        assertTrue((Boolean) Phone.field(Phone.scene(), "paused"));
        assertEquals(1, HudOverlay.softKeyState);
        long time = (Long) Phone.field(Phone.scene(), "missionTime");
        Thread.sleep(300);
        assertEquals(time, Phone.field(Phone.scene(), "missionTime"));
        Phone.press(RIGHT_SOFT);
        assertFalse((Boolean) Phone.field(Phone.scene(), "paused"));

        // the enemies shot down (aiming by keys is left to players)
        for (SceneNode enemy : StageSetup.actors) {
            enemy.takeDamage(1000);
        }
        Phone.waitForScene(1);
        assertFalse(GameScene.isBriefing);
        assertTrue(GameScene.isCleared);
        // Clearing stage 1 moves the stage to 2 and leaves a positive result in scores[0].
        assertEquals(2, SaveData.stage);
        assertTrue(SaveData.scores[0] > 0);
        Phone.settle();
        // Holding the right softkey on the debriefing opens the briefing of stage 2.
        Phone.holdUntil(RIGHT_SOFT, "next briefing", () -> SaveData.progress == 2 && GameScene.isBriefing);
        Phone.waitForScene(1);
        Phone.settle();
        Phone.press(LEFT_SOFT);
    }
}
