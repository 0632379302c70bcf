/*
 * Fires one bullet at a time from a limited number of shots and keeps a trail of its last ten
 * positions. launch fires only when shots remain and no bullet is live. It sets the start point
 * from the transform and offset, and the velocity from a direction or the transform's third
 * column. update moves the live bullet and writes each new position into the trail ring, or writes
 * a parked point when idle. collide damages the first node hit and ends the bullet, and draw
 * renders all ten trail points.
 */
package game.effects;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;
import core.Camera;

public class TrailBullet implements ParticleNode {
    public static Texture tex = null;
    private static int[] unused = new int[1];
    private static int[] texCoords = { 200, 200, 0, 224, 0, 255, 32, 0 };
    /**
     * Ten x, y, z points written round-robin; cTail is the next int index to write and is always a
     * multiple of 3.
     */
    private int[] trail;
    private int cTail;
    private int[] position;
    private int[] velocity;
    private int life;
    /**
     * Shots left; this drops by one per launch, and nothing here adds shots back.
     */
    private int shots;
    private int damage;
    private int ox;
    private int oy;
    private int oz;

    public TrailBullet(int shots, int damage, int ox, int oy, int oz) {
        this.trail = new int[30];
        this.cTail = 0;
        this.position = new int[3];
        this.velocity = new int[3];
        this.life = 0;
        this.shots = shots;
        this.damage = damage;
        this.ox = ox;
        this.oy = oy;
        this.oz = oz;
    }

    public void launch(AffineTrans tf, Vector3D dir, long t) {
        if (this.shots > 0) {
            int speed = (int) t * 5;
            // A call while a bullet is still live is ignored and uses no shot.
            if (this.life == 0) {
                this.position[0] = tf.m03 + (tf.m00 * this.ox >> 12) + (tf.m01 * this.oy >> 12) + (tf.m02 * this.oz >> 12);
                this.position[1] = tf.m13 + (tf.m10 * this.ox >> 12) + (tf.m11 * this.oy >> 12) + (tf.m12 * this.oz >> 12);
                this.position[2] = tf.m23 + (tf.m20 * this.ox >> 12) + (tf.m21 * this.oy >> 12) + (tf.m22 * this.oz >> 12);
                if (dir == null) {
                    this.velocity[0] = speed * tf.m02 >> 12;
                    this.velocity[1] = speed * tf.m12 >> 12;
                    this.velocity[2] = speed * tf.m22 >> 12;
                } else {
                    this.velocity[0] = speed * dir.x >> 12;
                    this.velocity[1] = speed * dir.y >> 12;
                    this.velocity[2] = speed * dir.z >> 12;
                }
                // Life 5000 counts down by t: with t 50 the bullet lives 100 updates.
                this.life = 5000;
                --this.shots;
            }
        }
    }

    public int getRemaining() {
        return this.shots;
    }

    public void collide(SceneNode[] nodes) {
        if (nodes != null) {
            if (this.life > 0) {
                for (int i = 0; i < nodes.length; ++i) {
                    // Only the current position is tested; trail points never hit.
                    if (Math.abs(nodes[i].getX() - this.position[0]) < nodes[i].getRadius() && Math.abs(nodes[i].getY() - this.position[1]) < nodes[i].getRadius() && Math.abs(nodes[i].getZ() - this.position[2]) < nodes[i].getRadius()) {
                        nodes[i].takeDamage(this.damage);
                        // move the spent bullet far out of the scene
                        this.position[2] = (this.position[0] = this.position[1] = 100000);
                        this.life = 0;
                        break;
                    }
                }
            }
        }
    }

    public void update(long t) {
        if (this.life <= 0) {
            this.position[2] = (this.position[0] = this.position[1] = 100000);
            // Idle updates keep writing parked points, so ten idle updates overwrite the whole
            // trail.
            this.trail[this.cTail++] = 100000;
            this.trail[this.cTail++] = 100000;
            this.trail[this.cTail++] = 100000;
            this.life = 0;
        } else if (this.life > 0) {
            this.life -= t;
            // The position is advanced and stored in one step, so the newest trail point always
            // equals the current position.
            this.trail[this.cTail++] = (this.position[0] += this.velocity[0]);
            this.trail[this.cTail++] = (this.position[1] += this.velocity[1]);
            this.trail[this.cTail++] = (this.position[2] += this.velocity[2]);
        }
        // the trail is a ring buffer of 10 points
        if (this.cTail >= this.trail.length) {
            // cTail advances by 3 per update and the length is 30, so it lands exactly on 30 and
            // wraps to 0.
            this.cTail = 0;
        }
    }

    public void draw(Camera cam, Graphics3D g, Effect3D effect) {
        cam.layout.setAffineTrans(cam.view);
        // Always draws ten points, in buffer order rather than age order.
        g.renderPrimitives(TrailBullet.tex, 0, 0, cam.layout, effect, 83890240, 10, this.trail, unused, texCoords, unused);
    }
}
