/*
 * Camera that rotates the scene about a world point. update builds the view from the stored
 * angles, an offset and a pivot, using the same half-turn bias on roll. The setters only store
 * values, so the view stays stale until update runs.
 */
package core;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

public class OrbitCamera extends Camera {
   private static AffineTrans tmpA;
   private static AffineTrans tmpB;
   private int pitch;
   private int yaw;
   private int roll;
   private int pivotX;
   private int pivotY;
   private int pivotZ;
   private int offsetX;
   private int offsetY;
   private int offsetZ;

   public OrbitCamera(int width, int height) {
      super(10, 32767, 1024, width, height);
      if(tmpA == null) {
         tmpA = new AffineTrans();
      }

      if(tmpB == null) {
         tmpB = new AffineTrans();
      }

      this.pitch = this.yaw = this.roll = this.pivotX = this.pivotY = this.pivotZ = this.offsetX = this.offsetY = this.offsetZ = 0;
   }

   public Vector3D getOffset(Vector3D out) {
      // Reads the translation of the view built by the last update, not the offset fields.
      out.set(this.view.m03, this.view.m13, this.view.m23);
      return out;
   }

   public Vector3D getForward(Vector3D out) {
      return out;
   }

   public Vector3D getUp(Vector3D out) {
      return out;
   }

   public Vector3D getRight(Vector3D out) {
      return out;
   }

   public int getYaw() {
      return this.yaw;
   }

   public void setPivot(int x, int y, int z) {
      this.pivotX = x;
      this.pivotY = y;
      this.pivotZ = z;
   }

   public void setRotation(int pitch, int yaw, int roll) {
      this.pitch = pitch;
      this.yaw = yaw;
      this.roll = roll;
   }

   public void setPose(int x, int y, int z, int pitch, int yaw, int roll) {
      this.pivotX = x;
      this.pivotY = y;
      this.pivotZ = z;
      this.pitch = pitch;
      this.yaw = yaw;
      this.roll = roll;
   }

   public void movePivot(int dx, int dy, int dz) {
      this.pivotX += dx;
      this.pivotY += dy;
      this.pivotZ += dz;
   }

   public void rotate(int dPitch, int dYaw, int dRoll) {
      this.pitch += dPitch;
      this.yaw += dYaw;
      this.roll += dRoll;
   }

   public void setOffset(int x, int y, int z) {
      this.offsetX = x;
      this.offsetY = y;
      this.offsetZ = z;
   }

   /**
    * View = T(-pivot) * Rz * Rx * Ry * T(-offset), so a point p maps to R(p - offset) - pivot. The
    * offset is the world point rotated about, and the pivot shifts the result in view space. A
    * pivot of (0, 0, -500) puts the offset point 500 units ahead along view z, the direction the
    * camera looks.
    */
   private void applyTransform() {
      tmpA.setIdentity();
      tmpA.m03 = -this.pivotX;
      tmpA.m13 = -this.pivotY;
      tmpA.m23 = -this.pivotZ;
      tmpB.setIdentity();
      // 2048 is a half turn (4096 units per revolution)
      tmpB.rotationZ(-this.roll + 2048);
      tmpA.mul(tmpB);
      tmpB.rotationX(-this.pitch);
      tmpA.mul(tmpB);
      tmpB.rotationY(-this.yaw);
      tmpA.mul(tmpB);
      tmpB.setIdentity();
      tmpB.m03 = -this.offsetX;
      tmpB.m13 = -this.offsetY;
      tmpB.m23 = -this.offsetZ;
      this.view.mul(tmpA, tmpB);
   }

   public void update(long elapsed) {
      this.applyTransform();
   }
}
