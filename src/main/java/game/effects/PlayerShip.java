/*
 * Drives the player's ship. Steering input builds up pitch and yaw offsets in static fields, and
 * each update decays them, applies them to the follow camera as rotation and roll, and moves the
 * camera forward. The ship's position is the camera's position, with a fixed box radius for hits.
 * fire limits the rate of shots with a reload timer and launches from one chosen component, using
 * a transform built from the camera offset and the transposed camera view. Health is kept against
 * a maximum for a percentage readout, with optional vibration on damage and a growable list of
 * escort effects.
 */
package game.effects;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;
import core.FollowCamera;
import javax.microedition.lcdui.Display;

public class PlayerShip extends SceneNode {
    private static final int RADIUS_LIMIT = 500;
    private static final int RELOAD_TICKS = 500;
    private static final int MOVE_SCALE = 5;
    private static final int MOVE_DIVISOR = 15;
    private static final int TURN_SCALE = 4;
    private static final int SPEED_SCALE = 5;
    private FollowCamera camera;
    private int reloadTimer;
    // The decay ratio 4/5 until the first update with a positive t sets it from t.
    private int scaleNumer = 4;
    private int scaleDenom = 5;
    /**
     * Static, so steering state is shared by every PlayerShip instance and survives from one ship
     * to the next.
     */
    private static int pitchOffset;
    private static int yawOffset;
    /**
     * Scratch objects reused by fire, created once in the static initializer.
     */
    private static Vector3D cameraTarget;
    private static AffineTrans cameraTransform;
    private int maxHealth;
    private TimedEffect[] escorts;
    public static Display display;
    public static boolean vibrateEnabled;

    public PlayerShip(FollowCamera camera, int maxHealth) {
        this.camera = camera;
        this.health = (this.maxHealth = maxHealth);
    }

    public void update(long t) {
        super.update(t);
        if (t > 0L) {
            // Both terms scale with t, so the ratio stays 4/5. Integer truncation ends the decay
            // at zero: an offset of 3 becomes 2, and an offset of 1 becomes 0.
            this.scaleNumer = (int) t * 4;
            this.scaleDenom = (int) t * 5;
        }
        // steering offsets decay by 4/5 each update
        PlayerShip.pitchOffset = PlayerShip.pitchOffset * this.scaleNumer / this.scaleDenom;
        PlayerShip.yawOffset = PlayerShip.yawOffset * this.scaleNumer / this.scaleDenom;
        this.camera.rotate(PlayerShip.pitchOffset, PlayerShip.yawOffset, 0);
        // The yaw offset also banks the camera, by six roll units per unit.
        this.camera.setRoll(-6 * PlayerShip.yawOffset);
        // Forward step is t*4/3, truncated: t 50 moves 66 units.
        this.camera.moveAlongForward((int) t * 4 / 3);
    }

    public void steerRight(long t) {
        // Each call changes yaw by t*5/15, about t/3 truncated: t 50 gives 16.
        PlayerShip.yawOffset -= (int) (t * MOVE_SCALE) / MOVE_DIVISOR;
    }

    public void steerLeft(long t) {
        PlayerShip.yawOffset += (int) (t * MOVE_SCALE) / MOVE_DIVISOR;
    }

    /**
     * inverted flips the sign, so the same input pitches the other way.
     */
    public void steerDown(long t, boolean inverted) {
        if (inverted) {
            PlayerShip.pitchOffset += (int) (t * MOVE_SCALE) / MOVE_DIVISOR;
        } else {
            PlayerShip.pitchOffset -= (int) (t * MOVE_SCALE) / MOVE_DIVISOR;
        }
    }

    /**
     * Same as steerDown with the sign swapped.
     */
    public void steerUp(long t, boolean inverted) {
        if (inverted) {
            PlayerShip.pitchOffset -= (int) (t * MOVE_SCALE) / MOVE_DIVISOR;
        } else {
            PlayerShip.pitchOffset += (int) (t * MOVE_SCALE) / MOVE_DIVISOR;
        }
    }

    public void fire(long t, int emitterIndex) {
        // The timer counts down on every call, even when no shot is fired, and is reset only after
        // a launch. With t 50, after a shot the next one comes on the 11th call.
        this.reloadTimer -= t;
        if (this.reloadTimer < 0 && this.components != null && emitterIndex < this.components.length) {
            this.reloadTimer = RELOAD_TICKS;
            // The camera offset becomes the launch origin in m03, m13 and m23 of the scratch
            // transform.
            PlayerShip.cameraTarget = this.camera.getOffset(PlayerShip.cameraTarget);
            PlayerShip.cameraTransform.m03 = PlayerShip.cameraTarget.x;
            PlayerShip.cameraTransform.m13 = PlayerShip.cameraTarget.y;
            PlayerShip.cameraTransform.m23 = PlayerShip.cameraTarget.z;
            // rotation is the transpose of the camera's
            PlayerShip.cameraTransform.m00 = this.camera.view.m00;
            PlayerShip.cameraTransform.m01 = this.camera.view.m10;
            PlayerShip.cameraTransform.m02 = this.camera.view.m20;
            PlayerShip.cameraTransform.m10 = this.camera.view.m01;
            PlayerShip.cameraTransform.m11 = this.camera.view.m11;
            PlayerShip.cameraTransform.m12 = this.camera.view.m21;
            PlayerShip.cameraTransform.m20 = this.camera.view.m02;
            PlayerShip.cameraTransform.m21 = this.camera.view.m12;
            PlayerShip.cameraTransform.m22 = this.camera.view.m22;
            // With a null dir the component flies along column 2 of this transform, which is row 2
            // of camera.view.
            this.components[emitterIndex].launch(PlayerShip.cameraTransform, null, t);
        }
    }

    /**
     * Fixed half-size used by the per-axis box tests in the particle classes.
     */
    public int getRadius() {
        return RADIUS_LIMIT;
    }

    public int getX() {
        return this.camera.getX();
    }

    public int getY() {
        return this.camera.getY();
    }

    public int getZ() {
        return this.camera.getZ();
    }

    /**
     * Never finished, so SceneNode.update never unlinks the ship from the nodes it is linked to.
     */
    public boolean isFinished() {
        return false;
    }

    public void takeDamage(int amount) {
        super.takeDamage(amount);
        if (PlayerShip.vibrateEnabled) {
            // Vibrates for 200 milliseconds through the MIDP Display; display must be set whenever
            // vibrateEnabled is true.
            PlayerShip.display.vibrate(200);
        }
    }

    public int getHealthPercent() {
        // Integer percentage: health 37 of 50 gives 74. There is no clamping, so it goes below 0
        // after overkill and above 100 after healing past the maximum; a maxHealth of 0 makes the
        // division throw.
        return this.health * 100 / this.maxHealth;
    }

    /**
     * Grows the array by one per call. The same escort can be added twice.
     */
    public void addEscort(TimedEffect escort) {
        if (this.escorts == null) {
            this.escorts = new TimedEffect[1];
        } else {
            // Copies into an array one slot longer; the new last slot takes the escort.
            final TimedEffect[] buf = new TimedEffect[this.escorts.length + 1];
            System.arraycopy(this.escorts, 0, buf, 0, this.escorts.length);
            this.escorts = buf;
        }
        this.escorts[this.escorts.length - 1] = escort;
    }

    /**
     * Matches by identity and removes only the first match. Removing the last escort leaves
     * escorts null, not empty.
     */
    public void removeEscort(TimedEffect escort) {
        if (this.escorts == null || escort == null) {
            return;
        }
        for (int i = 0; i < this.escorts.length; ++i) {
            if (this.escorts[i] == escort) {
                if (this.escorts.length == 1) {
                    this.escorts = null;
                    break;
                }
                final TimedEffect[] tmp = new TimedEffect[this.escorts.length - 1];
                System.arraycopy(this.escorts, 0, tmp, 0, i);
                // Shifts the elements after i down by one to close the gap.
                System.arraycopy(this.escorts, i + 1, tmp, i, this.escorts.length - i - 1);
                this.escorts = tmp;
                break;
            }
        }
    }

    public TimedEffect[] getEscorts() {
        // Returns the field itself, which is null when there are no escorts.
        return this.escorts;
    }

    public void setEscorts(TimedEffect[] escorts) {
        this.escorts = escorts;
    }

    static {
        // Created once for the class and shared by every PlayerShip.
        PlayerShip.cameraTarget = new Vector3D();
        PlayerShip.cameraTransform = new AffineTrans();
    }
}
