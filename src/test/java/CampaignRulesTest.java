/*
 * Builds campaign objects directly and drives them with fixed frame times, each test holding the
 * game loop object's monitor for its whole body. The checks cover the player ship's steering with
 * and without inverted controls and the reload its weapons share, the damage guns and rockets deal
 * to a chaser, and how dead enemies and expired escorts leave the lists they joined. They also
 * cover the command plane on a track of eight layers: crashes, mines, throttle steps and scoring
 * by bombs and guns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Figure;

import core.AnimatedFigureNode;
import core.FollowCamera;
import core.Phone;
import game.effects.ParticlePool;
import game.effects.PlayerShip;
import game.effects.TimedEffect;
import game.effects.TrailBullet;
import game.effects.TrailChaser;

/**
 * The rules the campaign's scenes rest on, run while the game loop waits.
 */
public class CampaignRulesTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.waitForScene(0);
    }

    private static Figure figure() {
        return new Figure(new byte[20]);
    }

    private static ActionTable actions() {
        return new ActionTable(new byte[20]);
    }

    private static AnimatedFigureNode body() {
        return new AnimatedFigureNode(figure(), actions(), 1000);
    }

    /** A mine at z 16384 in the middle of the canyon. */
    private static void placeMine(RenderLayers layer) {
        layer.addObject(new ActorFigure(figure(), actions(), 8000, 1000, 1000, 0, 16384), 0, -437, 16384);
    }

    /**
     * A slot counts as live only while its timer is above zero, so spent or unused slots are left
     * out.
     */
    private static int live(ParticlePool pool) {
        int live = 0;
        for (int timer : pool.getTimers()) {
            live += timer > 0 ? 1 : 0;
        }
        return live;
    }

    private static AffineTrans origin() {
        AffineTrans transform = new AffineTrans();
        transform.setIdentity();
        return transform;
    }

    @Test
    public void steeringFollowsTheInversionAndTheGunsShareOneReload() throws Exception {
        synchronized (Phone.loop()) {
            FollowCamera camera = new FollowCamera(176, 220);
            PlayerShip ship = new PlayerShip(camera, 200);
            ship.update(0); // a mission's first frame may see no time
            for (int i = 0; i < 30; i++) {
                ship.update(30); // the shared offsets decay to rest
            }
            // Each steering call is followed by an update before the camera is read, and every
            // check compares with the value just before it, so only the direction of change is
            // tested: without inversion down lowers the pitch, with it two steps down raise it and
            // three steps up lower it again.
            int pitch = camera.getPitch();
            ship.steerDown(30, false);
            ship.update(30);
            assertTrue(camera.getPitch() < pitch);
            pitch = camera.getPitch();
            ship.steerDown(30, true);
            ship.steerDown(30, true);
            ship.update(30);
            assertTrue(camera.getPitch() > pitch);
            pitch = camera.getPitch();
            ship.steerUp(30, true);
            ship.steerUp(30, true);
            ship.steerUp(30, true);
            ship.update(30);
            assertTrue(camera.getPitch() < pitch);
            int yaw = camera.getYaw();
            ship.steerLeft(30);
            ship.update(30);
            assertTrue(camera.getYaw() > yaw);
            assertTrue(camera.getRoll() < 0);

            TrailBullet rockets = new TrailBullet(10, 20, 0, 100, 0);
            ParticlePool guns = new ParticlePool(100, 1, 0, 100, 0);
            ship.addComponent(rockets);
            ship.addComponent(guns);
            ship.fire(10, 0);
            assertEquals(9, rockets.getRemaining());
            // Index 0 fires the rockets and index 1 the guns, the order they were added in. Ten
            // milliseconds after the rocket the guns stay silent because the reload is shared, and
            // a call with 500 ms lets one shot out.
            ship.fire(10, 1);
            assertEquals(0, live(guns));
            ship.fire(500, 1);
            assertEquals(1, live(guns));
        }
    }

    @Test
    public void particlesAndRocketsHitWhatLiesInTheirPath() throws Exception {
        synchronized (Phone.loop()) {
            TrailChaser target = new TrailChaser(40, body(), 0, 0, 1000);
            target.update(0);
            TrailChaser[] targets = { target };
            ParticlePool guns = new ParticlePool(100, 1, 0, 0, 0);
            // One gun shot: after ten 20 ms steps, each followed by a collision check, the chaser
            // is down from 40 to 39 and no shot is live.
            guns.launch(origin(), null, 20);
            for (int i = 0; i < 10; i++) {
                guns.update(20);
                guns.collide(targets);
            }
            assertEquals(39, target.getHealth());
            assertEquals(0, live(guns));

            TrailBullet rocket = new TrailBullet(10, 20, 0, 0, 0);
            rocket.launch(origin(), null, 20);
            // The second launch right after the first spends no rocket, so the count stays at 9.
            rocket.launch(origin(), null, 20);
            assertEquals(9, rocket.getRemaining());
            for (int i = 0; i < 10; i++) {
                rocket.update(20);
                rocket.collide(targets);
            }
            // The rocket hit takes 20 from 39, leaving 19, and after the 200 ms of updates a new
            // launch goes out and leaves 8.
            assertEquals(19, target.getHealth());
            rocket.launch(origin(), null, 20);
            assertEquals(8, rocket.getRemaining());
        }
    }

    @Test
    public void deadEnemiesAndFinishedEscortsUnregister() throws Exception {
        synchronized (Phone.loop()) {
            PlayerShip world = new PlayerShip(new FollowCamera(176, 220), 200);
            TrailChaser enemy = new TrailChaser(40, body(), 0, 0, 5000);
            enemy.addChild(world);
            world.addChild(enemy);
            enemy.update(50);
            // With 1 health left the enemy stays listed; the last point of damage brings it to 0,
            // and two updates later the world's child list is null rather than empty.
            enemy.takeDamage(39);
            enemy.update(50);
            enemy.update(50);
            assertEquals(1, world.getChildren().length);
            enemy.takeDamage(1);
            enemy.update(50);
            enemy.update(50);
            assertNull(world.getChildren());

            // Constructing the escort registers it with the world at once. It is still listed
            // after two 50 ms updates and gone after the third, which leaves the list null.
            TimedEffect escort = new TimedEffect(body(), world, 100, 0, 0, 0);
            assertEquals(1, world.getEscorts().length);
            escort.update(50);
            escort.update(50);
            assertEquals(1, world.getEscorts().length);
            escort.update(50);
            assertNull(world.getEscorts());
        }
    }

    private static LayerSet track(RenderLayers[] layers) {
        // Fills the caller's array in place, so objects can still be added to single layers after
        // the LayerSet is made; layer i gets i * 16384, and the tests put their objects at 16384
        // in layer 1.
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new RenderLayers(i * 16384, figure(), 16000);
        }
        return new LayerSet(layers);
    }

    /** Flies on at throttle 2 until the plane reaches z or stops. */
    private static void flyTo(CommandPlane car, int z) {
        // At most 40 steps of 1000 ms, so a plane that never reaches z still ends the loop.
        for (int i = 0; i < 40 && car.getPosition() < z && car.getHealth() > 0; i++) {
            car.update(1000, 0, 0);
        }
    }

    @Test
    public void thePlaneCrashesIntoObstaclesAndGrazesMines() throws Exception {
        synchronized (Phone.loop()) {
            RenderLayers[] layers = new RenderLayers[8];
            LayerSet track = track(layers);
            CommandPlane car = new CommandPlane(track, 1, 1, null);
            layers[1].addObject(new CommandPlaneVariant(null, 8000, 1600, 1600, 0, 16384), 0, -826, 16384);
            car.update(50, 0, 0);
            assertEquals(100, car.getForwardPos());
            // sweeps that cross the obstacle's box within one step: side to side, and corner in
            assertEquals(1, track.sample(-1000, 16384, 1000, 16384, 100));
            assertEquals(1, track.sample(-1600, 16784, 0, 15184, 100));
            // one that passes beside its corner misses it
            assertEquals(0, track.sample(-1600, 15984, 400, 14384, 100));
            // The obstacle stops the plane with no health left, short of 15584, which is 800
            // before the obstacle's z of 16384.
            flyTo(car, 20000);
            assertEquals(0, car.getHealth());
            assertTrue(car.getPosition() < 15584);

            car = new CommandPlane(track(layers), 1, 1, null);
            placeMine(layers[1]);
            flyTo(car, 20000);
            // A mine costs 20 of the 100 health and does not stop the plane.
            assertEquals(80, car.getHealth());
            assertTrue(car.getPosition() >= 20000);

            // the first step up from the starting throttle 2 keeps it at 2, the second makes it 3
            car = new CommandPlane(track(layers), 1, 1, null);
            car.accelerate(50);
            car.update(50, 0, 0);
            // Throttle 2 for 50 ms moves the plane 100, two units per millisecond; at throttle 3
            // the next 50 ms adds 150, reaching 250.
            assertEquals(100, car.getForwardPos());
            car.accelerate(50);
            car.update(50, 0, 0);
            assertEquals(250, car.getForwardPos());
        }
    }

    @Test
    public void bombsScoreByTargetKindAndGunsScoreOnMines() throws Exception {
        synchronized (Phone.loop()) {
            RenderLayers[] layers = new RenderLayers[8];
            CommandPlane car = new CommandPlane(track(layers), 1, 1, null);
            layers[1].addTarget(new MonsterFigure(figure(), actions(), 8, 8000, 1600, 3200, 0, 16384), 0, 160, 16384);
            // Flown to 14784, 1600 before the target's z, where isHit turns true.
            flyTo(car, 14784);
            assertTrue(car.isHit());
            car.dropBomb();
            assertEquals(1000, car.getScore());
            // The first bomb scores 1000 and leaves 24 bombs, and a second drop at once spends
            // nothing.
            assertEquals(24, car.getAmmo());
            car.dropBomb();
            assertEquals(24, car.getAmmo());
            car.update(500, 0, 0);
            // After a 500 ms update a bomb is spent again, but the score stays at 1000.
            car.dropBomb();
            assertEquals(1000, car.getScore());
            assertEquals(23, car.getAmmo());

            car = new CommandPlane(track(layers), 1, 1, null);
            placeMine(layers[1]);
            for (int i = 0; i < 6; i++) {
                car.update(40, 0, 0);
            }
            // After six 40 ms steps the guns fire, and steps go on until a shot hits the mine,
            // which scores 25.
            car.emitParticles(40);
            for (int i = 0; i < 40 && car.getScore() == 0; i++) {
                car.update(40, 0, 0);
            }
            assertEquals(25, car.getScore());

            // a mine far ahead, where idle particles are parked, is not hit by a shot at the start
            car = new CommandPlane(track(layers), 1, 1, null);
            layers[6].addObject(new ActorFigure(figure(), actions(), 8000, 1000, 1000, 0, 100000), 0, -437, 100000);
            for (int i = 0; i < 6; i++) {
                car.update(40, 0, 0);
            }
            car.emitParticles(40);
            car.update(40, 0, 0);
            assertEquals(0, car.getScore());
        }
    }
}
