// Stand-in for the phone's 3D renderer (com.mascotcapsule.micro3d.v3), which no registry serves.
// Only the members the game calls; the matrix math is real, since the cameras, steering, enemy
// aiming and the minimap compute with it.
package com.mascotcapsule.micro3d.v3;

/**
 * 3x4 affine matrix: a rotation part with 4096 = 1.0 and a translation column in world units.
 */
public class AffineTrans {
    public int m00, m01, m02, m03;
    public int m10, m11, m12, m13;
    public int m20, m21, m22, m23;

    public void setIdentity() {
        set(4096, 0, 0, 0, 4096, 0, 0, 0, 4096, 0, 0, 0);
    }

    public void set(AffineTrans a) {
        set(a.m00, a.m01, a.m02, a.m10, a.m11, a.m12, a.m20, a.m21, a.m22, a.m03, a.m13, a.m23);
    }

    private void set(int r00, int r01, int r02, int r10, int r11, int r12, int r20, int r21, int r22,
            int t0, int t1, int t2) {
        m00 = r00; m01 = r01; m02 = r02; m03 = t0;
        m10 = r10; m11 = r11; m12 = r12; m13 = t1;
        m20 = r20; m21 = r21; m22 = r22; m23 = t2;
    }

    public void rotationX(int angle) {
        int s = Util3D.sin(angle);
        int c = Util3D.cos(angle);
        set(4096, 0, 0, 0, c, -s, 0, s, c, 0, 0, 0);
    }

    public void rotationY(int angle) {
        int s = Util3D.sin(angle);
        int c = Util3D.cos(angle);
        set(c, 0, s, 0, 4096, 0, -s, 0, c, 0, 0, 0);
    }

    public void rotationZ(int angle) {
        int s = Util3D.sin(angle);
        int c = Util3D.cos(angle);
        set(c, -s, 0, s, c, 0, 0, 0, 4096, 0, 0, 0);
    }

    /**
     * this = this * b.
     */
    public void mul(AffineTrans b) {
        mul(this, b);
    }

    /**
     * this = a * b; either may be this.
     */
    public void mul(AffineTrans a, AffineTrans b) {
        set(dot(a.m00, a.m01, a.m02, b.m00, b.m10, b.m20), dot(a.m00, a.m01, a.m02, b.m01, b.m11, b.m21),
                dot(a.m00, a.m01, a.m02, b.m02, b.m12, b.m22),
                dot(a.m10, a.m11, a.m12, b.m00, b.m10, b.m20), dot(a.m10, a.m11, a.m12, b.m01, b.m11, b.m21),
                dot(a.m10, a.m11, a.m12, b.m02, b.m12, b.m22),
                dot(a.m20, a.m21, a.m22, b.m00, b.m10, b.m20), dot(a.m20, a.m21, a.m22, b.m01, b.m11, b.m21),
                dot(a.m20, a.m21, a.m22, b.m02, b.m12, b.m22),
                dot(a.m00, a.m01, a.m02, b.m03, b.m13, b.m23) + a.m03,
                dot(a.m10, a.m11, a.m12, b.m03, b.m13, b.m23) + a.m13,
                dot(a.m20, a.m21, a.m22, b.m03, b.m13, b.m23) + a.m23);
    }

    private static int dot(int a0, int a1, int a2, int b0, int b1, int b2) {
        return (int) (((long) a0 * b0 + (long) a1 * b1 + (long) a2 * b2) >> 12);
    }

    /**
     * View matrix at position looking along look: its rows are the camera's right, up and look
     * axes, and the translation moves position to the origin.
     */
    public void lookAt(Vector3D position, Vector3D look, Vector3D up) {
        Vector3D z = new Vector3D(look.x, look.y, look.z);
        z.unit();
        Vector3D x = cross(up, z);
        x.unit();
        Vector3D y = cross(z, x);
        set(x.x, x.y, x.z, y.x, y.y, y.z, z.x, z.y, z.z,
                -dot(x.x, x.y, x.z, position.x, position.y, position.z),
                -dot(y.x, y.y, y.z, position.x, position.y, position.z),
                -dot(z.x, z.y, z.z, position.x, position.y, position.z));
    }

    private static Vector3D cross(Vector3D a, Vector3D b) {
        return new Vector3D((int) (((long) a.y * b.z - (long) a.z * b.y) >> 12),
                (int) (((long) a.z * b.x - (long) a.x * b.z) >> 12),
                (int) (((long) a.x * b.y - (long) a.y * b.x) >> 12));
    }
}
