package core;

import com.mascotcapsule.micro3d.v3.Vector3D;

/**
 * Camera that keeps aiming at a target node from its own position.
 */
public class Camera3D extends Camera {
	private SceneNode target;
	private Vector3D position;
	private Vector3D look;
	private Vector3D up;

	public Camera3D(int width, int height, SceneNode target) {
		super(10, 32767, 1024, width, height);
		this.target = target;
		position = new Vector3D(0, 0, 0);
		look = new Vector3D(0, 0, 4096);
		// Up vector along y, with 4096 as unit length.
		up = new Vector3D(0, 4096, 0);
	}

	public Camera3D(int width, int height) {
		this(width, height, null);
	}

	public Vector3D getOffset(Vector3D dest) {
		dest.set(position.x, position.y, position.z);
		return dest;
	}

	/**
	 * The rows of view's rotation, as lookAt builds them, are the camera's right, up and look axes.
	 */
	public Vector3D getForward(Vector3D dest) {
		dest.set(view.m20, view.m21, view.m22);
		return dest;
	}

	public Vector3D getRight(Vector3D dest) {
		dest.set(view.m00, view.m01, view.m02);
		return dest;
	}

	public Vector3D getUp(Vector3D dest) {
		dest.set(view.m10, view.m11, view.m12);
		return dest;
	}

	public void setTarget(SceneNode target) {
		this.target = target;
	}

	public void setPosition(int x, int y, int z) {
		position.x = x;
		position.y = y;
		position.z = z;
	}

	public void translate(int x, int y, int z) {
		position.x += x;
		position.y += y;
		position.z += z;
	}

	/**
	 * look becomes the target's position minus the camera's. Without a target, view keeps its last
	 * value.
	 */
	public void update(long timeInMilliseconds) {
		if (target != null) {
			look = target.getPosition(look);
			look.x -= position.x;
			look.y -= position.y;
			look.z -= position.z;
			view.lookAt(position, look, up);
		}
	}
}
