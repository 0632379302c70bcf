/*
 * Keeps a list of focus controllers and forwards navigation, choose and slot requests to the one
 * at the focus index. tick advances the current controller and, once it reports a switch, hands
 * focus to the pending index after resetting that controller. The forwarding methods ignore a
 * focus index past the end, so input does nothing until a controller exists there.
 */
package app.ui;

public class FocusManager {
    private FocusController[] items = null;
    private int focusIndex = 0;
    private int pendingIndex = 0;

    public FocusManager() {
    }

    /**
     * Resets only the first controller, not the current one.
     */
    public void reset() {
        if (items != null) {
            items[0].reset();
        }
    }

    public void tick() {
        if (items != null) {
            if (focusIndex < items.length) {
                items[focusIndex].tick();
                // The pending controller is reset before it becomes current, so it starts fresh;
                // setPending chooses which controller that is.
                if (items[focusIndex].isSwitched()) {
                    items[pendingIndex].reset();
                    focusIndex = pendingIndex;
                }
            }
        }
    }

    /**
     * Grows the array by exactly one and copies it, so the order of addition becomes the index
     * order.
     */
    public void addItem(FocusController fm) {
        if (items != null) {
            FocusController[] rs = new FocusController[items.length + 1];
            for (int k = 0; k < items.length; k++) {
                rs[k] = items[k];
            }
            rs[items.length] = fm;
            items = rs;
        } else {
            items = new FocusController[1];
            items[0] = fm;
        }

    }

    public void focusPrevious() {
        if (items != null) {
            if (focusIndex < items.length) {
                items[focusIndex].focusPrevious();
            }
        }
    }

    public void focusNext() {
        if (items != null) {
            if (focusIndex < items.length) {
                items[focusIndex].focusNext();
            }
        }
    }

    public void choose() {
        if (items != null) {
            if (focusIndex < items.length) {
                items[focusIndex].choose();
            }
        }
    }

    public void requestSlot(short slot) {
        if (items != null) {
            if (focusIndex < items.length) {
                items[focusIndex].requestSlot(slot);
            }
        }
    }

    public void setPending(int v) {
        // A value at or past the count, or having no controllers at all, falls back to index 0.
        if (items != null && v < items.length) {
            this.pendingIndex = v;
        } else {
            this.pendingIndex = 0;
        }
    }

    public void setFocusIndex(int v) {
        if (items != null && v < items.length) {
            this.focusIndex = v;
            items[focusIndex].reset();
        }
    }

    public int getFocusIndex() {
        return this.focusIndex;
    }

}
