/*
 * Routes position queries and drawing to one RenderLayers entry in an array, picked by rounding a
 * world coordinate to its 16384-unit block. The sample methods use only the Y block, isReady sums
 * the X and Y blocks, and render draws three consecutive layers.
 */
import core.Camera;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;

public class LayerSet {

	/**
	 * Number of consecutive layers that render draws per call.
	 */
	public static final int LAYER_COUNT = 3;

	private RenderLayers[] layers;

	public LayerSet(RenderLayers[] layers) {
		this.layers = layers;
	}

	// World coordinates are rounded to blocks of 16384 units to pick a layer.
	public boolean isReady(int worldX, int worldY) {
		// Adding 8192 rounds to the nearest block: x=20000, y=0 gives 1 + 0, so layer 1.
		int block = ((worldX + 8192 >> 14) + (worldY + 8192 >> 14));
		return layers[block].hasEffects();
	}

	public void resetLayers() {
		for (int index = 0; index < this.layers.length; index++) {
			this.layers[index].resetObjects();
			this.layers[index].resetEffects();
		}
	}

	private int clampIndex(int index) {
		// Bounds only the upper end: an index past the last layer becomes the last one, and
		// smaller values pass through unchanged.
		return index <= this.layers.length - 1 ? index : this.layers.length - 1;
	}

	public int sample(int originX, int originY, int sourceX, int sourceY, int axis) {
		int block = (originY + 8192 >> 14);
		return layers[block].probeHitWithEvent(originX, originY, sourceX, sourceY, axis);
	}

	public int sampleAt(int worldX, int worldY, int tag) {
		int block = (worldY + 8192 >> 14);
		block = clampIndex(block);
		return layers[block].probeAt(worldX, worldY, tag);
	}

	public int sampleWithFlag(int worldX, int worldY, boolean verify) {
		int block = (worldY + 8192 >> 14);
		return layers[block].pickEffect(worldX, worldY, verify);
	}

	public int size() {
		return this.layers.length;
	}

	public void render(int index, Camera camera, Graphics3D renderer, Effect3D effectManager, long time) {
		for (int i = 0; i < LAYER_COUNT; i++) {
			// The flag is true for the first two of the three layers and false for the last; index
			// 40000 draws layers 2, 3 and 4.
			layers[((index >> 14) + i)].render(camera, renderer, effectManager, time, i < (LAYER_COUNT - 1));
		}
	}

}
