/*
 * Shows a text fetched from a TextSource by id inside a filled box and lets it scroll line by
 * line. enter splits the text into lines that fit the box in two passes with the same rules: the
 * first counts lines and the second fills an array sized from that count. paint draws only the
 * window of visibleLines lines starting at scrollOffset, and scrollUp and scrollDown move that
 * window within the line array.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Scrollable text box
public class ScrollTextBox extends Widget {
    private TextSource source;
    private int textId;

    private Graphics graphics;
    /**
     * Static, so every text box shares one corner image; none is drawn while it is null.
     */
    public static Image cornerImage;
    private int x, y, width, height;
    private String[] lines;
    private int visibleLines;
    private int scrollOffset = 0;

    private int lineHeight;


    public ScrollTextBox(Graphics g, TextSource src, int txt, int screenX, int screenY, int screenWidth, int screenHeight) {
        this.graphics = g;
        this.source = src;
        this.textId = txt;

        this.x = screenX;
        this.y = screenY;
        this.width = screenWidth;
        this.height = screenHeight;
    }

    public void enter(FocusController fm) {
        Font f1 = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Line height comes from a small bold monospace font, which also measures line widths
        // below. enter must run before paint or the scroll methods, since lines stays null until
        // then.
        lineHeight = f1.getHeight();

        // Preparse me lines
        String doc = source.getString(textId);
        int lineIndex = 0;
        int startBreakLine = 0;
        int lastBreak = 0;
        int lineCount = 0;
        // lastBreak holds the index of the latest space on the current line. A newline or carriage
        // return ends the line outright, so a CRLF pair gives an empty line between the two lines.
        for (int k = 0; k < doc.length(); k++) {
            if ((doc.charAt(k) == '\n') || (doc.charAt(k) == '\r')) {
                lineCount++;
                startBreakLine = k + 1;
                lastBreak = k + 1;
            } else {
                // Measures the text from startBreakLine up to but not including k against the
                // width minus 10 pixels of margin on each side.
                if (f1.substringWidth(doc, startBreakLine, k - startBreakLine) > width - 20) {
                    lineCount++;
                    // If a space follows the line start, the line ends at that space and the next
                    // line starts just past it; otherwise the break falls at k - 1, cutting the
                    // word.
                    if (startBreakLine < lastBreak) {
                        // Breaking at a space.
                        startBreakLine = lastBreak + 1;
                    } else {
                        // A word longer than a line: break in mid word.
                        startBreakLine = lastBreak = k - 1;
                    }
                }
                if (doc.charAt(k) == ' ') {
                    lastBreak = k;
                }
            }
        }

        // Line count plus one slots: each break adds one line, and the text after the last break
        // is the final line. The second loop must break exactly where the first did, or the array
        // will be the wrong size.
        lines = new String[lineCount + 1];
        lastBreak = 0;
        startBreakLine = 0;
        for (int k = 0; k < doc.length(); k++) {
            if ((doc.charAt(k) == '\n') || (doc.charAt(k) == '\r')) {
                lines[lineIndex++] = doc.substring(startBreakLine, k);
                startBreakLine = k + 1;
                lastBreak = k + 1;
            } else {
                if (f1.substringWidth(doc, startBreakLine, k - startBreakLine) > width - 20) {
                    if (startBreakLine < lastBreak) {
                        lines[lineIndex++] = doc.substring(startBreakLine, lastBreak);
                        startBreakLine = lastBreak + 1;
                    } else {
                        lines[lineIndex++] = doc.substring(startBreakLine, k - 1);
                        startBreakLine = lastBreak = k - 1;
                    }
                }
                if (doc.charAt(k) == ' ') {
                    lastBreak = k;
                }
            }
        }
        lines[lineIndex] = doc.substring(startBreakLine, doc.length());

        // Box height minus the 10-pixel top and bottom margins, in whole lines: height 120 with
        // 13-pixel lines gives 100 / 13 = 7.
        visibleLines = (height - 20) / lineHeight;
        scrollOffset = 0;
        // The controller scrolls the box along with its focus changes.
        fm.setListener(this);
        super.enter(fm);
    }

    public void paint() {
        graphics.setColor(0xcc3022);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(0);
        graphics.drawRect(x, y, width, height);

        graphics.setColor(0);
        int n = 0;
        // The text is drawn twice, first in black one pixel down and right, then in white on top,
        // which gives a drop shadow.
        for (int k = scrollOffset; (k < (visibleLines + scrollOffset)) && (k < lines.length); k++) {
            graphics.drawString(lines[k], x + 11, y + (n++) * lineHeight + 11, 0);
        }

        graphics.setColor(0xffffff);
        n = 0;
        for (int k = scrollOffset; (k < (visibleLines + scrollOffset)) && (k < lines.length); k++) {
            graphics.drawString(lines[k], x + 10, y + (n++) * lineHeight + 10, 0);
        }

        if (cornerImage != null) {
            graphics.drawImage(cornerImage, width + x - 10, height + y - 10, 0);
        }

        super.paint();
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
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int v) {
        this.x = v;
    }

    public void setY(int v) {
        this.y = v;
    }

    public void scrollDown() {
        // Stops once the last line reaches the bottom of the window; when all the lines fit,
        // scrolling down does nothing.
        if (scrollOffset < (lines.length - visibleLines)) {
            scrollOffset++;
        }
    }

    public void scrollUp() {
        if (scrollOffset > 0) {
            scrollOffset--;
        }
    }


}
