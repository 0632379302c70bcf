/*
 * Draws count textured primitives scattered around the camera, then passes render, update and
 * trace on to parent, drawing its own primitives before the parent's. Each vertex keeps a fixed
 * random offset. It is placed in the 4096-unit cell where the camera position plus that offset
 * falls, so the pattern repeats every 4096 units and stays near the camera as it moves.
 */
package core;

import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;

import java.util.Random;

public class Fragments extends SceneNode {
	private int[] transformedVertices;
	private int[] params;
	/**
	 * Shared by every instance and passed for both int-array arguments that follow the vertices.
	 */
	private static int[] emptyInts = new int[1];
	private int[] randomOffsets;
	private int count;
	private Texture texture;
	private Vector3D offset = new Vector3D();

	public Fragments(int count, int spriteWidth, int spriteHeight, Texture texture, int textureU0, int textureV0, int textureU1, int textureV1) {
		this.count = count;
		transformedVertices = new int[3 * count];
		randomOffsets = new int[3 * count];
		params = new int[8];
		this.texture = texture;
		params[0] = spriteWidth;
		params[1] = spriteHeight;
		params[2] = 0;
		params[3] = textureU0;
		params[4] = textureV0;
		params[5] = textureU1;
		params[6] = textureV1;
		params[7] = 0;
		Random rand = new Random();
		for (int i = 0; i < randomOffsets.length; i++) {
			// Each coordinate lies in -1024 to 1023.
			randomOffsets[i] = rand.nextInt(2048) - 1024;
		}
	}

	public SceneNode trace(Vector3D begin, Vector3D end, float margin,
	    SceneNode origin) {
		return parent.trace(begin, end, margin, origin);
	}

	public void render(Camera camera, Graphics3D g3d, Effect3D effect3d) {
		camera.layout.setAffineTrans(camera.view);
		offset = camera.getOffset(offset);
		transformedVertices = offsetVertices(offset, randomOffsets,
		    transformedVertices);
		g3d.renderPrimitives(texture, 0, 0, camera.layout, effect3d, 83890240,
		    count, transformedVertices, emptyInts, params, emptyInts);
		parent.render(camera, g3d, effect3d);
	}

	public void update(long timeInMilliseconds) {
		parent.update(timeInMilliseconds);
	}

	/**
	 * output must be at least as long as vertices.
	 */
	public int[] offsetVertices(Vector3D offset, int[] vertices, int[] output) {
		for (int i = 0; i < vertices.length; i += 3) {
			// Rounds offset plus vertex down to a multiple of 4096, then adds the vertex; offset
			// 5000 and vertex 300 give 4096 + 300 = 4396. The shift is arithmetic, so negatives
			// round down: offset -100 and vertex 50 give -4096 + 50 = -4046.
			output[i] = ((offset.x + vertices[i]) >> 12 << 12) + vertices[i];
			output[i + 1] = ((offset.y + vertices[i + 1]) >> 12 << 12)
			    + vertices[i + 1];
			output[i + 2] = ((offset.z + vertices[i + 2]) >> 12 << 12)
			    + vertices[i + 2];
		}
		return output;
	}
}
