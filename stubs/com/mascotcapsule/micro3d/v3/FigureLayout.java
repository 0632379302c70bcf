// Stand-in for the phone's 3D renderer (com.mascotcapsule.micro3d.v3), which no registry serves.
// Only the members the game calls; nothing is drawn, so the layout keeps nothing.
package com.mascotcapsule.micro3d.v3;

public class FigureLayout {
    public void setAffineTrans(AffineTrans trans) {
    }

    public void setPerspective(int near, int far, int fov) {
    }

    public void setCenter(int x, int y) {
    }
}
