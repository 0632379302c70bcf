/*
 * Drives a player aircraft that flies forward through a LayerSet course, steers sideways, fires
 * particle pools and drops bombs for score. The constructor loads the model, an optional ghost
 * model and an animation table. update is then called each frame with the elapsed time: it samples
 * the layers from the last recorded position to the predicted next one, then either moves the
 * plane or applies crash or graze damage, and then tests live particles against the layers. The
 * input calls change the shared lateral, roll, throttle, offset and timer state that update and
 * render read. Once health is gone only the crash animation plays, and near the end of the layers
 * the plane just advances.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;

import core.Camera;
import core.FigureNode;
import core.ImageLoader;
import core.SaveData;
import core.SceneNode;
import game.effects.ParticlePool;
import game.effects.ParticleNode;

import javax.microedition.lcdui.Display;

public class CommandPlane {

    public final boolean debug;

    private Figure figure;
    private Figure ghostFigure;
    private SceneNode node;
    private SceneNode ghostNode;
    private LayerSet layers;
    private ActionTable actionTable;
    private static final int MAX_FORWARD_POS = 5000;
    private static final int LATERAL_LIMIT  = 2500;
    private static final int SPEED_CAP      = 2000;
    private static final int MIN_HEIGHT     = -1250;
    /**
     * Roll keeps changing while it is inside this bound, so it can pass ±256 by up to one step of
     * 2*time.
     */
    private static final int MAX_ROLL      = 256;
    private static final int MIN_THROTTLE   = 2;
    private static final int MAX_PARTS      = 3;
    public static final int START_THROTTLE  = 2;
    public static final int START_AMMO      = 10;
    public static final int START_HEIGHT   = -1250;
    public static final int MAX_HEIGHT     = 750;
    private static final int ZERO      = 0;
    private static final int EMIT_INTERVAL = 200;
    private static final int BOMB_INTERVAL = 400;
    private static final float ACCEL_STEP    = 1.7F;
    private static final float ACCEL_HALF    = 0.5F;
    private static final int SHOT_DAMAGE    = 25;
    private static final int SCORE_TYPE_1   = 150;
    private static final int SCORE_TYPE_2   = 75;
    private static final int SCORE_TYPE_3   = 50;
    private static final int SCORE_TYPE_4   = 50;
    private static final int SCORE_TYPE_5   = 150;
    private static final int SCORE_TYPE_6   = 150;
    private static final int SCORE_TYPE_7   = 150;
    private static final int SCORE_TYPE_8   = 1000;
    private static final int INITIAL_AMMO   = 25;
    private static final int INITIAL_HEALTH = 100;
    private static final int GRAZE_DAMAGE   = 20;
    private static final int CRASH_DAMAGE   = 100;
    public static Display display;

    /**
     * Divides the crash animation step in animateCrash; a larger value plays the crash more
     * slowly.
     */
    private int animSpeedDivisor;
    private long animFrame;
    /**
     * One pool per gun position; the constructor's numParticles switch fixes how many pools there
     * are and where they sit.
     */
    private ParticleNode[] particles;
    /**
     * Scratch references to the current pool's arrays, reassigned per pool in clearParticles and
     * checkCollisions; positions holds x, y, z triples, timers holds one entry per triple, and
     * only particles whose timer is above zero are tested.
     */
    private int[] positions;
    private int[] timers;
    AffineTrans transform;
    Vector3D axis;
    private int health;
    private int ammo;
    private int score;
    private int throttle;
    private int forwardPos;
    private int lateralPos;
    private int heightOffset;
    private int roll;
    /**
     * Cleared by moveLeft and moveRight and set again at the end of advance, so the roll only
     * levels out on an advance with no steering call since the previous one.
     */
    private boolean autoLevel;
    /**
     * Sum of elapsed time since emitParticles or dropBomb last fired.
     */
    private int timer;
    /**
     * Lateral step per steering call; it grows by 1.7 per time unit while steering, shrinks by
     * time on each living update, and snaps back to 1.0 when it drops below 1 or the plane is
     * level.
     */
    private float acceleration;
    /**
     * Fractional throttle moved by 0.5 per call, so two calls change the integer throttle by one:
     * 2.0 to 2.5 keeps 2, and 3.0 gives 3.
     */
    private float throttleLevel;
    private boolean hit;
    private SparkEffect sparks;
    /**
     * Lateral position and course position at the end of the previous living update, used as the
     * start of the segment that update passes to layers.sample.
     */
    int[] lastPos;

    /**
     * numParticles must be 1 to 4 and selects pools spaced symmetrically on x, with the four-pool
     * layout also set back on z. Any other value leaves particles unset, and later loops read that
     * array. If a resource fails to load, the exception is printed and construction ends before
     * the texture, posture and node are set.
     */
    public CommandPlane(LayerSet layers, int type, int numParticles, Texture colorTex) {
        this.debug = false;
        this.animSpeedDivisor = 22;
        this.transform = null;
        this.axis = null;
        this.health = INITIAL_HEALTH;
        this.ammo = INITIAL_AMMO;
        this.score = 0;
        this.throttle = START_THROTTLE;
        this.forwardPos = 0;
        this.lateralPos = 0;
        this.heightOffset = START_HEIGHT;
        this.roll = 0;
        this.throttleLevel = 2.0F;
        this.hit = false;
        this.sparks = new SparkEffect();
        // Seeded from the start position, so the first sample in update begins where the plane is.
        this.lastPos = new int[]{this.lateralPos, this.forwardPos + this.heightOffset};
        this.layers = layers;
        this.animFrame = 0L;
        switch (numParticles) {
            case 1:
                this.particles = new ParticleNode[1];
                this.particles[0] = new ParticlePool(20, 100, 0, 0, 0);
                break;
            case 2:
                this.particles = new ParticleNode[2];
                this.particles[0] = new ParticlePool(20, 100, 200, 0, 0);
                this.particles[1] = new ParticlePool(20, 100, -200, 0, 0);
                break;
            case 3:
                this.particles = new ParticleNode[3];
                this.particles[0] = new ParticlePool(20, 100, 300, 0, 0);
                this.particles[1] = new ParticlePool(20, 100, 0, 0, 0);
                this.particles[2] = new ParticlePool(20, 100, -300, 0, 0);
                break;
            case 4:
                this.particles = new ParticleNode[4];
                this.particles[0] = new ParticlePool(20, 100, 400, 0, -150);
                this.particles[1] = new ParticlePool(20, 100, 250, 0, -120);
                this.particles[2] = new ParticlePool(20, 100, -250, 0, -120);
                this.particles[3] = new ParticlePool(20, 100, -400, 0, -150);
                break;
        }
        this.transform = new AffineTrans();
        this.axis = new Vector3D();
        try {
            this.figure = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/command_plane" + type + ".mbac"));
            // The ghost is built only in advanced mode; render checks the same flag before using
            // ghostNode, so the two checks must stay in step.
            if (SaveData.isAdvanced()) {
                this.ghostFigure = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/canyon/ghost_command_plane" + type + ".mbac"));
                this.ghostFigure.setTexture(colorTex);
                this.ghostNode = new FigureNode(this.ghostFigure, 1000);
            } else {
                this.ghostNode = null;
            }
            this.actionTable = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/canyon/command_plane" + type + "_ani.mtra"));
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        this.figure.setTexture(colorTex);
        this.figure.setPosture(this.actionTable, 0, (int) this.animFrame);
        this.node = new FigureNode(this.figure, 1000);
    }

    /**
     * Moves forward by throttle times elapsed time (throttle 3 over 40 gives 120) and places the
     * node at z = forwardPos + heightOffset. Roll decays toward zero by 2 per time unit and is
     * clamped so it stops at zero instead of crossing it.
     */
    private void advance(long time, int ghostX, int ghostZ) {
        this.forwardPos += this.throttle * (int) time;
        this.node.setPosition(this.lateralPos, 0, this.forwardPos + this.heightOffset);
        if (this.ghostNode != null) {
            this.ghostNode.setPosition(ghostX, 0, ghostZ);
        }
        if (this.roll != 0 && this.autoLevel) {
            if (this.roll > 0) {
                this.roll = Math.max(0, this.roll - 2 * (int) time);
            } else {
                this.roll = Math.min(0, this.roll + 2 * (int) time);
            }
        }
        this.node.setRotation(0, 0, this.roll);
        this.autoLevel = true;
    }

    /**
     * The position fields are reset before lastPos is re-read, so the next sample starts at the
     * start point and not at the old location.
     */
    public void reset() {
        this.health     = INITIAL_HEALTH;
        this.ammo     = INITIAL_AMMO;
        this.hit = false;
        this.score     = 0;
        this.throttleLevel = 2.0F;
        this.acceleration    = 1.0F;
        this.throttle    = START_THROTTLE;
        this.lateralPos    = 0;
        this.forwardPos    = 0;
        this.heightOffset   = START_HEIGHT;
        this.roll      = 0;
        this.lastPos[0] = getLateralPos();
        this.lastPos[1] = getPosition();
        this.animFrame = 0L;
        this.figure.setPosture(this.actionTable, 0, (int) this.animFrame);
        this.layers.resetLayers();
        clearParticles();
    }

    /**
     * Plays action 0 while the frame is within its length, advancing 25000*time/22 per call; for
     * example, time 44 gives 50000. The device vibrates on every such call, and after the last
     * frame nothing more happens.
     */
    private void animateCrash(long time) {
        if (this.animFrame <= this.actionTable.getNumFrames(0)) {
            display.vibrate(150);
            this.animFrame += 25000L * time / this.animSpeedDivisor;
            this.figure.setPosture(this.actionTable, 0, (int) this.animFrame);
        }
    }

    // moves every particle of every pool far out of the scene
    private void clearParticles() {
        // timers[n / 3] maps a coordinate index to its particle.
        for (int p = 0; p < this.particles.length; p++) {
            this.positions = ((ParticlePool)this.particles[p]).getPositions();
            this.timers = ((ParticlePool)this.particles[p]).getTimers();
            for (int n = 0; n < this.positions.length - 2; n++) {
                this.positions[n] = this.positions[n + 1] = this.positions[n + 2] = 100000;
                this.timers[n / 3] = 0;
            }
        }
    }

    /**
     * Updates each pool, then tests its live particles against the layers with SHOT_DAMAGE. The
     * first nonzero result spawns sparks, adds 25 to the score if the result is 2, zeroes and
     * kills that particle, and ends the scan of that pool, so each pool handles at most one hit
     * per frame.
     */
    private void checkCollisions(long time) {
        for (int n = 0; n < this.particles.length; n++) {
            this.positions = ((ParticlePool)this.particles[n]).getPositions();
            this.timers = ((ParticlePool)this.particles[n]).getTimers();
            this.particles[n].update(time);
            for (int m = 0; m < this.positions.length - 2; m += 3) {
                if (this.timers[m / 3] > 0) {
                    int val = this.layers.sampleAt(this.positions[m], this.positions[m + 2], SHOT_DAMAGE);
                    if (val != 0) {
                        this.sparks.spawn(this.positions[m], this.positions[m + 1], this.positions[m + 2]);
                        if (val == 2) {
                            this.score += 25;
                        }
                        this.positions[m] = this.positions[m + 1] = this.positions[m + 2] = 0;
                        this.timers[m / 3] = 0;
                        break;
                    }
                }
            }
        }
    }

    public void update(long time, int ghostX, int ghostZ) {
        // One timer gates both emitParticles and dropBomb; either resetting it delays the
        // other.
        this.timer = (int) (this.timer + time);
        // Near the end of the course the plane only advances, with no sampling, damage, particle
        // checks or spark updates.
        if (!isLanding()) {
            if (this.health > 0) {
                // Samples the segment from lastPos to the position this frame would reach, with
                // radius 100. Only 0 advances the plane; 1 and 2 apply damage and leave it in
                // place for that frame.
                switch (this.layers.sample(this.lastPos[0], this.lastPos[1], this.lateralPos, this.forwardPos + this.throttle * (int) time + this.heightOffset, 100)) {
                    case 0:
                        advance(time, ghostX, ghostZ);
                        break;
                    case 1:
                        // Health may fall below zero; the next update then takes the crash branch.
                        this.health -= CRASH_DAMAGE;
                        break;
                    case 2:
                        this.health -= GRAZE_DAMAGE;
                        display.vibrate(200);
                        break;
                }
                this.lastPos[0] = getLateralPos();
                this.lastPos[1] = getPosition();
                this.hit = this.layers.isReady(getPosition(), 0);
                this.acceleration -= (float) time;
                // Level flight resets the lateral step at once, so steering restarts from 1.0.
                if (this.acceleration < 1.0F || this.roll == 0) {
                    this.acceleration = 1.0F;
                }
                checkCollisions(time);
                this.sparks.update(time);
            } else {
                animateCrash(time);
            }
        } else {
            advance(time, ghostX, ghostZ);
        }
    }

    public boolean isLanding() {
        // True within three levels of the layer count; for example, 10 layers at level 7 gives 3.
        return this.layers.size() - getLevel() <= 3;
    }

    // position rounded to units of 16384
    public int getLevel() {
        // Adding 8192 before shifting by 14 rounds to the nearest unit: 24575 gives 1, 24576 gives
        // 2, and the start position -1250 gives 0.
        return (this.forwardPos + this.heightOffset + (1 << 13)) >> 14;
    }

    public void render(Camera cam, Graphics3D g3d, Effect3D fx, long time) {
        this.node.update(time);
        this.node.render(cam, g3d, fx);
        this.sparks.render(cam, g3d, fx);
        if (SaveData.isAdvanced()) {
            // Updated with zero time, so the ghost's animation does not advance.
            this.ghostNode.update(0L);
            this.ghostNode.render(cam, g3d, fx);
        }
        for (int n = 0; n < this.particles.length; n++) {
            this.particles[n].draw(cam, g3d, fx);
        }
    }

    public boolean isOnTarget() {
        // Uses the same query as dropBomb but with the flag false, and returns true when it yields
        // 0.
        return this.layers.sampleWithFlag(this.lateralPos, this.forwardPos + this.heightOffset, false) == 0;
    }

    public void emitParticles(long time) {
        // Disabled in advanced mode. Each pool launches from the node's current transform and z
        // axis, with time scaled by 10/4, so 40 becomes 100.
        if (!SaveData.isAdvanced() && this.timer > EMIT_INTERVAL) {
            this.timer = 0;
            this.transform = this.node.copyTransform(this.transform);
            this.axis = this.node.getAxisZ(this.axis);
            for (int n = 0; n < this.particles.length; n++) {
                this.particles[n].launch(this.transform, this.axis, time * 10L / 4L);
            }
        }
    }

    public void dropBomb() {
        // The timer resets even with no ammo, so an empty press still delays the next bomb and
        // emitParticles.
        if (this.timer > BOMB_INTERVAL) {
            this.timer = 0;
            if (this.ammo > 0) {
                this.ammo--;
                // Values outside 1 to 8 add no score.
                switch (this.layers.sampleWithFlag(this.lateralPos, this.forwardPos + this.heightOffset, true)) {
                    case 1: this.score += SCORE_TYPE_1; break;
                    case 2: this.score += SCORE_TYPE_2; break;
                    case 3: this.score += SCORE_TYPE_3; break;
                    case 4: this.score += SCORE_TYPE_4; break;
                    case 5: this.score += SCORE_TYPE_5; break;
                    case 6: this.score += SCORE_TYPE_6; break;
                    case 7: this.score += SCORE_TYPE_7; break;
                    case 8: this.score += SCORE_TYPE_8; break;
                }
            }
        }
    }

    /**
     * Moves sideways only while roll is at or below zero; when banked the other way, the plane
     * first rolls back. For example, acceleration 1.0 and time 10 gives 18, a move of 18 units,
     * clamped at LATERAL_LIMIT.
     */
    public void moveRight(long time) {
        if (this.lateralPos < LATERAL_LIMIT) {
            if (this.roll <= 0) {
                this.acceleration += time * ACCEL_STEP;
                this.lateralPos = (int) Math.min(LATERAL_LIMIT, this.lateralPos += this.acceleration);
            }
            if (this.roll >= -MAX_ROLL) {
                this.roll -= 2 * (int) time;
            }
            this.node.setRotation(0, 0, this.roll);
            this.autoLevel = false;
        }
    }

    /**
     * Mirror of moveRight: it moves only while roll is at or above zero, heads toward
     * -LATERAL_LIMIT and raises roll.
     */
    public void moveLeft(long time) {
        if (this.lateralPos > -LATERAL_LIMIT) {
            if (this.roll >= 0) {
                this.acceleration += time * ACCEL_STEP;
                this.lateralPos = (int) Math.max(-LATERAL_LIMIT, this.lateralPos -= this.acceleration);
            }
            if (this.roll <= MAX_ROLL) {
                this.roll += 2 * (int) time;
            }
            this.node.setRotation(0, 0, this.roll);
            this.autoLevel = false;
        }
    }

    /**
     * Each call pushes the plane 90 further along z and raises throttle by half a step until it
     * reaches 10. Once the offset passes MAX_HEIGHT, throttle stops rising too; from START_HEIGHT
     * the offset peaks at 820.
     */
    public void accelerate(long time) {
        if (this.heightOffset <= MAX_HEIGHT) {
            this.heightOffset += 90;
            if (this.throttle < 10) {
                this.throttleLevel += ACCEL_HALF;
                this.throttle = (int) this.throttleLevel;
            }
        }
    }

    /**
     * Mirror of accelerate down to MIN_THROTTLE; from START_HEIGHT the offset can fall to -1340
     * before the check stops it.
     */
    public void decelerate(long time) {
        if (this.heightOffset >= MIN_HEIGHT) {
            this.heightOffset -= 90;
            if (this.throttle > MIN_THROTTLE) {
                this.throttleLevel -= ACCEL_HALF;
                this.throttle = (int) this.throttleLevel;
            }
        }
    }

    public boolean isHit() {
        return this.hit;
    }

    public int getAmmo() {
        return this.ammo;
    }

    public int getHealth() {
        return this.health;
    }

    public int getScore() {
        return this.score;
    }

    public int getThrottle() {
        return this.throttle;
    }

    public int getLateralPos() {
        return this.lateralPos;
    }

    /**
     * Always 0 here.
     */
    public int getBaseState() {
        return 0;
    }

    public int getForwardPos() {
        return this.forwardPos;
    }

    /**
     * Course position used for sampling, levels and lastPos.
     */
    public int getPosition() {
        return this.forwardPos + this.heightOffset;
    }

    public int getHeightOffset() {
        return this.heightOffset;
    }
}
