package game.effects;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

import core.Camera;

// interface defining common methods of Various AI elements.
public interface SceneNode2 {
	/* update(): update the node's state for this frame
	 * attachActors(): attach sub-nodes to this node (manually)
	 * applyTransform(): get world matrix from parent node
	 * draw(): draw this node and its sub-nodes
	 */
	public abstract void update(long msec);

	public abstract void attachActors(SceneNode[] actors);

	/**
	 * Implementations must accept a null vector, since at least one caller passes null for it.
	 */
	public abstract void applyTransform(AffineTrans M, Vector3D v, long msec);

	public abstract void draw(Camera c, Graphics3D g3d, Effect3D eff);

}
