// Stand-in for the phone's 3D renderer (com.mascotcapsule.micro3d.v3), which no registry serves.
// Only the constructor the game calls.
package com.mascotcapsule.micro3d.v3;

public class Effect3D {
    public Effect3D(Object light, int shading, boolean transparency, Texture texture) {
    }
}
