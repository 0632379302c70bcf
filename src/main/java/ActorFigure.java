/*
 * Animated 3D actor with health. damage lowers health and marks the actor dead at zero or below.
 * While dead, update plays action 0 forward until it passes the table's frame count, and render
 * draws the figure when the camera sees its bounding sphere. reset restores full health and frame
 * 0 so the object can be reused.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;

import core.Camera;

public class ActorFigure extends FigureSprite {

    //Motion -------------------------------------------------
    private ActionTable actions;
    private int speed = 22;
    private long frame;
    // Attributes-----------------------------------------------
    private static final int FULL_HEALTH = 100;
    private int health = FULL_HEALTH;
    private boolean dead = false;
    // --------------------------------------------------------
    private static final int TYPE_ID = 2;

    public ActorFigure(Figure model, ActionTable action, int radius, int width, int height, int centerX, int centerY) {
        super(model, radius, width, height, centerX, centerY); // object constructor

        actions = action;
        frame = 0;

    }

    public void damage(int points) {
        // dead is recomputed on every hit, so a negative points value that lifts health back above
        // zero clears dead again.
        health -= points;
        dead = health <= 0;
    }

    public void reset() {
        dead = false;
        health = FULL_HEALTH;
        frame = 0;
    }

    public boolean isDead() {
        return dead;
    }

    public int getType() {
        return TYPE_ID;
    }

    public void update(long time) {
        // Each call while dead adds 25000 * time / speed with integer division; with speed 22 and
        // time 1 that adds 1136. The check runs before the add, so frame can end one step past the
        // frame count.
        if (dead && frame <= actions.getNumFrames(0)) {
            frame += (25000l * time) / speed;
        }
        figure.setPosture(actions, 0, (int) frame);
    }

    public void render(Camera cam, Graphics3D graphics, Effect3D fx) {
        // build transformation matrix
        transform3.mul(cam.view, transform);
        cam.layout.setAffineTrans(transform3);
        // draw, if visible
        if (cam.isVisible(transform3.m03, transform3.m13, transform3.m23, radius)) {
            if (figure != null) {
                graphics.renderFigure(figure, 0, 0, cam.layout,fx);
            }
        }
    }
}
