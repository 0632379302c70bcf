package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A row with a title, a middle name and a right-hand time column. It can be hidden or
 * disabled.
 */
public class TrackRow extends SelectableWidget {
    public String title;
    private Graphics graphics;
    private int x;
    private int y;
    private int titleWidth;
    private int textHeight;
    private boolean visible;
    private boolean selectable;

    public String runId;
    public String nameText;
    public String timeText;

    /**
     * Shared by every row. setFont() must be called before enter(), paint() or setNameAndTime().
     */
    private static Font font;


    public TrackRow(String t, Graphics g, Action action) {
        super(action);
        title = t;
        graphics = g;
        visible = true;
        selectable = true;
        runId = "";
        nameText = "";
        timeText = "";
    }

    public void paint() {
        graphics.setColor(0x000000);
        graphics.drawString(title, x + 1, y + 1, 0);
        // The middle column starts after the width of "9999". The right column is reserved by the
        // width of "9:55.55", measured from the clip width.
        graphics.drawString(nameText, x + font.stringWidth("9999") + 3, y + 1, 0);
        graphics.drawString(timeText, x + graphics.getClipWidth() - font.stringWidth("9:55.55") + 1, y + 1, 0);

        if (pressed) {
            graphics.setColor(0xf7d51d);
        }
        else if (action.isEnabled()) {
            graphics.setColor(0xff0000);
        }
        else {
            graphics.setColor(0xacacac);
        }
       
        graphics.drawString(title, x, y, 0);
        graphics.drawString(nameText, x + font.stringWidth("9999") + 2, y, 0);
        graphics.drawString(timeText, x + graphics.getClipWidth() - font.stringWidth("9:55.55"), y, 0);

        super.paint();
    }

    public int getHeight() {
        return textHeight;
    }

    public int getWidth() {
        return titleWidth;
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

    public void setTexts(String title, String runId) {
        this.title = title;
        Font labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // This measures with its own small proportional font, not the shared one.
        titleWidth = labelFont.stringWidth(title);
        textHeight = labelFont.getHeight();

        this.runId = runId;
        visible = true;
    }

    public static void setFont(Font g) {
        font = g;
    }

    public void setNameAndTime(String name, String time) {
        nameText = name;
        timeText = time;

        int nameWidth = font.stringWidth(nameText);
        // The space between the start of the middle column and the reserved time column.
        int maxWidth = graphics.getClipWidth() - font.stringWidth("9:55.55") - (x + font.stringWidth("9999") + 2);
        // Drops one character at a time and measures with "..." added. The ellipsis is appended
        // once the shortened text plus "..." is narrower than maxWidth; where even "..." is too
        // wide, the text ends empty.
        while (nameWidth > maxWidth && nameText.length() > 0) {
            nameText = nameText.substring(0, nameText.length() - 1);
            nameWidth = font.stringWidth(nameText + "...");
            if (nameWidth < maxWidth) {
                nameText = nameText + "...";
            }
        }
    }
    
    public boolean isSelectable() {
        // Layouts skip children that are not selectable, so a hidden row is neither laid out nor
        // painted.
        return visible;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean isEnabled() {
        // A row must be both visible and selectable to be enabled.
        if (!visible || !selectable) return false;
        return true;
    }

    public void setSelectable(boolean v) {
        selectable = v;
    }

    public void enter(FocusController theListener) {
        titleWidth = font.stringWidth(title);
        textHeight = font.getHeight();

        super.enter(theListener);
    }
}
