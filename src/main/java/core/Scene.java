package core;

/**
 * One screen of the game. StateManager starts the scene it switches to, stops the one it leaves
 * and hands the current one the key states once per frame.
 */
public abstract class Scene {
    public abstract void start();

    public abstract void stop();

    public abstract void update(int keys);

    public abstract boolean isRunning();
}
