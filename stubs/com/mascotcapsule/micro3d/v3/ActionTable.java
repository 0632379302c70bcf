// Stand-in for the phone's 3D renderer (com.mascotcapsule.micro3d.v3), which no registry serves.
// Only the members the game calls; it reads no animation data, so every action has 0 frames.
package com.mascotcapsule.micro3d.v3;

public class ActionTable {
    public ActionTable(byte[] data) {
    }

    public int getNumFrames(int action) {
        return 0;
    }

    public void dispose() {
    }
}
