/*
 * Base of a scene graph kept as a singly linked chain. Each node points to its parent, the chain
 * ends at the shared EMPTY node, and subclasses handle render, update and trace for themselves
 * before recursing into the parent. Each node keeps a model matrix in fixed point where 4096 means
 * 1.0, plus Euler angles from which the rotation part is rebuilt.
 */
package core;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

public abstract class SceneNode {
   /**
    * Created during class setup while EMPTY is still null, so this node's own parent is null.
    * EmptyNode never follows it, and removeChild returns before reading it.
    */
   public static final SceneNode EMPTY = new EmptyNode();
   public SceneNode parent;
   protected AffineTrans transform;
   protected static AffineTrans tmpA;
   protected static AffineTrans tmpB;
   protected int angleX;
   protected int angleY;
   protected int angleZ;

   public SceneNode() {
      this.parent = EMPTY;
      this.transform = new AffineTrans();
      this.transform.setIdentity();
      if(tmpA == null) {
         tmpA = new AffineTrans();
      }

      tmpA.setIdentity();
      if(tmpB == null) {
         tmpB = new AffineTrans();
      }

      tmpB.setIdentity();
   }

   public SceneNode addChild(SceneNode node) {
      if(node != null) {
         // Links node onto this and returns it, so the caller keeps the result as the new head.
         // Any link the node already had is replaced, and null leaves the chain as it was.
         node.parent = this;
         return node;
      } else {
         return this;
      }
   }

   /**
    * Unlinks the first match from this end and returns the new head. For C→B→A, C.removeChild(B)
    * sets C.parent to A and returns C, while C.removeChild(C) returns B. The removed node keeps
    * its own parent link.
    */
   public SceneNode removeChild(SceneNode node) {
      if(this == EMPTY) {
         return this;
      } else if(this == node) {
         return this.parent;
      } else {
         this.parent = this.parent.removeChild(node);
         return this;
      }
   }

   public void setPosition(int x, int y, int z) {
      this.transform.m03 = x;
      this.transform.m13 = y;
      this.transform.m23 = z;
   }

   public void setRotation(int angleX, int angleY, int angleZ) {
      this.angleX = angleX;
      this.angleY = angleY;
      this.angleZ = angleZ;
      // The rotation is Rz*Rx*Ry of the stored angles. Only the 3x3 part is copied, so the
      // position in m03, m13 and m23 is kept.
      tmpA.rotationZ(this.angleZ);
      tmpB.rotationX(this.angleX);
      tmpA.mul(tmpB);
      tmpB.rotationY(this.angleY);
      tmpA.mul(tmpB);
      this.transform.m00 = tmpA.m00;
      this.transform.m01 = tmpA.m01;
      this.transform.m02 = tmpA.m02;
      this.transform.m10 = tmpA.m10;
      this.transform.m11 = tmpA.m11;
      this.transform.m12 = tmpA.m12;
      this.transform.m20 = tmpA.m20;
      this.transform.m21 = tmpA.m21;
      this.transform.m22 = tmpA.m22;
   }

   public void setPose(int x, int y, int z, int angleX, int angleY, int angleZ) {
      this.setPosition(x, y, z);
      this.setRotation(angleX, angleY, angleZ);
   }

   public void translate(int dx, int dy, int dz) {
      this.transform.m03 += dx;
      this.transform.m13 += dy;
      this.transform.m23 += dz;
   }

   public void rotate(int dx, int dy, int dz) {
      this.angleX += dx;
      this.angleY += dy;
      this.angleZ += dz;
      tmpA.rotationZ(this.angleZ);
      tmpB.rotationX(this.angleX);
      tmpA.mul(tmpB);
      tmpB.rotationY(this.angleY);
      tmpA.mul(tmpB);
      this.transform.m00 = tmpA.m00;
      this.transform.m01 = tmpA.m01;
      this.transform.m02 = tmpA.m02;
      this.transform.m10 = tmpA.m10;
      this.transform.m11 = tmpA.m11;
      this.transform.m12 = tmpA.m12;
      this.transform.m20 = tmpA.m20;
      this.transform.m21 = tmpA.m21;
      this.transform.m22 = tmpA.m22;
   }

   public void setTransform(AffineTrans trans) {
      // Copies the whole matrix but leaves the angle fields unchanged, so a later rotate rebuilds
      // from the old angles and replaces this rotation.
      this.transform.set(trans);
   }

   public Vector3D getPosition(Vector3D out) {
      out.set(this.transform.m03, this.transform.m13, this.transform.m23);
      return out;
   }

   public int getX() {
      return this.transform.m03;
   }

   public int getY() {
      return this.transform.m13;
   }

   public int getZ() {
      return this.transform.m23;
   }

   public int getAngleX() {
      return this.angleX;
   }

   public int getAngleY() {
      return this.angleY;
   }

   public int getAngleZ() {
      return this.angleZ;
   }

   public Vector3D getAxisZ(Vector3D out) {
      out.set(this.transform.m02, this.transform.m12, this.transform.m22);
      return out;
   }

   public Vector3D getAxisY(Vector3D out) {
      out.set(this.transform.m01, this.transform.m11, this.transform.m21);
      return out;
   }

   public AffineTrans getTransform() {
      // Returns the node's own matrix, not a copy; changing it moves the node.
      return this.transform;
   }

   public AffineTrans copyTransform(AffineTrans out) {
      out.set(this.transform);
      return out;
   }

   public abstract void update(long elapsed);

   public abstract void render(Camera camera, Graphics3D graphics, Effect3D effect);

   public abstract SceneNode trace(Vector3D start, Vector3D end, float nearest, SceneNode hitNode);
}
