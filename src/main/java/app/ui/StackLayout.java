/*
 * Stacks its selectable children vertically from the top of its area, spacing them evenly, and
 * animates them in and out. enter() gives each TrackLabel child the layout's width as its right
 * edge before entering it, so the label's time column ends at that width; it then assigns each
 * selectable child its y. paint() runs the same three-state animation as the other layouts. The
 * FocusController given to enter() gets pushDepth() when the slide-in settles and popDepth() when
 * the exit animation ends.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public class StackLayout extends Widget {
    private int width;
    private int length;
    private int crossPos;
    private int start;
    private Graphics graphics;
    private short state;

    private static final short STATE_COLLAPSING = 0;
    private static final short STATE_SETTLED = 1;
    private static final short STATE_EXPANDING = 2;

    private int step;
    private FocusController listener;

    public StackLayout(int w, int h, int x, int y, Graphics g) {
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
                // Halves from 320, so this state lasts nine frames.
                step = step >> 1;

                child = firstChild;
                while (child != null) {
                    if (child.isSelectable()) {
                        // index is not advanced in this loop, so every selectable child is placed
                        // at crossPos on each frame.
                        child.setX(crossPos + (step * index));
                        child.paint();
                    }

                    child = child.nextSibling;
                }

                if (step == 0) {
                    state = STATE_SETTLED;
                    // Counts this layout toward the depth that FocusController waits to see return
                    // to zero.
                    listener.pushDepth();
                }
                break;

            case STATE_SETTLED:
                child = firstChild;
                while (child != null) {
                    if (child.isSelectable()) {
                        child.paint();
                    }

                    child = child.nextSibling;
                }
                break;

            case STATE_EXPANDING:
                index = 1;

                child = firstChild;
                while (child != null) {
                    if (child.isSelectable()) {
                        // Moves the i-th selectable child (1-based) down by step * i.
                        child.setY(child.getY() + (step * index));
                        child.paint();

                        ++index;
                    }

                    child = child.nextSibling;
                }

                // With length 100 the moves use steps 1 to 64, and the doubled 128 ends the
                // animation.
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
        int position = start;

        Widget child = firstChild;
        while (child != null) {
            if (child.isSelectable()) {
                // setRight() has to come before enter(), because TrackLabel.enter() places its
                // time text relative to that right edge.
                if (child instanceof TrackLabel) {
                    ((TrackLabel)child).setRight(width);
                }
                child.enter(theListener);
            }

            child = child.nextSibling;
        }

        position = 0;
        int count = 0;

        child = firstChild;
        while (child != null) {
            if (child.isSelectable()) {
                position += child.getHeight();
                ++count;
            }

            child = child.nextSibling;
        }

        // Spare height is divided by the child count: length 200 with four 30-high children gives
        // gap 20 and y offsets 0, 50, 100 and 150, so the first child sits at start and the last
        // gap falls below the last child. With no selectable children the division by zero throws.
        int gap = (length - position) / count;
        position = 0;

        child = firstChild;
        while (child != null) {
            if (child.isSelectable()) {
                child.setY(position + start);

                position += child.getHeight() + gap;
            }

            child = child.nextSibling;
        }

        step = 320;
        state = STATE_COLLAPSING;
    }

    public void exit(FocusController thelistener) {
        Widget child = firstChild;
        while (child != null) {
            if (child.isSelectable()) {
                child.exit(thelistener);
            }

            child = child.nextSibling;
        }

        // The expanding animation starts from a step of 1.
        step = 1;
        state = STATE_EXPANDING;
    }

    public boolean isSelectable() {
        return true;
    }
}
