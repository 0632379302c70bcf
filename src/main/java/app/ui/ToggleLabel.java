/*
 * Shows one of two text entries from a TextSource in upper case, drawn with a one-pixel black
 * shadow, and switches to the other entry each time fire() runs. enter() loads the current text
 * and measures it with the small proportional font. paint() picks the colour from the pressed flag
 * and the action's enabled state.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A label that swaps between two text keys each time fire() runs.
 */
public class ToggleLabel extends SelectableWidget {
    private TextSource source;
    private int firstValue;
    private int secondValue;
    /**
     * The key shown now, which always equals firstValue or secondValue.
     */
    private int current;
    private String text;
    private Graphics graphics;
    private int x, y;
    private int textWidth, textHeight;

    public ToggleLabel(TextSource s, int first, int second, Graphics g, Action action) {
        super(action);
        source = s;
        firstValue = first;
        current = firstValue;
        secondValue = second;
        graphics = g;
    }

    public void paint() {
        graphics.setColor(0x000000);
        // Shadow first, then the coloured text drawn one pixel up and to the left of it.
        graphics.drawString(text, x + 1, y + 1, 0);

        if (pressed) {
            graphics.setColor(0xf7d51d);
        }
        else if (action.isEnabled()) {
            graphics.setColor(0xff0000);
        }
        else {
            graphics.setColor(0xacacac);
        }

        graphics.drawString(text, x, y, 0);

        super.paint();
    }

    public void fire() {
        super.fire();

        // If both keys are the same, the text never changes.
        if (current == firstValue) current = secondValue;
        else current = firstValue;

        text = source.getString(current);
        text = text.toUpperCase();
    }

    public boolean isSelectable() {
        return true;
    }

    public int getHeight() {
        return textHeight;
    }

    public int getWidth() {
        return textWidth;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int p) {
        x = p;
    }

    public void setY(int p) {
        y = p;
    }

    public void enter(FocusController theListener) {
        // paint() draws text, which is first set here or in fire().
        Font labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        text = source.getString(current);
        text = text.toUpperCase();
        textWidth = labelFont.stringWidth(text);
        textHeight = labelFont.getHeight();

        super.enter(theListener);
    }
}
