/*
 * Word-wraps one string, given directly or fetched from a TextSource by index, into lines for a
 * bordered box, then plays an opening and typing animation over repeated paints. enter does the
 * wrapping, sets height to fit the lines and resets the animation counters. paint reads and
 * advances lines, revealHeight, charIndex and lineIndex, so enter must run before the first paint.
 * The box grows open by halving its hidden height on each paint, and once it is fully open the
 * text is typed one character per paint.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class TextBox extends Widget {
	/**
	 * Used only when textIndex is -1; otherwise the text comes from source.
	 */
	private String text;
	private TextSource source;
	/**
	 * -1 selects the literal text; any other value is passed to source.getString in enter.
	 */
	private int textIndex;
	private Graphics graphics;
	private int x;
	private int y;
	private int width;
	/**
	 * Replaced in enter by the height the wrapped lines need, so the constructor value only lasts
	 * until then.
	 */
	private int height;
	private String[] lines;
	private int lineHeight;
	/**
	 * Static and shared by every box; paint draws it four times, so it must be assigned before any
	 * box paints.
	 */
	public static Image cornerImage;
	/**
	 * The part of the box still hidden; the drawn frame is height minus this.
	 */
	private int revealHeight;
	private int charIndex;
	private int lineIndex;

	/**
	 * Passing -1 as textIndex here would make enter read the text field, which this constructor
	 * leaves unset.
	 */
	public TextBox(Graphics graphics, TextSource source, int textIndex, int x, int y, int width, int height) {
		this.graphics = graphics;
		this.source = source;
		this.textIndex = textIndex;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public TextBox(Graphics graphics, String text, int x, int y, int width, int height) {
		this.graphics = graphics;
		this.text = text;
		this.textIndex = -1;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Both passes must break at the same places, since the first sizes lines and the second fills
	 * it; changing one without the other leaves a null entry or overruns the array. Both "\r" and
	 * "\n" end a line, so "\r\n" yields an empty line between. Empty text gives one empty line;
	 * null text throws.
	 */
	public void enter(FocusController controller) {
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		this.lineHeight = font.getHeight();
		String string;
		if (textIndex != -1) {
			string = source.getString(textIndex);
		} else {
			string = text;
		}
		// First pass: count the wrapped lines
		int countStart = 0;
		int countSpace = 0;
		int lineCount = 0;
		int pos = 0;
		// The measured run goes from the line start up to pos, excluding pos itself; width - 20
		// leaves the 10-pixel inset that paint uses on each side.
		for (pos = 0; pos < string.length(); ++pos) {
			if ((string.charAt(pos) == '\n') || (string.charAt(pos) == '\r')) {
				lineCount++;
				countStart = pos + 1;
				countSpace = pos + 1;
			} else if (font.substringWidth(string, countStart, pos - countStart) > 
			width - 20) {
				lineCount++;
				// countSpace holds the last space seen. If it lies inside the current line, break after
				// it; otherwise cut the run one character before the overflow.
				if (countStart < countSpace) {
					countStart = countSpace + 1;
				} else {
					countSpace = pos - 1;
					countStart = pos - 1;
				}
			}
			if (string.charAt(pos) == ' ') {
				countSpace = pos;
			}
		}
		// Second pass: split the text into the counted lines
		this.lines = new String[lineCount + 1];
		int lineStart = 0;
		int lastSpace = 0;
		int line = 0;
		for (pos = 0; pos < string.length(); ++pos) {
			if ((string.charAt(pos) == '\n') || (string.charAt(pos) == '\r')) {
				this.lines[line++] = string.substring(lineStart, pos);
				lineStart = pos + 1;
				lastSpace = pos + 1;
			} else if (font.substringWidth(string, lineStart, pos - lineStart) > 
			width - 20) {
				if (lineStart < lastSpace) {
					// The line ends before the space and the next one starts after it, so the
					// space itself is dropped.
					this.lines[line++] = string.substring(lineStart, lastSpace);
					lineStart = lastSpace + 1;
				} else {
					// Example with no space in "abcdefgh": overflow found at pos 6 keeps "abcde"
					// on this line and starts the next at "f".
					this.lines[line++] = string.substring(lineStart, pos - 1);
					lineStart = pos - 1;
					lastSpace = pos - 1;
				}
			}
			if (string.charAt(pos) == ' ') {
				lastSpace = pos;
			}
		}
		// The last line takes whatever follows the final break, even if that is empty.
		this.lines[line] = string.substring(lineStart, string.length());
		// The 20 covers the 10-pixel top and bottom insets; for example, 3 lines at lineHeight 12
		// give 56.
		height = this.lines.length * this.lineHeight + 20;
		// The box starts fully hidden, so paint opens it from zero height.
		revealHeight = height;
		charIndex = 0;
		lineIndex = 0;
		super.enter(controller);
	}

	public void paint() {
		graphics.setColor(16759899);
		// Example with height 60: successive paints draw 0, 30, 45, 53, 57 and 59 pixels, and the
		// seventh paint draws the full 60 and starts the text.
		graphics.fillRect(x, y, width, height - revealHeight);
		graphics.setColor(0);
		graphics.drawRect(x, y, width, height - revealHeight);
		graphics.drawLine(x + 8, y + 3, width - 8 + x, y + 3);
		graphics.drawLine(x + 8, height - 4 + y - revealHeight, width - 8 + x, height - 4 + y - revealHeight);
		graphics.drawLine(x + 4, y + 7, x + 4, height - 7 + y - revealHeight);
		graphics.drawLine(width - 5 + x, y + 7, width - 5 + x, height - 7 + y - revealHeight);
		graphics.drawImage(cornerImage, x + 4, y + 3, 0);
		graphics.drawRegion(cornerImage, 0, 0, 4, 4, Sprite.TRANS_ROT270, x + 4, height - 7 + y - revealHeight, 0);
		graphics.drawRegion(cornerImage, 0, 0, 4, 4, Sprite.TRANS_ROT90, width - 8 + x, y + 3, 0);
		graphics.drawRegion(cornerImage, 0, 0, 4, 4, Sprite.TRANS_ROT180, width - 8 + x, height - 7 + y - revealHeight, 0);
		// Text appears only once the box is fully open. Earlier lines are drawn whole; the current
		// line shows its first charIndex characters, one more on each paint.
		if (revealHeight == 0) {
			for (int i = 0; i < lineIndex + 1; i++) {
				if (i == lineIndex) {
					graphics.drawSubstring(lines[i], 0, charIndex, x + 10, y + i * lineHeight + 10, 0);
				} else {
					graphics.drawString(lines[i], x + 10, y + i * lineHeight + 10, 0);
				}
			}
			// Once the last character of the last line shows, neither counter moves, so later
			// paints redraw the full text.
			if (charIndex < lines[lineIndex].length()) {
				charIndex++;
			} else {
				if (lineIndex < lines.length - 1) {
					charIndex = 0;
					lineIndex++;
				}
			}
		}
		// Halving reaches 0 after about log2(height) paints and then stays there.
		revealHeight = revealHeight >> 1;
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

	/**
	 * The lines are not rebuilt here; the new text shows only after the next enter.
	 */
	public void setText(String text) {
		this.text = text;
		textIndex = -1;
	}
}
