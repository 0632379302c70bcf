/*
 * Runs a stationary turret built on an animated figure. It aims at its first linked node and fires
 * its components when that node is close in x and z. update runs the base step, refreshes the
 * turret's location from the figure and advances the figure's animation. It then runs a small
 * state machine: idle moves straight to tracking, and tracking aims and fires on a reload timer.
 * Once health reaches zero the figure's animation plays, and the turret reports finished only
 * after that animation ends.
 */
package game.effects;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Vector3D;
import core.AnimatedFigureNode;
import core.Camera;

public class Turret extends SceneNode {
    private static final short STATE_IDLE = 0;
    private static final short STATE_TRACK = 1;
    private static final short STATE_CLEANUP = 3;
    private static final short STATE_DONE = 4;
    private static final int RADIUS = 1000;
    private static final int RELOAD_TICKS = 500;
    private AnimatedFigureNode aFigure;
    private short state;
    private Vector3D loc;
    private Vector3D dir;
    /**
     * Exclusive limit on the x and z distance to the target at which the turret fires; y is not
     * checked.
     */
    private int aimTolerance;
    private int reloadCounter;
    private static AffineTrans tmpTrans = new AffineTrans();

    public Turret(int health, AnimatedFigureNode figure, int aimTolerance, int x, int y, int z) {
        this.state = STATE_IDLE;
        this.loc = new Vector3D();
        this.dir = new Vector3D();
        this.health = health;
        this.aFigure = figure;
        // The position lives in the figure. loc is copied from it on each update, so getX, getY
        // and getZ return a fresh Vector3D's values until the first update.
        this.aFigure.setPosition(x, y, z);
        this.aimTolerance = aimTolerance;
    }

    public void update(long t) {
        super.update(t);
        this.loc = this.aFigure.getPosition(this.loc);
        // Animation time is t scaled by 1000.
        this.aFigure.update(1000L * t);
        // The death check runs before the switch, so the turret cannot fire in the update where
        // its health reaches zero.
        if (this.health <= 0 && this.state != STATE_CLEANUP && this.state != STATE_DONE) {
            this.aFigure.play();
            this.state = STATE_CLEANUP;
        }
        switch (this.state) {
            case STATE_IDLE: {
                // Tracking begins on the next update.
                this.state = STATE_TRACK;
                break;
            }
            case STATE_TRACK: {
                this.reloadCounter -= t;
                // Tracking needs at least one linked node, because children[0] is the target.
                int dx = this.dir.x = this.children[0].getX() - this.loc.x;
                this.dir.y = this.children[0].getY() - this.loc.y;
                int dz = this.dir.z = this.children[0].getZ() - this.loc.z;
                // unit scales dir to unit length in the library's fixed-point form, which launch
                // multiplies by speed and shifts right by 12.
                this.dir.unit();
                // the aim check uses the offset before normalization
                if (Math.abs(dx) < this.aimTolerance && Math.abs(dz) < this.aimTolerance && this.reloadCounter < 0 && this.components != null) {
                    this.reloadCounter = RELOAD_TICKS;
                    for (int i = 0; i < this.components.length; ++i) {
                        // Each component gets a fresh copy of the figure's transform as the origin
                        // of its shot.
                        Turret.tmpTrans = this.aFigure.copyTransform(Turret.tmpTrans);
                        this.components[i].launch(Turret.tmpTrans, this.dir, t);
                    }
                    break;
                }
                break;
            }
            case STATE_CLEANUP: {
                // Waits for the figure's animation to end; after that isFinished stays true, and
                // SceneNode.update unlinks the turret from its linked nodes.
                if (this.aFigure.isFinished()) {
                    this.state = STATE_DONE;
                    break;
                }
                break;
            }
        }
    }

    public int getRadius() {
        return RADIUS;
    }

    public int getX() {
        return this.loc.x;
    }

    public int getY() {
        return this.loc.y;
    }

    public int getZ() {
        return this.loc.z;
    }

    public boolean isFinished() {
        return this.state == STATE_DONE;
    }

    public void render(Camera cam, Graphics3D g, Effect3D effect) {
        // Draws the components first, then the figure.
        super.render(cam, g, effect);
        this.aFigure.render(cam, g, effect);
    }
}
