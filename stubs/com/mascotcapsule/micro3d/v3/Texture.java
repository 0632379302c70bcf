// Stand-in for the phone's 3D renderer (com.mascotcapsule.micro3d.v3), which no registry serves.
// Only the members the game calls; it reads no texture data.
package com.mascotcapsule.micro3d.v3;

public class Texture {
    public Texture(byte[] data, boolean isForModel) {
    }

    public void dispose() {
    }
}
