/*
 * Draws one row holding a name from a TextSource and a duration right-aligned at a right edge,
 * both with a one-pixel black shadow. enter() builds both strings and places the duration so that
 * it ends at right, which callers such as StackLayout set through setRight() first. The duration
 * is shown as minutes:seconds when showTime is set, and as the raw number otherwise.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TrackLabel extends SelectableWidget {
    private TextSource source;
    private int index;
    private long[] durations;
    private int trackIndex;
    private String timeText;
    private String nameText;
    private int timeX;
    private Graphics graphics;
    private int x, y;
    /**
     * Right edge for the time text, measured from x; getWidth() also reports it.
     */
    private int right;
    private int textHeight;
    private boolean showTime;

    public TrackLabel(TextSource s, int i, long[] d, int t, boolean time, Graphics g, Action action) {
        super(action);
        source = s;
        index = i;
        durations = d;
        trackIndex = t;
        showTime = time;
        graphics = g;
    }

    public void paint() {
        graphics.setColor(0x000000);
        graphics.drawString(nameText, x + 1, y + 1, 0);
        graphics.drawString(timeText, timeX + x + 1, y + 1, 0);
        
        if (pressed) {
            graphics.setColor(0xf7d51d);
        }
        else if (action.isEnabled()) {
            graphics.setColor(0xffffff);
        }
        else {
            graphics.setColor (0xacacac);
        }
        
        graphics.drawString(nameText, x, y, 0);
        graphics.drawString(timeText, timeX + x, y, 0);

        super.paint();
    }

    public boolean isSelectable() {
        return true;
    }

    public int getHeight() {
        return textHeight;
    }

    public int getWidth() {
        return right;
    }
    
    public void setRight(int r) {
        right = r;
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
        nameText = source.getString(index);
        nameText = nameText.toUpperCase();

        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        textHeight = font.getHeight();

        if (showTime) {
            timeText = "";

            // The value is cast to int before dividing and is read as milliseconds: 185000 gives
            // minutes 3 and seconds 185 - 180 = 5, shown as "03:05".
            int minutes = (int)durations[trackIndex] / 60000;
            int seconds = ((int)durations[trackIndex] / 1000) - (minutes * 60);
            // Minutes and seconds are zero-padded to two digits, and 100 or more minutes print in
            // full.
            if (minutes < 10) {
                timeText += ("0" + minutes);
            } else {
                timeText += minutes;
            }
            if (seconds < 10) {
                timeText += (":0" + seconds);
            } else {
                timeText += (":" + seconds);
            }
        }
        else {
            timeText = "" + durations[trackIndex]; // ("" + value) is a quick number to string conversion
        }
        
        int timeWidth = font.stringWidth(timeText);
        // timeX is an offset from x, so the time text ends at x + right.
        timeX = right - timeWidth;

        super.enter(theListener);
    }
}
