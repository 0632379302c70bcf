/*
 * Single-callback interface; StateManager.notifyListener calls onExit on the instance it holds.
 */
package core;

public interface Listener {
    public void onExit();
}
