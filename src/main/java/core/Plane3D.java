/*
 * Draws one textured primitive of fixed size and position that turns with the camera but ignores
 * its translation, so it keeps the same place relative to the viewer. It then passes render,
 * update and trace on to parent, flushing its own primitive before the parent renders.
 */
package core;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;

public class Plane3D extends SceneNode {
	private Texture texture;
	private int[] vertices;
	private int[] params;
	private int[] zeroNormals;
	/**
	 * A scratch copy of the camera view, reused on each render instead of allocating.
	 */
	private AffineTrans transform2;

	public Plane3D(Texture texture, int textureU0, int textureV0, int textureU1, int textureV1) {
		this.texture = texture;
		vertices = new int[3];
		params = new int[8];
		zeroNormals = new int[1];

		// One vertex at 300 on each axis, placed by the view's rotation alone.
		vertices[0] = 300;
		vertices[1] = 300;
		vertices[2] = 300;
		// params[0] and [1] give the 800 by 800 size, and [3] to [6] hold the texture rectangle
		// passed in.
		params[0] = 800;
		params[1] = 800;
		params[2] = 0;
		params[3] = textureU0;
		params[4] = textureV0;
		params[5] = textureU1;
		params[6] = textureV1;
		params[7] = 0;
		transform2 = new AffineTrans();
	}

	public SceneNode trace(Vector3D begin, Vector3D end, float margin,
	    SceneNode origin) {
		return parent.trace(begin, end, margin, origin);
	}

	public void render(Camera camera, Graphics3D g3d, Effect3D effect3d) {
		// Copying view first leaves camera.view untouched.
		transform2.set(camera.view);
		// Drop the translation so the plane stays centred on the camera
		transform2.m23 = 0;
		transform2.m13 = 0;
		transform2.m03 = 0;
		camera.layout.setAffineTrans(transform2);
		g3d.renderPrimitives(texture, 0, 0, camera.layout, effect3d, 83890240, 1,
		    vertices, zeroNormals, params, zeroNormals);
		// flush draws the queued primitive before the parent's own rendering begins.
		g3d.flush();
		parent.render(camera, g3d, effect3d);
	}

	public void update(long timeInMilliseconds) {
		parent.update(timeInMilliseconds);
	}
}
