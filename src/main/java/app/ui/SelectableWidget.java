/*
 * Base for widgets tied to an Action: selectability and enablement both follow the action's
 * isEnabled, fire runs the action, and a missing action counts as disabled. The pressed flag marks
 * the focused widget for Widget's focus search, which presses and releases it.
 */
package app.ui;

// Abstract class defining a selectable widget
public abstract class SelectableWidget extends Widget {
    protected Action action;
    protected boolean pressed = false;

    public SelectableWidget(Action action) {
        this.action = action;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getX();

    public abstract int getY();

    public abstract void setX(int v);

    public abstract void setY(int v);

    public void fire() {
        if (action != null) {
            action.execute();
        }
    }

    public void enter(FocusController fm) {
        // Children are entered first and the flag is cleared afterwards, so every entry starts
        // unfocused.
        super.enter(fm);
        pressed = false;
    }

    public boolean isSelectable() {
        if (action != null) {
            return action.isEnabled();
        }
        return false;
    }

    public boolean isEnabled() {
        if (action != null) {
            return action.isEnabled();
        }
        return false;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void press() {
        pressed = true;
    }

    public void release() {
        pressed = false;
    }
}
