/*
 * Base of a widget tree linked by parent, sibling and child references, with a shared depth-first
 * focus search. enter and exit walk the selectable children recursively, pushing or popping a
 * depth level on the focus controller, and paint draws them, so isSelectable also acts as
 * visibility. requestFocus and requestFocusBack walk from the widget they are called on, release
 * each pressed widget they pass, press the first enabled, unpressed SelectableWidget they find,
 * and wrap round at the root.
 */
package app.ui;

// Abstract root objects for all widgets. 
// Implements focus management functions and other useful functions.
public abstract class Widget {
    protected Widget parent = null;
    protected Widget nextSibling = null;
    protected Widget prevSibling = null;
    protected Widget firstChild = null;
    protected Widget lastChild = null;

    /**
     * Static, so every widget shares the direction and origin and only one focus search can run at
     * a time. forward is true while the walk goes down or across, and false while it climbs back
     * up.
     */
    private static boolean forward = true;
    private static Widget focusedWidget = null;


    public abstract boolean isSelectable();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getX();

    public abstract int getY();

    public abstract void setX(int v);

    public abstract void setY(int v);

    public void enter(FocusController fm) {
        forward = true;
        if (fm != null) {
            fm.pushDepth();
        }
        Widget next = firstChild;
        while (next != null) {
            if (next.isSelectable()) {
                next.enter(fm);
            }
            next = next.nextSibling;
        }
    }

    public void exit(FocusController fm) {
        if (fm != null) fm.popDepth();
        Widget next = firstChild;
        while (next != null) {
            if (next.isSelectable()) {
                next.exit(fm);
            }
            next = next.nextSibling;
        }
    }

    public void paint() {
        Widget next = firstChild;
        while (next != null) {
            if (next.isSelectable()) {
                next.paint();
            }
            next = next.nextSibling;
        }
    }


    /**
     * Prepends: the newest child becomes firstChild, so children are walked in reverse order of
     * addition, and lastChild stays the first child added.
     */
    public void addChild(Widget w) {
        if (firstChild == null) {
            w.parent = this;
            w.prevSibling = null;
            w.nextSibling = null;

            firstChild = w;
            lastChild = w;
        } else {
            w.parent = this;
            w.prevSibling = null;
            w.nextSibling = firstChild;

            firstChild.prevSibling = w;
            firstChild = w;
        }
    }


    /**
     * Marks this widget as the origin and searches forward from it. Each step is a nested call, so
     * stack depth grows with the number of widgets walked.
     */
    public SelectableWidget requestFocus() {
        focusedWidget = this;
        // Find the next selectable item.
        return findNextFocus(true);
    }


    protected SelectableWidget findNextFocus(boolean firstCall) {
        // Reaching the starting widget again ends the search with null; the first call skips this
        // check so the walk can leave the origin.
        if ((focusedWidget == this) && (!firstCall)) return null;
        if (forward) {
            // go forward (away from origin)
            if (this instanceof SelectableWidget) {
                // A SelectableWidget that is already pressed, or disabled, is released and passed
                // over, which is how the previously focused widget loses focus.
                if ((!((SelectableWidget) this).isPressed()) && ((SelectableWidget) this).isEnabled()) {
                    ((SelectableWidget) this).press();
                    return ((SelectableWidget) this);
                } else {
                    ((SelectableWidget) this).release();
                }
            }
            if (firstChild != null) {
                return firstChild.findNextFocus(false);
            }
            if (nextSibling != null) {
                return nextSibling.findNextFocus(false);
            }
            // With no child or next sibling, the walk climbs. In climbing mode a parent is not
            // checked again but moves on to its own next sibling.
            if (parent != null) {
                forward = false;
                return parent.findNextFocus(false);
            }
        } else {
            // Climbing past the root wraps round: the search restarts forward from the root
            // itself.
            if (parent == null) {
                forward = true;
                return findNextFocus(false);
            } else {
                if (nextSibling == null) {
                    return parent.findNextFocus(false);
                } else {
                    forward = true;
                    return nextSibling.findNextFocus(false);
                }
            }
        }
        // There are no focusable components of this tree.  return null.
        return null;
    }


    public SelectableWidget requestFocusBack() {
        focusedWidget = this;
        // Find the next selectable item.
        return findPrevFocus(true);
    }


    /**
     * Mirror of findNextFocus using lastChild and prevSibling, so it checks a node before its
     * children and walks the children from last to first.
     */
    protected SelectableWidget findPrevFocus(boolean firstCall) {
        if ((focusedWidget == this) && (!firstCall)) return null;
        if (forward) {
            // go forward (away from origin)
            if (this instanceof SelectableWidget) {
                if ((!((SelectableWidget) this).isPressed()) && ((SelectableWidget) this).isEnabled()) {
                    ((SelectableWidget) this).press();
                    return ((SelectableWidget) this);
                } else {
                    ((SelectableWidget) this).release();
                }
            }
            if (lastChild != null) {
                return lastChild.findPrevFocus(false);
            }
            if (prevSibling != null) {
                return prevSibling.findPrevFocus(false);
            }
            if (parent != null) {
                forward = false;
                return parent.findPrevFocus(false);
            }
        } else {
            if (parent == null) {
                forward = true;
                return findPrevFocus(false);
            } else {
                if (prevSibling == null) {
                    return parent.findPrevFocus(false);
                } else {
                    forward = true;
                    return prevSibling.findPrevFocus(false);
                }
            }
        }
        // There are no focusable components of this tree.  return null.
        return null;
    }

}
