/*
 * Animated 3D monster with a level and health. damage or kill marks it dead, and update then plays
 * action 0 forward until it passes the frame count. render draws it when the camera sees its
 * bounding sphere. reset revives it with full health at frame 0.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;

import core.Camera;

public class MonsterFigure extends FigureSprite {

    //Motion -------------------------------------------------
    private ActionTable actions;
    private int speed = 60;
    private long frame;
    // Attributes-----------------------------------------------
    private static final int FULL_HEALTH = 100;
    private int health = FULL_HEALTH;
    private boolean dead = false;
    private int level;

    // --------------------------------------------------------
    public MonsterFigure(Figure model, ActionTable action, int weight, int radius, int width, int height, int centerX, int centerY) {
        super(model, radius, width, height, centerX, centerY); // object constructor
        // The weight argument becomes the level that getLevel returns.
        level = weight;
        actions = action;
        frame = 0;

    }

    public void damage(int points) {
        health -= points;
        // Only reset revives: a monster that kill() finished stays dead.
        dead = dead || health <= 0;
    }

    public int getLevel() {
        return level;
    }

    public boolean isDead() {
        return dead;
    }

    public void kill() {
        dead = true;
    }

    public void reset() {
        dead = false;
        health = FULL_HEALTH;
        frame = 0;
    }

    public void update(long time) {
        // advance the death animation while dead
        if (dead && frame <= actions.getNumFrames(0)) {
            // With speed 60 and time 1 this adds 25000 / 60 = 416 frame units, a little over a
            // third of what ActorFigure adds.
            frame += (25000l * time) / speed;
        }

        // update animation state
        figure.setPosture(actions, 0, (int) frame);
    }

    public void render(Camera cam, Graphics3D graphics, Effect3D fx) {
        // build transformation matrix
        transform3.mul(cam.view, transform);
        cam.layout.setAffineTrans(transform3);
        // draw, if visible
        if (cam.isVisible(transform3.m03, transform3.m13, transform3.m23, radius)) {
            if (figure != null) {
                graphics.renderFigure(figure, 0, 0, cam.layout, fx);
            }
        }
    }
}
