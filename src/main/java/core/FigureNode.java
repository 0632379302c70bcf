/*
 * Static figure node that draws its figure when a bounding sphere of the given radius passes the
 * camera's cull test. It reports ray hits against that sphere and forwards each call to its
 * parent, so the whole chain is visited.
 */
package core;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;

public class FigureNode extends SceneNode {
   private Figure figure;
   /**
    * Scratch matrix shared by all instances; each render overwrites it before use.
    */
   private static AffineTrans tmpTrans;
   private int radius;

   public FigureNode(Figure figure, int radius) {
      this.figure = figure;
      this.radius = radius;
      if(tmpTrans == null) {
         tmpTrans = new AffineTrans();
      }

      tmpTrans.setIdentity();
   }

   public SceneNode trace(Vector3D start, Vector3D end, float nearest, SceneNode hitNode) {
      float hit = SphereRay.sphereHitFraction(start, end, this.transform.m03, this.transform.m13, this.transform.m23, this.radius);
      return hit < nearest?this.parent.trace(start, end, hit, this):this.parent.trace(start, end, nearest, hitNode);
   }

   public void render(Camera camera, Graphics3D graphics, Effect3D effect) {
      // View times model; the translation column gives the sphere centre in view space.
      tmpTrans.mul(camera.view, this.transform);
      camera.layout.setAffineTrans(tmpTrans);
      if(camera.isVisible(tmpTrans.m03, tmpTrans.m13, tmpTrans.m23, this.radius)) {
         graphics.renderFigure(this.figure, 0, 0, camera.layout, effect);
      }

      this.parent.render(camera, graphics, effect);
   }

   /**
    * There is nothing to animate, so the call only continues down the chain.
    */
   public void update(long elapsed) {
      this.parent.update(elapsed);
   }

   public void setTexture(Texture texture) {
      this.figure.setTexture(texture);
   }

   public void setTextures(Texture[] textures) {
      this.figure.setTexture(textures);
   }
}
