package core;

public class StateManager {
    private Scene currentState = null;
    public Listener listener;

    public StateManager(Listener l) {
        listener = l;
    }

    /**
     * The old scene stops before the new one starts; null only stops, and passing the current
     * scene restarts it.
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
        listener.onExit();
    }

    /**
     * Codes are dropped while no scene is set.
     */
    public void dispatchEvent(int code) {
        if (currentState != null) {
            currentState.update(code);
        }
    }
}
