package game.effects;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;

import core.AnimatedFigureNode;
import core.Camera;

// Enemy ship that aims at and chases its target, leaving a trail once damaged
public class TrailChaser extends SceneNode {
	private static final int chaseRange = 5000; // distance at which the chase is given up
	private static final int fireInterval = 500;
	private static final int speedFactor = 1; // speed multiplier
	private static final int resetDelay = 500; // ms before next shot
	private int reloadTimer; // keep track of lockon timer
	private static final int trailPoints = 50; // number of trail points drawn
	private static final int pointSize = 100;
	private static final int textureLeft = 224;
	private static final int zeroValue = 0;
	private static final int textureRight = 255;
	private static final int textureBottom = 32;
	// point size and texture coordinates of the trail
	private static int[] texCoords = { pointSize, pointSize,
			zeroValue, textureLeft, zeroValue, textureRight,
			textureBottom, zeroValue };
	private int[] trail; // draw 50 points of the trail (stay in bounds)
	private static int[] zeroes = { zeroValue }; // constants for rendering
	public static Texture texture; // used as the texture for rendering
	private int trailIndex = 0; // keep track of where we are in the trail
	private boolean trailing = false; // trail activity
	private boolean toggle = false; // need only update trail every other frame

	private static final short stateIdle = 0;
	private static final short stateAim = 1;
	private static final short stateChase = 2;
	private static final short stateStop = 3;
	private static final short stateDone = 4;

	private short state = stateIdle;
	private AnimatedFigureNode body; // Actual body of the chaser
	private Vector3D position; // vector to store position
	private Vector3D direction; // Direction the player is

	public TrailChaser(int healthPts, AnimatedFigureNode fig, int sx, int sy,
			int sz) {
		// Constructor
		this.direction = new Vector3D();
		this.position = new Vector3D();
		this.health = healthPts;
		this.body = fig;
		body.setPosition(sx, sy, sz);
		// Holds 50 points of three coordinates, 150 ints; trailIndex is always a multiple of 3
		// from 0 to 147.
		trail = new int[trailPoints * 3]; // x, y and z of each trail point
	}

	public void update(long delta) {
		// Update AI
		super.update(delta);
		// The position is taken before the body moves, so aiming, the trail and the getters all
		// use the location from the start of this frame.
		position = body.getPosition(position);
		body.update(1000L * delta);
		//Check if the node has been destroyed
		if (health <= 0 && state != stateStop && state != stateDone) {
			body.play();
			state = stateStop;
		}
		switch (state) {
		case stateIdle:
			//begin aiming at player
			state = stateAim;
			break;
		case stateAim:
			// check if a shot is queued up and check if close enough to chase
			direction.x = children[0].getX() - position.x;
			direction.y = children[0].getY() - position.y;
			direction.z = children[0].getZ() - position.z;
			// The chase starts inside a 1000 box on every axis and ends beyond chaseRange on any
			// axis. The gap between the two keeps it from flipping state every frame.
			if (Math.abs(direction.x) < 1000
					&& Math.abs(direction.y) < 1000
					&& Math.abs(direction.z) < 1000) {
				state = stateChase;
			}
			// rotateVector overwrites direction in place, giving the target offset in the body's
			// own axes.
			direction.unit();
			direction = rotateVector(body.getTransform(), direction);
			// reloadTimer starts at 0, so the first frame that is lined up can fire.
			reloadTimer -= delta; // reduce time to next shot
			//check shot firing
			if (Math.abs(direction.x) < 300
					&& Math.abs(direction.y) < 300 && reloadTimer < 0 && components != null) {
				// if system is good, and player is in LOS
				reloadTimer = resetDelay;
				for (int k = 0; k < components.length; k++) {
					components[k].launch(body.getTransform(), null, delta);
				}
			}
			//rotate to aim at player
			int xRot = 0;
			int yRot = 0;
			int zRot = 0;
			//x rotation
			if (direction.x > 0) {
				xRot = (int) (delta * speedFactor);
			} else {
				xRot = -(int) (delta * speedFactor);
			}
			//y rotation
			if (direction.y > 0) {
				yRot = (int) (delta);
			} else {
				yRot = -(int) (delta);
			}
			//actually rotate
			body.rotate(yRot, xRot, zRot);
			//move the body forward
			body.moveForward((int) (delta * speedFactor));
			break;
		case stateChase:
			// check if the player got too far away to keep chasing
			direction.x = children[0].getX() - position.x;
			direction.y = children[0].getY() - position.y;
			direction.z = children[0].getZ() - position.z;
			if (Math.abs(direction.x) > chaseRange
					|| Math.abs(direction.y) > chaseRange
					|| Math.abs(direction.z) > chaseRange) {
				state = stateAim;
			}
			// rotate to flatten the ship out
			if (body.getAngleX() > 0) {
				body.rotate(-(int) delta, 0, 0);
			} else {
				body.rotate((int) delta, 0, 0);
			}
			//move the body forward
			body.moveForward((int) (delta * speedFactor));
			break;
		case stateStop:
			// wait for the death animation to finish
			if (body.isFinished()) {
				// when finished go to stateDone
				state = stateDone;
			}
			//move the body forward
			body.moveForward((int) (delta * speedFactor));
			break;
		default:
			break;
		}
		// Points are sampled every other frame. Once the ring wraps, the oldest point is
		// overwritten.
		if (trailing && toggle) {
			this.trail[trailIndex] = position.x;
			this.trail[trailIndex + 1] = position.y;
			this.trail[trailIndex + 2] = position.z;
			if (trailIndex < 147) {
				trailIndex += 3;
			} else {
				trailIndex = 0;
			}
		}
		toggle = !toggle;
	}

	public int getX() {
		//Get current X
		return position.x;
	}

	public int getY() {
		//Get Current Y
		return position.y;
	}

	public int getZ() {
		//Get Current Z
		return position.z;
	}

	public int getRadius() {
		// Get radius for collision detection
		return 500;
	}

	public boolean isFinished() {
		// Check if finished
		return state == stateDone;
	}

	public void takeDamage(int HPpts) {
		// take damage and begin trail
		super.takeDamage(HPpts);
		trailing = true;
	}

	public void render(Camera cam, Graphics3D gfx, Effect3D fx) {
		super.render(cam, gfx, fx);
		body.render(cam, gfx, fx);
		// Resets the layout to the plain view after body.render, so the world-space trail points
		// get only the camera transform.
		cam.layout.setAffineTrans(cam.view);
		// The trail shows once the chaser is damaged and stays until the death animation ends.
		if (trailing && state != stateDone) {
			// draw the trail
			gfx.renderPrimitives(texture, 0, 0, cam.layout, fx, 83890272, trailPoints,
					trail, zeroes, texCoords, zeroes);
		}
	}

	/**
	 * Multiplies v by the transpose of M's 3x3 part in 4096-scaled fixed point. Example:
	 * v=(4096,0,0) with m00=4096 gives x=4096*4096>>12=4096.
	 */
	private Vector3D rotateVector(AffineTrans M, Vector3D v) {
		// Rotate a vector using a transformation matrix
		long x = (((long) ((v.x * M.m00)) >> 12) + ((long) (v.y * M.m10) >> 12) + ((long) (v.z * M.m20) >> 12));
		long y = (((long) (v.x * M.m01) >> 12) + ((long) (v.y * M.m11) >> 12) + ((long) (v.z * M.m21) >> 12));
		long z = (((long) (v.x * M.m02) >> 12) + ((long) (v.y * M.m12) >> 12) + ((long) (v.z * M.m22) >> 12));
		v.x = (int) x;
		v.y = (int) y;
		v.z = (int) z;
		return v;
	}
}
