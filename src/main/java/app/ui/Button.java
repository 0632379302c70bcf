package app.ui;

/**
 * A focusable widget tied to an action. Its id is the slot index FocusController keys it by, so it
 * must be 0 to 2.
 */
public abstract class Button extends Widget {
    public static final short STATE_NORMAL = 0;
    public static final short STATE_FOCUSED = 1;
    public static final short STATE_PRESSED = 2;

    protected short id;

    // Action that button represents
    protected Action action;

    public Button(Action a, short i) {
        action = a;
        id = i;
    }

    // Called when the button is fired; runs its action.
    public void fire() {
        // A button with no action does nothing when fired.
        if (action != null) action.execute();
    }

    public short getId() {
        return id;
    }
}
