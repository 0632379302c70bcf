/*
 * Plays an animated figure after a delay, as an escort of a PlayerShip. The constructor places the
 * figure and registers it with the ship, update counts the delay down and starts the animation,
 * and once the animation finishes the effect removes itself from the ship. The state field starts
 * at 0, which is the waiting state.
 */
package game.effects;

import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;

import core.AnimatedFigureNode;
import core.Camera;

public class TimedEffect {
	private static final short STATE_WAIT = 0;
	private static final short STATE_ACTIVE = 1;
	private static final short STATE_DONE = 2;
	private short state;
	private AnimatedFigureNode body;
	private long timer;
	private PlayerShip owner;

	public TimedEffect(AnimatedFigureNode fig, PlayerShip parent, long delay, int sx, int sy, int sz) {
		this.body = fig;
		body.setPosition(sx, sy, sz);
		this.timer = delay;
		this.owner = parent;
		parent.addEscort(this);
	}

	public void update(long delta) {
		body.update(1000L * delta);
		switch (state) {
		case STATE_WAIT:
			timer -= delta;
			// Counts down by each delta: a delay of 300 with a delta of 100 starts playing on the
			// third update.
			if (timer <= 0) {
				body.play();
				state = STATE_ACTIVE;
			}
			break;
		case STATE_ACTIVE:
			if (body.isFinished()) {
				owner.removeEscort(this);
				// Moving to STATE_DONE right after the removal keeps removeEscort from being
				// called more than once.
				state = STATE_DONE;
			}
			break;
		default:
			break;
		}
	}

	public void draw(Camera c, Graphics3D g, Effect3D e) {
		body.render(c, g, e);
	}

	public int getWorldX() {
		return body.getX();
	}

	public int getWorldY() {
		return body.getY();
	}

	public int getWorldZ() {
		return body.getZ();
	}
}
