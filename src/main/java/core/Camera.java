/*
 * Abstract camera holding a view matrix and a FigureLayout set to the perspective and the screen
 * centre; subclasses rebuild view in update. Near, far and fov feed both the layout and isVisible,
 * and each setter updates both.
 */
package core;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Util3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

public abstract class Camera {
   public AffineTrans view = new AffineTrans();
   public FigureLayout layout;
   private int near;
   private int far;
   private int fov;
   // tan(fov / 2), used for the visibility test
   private float scale;

   public Camera(int near, int far, int fov, int width, int height) {
      this.view.lookAt(new Vector3D(0, 0, 0), new Vector3D(0, 0, 4096), new Vector3D(0, 4096, 0));
      this.layout = new FigureLayout();
      this.near = near;
      this.far = far;
      this.fov = fov;
      // The cast makes this a float division. fov 1024, a quarter turn, gives sin 512 over cos
      // 512, a scale of about 1.0.
      this.scale = (float)Util3D.sin(fov / 2) / Util3D.cos(fov / 2);
      this.layout.setPerspective(near, far, fov);
      this.layout.setCenter(width / 2, height / 2);
   }

   public void setFov(int fov) {
      this.fov = fov;
      this.scale = (float)Util3D.sin(this.fov / 2) / Util3D.cos(this.fov / 2);
      this.layout.setPerspective(this.near, this.far, this.fov);
   }

   /**
    * Only near and far change; scale depends on fov alone and keeps its value.
    */
   public void setNearFar(int near, int far) {
      this.near = near;
      this.far = far;
      this.layout.setPerspective(this.near, this.far, this.fov);
   }

   public void setPerspective(int near, int far, int fov) {
      this.near = near;
      this.far = far;
      this.fov = fov;
      this.scale = (float)Util3D.sin(this.fov / 2) / Util3D.cos(this.fov / 2);
      this.layout.setPerspective(near, far, fov);
   }

   public boolean isVisible(int x, int y, int z, int radius) {
      // Sphere test in view space: depth is checked against near and far, then the larger of |x|
      // and |y| against the frustum half-width z*scale. With scale 1, a sphere at z 100 with
      // radius 10 passes while max(|x|,|y|) is under 110.
      return z + radius > this.near && z - radius < this.far && Math.max(Math.abs(x), Math.abs(y)) - radius < (float)z * this.scale;
   }

   public float getScale() {
      return this.scale;
   }

   public int getFov() {
      return this.fov;
   }

   public abstract Vector3D getOffset(Vector3D out);

   public abstract Vector3D getForward(Vector3D out);

   public abstract Vector3D getUp(Vector3D out);

   public abstract Vector3D getRight(Vector3D out);

   public abstract void update(long elapsed);
}
