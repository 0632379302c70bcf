/*
 * Text on a rounded background: a light background with dark text while pressed, a dark background
 * with white text otherwise. Its own visible flag, not the action, decides selectability and
 * enablement, so hiding it removes it from painting and from the focus search. The text is
 * measured on enter and again whenever setText replaces it.
 */
package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TooltipWidget extends SelectableWidget {
	private String text;
	private Graphics graphics;
	private int x, y;
	private int textWidth, textHeight;
	private boolean visible;

	public TooltipWidget(String txt, Graphics g, Action action) {
		super(action);
		this.text = txt;
		this.graphics = g;
		this.visible = true;
	}

	public void paint() {
		if (pressed) {
			graphics.setColor(200, 200, 200);
			// The background extends 20 pixels left and right of the text and 4 above and below: a
			// 60-pixel text gives a 100-pixel-wide box starting at x - 20.
			graphics.fillRoundRect(x - 20, y - 4, textWidth + 40,
					textHeight + 8, 8, 8);
			graphics.setColor(0, 0, 0);
			graphics.drawString(text, x, y, 0);
		} else {
			graphics.setColor(64, 64, 64);
			graphics.fillRoundRect(x - 20, y - 4, textWidth + 40,
					textHeight + 8, 8, 8);
			graphics.setColor(0xff, 0xff, 0xff);
			graphics.drawString(text, x, y, 0);
		}
		super.paint();
	}

	public boolean isSelectable() {
		return visible;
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

	public void setText(String txt) {
		this.text = txt;
		Font fnt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		this.textWidth = fnt.stringWidth(text);
		this.textHeight = fnt.getHeight();
		// Setting new text also makes the tooltip visible again.
		visible = true;
	}

	public void setVisible(boolean v) {
		this.visible = v;
	}

	public boolean isEnabled() {
		return visible;
	}

	public void enter(FocusController fm) {
		Font fnt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		this.textWidth = fnt.stringWidth(text);
		this.textHeight = fnt.getHeight();
		super.enter(fm);
	}

}
