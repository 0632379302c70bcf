// Stand-in for the phone's 3D renderer (com.mascotcapsule.micro3d.v3), which no registry serves.
// Only the members the game calls; the math is real.
package com.mascotcapsule.micro3d.v3;

/**
 * Fixed-point trigonometry: 4096 angle units per turn, results scaled by 4096.
 */
public class Util3D {
    public static int sin(int a) {
        return (int) Math.round(Math.sin(a * Math.PI / 2048) * 4096);
    }

    public static int cos(int a) {
        return (int) Math.round(Math.cos(a * Math.PI / 2048) * 4096);
    }
}
