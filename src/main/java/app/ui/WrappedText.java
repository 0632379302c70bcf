/*
 * Draws a text block from a TextSource inside a rounded rectangle, word-wrapped to the box's width
 * in the small bold monospace font. enter() wraps the text in two passes that follow the same
 * rules: the first counts lines to size the lines array and the second fills it, so the two loops
 * must stay in step. enter() also sets height from the line count, and paint() uses that height
 * for the rectangle.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class WrappedText extends Widget {
    private TextSource source;
    private int textKey;
    private Graphics graphics;
    private int x, y;
    private int width, height;
    private int color;
    /**
     * Wrapped lines built by enter(), which paint() needs.
     */
    private String[] lines;
    private int lineHeight;

    public WrappedText(Graphics g, TextSource s, int key, int startX, int startY, int w, int h, int c) {
        graphics = g;
        source = s;
        textKey = key;
        x = startX;
        y = startY;
        width = w;
        height = h;
        color = c;
    }

    public void enter(FocusController focus) {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        lineHeight = font.getHeight();

        String text = source.getString(textKey);

        int lineStart = 0;
        int lineEnd = 0;
        int lineCount = 0;
        // The first pass counts breaks: each newline and each wrap adds one, and lines gets one
        // more slot for the tail.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                ++lineCount;
                lineStart = i + 1;
                lineEnd = i + 1;
            } else {

                // Width of the text from lineStart up to, but not including, character i.
                int size = font.substringWidth(text, lineStart, i - lineStart);

                // A line wraps once the text since lineStart is wider than width - 20. It breaks
                // at the last space (lineEnd), and that space is dropped; a word with no space
                // since lineStart is cut one character back.
                if (size > (width - 20)) { // minus 20 because we need some on the left & on the right
                    ++lineCount;
                    if (lineStart < lineEnd) {
                        lineStart = lineEnd + 1;
                    } else {
                        // With no space since lineStart, the break goes one character before i, so
                        // that character starts the next line.
                        lineStart = lineEnd = i - 1;
                    }
                }

                // Remembers the latest space as the candidate break point.
                if (text.charAt(i) == ' ') lineEnd = i;
            }
        }

        lines = new String[lineCount + 1];

        lineEnd = 0;
        lineStart = 0;
        int index = 0;
        for (int k = 0; k < text.length(); k++) {
            if (text.charAt(k) == '\n') {
                lines[index++] = text.substring(lineStart, k);
                lineStart = k + 1;
                lineEnd = k + 1;
            }
            else {
                int size = font.substringWidth(text, lineStart, k - lineStart);

                if (size > (width - 20)) {                    
                    if (lineStart < lineEnd) {
                        // Example: in "aa bb cc" the limit is passed at the second 'c' with
                        // lineEnd 5, so "aa bb" is stored and the next line starts at 6.
                        lines[index++] = text.substring(lineStart, lineEnd);
                        lineStart = lineEnd + 1;
                    } else {
                        lines[index++] = text.substring(lineStart, k - 1);
                        lineStart = lineEnd = k - 1;
                    }
                }

                if (text.charAt(k) == ' ') lineEnd = k;
            }
        }
        // The text after the last break is always the final line, even when it is empty.
        lines[index] = text.substring(lineStart, text.length());

        // Ten pixels of padding above and below the lines, matching the offset of 10 used in
        // paint().
        height = (lines.length * lineHeight) + 20;

        super.enter(focus);
    }

    public void paint() {
        graphics.setColor(color);
        graphics.drawRoundRect(x, y, width, height, 10, 10);

        for (int i = 0; i < lines.length; i++) {
            graphics.drawString(lines[i], x + 10, y + 10 + (i * lineHeight), 0);

        }

        super.paint();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isSelectable() {
        return true;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
