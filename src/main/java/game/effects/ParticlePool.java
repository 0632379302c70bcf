/*
 * Keeps a fixed pool of point particles that fly in straight lines, hit scene nodes and are drawn
 * in one batch. launch claims the first free slot, one whose timer is 0. It places the particle at
 * the transform's origin plus the offset ox, oy, oz rotated by the transform, and sets its
 * velocity along a given direction or the transform's third column. update advances live slots and
 * parks free ones at 100000 on every axis. collide damages the first node whose box holds a live
 * particle and frees that slot, and draw passes the whole positions array to the renderer.
 */
package game.effects;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;
import core.Camera;

public class ParticlePool implements ParticleNode {
    public static Texture tex = null;
    private static int[] unused = new int[1];
    /**
     * Static and shared by every pool; passed as the texture-coordinate array on each draw.
     */
    private static int[] texCoords = { 100, 100, 0, 192, 0, 224, 32, 0 };
    /**
     * Three ints per slot (x, y, z) in slot order, so the length is count*3.
     */
    private int[] positions;
    private int[] velocities;
    /**
     * Remaining life per slot; 0 marks a free slot that launch may claim, and a positive value
     * marks a live one.
     */
    private int[] timers;
    private int count;
    private int damage;
    private int ox;
    private int oy;
    private int oz;

    public ParticlePool(int count, int damage, int ox, int oy, int oz) {
        this.count = count;
        this.damage = damage;
        this.ox = ox;
        this.oy = oy;
        this.oz = oz;
        this.positions = new int[count * 3];
        this.velocities = new int[count * 3];
        this.timers = new int[count];
        for (int i = 0; i < count; ++i) {
            // Each slot starts free, with its position and velocity set to 100000 on every axis by
            // the chained assignment.
            this.positions[3 * i] = (this.positions[3 * i + 1] = (this.positions[3 * i + 2] = (this.velocities[3 * i] = (this.velocities[3 * i + 1] = (this.velocities[3 * i + 2] = 100000)))));
            this.timers[i] = 0;
        }
    }

    public void launch(AffineTrans tf, Vector3D dir, long t) {
        // The cast applies to t before the multiply, so speed is t*5: with t 20 the speed is 100.
        int speed = (int) t * 5;
        for (int i = 0; i < this.count; ++i) {
            if (this.timers[i] == 0) {
                // Matrix entries are fixed-point with 4096 as one, so each product is shifted
                // right by 12. With m00 4096, m01 and m02 0, m03 50 and ox 10, x becomes 60.
                this.positions[3 * i] = tf.m03 + (tf.m00 * this.ox >> 12) + (tf.m01 * this.oy >> 12) + (tf.m02 * this.oz >> 12);
                this.positions[3 * i + 1] = tf.m13 + (tf.m10 * this.ox >> 12) + (tf.m11 * this.oy >> 12) + (tf.m12 * this.oz >> 12);
                this.positions[3 * i + 2] = tf.m23 + (tf.m20 * this.ox >> 12) + (tf.m21 * this.oy >> 12) + (tf.m22 * this.oz >> 12);
                if (dir == null) {
                    // With no direction the particle flies along column 2 of the transform (m02,
                    // m12, m22).
                    this.velocities[3 * i] = speed * tf.m02 >> 12;
                    this.velocities[3 * i + 1] = speed * tf.m12 >> 12;
                    this.velocities[3 * i + 2] = speed * tf.m22 >> 12;
                } else {
                    this.velocities[3 * i] = speed * dir.x >> 12;
                    this.velocities[3 * i + 1] = speed * dir.y >> 12;
                    this.velocities[3 * i + 2] = speed * dir.z >> 12;
                }
                // Only one slot is launched per call; if every slot is busy the call does nothing.
                this.timers[i] = 10000;
                return;
            }
        }
    }

    public void collide(SceneNode[] nodes) {
        if (nodes != null) {
            for (int i = 0; i < this.count; ++i) {
                if (this.timers[i] > 0) {
                    for (int j = 0; j < nodes.length; ++j) {
                        // A box test on each axis against the node's radius, not a sphere; because
                        // the test is strict, a particle exactly one radius away misses.
                        if (Math.abs(nodes[j].getX() - this.positions[3 * i]) < nodes[j].getRadius() && Math.abs(nodes[j].getY() - this.positions[3 * i + 1]) < nodes[j].getRadius() && Math.abs(nodes[j].getZ() - this.positions[3 * i + 2]) < nodes[j].getRadius()) {
                            nodes[j].takeDamage(this.damage);
                            // move the spent particle far out of the scene
                            this.positions[3 * i + 2] = (this.positions[3 * i + 1] = (this.positions[3 * i] = 100000));
                            this.timers[i] = 0;
                            // Stops at the first node hit, so one particle damages at most one
                            // node per call.
                            break;
                        }
                    }
                }
            }
        }
    }

    public void update(long t) {
        for (int i = 0; i < this.count; ++i) {
            // A timer pushed below zero by the last step is reset to 0 here, so launch can
            // reuse the slot.
            if (this.timers[i] <= 0) {
                this.positions[3 * i + 2] = (this.positions[3 * i + 1] = (this.positions[3 * i] = 100000));
                this.timers[i] = 0;
            } else if (this.timers[i] > 0) {
                // Life counts down by t, but the particle moves one fixed velocity step per
                // update. With timer 10000 and t 50 it moves 200 times and is parked on the next
                // update.
                this.timers[i] -= t;
                this.positions[3 * i] += this.velocities[3 * i];
                this.positions[3 * i + 1] += this.velocities[3 * i + 1];
                this.positions[3 * i + 2] += this.velocities[3 * i + 2];
            }
        }
    }

    public void draw(Camera cam, Graphics3D g, Effect3D effect) {
        cam.layout.setAffineTrans(cam.view);
        // All count slots are submitted, parked ones included.
        g.renderPrimitives(ParticlePool.tex, 0, 0, cam.layout, effect, 83890240, this.count, this.positions, unused, texCoords, unused);
    }

    /**
     * Returns the field itself, so callers see and can change the live pool state.
     */
    public int[] getPositions() {
        return this.positions;
    }

    public int[] getTimers() {
        return this.timers;
    }
}
