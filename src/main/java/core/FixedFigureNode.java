/*
 * Draws a figure that turns with the camera's rotation but ignores its position, and takes no part
 * in ray tracing.
 */
package core;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

public class FixedFigureNode extends SceneNode {
   private Figure figure;
   private static AffineTrans tmpTrans;

   public FixedFigureNode(Figure figure) {
      this.figure = figure;
      if(tmpTrans == null) {
         tmpTrans = new AffineTrans();
      }

      tmpTrans.setIdentity();
   }

   public SceneNode trace(Vector3D start, Vector3D end, float nearest, SceneNode hitNode) {
      // Not hit-testable: the best hit so far passes through unchanged.
      return this.parent.trace(start, end, nearest, hitNode);
   }

   // Drawn with the camera's rotation only, so it stays centred on the viewer.
   public void render(Camera camera, Graphics3D graphics, Effect3D effect) {
      tmpTrans.set(camera.view);
      tmpTrans.m23 = 0;
      tmpTrans.m13 = 0;
      tmpTrans.m03 = 0;
      camera.layout.setAffineTrans(tmpTrans);
      // There is no visibility test; with the translation cleared, the figure sits at the view
      // origin.
      graphics.drawFigure(this.figure, 0, 0, camera.layout, effect);
      this.parent.render(camera, graphics, effect);
   }

   public void update(long elapsed) {
      this.parent.update(elapsed);
   }
}
