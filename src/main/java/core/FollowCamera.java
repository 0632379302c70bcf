/*
 * Free camera that stores a position and pitch, yaw and roll angles, and rebuilds its view matrix
 * from them on each update. Setters, move and rotate change only the stored fields, so update must
 * run before a new pose reaches rendering. The forward and right movement helpers read their axes
 * from the view built by the last update.
 */
package core;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

public class FollowCamera extends Camera {
   /**
    * Scratch matrices shared by all instances; only applyTransform uses them.
    */
   private static AffineTrans tmpA;
   private static AffineTrans tmpB;
   private int pitch;
   private int yaw;
   private int roll;
   private int posX;
   private int posY;
   private int posZ;

   public FollowCamera(int width, int height) {
      super(10, 32767, 1024, width, height);
      if(tmpA == null) {
         tmpA = new AffineTrans();
      }

      if(tmpB == null) {
         tmpB = new AffineTrans();
      }

      this.pitch = this.yaw = this.roll = this.posX = this.posY = this.posZ = 0;
   }

   public Vector3D getOffset(Vector3D out) {
      out.set(this.posX, this.posY, this.posZ);
      return out;
   }

   public Vector3D getForward(Vector3D out) {
      // Row 2 of the view's rotation is the camera's forward axis in world coordinates, in units
      // where 4096 means 1.0.
      out.set(this.view.m20, this.view.m21, this.view.m22);
      return out;
   }

   public Vector3D getUp(Vector3D out) {
      out.set(this.view.m10, this.view.m11, this.view.m12);
      return out;
   }

   public Vector3D getRight(Vector3D out) {
      out.set(this.view.m00, this.view.m01, this.view.m02);
      return out;
   }

   public int getPitch() {
      return this.pitch;
   }

   public int getYaw() {
      return this.yaw;
   }

   public int getRoll() {
      return this.roll;
   }

   public void setPitch(int pitch) {
      this.pitch = pitch;
   }

   public void setYaw(int yaw) {
      this.yaw = yaw;
   }

   public void setRoll(int roll) {
      this.roll = roll;
   }

   public int getX() {
      return this.posX;
   }

   public int getY() {
      return this.posY;
   }

   public int getZ() {
      return this.posZ;
   }

   public void setPosition(int x, int y, int z) {
      this.posX = x;
      this.posY = y;
      this.posZ = z;
   }

   public void setRotation(int pitch, int yaw, int roll) {
      this.pitch = pitch;
      this.yaw = yaw;
      this.roll = roll;
   }

   public void setPose(int x, int y, int z, int pitch, int yaw, int roll) {
      this.pitch = pitch;
      this.yaw = yaw;
      this.roll = roll;
      this.posX = x;
      this.posY = y;
      this.posZ = z;
   }

   public void move(int dx, int dy, int dz) {
      this.posX += dx;
      this.posY += dy;
      this.posZ += dz;
   }

   public void rotate(int dPitch, int dYaw, int dRoll) {
      this.pitch += dPitch;
      this.yaw += dYaw;
      this.roll += dRoll;
   }

   public void moveForward(int distance) {
      // Moves along forward projected onto the XZ plane, so height never changes. The horizontal
      // components are not rescaled, so a pitched camera covers less ground. With m20 = 2048 and
      // distance 100, x grows by 50.
      this.posX += this.view.m20 * distance >> 12;
      this.posZ += this.view.m22 * distance >> 12;
   }

   public void moveAlongForward(int distance) {
      this.posX += this.view.m20 * distance >> 12;
      this.posY += this.view.m21 * distance >> 12;
      this.posZ += this.view.m22 * distance >> 12;
   }

   public void moveRight(int distance) {
      this.posX += this.view.m00 * distance >> 12;
      this.posZ += this.view.m02 * distance >> 12;
   }

   /**
    * View = Rz(-roll + half turn) * Rx(-pitch) * Ry(-yaw) * T(-position). A world point is first
    * shifted by minus the position, then rotated by the negated angles.
    */
   private void applyTransform() {
      tmpA.setIdentity();
      tmpB.setIdentity();
      // 2048 is a half turn (4096 units per revolution)
      tmpA.rotationZ(-this.roll + 2048);
      tmpB.rotationX(-this.pitch);
      // mul right-multiplies in place, building Rz*Rx*Ry in tmpA so that tmpB can be reused for
      // the next factor.
      tmpA.mul(tmpB);
      tmpB.rotationY(-this.yaw);
      tmpA.mul(tmpB);
      tmpB.setIdentity();
      tmpB.m03 = -this.posX;
      tmpB.m13 = -this.posY;
      tmpB.m23 = -this.posZ;
      this.view.mul(tmpA, tmpB);
   }

   public void update(long elapsed) {
      this.applyTransform();
   }
}
