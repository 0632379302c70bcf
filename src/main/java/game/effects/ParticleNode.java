package game.effects;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

import core.Camera;

// interface defining common methods of the shots an actor fires.
public interface ParticleNode {
	/* update(): move the live shots for this frame
	 * collide(): damage the actors the live shots hit
	 * launch(): fire a shot from the given transform
	 * draw(): draw the live shots
	 */
	public abstract void update(long msec);

	public abstract void collide(SceneNode[] actors);

	/**
	 * Implementations must accept a null vector, since at least one caller passes null for it.
	 */
	public abstract void launch(AffineTrans M, Vector3D v, long msec);

	public abstract void draw(Camera c, Graphics3D g3d, Effect3D eff);

}
