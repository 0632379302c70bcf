/*
 * Routes input to a tree of widgets: it holds the root, the widget that has focus and up to three
 * buttons reachable by slot. Input methods act only once countdown, lowered by one on each tick(),
 * has gone below zero, and each accepted input restarts it. choose() and requestSlot() call exit()
 * on the root and mark an action pending. tick() fires that action once the layouts' exit
 * animations have brought depth back to zero, and otherwise repaints the root. reset() enters the
 * root and takes the initial focus.
 */
package app.ui;

public class FocusController {
    private Widget root;
    private SelectableWidget current;

    // How many layout animations are still running
    private int depth;

    // Is focus change performed?
    private boolean focusPending;
    /**
     * Set by requestSlot(); together with pendingSlot it tells tick() which slot's button to fire.
     */
    private boolean slotPending;
    private short pendingSlot;

    // Has a pending focus change been completed?
    private boolean switched;

    // Ticks to wait before the next input is accepted
    private static final int COUNTDOWN_START = 5;
    // Ticks left before the next input is accepted
    private int countdown;

    // Focus slots
    private Button[] slots;

    // Text box scrolled along with focus changes
    private ScrollTextBox listener = null;

    public FocusController() {
        root = null;
        current = null;
        depth = 0;
        focusPending = false;
        slotPending = false;
        pendingSlot = 0;
        switched = false;
        countdown = COUNTDOWN_START;

        // Add slots - base 0
        slots = new Button[3];
        slots[0] = slots[1] = slots[2] = null;
    }

    /**
     * The first widget attached becomes the root and each later one is added as its child. A
     * Button is also stored in slots by its id, which must be 0 to 2; a later button with the same
     * id replaces the earlier one.
     */
    public void attach(Widget w) {
        if (root == null) {
            root = w;
        }
        else {
            root.addChild(w);
        }

        if (w instanceof Button) {
            Button btn = (Button)w;
            slots[btn.getId()] = btn;
        }
    }

    public void setListener(ScrollTextBox l) {
        listener = l;
    }

    public void pushDepth() {
        ++depth;
    }

    public void popDepth() {
        --depth;
    }

    public void reset() {
        // Clearing depth and the flags drops any action still pending from before.
        depth = 0;
        focusPending = false;
        slotPending = false;
        switched = false;
        countdown = COUNTDOWN_START;

        if (root != null) {
            root.enter(this);
            current = root.requestFocus();
        }
    }

    public void focusNext() {
        // countdown starts at 5 and tick() lowers it by one, so after reset input is taken from
        // the sixth tick onward.
        if (countdown < 0) {
            SelectableWidget next = null;

            if (root != null && current != null) {                
                next = current.requestFocus();

                if (next != null) {
                    current = next;
                }
                else {
                    current.press();
                }
            }

            // The text box scrolls and the countdown restarts even when there is no root or focus.
            if (listener != null) listener.scrollDown();
            countdown = COUNTDOWN_START;
        }
    }

    public void focusPrevious() {
        if (countdown < 0) {
            SelectableWidget next = null;
            
            if (root != null && current != null) {
                next = current.requestFocusBack();

                if (next != null) {
                    current = next;
                }
                else {
                    current.press();
                }
            }

            if (listener != null) listener.scrollUp();
            countdown = COUNTDOWN_START;
        }
    }

    public void choose() {
        if (countdown < 0) {
            // Only one pending action is allowed at a time; exit() starts the exit animations that
            // tick() waits on.
            if (root != null && current != null && !focusPending && !slotPending) {
                root.exit(this);
                focusPending = true;
                countdown = COUNTDOWN_START;
            }
        }
    }

    public void requestSlot(short slot) {
        if (countdown < 0) {
            // slot must be 0 to 2, and an empty slot is ignored.
            if (root != null && slots[slot] != null && !focusPending && !slotPending) {
                root.exit(this);
                slotPending = true;
                pendingSlot = slot;
                countdown = COUNTDOWN_START;
            }
        }
    }

    public void tick() {
        --countdown;
        
        // A pending action fires only when depth is zero; both flags are cleared together, and
        // switched stays true until reset().
        if (focusPending && depth == 0) {
            focusPending = false;
            slotPending = false;
            switched = true;
            current.fire();            
        }
        else if (slotPending && depth == 0) {
            focusPending = false;
            slotPending = false;
            switched = true;
            slots[pendingSlot].fire();
        }
        else {
            // While nothing is ready to fire, the root is repainted on every tick.
            root.paint();
        }
    }

    public boolean isSwitched() {
        return switched;
    }
}
