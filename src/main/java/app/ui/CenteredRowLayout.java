/*
 * Lays out its selectable children as a vertical column, each centred horizontally within the
 * layout's width, and animates them in and out. enter() enters each selectable child, spaces the
 * children down the layout's height and stores each child's centred x in childX. It then starts a
 * collapsing slide in which paint() moves the children toward those x positions a frame at a time.
 * exit() exits the children and starts an expanding animation that pushes them downward. The
 * FocusController given to enter() gets pushDepth() when the slide-in settles and popDepth() when
 * the exit animation ends.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public class CenteredRowLayout extends Widget {
    private int width;
    private int length;
    private int crossPos;
    private int start;
    private Graphics graphics;
    /**
     * One of the three STATE_ constants, and paint() chooses its behaviour from it; it starts at
     * 0, STATE_COLLAPSING, until enter() or exit() sets it.
     */
    private short state;

    private static final short STATE_COLLAPSING = 0;
    private static final short STATE_SETTLED = 1;
    private static final short STATE_EXPANDING = 2;

    /**
     * Settled x of each selectable child in sibling order, filled by enter() and dropped by
     * exit().
     */
    private int[] childX;
    /**
     * Animation offset, halved each frame while collapsing and doubled each frame while expanding.
     */
    private int step;
    private FocusController listener;

    public CenteredRowLayout(int w, int h, int x, int y, Graphics g) {
        width = w;
        length = h;
        crossPos = x;
        start = y;
        graphics = g;
        listener = null;
    }

    public void paint() {
        Widget child;

        switch (state) {
            case STATE_COLLAPSING:
                int index = 0;
                // Halving from 320 gives 160, 80, 40, 20, 10, 5, 2, 1, 0, so the slide-in lasts
                // nine frames.
                step = step >> 1;

                child = firstChild;
                while (child != null) {
                    if (child.isSelectable()) {
                        // childX[index++] reads the old index before step * index sees the
                        // incremented one, so the i-th child sits step * (i + 1) right of its
                        // target; with step 40 the first three are offset 40, 80 and 120.
                        child.setX(childX[index++] + step * index);
                        child.paint();
                    }

                    child = child.nextSibling;
                }

                if (step == 0) {
                    state = STATE_SETTLED;
                    // Settling pushes one level of depth, which popDepth() removes when the exit
                    // animation ends; FocusController fires a pending action only once depth is
                    // back to zero.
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
                int index2 = 1;

                child = firstChild;
                while (child != null) {
                    if (child.isSelectable()) {
                        // Each child moves down by step times its 1-based position per frame, so
                        // later children move further.
                        child.setY(child.getY() + (step * index2));
                        child.paint();

                        ++index2;
                    }

                    child = child.nextSibling;
                }

                // Step doubles after the move and is then compared: with length 200 the moves use
                // steps 1 through 128, and the doubled 256 ends the animation.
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

    /**
     * Must run before paint(), since it sets listener, childX and step, which the animation uses.
     */
    public void enter(FocusController theListener) {
        listener = theListener;
        int position = 0;

        Widget child = firstChild;
        while (child != null) {
            if (child.isSelectable()) {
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

        childX = new int[count];
        // Spare height is split evenly after each child: length 200 with three 20-high children
        // gives gap 46 and y offsets 0, 66 and 132 from start. At least one selectable child is
        // needed, because count 0 makes this division throw ArithmeticException.
        int gap = (length - position) / count;
        position = 0;
        int childIndex = 0;

        child = firstChild;
        while (child != null) {
            if (child.isSelectable()) {
                child.setY(position + start);

                // Centres the child: width 240, child width 60 and crossPos 0 give x 90.
                childX[childIndex++] = crossPos + ((width - child.getWidth()) / 2);

                position += child.getHeight() + gap;
            }

            child = child.nextSibling;
        }

        // Starts the slide-in at 320 pixels per position.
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

        childX = null;
        // The expanding animation starts from a step of 1 and doubles it each frame.
        step = 1;
        state = STATE_EXPANDING;
    }

    public boolean isSelectable() {
        return true;
    }
}
