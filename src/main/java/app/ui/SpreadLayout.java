/*
 * Spreads all its children down its height with equal spacing and a half-gap margin at the top,
 * and animates them in and out. enter() enters every child, places each at crossPos with its y,
 * and starts a collapsing slide in which paint() offsets selectable children horizontally by step
 * times their order. exit() starts an expanding animation that moves selectable children down. The
 * FocusController given to enter() gets pushDepth() when the slide-in settles and popDepth() when
 * the exit animation ends.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public class SpreadLayout extends Widget {
    private int width;
    private int length;
    private int crossPos;
    private int start;
    private Graphics graphics;
    private short state;

    private static final short STATE_COLLAPSING = 0;
    private static final short STATE_SETTLED = 1;
    private static final short STATE_EXPANDING = 2;
    private static final int DEFAULT_GAP = 8;

    private int step;
    /**
     * Number of children counted by the last enter(), non-selectable ones included.
     */
    private int count;
    private FocusController listener;

    public SpreadLayout(int w, int h, int x, int y, Graphics g) {
        width = w;
        length = h;
        crossPos = x;
        start = y;
        graphics = g;
        listener = null;
    }

    public void paint() {
        Widget child;
        int index;

        switch (state) {
            case STATE_COLLAPSING:
                index = 0;
                // Halving from 320 reaches zero after nine frames.
                step = step >> 1;

                child = firstChild;
                while (child != null) {
                    if (child.isSelectable()) {
                        // The first selectable child stays at crossPos, and the i-th (0-based)
                        // sits step * i to its right, so with step 40 the offsets are 0, 40 and
                        // 80.
                        child.setX(crossPos + (step * index));
                        child.paint();

                        ++index;
                    }

                    child = child.nextSibling;
                }

                if (step == 0) {
                    state = STATE_SETTLED;
                    // Paired with popDepth() at the end of the exit animation, so FocusController
                    // waits until depth is back to zero.
                    listener.pushDepth();
                }
                break;

            case STATE_SETTLED:
                child = firstChild;
                while (child != null) {
                    if (child.isSelectable())
                        child.paint();

                    child = child.nextSibling;
                }
                break;

            case STATE_EXPANDING:
                index = 1;

                child = firstChild;
                while (child != null) {
                    if (child.isSelectable()) {
                        // Each child moves down by step times its 1-based position, so later
                        // children move further per frame.
                        child.setY(child.getY() + (step * index));
                        child.paint();

                        ++index;
                    }

                    child = child.nextSibling;
                }

                // Step doubles after each frame, and the animation stops when it first exceeds
                // length.
                step = step << 1;
                if (step > length) {
                    state = STATE_SETTLED;
                    listener.popDepth();
                }
                break;
        }
    }

    public int getHeight() {
        return length;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return crossPos;
    }

    public int getY() {
        return start;
    }

    public void setX(int x) {
        crossPos = x;
    }

    public void setY(int y) {
        start = y;
    }

    public void enter(FocusController theListener) {
        listener = theListener;
        int position = 0;

        Widget child = firstChild;
        while (child != null) {
            child.enter(theListener);
            child = child.nextSibling;
        }

        // position starts at start, so the layout's y counts along with the heights when the gap
        // is computed.
        position = start;
        count = 0;
        child = firstChild;
        while (child != null) {
            position += child.getHeight();
            ++count;

            child = child.nextSibling;
        }

        // Example: start 0, length 200 and three 20-high children give position 60, gap 46, and y
        // values 23, 89 and 155. With no children count is 0 and the division throws
        // ArithmeticException.
        int gap = (length - position) / count;
        position = gap / 2;

        child = firstChild;
        while (child != null) {
            child.setY(start + position);
            child.setX(crossPos);

            position += child.getHeight() + gap;
            child = child.nextSibling;
        }

        // Restarts the slide-in, which takes effect on the next paint().
        step = 320;
        state = STATE_COLLAPSING;
    }

    public void exit(FocusController thelistener) {
        Widget child = firstChild;
        while (child != null) {
            child.exit(thelistener);
            child = child.nextSibling;
        }

        step = 1;
        state = STATE_EXPANDING;
    }

    public boolean isSelectable() {
        return true;
    }
}
