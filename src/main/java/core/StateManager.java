package core;

public class StateManager {
    private StageSetup currentState = null;
    public Listener listener;

    public StateManager(Listener l) {
        listener = l;
    }

    /**
     * The old stage unloads before the new one loads; null only unloads, and passing the current
     * stage reloads it.
     */
    public void setState(StageSetup newState) {
        if (currentState != null) {
            currentState.unloadStage();
        }
        currentState = newState;
        if (currentState != null) {
            currentState.loadStage();
        }
    }

    public StageSetup getState() {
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
            currentState.handleCode(code);
        }
    }
}
