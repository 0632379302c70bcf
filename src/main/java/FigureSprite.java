/*
 * Draws one 3D figure as a scene node and keeps an axis-aligned box around a center point for 2D
 * hit tests. The constructor sets up the box bounds, a line outline built from those bounds, and
 * one color per outline segment. The hit tests shift their input so the box is centered on the
 * origin, or compare it against the stored min and max values. render combines the camera view
 * with this node's transform and culls by a bounding sphere. It draws the figure only when that
 * sphere is visible, then hands render and update on to the node held in parent.
 */
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;

import core.Camera;
import core.SceneNode;

public class FigureSprite extends SceneNode {
   protected static final boolean DEBUG_DRAW = false;
   protected Figure figure;
   /**
    * Static, so all instances share one matrix, and every constructor replaces it with a fresh
    * identity; render overwrites it fully with the view product before each use.
    */
   protected static AffineTrans transform3;
   /**
    * Radius of the bounding sphere that render passes to camera.isVisible; a value too small can
    * cull a figure that is partly on screen.
    */
   protected int radius;
   protected int maxX;
   protected int maxY;
   protected int minX;
   protected int minY;
   protected int centerX;
   protected int centerY;
   protected int halfWidth;
   protected int halfHeight;
   private int midX = 0;
   private int midY = 0;
   protected Texture texture = null;
   protected int[] outlineVertices;
   protected int[] outlineColors;
   protected int[] scratch = new int[1];

   /**
    * Halves use integer division, so odd sizes lose a unit: width 41 with centerX 100 gives
    * halfWidth 20, minX 80 and maxX 120.
    */
   public FigureSprite(Figure figure, int radius, int width, int height, int centerX, int centerY) {
      this.figure = figure;
      this.radius = radius;
      this.maxX = centerX + width / 2;
      this.maxY = centerY + height / 2;
      this.minX = centerX - width / 2;
      this.minY = centerY - height / 2;
      this.centerX = centerX;
      this.centerY = centerY;
      this.halfWidth = width / 2;
      this.halfHeight = height / 2;
      transform3 = new AffineTrans();
      transform3.setIdentity();
      // Both midX and midY are still zero here, so the middle value of every outline triple is 0.
      int index = 0;
      // 72 ints hold 24 points of three values each; consecutive points pair into 12 segments,
      // matching the 12 entries of outlineColors.
      this.outlineVertices = new int[72];
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.minY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.minY;
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.minY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.minY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.minY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.minY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.minY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.minY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.maxY;
      this.outlineVertices[index++] = this.minX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.minY;
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.minY;
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midY;
      this.outlineVertices[index++] = this.minY;
      this.outlineVertices[index++] = this.maxX;
      this.outlineVertices[index++] = this.midX;
      this.outlineVertices[index++] = this.minY;
      this.outlineColors = new int[12];

      for(int i = 0; i < this.outlineColors.length; ++i) {
         // -65536 is 0xFFFF0000, which in ARGB is fully opaque red.
         this.outlineColors[i] = -65536;
      }

   }

   public boolean intersectsRect(int x1, int y1, int x2, int y2) {
      // Translating both endpoints by the center lets the clipper test against a box spanning
      // minus to plus halfWidth and halfHeight around the origin.
      return LineClipper.segmentIntersectsBox(x1 - this.centerX, y1 - this.centerY, x2 - this.centerX, y2 - this.centerY, this.halfWidth, this.halfHeight);
   }

   public boolean containsPoint(int x, int y) {
      // Compares the point against the stored absolute bounds, not against the centered box used
      // by intersectsRect.
      return LineClipper.isInsideRect(x, y, this.maxX, this.maxY, this.minX, this.minY);
   }

   public SceneNode trace(Vector3D start, Vector3D end, float range, SceneNode skip) {
      // Ray traces never hit this node: the result is null for every input.
      return null;
   }

   public void render(Camera camera, Graphics3D graphics, Effect3D effect) {
      // The product is view times local transform, so its translation column (m03, m13, m23) is
      // the node's position in camera space, used for culling.
      transform3.mul(camera.view, this.transform);
      camera.layout.setAffineTrans(transform3);
      // The figure is skipped when it lies outside the view or when no figure was given, but the
      // parent node is still rendered.
      if (camera.isVisible(transform3.m03, transform3.m13, transform3.m23, this.radius) && this.figure != null) {
         graphics.renderFigure(this.figure, 0, 0, camera.layout, effect);
      }

      this.parent.render(camera, graphics, effect);
   }

   public void update(long time) {
      // Adds no per-node behavior: the time value goes unchanged to the parent node.
      this.parent.update(time);
   }
}
