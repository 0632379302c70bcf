package game.effects;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;
import core.FollowCamera;
import javax.microedition.lcdui.Display;

/**
 * The player's ship. Its position is the follow camera's, and steering goes through shared static
 * offsets.
 */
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
     * Static, so every PlayerShip instance steers with the same offsets.
     */
    private static int offsetX;
    private static int offsetY;
    private static Vector3D cameraTarget;
    private static AffineTrans cameraTransform;
    private int maxHealth;
    private TimedEffect[] weapons;
    public static Display display;
    public static boolean vibrateEnabled;

    public PlayerShip(FollowCamera camera, int maxHealth) {
        this.camera = camera;
        this.health = (this.maxHealth = maxHealth);
    }

    public void update(long t) {
        super.update(t);
        // With t of 0 or less, the previous ratio is kept.
        if (t > 0L) {
            this.scaleNumer = (int) t * 4;
            this.scaleDenom = (int) t * 5;
        }
        // steering offsets decay by 4/5 each update
        PlayerShip.offsetX = PlayerShip.offsetX * this.scaleNumer / this.scaleDenom;
        PlayerShip.offsetY = PlayerShip.offsetY * this.scaleNumer / this.scaleDenom;
        this.camera.rotate(PlayerShip.offsetX, PlayerShip.offsetY, 0);
        // The pitch offset also banks the camera, by six roll units per unit.
        this.camera.setRoll(-6 * PlayerShip.offsetY);
        // Forward speed is 4/3 of t, so t = 30 moves 40.
        this.camera.moveAlongForward((int) t * 4 / 3);
    }

    public void moveDown(long t) {
        // (t * 5) / 15 is t / 3 in integer steps. t = 30 adds 10, and t below 3 adds nothing.
        PlayerShip.offsetY -= (int) (t * 5L) / 15;
    }

    public void moveUp(long t) {
        PlayerShip.offsetY += (int) (t * 5L) / 15;
    }

    public void moveX(long t, boolean left) {
        if (left) {
            PlayerShip.offsetX += (int) (t * 5L) / 15;
        } else {
            PlayerShip.offsetX -= (int) (t * 5L) / 15;
        }
    }

    /**
     * Same as moveX with the sign swapped.
     */
    public void moveXNegated(long t, boolean left) {
        if (left) {
            PlayerShip.offsetX -= (int) (t * 5L) / 15;
        } else {
            PlayerShip.offsetX += (int) (t * 5L) / 15;
        }
    }

    /**
     * One reload timer is shared by all emitters, so firing any index delays every other.
     * emitterIndex must be non-negative, since only the upper bound is checked.
     */
    public void updateEmitter(long t, int emitterIndex) {
        this.reloadTimer -= (int) t;
        if (this.reloadTimer < 0 && this.components != null && emitterIndex < this.components.length) {
            this.reloadTimer = RELOAD_TICKS;
            // cameraTarget and cameraTransform are static scratch objects reused on every shot.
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
            this.components[emitterIndex].applyTransform(PlayerShip.cameraTransform, null, t);
        }
    }

    public int getRadius() {
        return 500;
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

    public boolean isFinished() {
        return false;
    }

    public void takeDamage(int amount) {
        super.takeDamage(amount);
        if (PlayerShip.vibrateEnabled) {
            // display must be set whenever vibrateEnabled is true. The argument is in
            // milliseconds.
            PlayerShip.display.vibrate(200);
        }
    }

    public int getHealthPercent() {
        // Health is never clamped, so damage past zero gives a negative percentage. Health 30 of
        // 120 gives 25.
        return this.health * 100 / this.maxHealth;
    }

    /**
     * Grows the array by one per call. The same weapon can be added twice.
     */
    public void addWeapon(TimedEffect w) {
        if (this.weapons == null) {
            this.weapons = new TimedEffect[1];
        } else {
            final TimedEffect[] buf = new TimedEffect[this.weapons.length + 1];
            System.arraycopy(this.weapons, 0, buf, 0, this.weapons.length);
            this.weapons = buf;
        }
        this.weapons[this.weapons.length - 1] = w;
    }

    /**
     * Matches by identity and removes only the first match. Removing the last weapon leaves
     * weapons null, not empty.
     */
    public void removeWeapon(TimedEffect w) {
        if (this.weapons == null || w == null) {
            return;
        }
        for (int i = 0; i < this.weapons.length; ++i) {
            if (this.weapons[i] == w) {
                if (this.weapons.length == 1) {
                    this.weapons = null;
                    break;
                }
                final TimedEffect[] tmp = new TimedEffect[this.weapons.length - 1];
                System.arraycopy(this.weapons, 0, tmp, 0, i);
                System.arraycopy(this.weapons, i + 1, tmp, i, this.weapons.length - i - 1);
                this.weapons = tmp;
                break;
            }
        }
    }

    public TimedEffect[] getWeapons() {
        return this.weapons;
    }

    public void setWeapons(TimedEffect[] weapons) {
        this.weapons = weapons;
    }

    static {
        PlayerShip.cameraTarget = new Vector3D();
        PlayerShip.cameraTransform = new AffineTrans();
    }
}
