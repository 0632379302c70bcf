// Stand-in for the phone's 3D renderer (com.mascotcapsule.micro3d.v3), which no registry serves.
// Only the members the game calls; it reads no model data.
package com.mascotcapsule.micro3d.v3;

public class Figure {
    public Figure(byte[] data) {
    }

    public void setTexture(Texture texture) {
    }

    public void setTexture(Texture[] textures) {
    }

    public void setPosture(ActionTable actions, int action, int frame) {
    }

    public void dispose() {
    }
}
