package core;

public class StateManager {
    private Scene currentState = null;
    public Listener listener;

    public StateManager(Listener l) {
        listener = l;
    }

    /**
     * The old stage unloads before the new one loads; null only unloads, and passing the current
     * stage reloads it.
     */
    public void setState(Scene newState) {
        if (currentState != null) {
            currentState.stop();
        }
        currentState = newState;
        if (currentState != null) {
            currentState.start();
        }
    }

    public Scene getState() {
        return currentState;
    }

    public void notifyListener() {
        listener.onUpdate();
    }

    /**
     * Codes are dropped while no stage is set.
     */
    public void dispatchEvent(int code) {
        if (currentState != null) {
            currentState.update(code);
        }
    }
}
