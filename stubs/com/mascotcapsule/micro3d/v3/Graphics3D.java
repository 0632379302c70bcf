// Stand-in for the phone's 3D renderer (com.mascotcapsule.micro3d.v3), which no registry serves.
// Only the members the game calls; they draw nothing.
package com.mascotcapsule.micro3d.v3;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {
    private long boundAt;

    public void bind(Graphics graphics) {
        boundAt = System.currentTimeMillis();
    }

    /**
     * On the phone the renderer took most of each frame, and the game's per-frame integer steps
     * rely on that; so each bound frame lasts at least 50 ms, a phone's 20 frames a second.
     */
    public void release(Graphics graphics) {
        long rest = 50 - (System.currentTimeMillis() - boundAt);
        if (rest > 0) {
            try {
                Thread.sleep(rest);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public void flush() {
    }

    public void renderFigure(Figure figure, int x, int y, FigureLayout layout, Effect3D effect) {
    }

    public void drawFigure(Figure figure, int x, int y, FigureLayout layout, Effect3D effect) {
    }

    public void renderPrimitives(Texture texture, int x, int y, FigureLayout layout, Effect3D effect,
            int command, int count, int[] vertices, int[] normals, int[] textureCoords, int[] colors) {
    }

    public void drawCommandList(Texture[] textures, int x, int y, FigureLayout layout, Effect3D effect,
            int[] commands) {
    }
}
