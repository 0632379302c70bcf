/*
 * Ends the parent chain: it draws and updates nothing, and trace returns the best hit gathered so
 * far, which stops the recursion of the other nodes.
 */
package core;

import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

public class EmptyNode extends SceneNode {
   public SceneNode trace(Vector3D start, Vector3D end, float nearest, SceneNode hitNode) {
      return hitNode;
   }

   public void render(Camera camera, Graphics3D graphics, Effect3D effect) {
   }

   public void update(long elapsed) {
   }

   public Vector3D zeroPosition(Vector3D out) {
      out.set(0, 0, 0);
      return out;
   }

   public int getLayer() {
      return 0;
   }
}
