package app.ui;

/**
 * A focusable widget tied to a screen. Its id is the slot index FocusController keys it by, so it
 * must be 0 to 2.
 */
public abstract class Button extends Widget {
    public static final short STATE_NORMAL = 0;
    public static final short STATE_FOCUSED = 1;
    public static final short STATE_PRESSED = 2;

    protected short id;

    // Screen that button represents
    protected RaceScreen action;

    public Button(RaceScreen a, short i) {
        action = a;
        id = i;
    }

    // Called when the button is fired; hands over to its screen.
    public void fire() {
        // A button with no screen does nothing when fired.
        if (action != null) action.dispose2();
    }

    public short getId() {
        return id;
    }
}
