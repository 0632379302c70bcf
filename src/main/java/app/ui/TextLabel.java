/*
 * Action-bound text label whose text is either fixed or fetched by id from a TextSource when
 * entered. enter resolves the text, upper-cases it and measures it, so paint, getWidth and
 * getHeight give meaningful results only after enter. paint draws a one-pixel black shadow, then
 * the text in a colour chosen by the pressed and enabled states.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextLabel extends SelectableWidget {
	private TextSource source;
	private int textId;

	private Graphics graphics;
	private String text;
	private int x, y;
	private int textWidth, textHeight;

	public TextLabel(TextSource source, int textId, Graphics g, Action action) {
		super(action);
		this.source = source;
		this.textId = textId;
		this.graphics = g;
	}

	public TextLabel(String txt, Graphics g, Action action) {
		super(action);
		// -1 marks a fixed text, so enter keeps it instead of asking the source.
		this.textId = -1;
		this.graphics = g;
		this.text = txt;
	}

	public void paint() {
		graphics.setColor(0);
		graphics.drawString(text, x + 1, y + 1, 0);

		if (pressed) {
			graphics.setColor(0xf7d51d);
		} else {
			// Reads the action directly, so a label that is painted needs a non-null action.
			if (action.isEnabled()) {
				graphics.setColor(0xff0000);
			} else {
				graphics.setColor(0xacacac);
			}
		}
		graphics.drawString(text, x, y, 0);
		super.paint();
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

	public void setX(int v) {
		this.x = v;
	}

	public void setY(int v) {
		this.y = v;
	}

	public void enter(FocusController fm) {
		if (textId != -1) {
			text = source.getString(textId);
		}
        text = text.toUpperCase();
		Font fnt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		this.textWidth = fnt.stringWidth(text);
		this.textHeight = fnt.getHeight();
		super.enter(fm);
	}
}
