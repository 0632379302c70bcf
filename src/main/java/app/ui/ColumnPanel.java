/*
 * Arranges the selectable children left to right in one row across the panel's width, with equal
 * gaps between them. enter first enters each selectable child so their widths are known, then
 * derives the gap. paint places and draws the children on every call using that gap, in list
 * order, which puts the most recently added child leftmost.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

// Lays its visible children out in one row, evenly spaced.
public class ColumnPanel extends Widget {
    private int width, height;
    private int screenX, screenY;
    private int gap;
    private Graphics graphics;

    private FocusController listener;

    public ColumnPanel(int w, int h, int x, int y, Graphics g) {
        this.width = w;
        this.height = h;
        this.screenX = x;
        this.screenY = y;
        this.graphics = g;

        this.listener = null;

    }

    public void paint() {
        int xOffset = 0;
        Widget next = firstChild;
        while (next != null) {
            if (next.isSelectable()) {
                next.setY(screenY);
                next.setX(xOffset + screenX);
                next.paint();
                xOffset += next.getWidth() + gap;
            }
            next = next.nextSibling;
        }
    }

    public boolean isSelectable() {
        return true;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return screenX;
    }

    public int getY() {
        return screenY;
    }

    public void setX(int v) {
        this.screenX = v;
    }

    public void setY(int v) {
        this.screenY = v;
    }

    public void enter(FocusController fm) {
        this.listener = fm;
        Widget next = firstChild;
        while (next != null) {
            if (next.isSelectable()) {
                next.enter(fm);
            }
            next = next.nextSibling;
        }

        gap = width;
        // Starts at -1 so the count ends as children minus one, which is the number of gaps. With
        // width 240 and children 40, 60 and 40 wide, gap becomes 100 / 2 = 50, placing the
        // children at x 0, 90 and 200.
        int numChildren = -1;
        next = firstChild;
        while (next != null) {
            if (next.isSelectable()) {
                gap -= next.getWidth();
                numChildren++;
            }
            next = next.nextSibling;
        }
        // With one child or none, the gap stays the whole free width; paint only adds it after the
        // last child, so it does not change the layout.
        if (numChildren > 0) gap /= numChildren;

        // Unlike the base enter, the depth is pushed once, after the children, so fm must not be
        // null here.
        listener.pushDepth();
    }
}
