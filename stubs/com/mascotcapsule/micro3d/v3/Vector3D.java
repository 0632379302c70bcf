// Stand-in for the phone's 3D renderer (com.mascotcapsule.micro3d.v3), which no registry serves.
// Only the members the game calls; the vector math is real.
package com.mascotcapsule.micro3d.v3;

/**
 * Integer vector; unit length is 4096.
 */
public class Vector3D {
    public int x;
    public int y;
    public int z;

    public Vector3D() {
    }

    public Vector3D(int x, int y, int z) {
        set(x, y, z);
    }

    public void set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Scales the vector to length 4096; a zero vector stays zero.
     */
    public void unit() {
        double length = Math.sqrt((double) x * x + (double) y * y + (double) z * z);
        if (length > 0) {
            x = (int) Math.round(x * 4096 / length);
            y = (int) Math.round(y * 4096 / length);
            z = (int) Math.round(z * 4096 / length);
        }
    }
}
