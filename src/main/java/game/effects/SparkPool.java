/*
 * Manages a fixed pool of line sparks, each a head point and a tail point, all drawn in one
 * colour. launch claims the first free slot, putting the head at the transform's origin and the
 * tail behind it along a given direction or the transform's third column. The gap from tail to
 * head is the spark's step. Each update moves the head on by that step and makes the old head the
 * tail, so length and direction stay constant. collide damages the first node whose box holds a
 * live head and zeroes that slot.
 */
package game.effects;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;
import core.Camera;

public class SparkPool implements ParticleNode {
    private static Texture tex = null;
    private static int[] unused = new int[1];
    /**
     * Six ints per slot: head x, y, z, then tail x, y, z.
     */
    private int[] points;
    /**
     * One packed colour shared by every spark and passed to the renderer on each draw.
     */
    private static int[] colors;
    /**
     * Remaining life per slot; 0 means free, which is what launch looks for.
     */
    private int[] timers;
    private int count;
    private int damage;

    public SparkPool(int count, int damage) {
        this.count = count;
        this.damage = damage;
        this.points = new int[count * 6];
        this.timers = new int[count];
        for (int i = 0; i < count; ++i) {
            this.timers[i] = 0;
            // Free slots hold both points at the origin.
            this.points[6 * i + 5] = (this.points[6 * i + 4] = (this.points[6 * i + 3] = (this.points[6 * i + 2] = (this.points[6 * i + 1] = (this.points[6 * i] = 0)))));
        }
    }

    public void launch(AffineTrans tf, Vector3D dir, long t) {
        // Speed is negated, so the tail lies behind the head and the spark travels in the positive
        // direction. With t 20 and dir.x 4096, the tail sits 100 behind in x.
        int speed = -(int) t * 5;
        for (int i = 0; i < this.count; ++i) {
            if (this.timers[i] == 0) {
                this.points[6 * i] = tf.m03;
                this.points[6 * i + 1] = tf.m13;
                this.points[6 * i + 2] = tf.m23;
                if (dir == null) {
                    this.points[6 * i + 3] = tf.m03 + (speed * tf.m02 >> 12);
                    this.points[6 * i + 4] = tf.m13 + (speed * tf.m12 >> 12);
                    this.points[6 * i + 5] = tf.m23 + (speed * tf.m22 >> 12);
                } else {
                    this.points[6 * i + 3] = tf.m03 + (speed * dir.x >> 12);
                    this.points[6 * i + 4] = tf.m13 + (speed * dir.y >> 12);
                    this.points[6 * i + 5] = tf.m23 + (speed * dir.z >> 12);
                }
                this.timers[i] = 10000;
                // One spark per call; when the pool is full the request is dropped.
                return;
            }
        }
    }

    public void collide(SceneNode[] nodes) {
        if (nodes != null) {
            for (int i = 0; i < this.count; ++i) {
                if (this.timers[i] > 0) {
                    for (int j = 0; j < nodes.length; ++j) {
                        // Only the head point is tested, on each axis against the radius.
                        if (Math.abs(nodes[j].getX() - this.points[6 * i]) < nodes[j].getRadius() && Math.abs(nodes[j].getY() - this.points[6 * i + 1]) < nodes[j].getRadius() && Math.abs(nodes[j].getZ() - this.points[6 * i + 2]) < nodes[j].getRadius()) {
                            nodes[j].takeDamage(this.damage);
                            this.points[6 * i + 5] = (this.points[6 * i + 4] = (this.points[6 * i + 3] = (this.points[6 * i + 2] = (this.points[6 * i + 1] = (this.points[6 * i] = 0)))));
                            this.timers[i] = 0;
                            break;
                        }
                    }
                }
            }
        }
    }

    public void update(long t) {
        for (int i = 0; i < this.count; ++i) {
            if (this.timers[i] <= 0) {
                this.points[6 * i + 5] = (this.points[6 * i + 4] = (this.points[6 * i + 3] = (this.points[6 * i + 2] = (this.points[6 * i + 1] = (this.points[6 * i] = 0)))));
                this.timers[i] = 0;
            } else if (this.timers[i] > 0) {
                // Life counts down by t, but the spark moves one fixed step per update whatever t
                // is.
                this.timers[i] -= t;
                // head moves on by its last step; the old head becomes the tail
                final int tx = this.points[6 * i];
                final int ty = this.points[6 * i + 1];
                final int tz = this.points[6 * i + 2];
                // The step is head minus tail: head (100,0,0) and tail (0,0,0) give a new head at
                // x 200 and a new tail at x 100.
                this.points[6 * i] += tx - this.points[6 * i + 3];
                this.points[6 * i + 1] += ty - this.points[6 * i + 4];
                this.points[6 * i + 2] += tz - this.points[6 * i + 5];
                this.points[6 * i + 3] = tx;
                this.points[6 * i + 4] = ty;
                this.points[6 * i + 5] = tz;
            }
        }
    }

    public void draw(Camera cam, Graphics3D g, Effect3D effect) {
        cam.layout.setAffineTrans(cam.view);
        // All count slots are submitted, free ones with both points at the origin.
        g.renderPrimitives(SparkPool.tex, 0, 0, cam.layout, effect, 33555456, this.count, this.points, unused, unused, SparkPool.colors);
    }

    static {
        SparkPool.colors = new int[] { 16776960 };
    }
}
