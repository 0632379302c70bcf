/*
 * Draws the in-race heads-up display onto SaveData.screenGraphics: a top bar with the timer and
 * either score and monster count or two caption strings, canyon background images, softkey icons
 * chosen by state, and a bottom power bar. init must run before draw, because it loads every image
 * and measures the right caption; release drops the images again. The public static state field,
 * which init resets to racing, picks the softkey icons on each draw.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import core.ImageLoader;
import core.SaveData;

public class CanyonHud {

	/**
	 * Drawn at the left edge, and on non-advanced devices also mirrored against the right edge.
	 */
	private static Image backgroundFar;
	private static Image backgroundMid;
	/**
	 * Used as both end caps of the power bar: drawn as is at x 17 and mirrored at 26 pixels before
	 * the right edge.
	 */
	private static Image powerBar;
	
	private static Image softBack;
	private static Image softPause;
	private static Image softSkip;
	private static Image softPlay;
	
	/**
	 * Values for state; draw's switch handles these four, and any other value draws no softkey
	 * icons.
	 */
	public static final short STATE_RACING = 0;
	public static final short STATE_PAUSED = 1;
	public static final short STATE_FINISHED = 2;
	public static final short STATE_RESTART = 3;
	
	public static short state;
	
	private static String rightText = "";
	private static String leftText = "";
	/**
	 * Cached by init so that draw can right-align rightText 10 pixels from the screen edge; a new
	 * caption needs a new init call.
	 */
	private static int rightTextWidth = 0;

	/**
	 * Puts the HUD back to racing and stores both captions before loading the images.
	 */
	public static void init(String leftText, String rightText) {
		state = STATE_RACING;
		CanyonHud.rightText = rightText;
		CanyonHud.leftText = leftText;
		
		rightTextWidth = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL ).stringWidth(rightText);
		
		// Images load in field order; an exception stops the sequence and is swallowed, so the
		// remaining fields keep their previous values, which are null on a first run.
		try {
			backgroundFar = ImageLoader.loadDecryptedImage("/data/interface/canyon_aussen.png");
			backgroundMid = ImageLoader.loadDecryptedImage("/data/interface/canyon_mitte.png");
			powerBar = ImageLoader.loadDecryptedImage("/data/interface/powerbar.png");
			softBack = ImageLoader.loadDecryptedImage("/data/interface/soft_back.png");
			softPause = ImageLoader.loadDecryptedImage("/data/interface/soft_pause.png");
			softSkip = ImageLoader.loadDecryptedImage("/data/interface/soft_skip.png");
			softPlay = ImageLoader.loadDecryptedImage("/data/interface/soft_play.png");
		} catch (Exception exc) {
		}
	}
	
	/**
	 * Nulls every image so it can be collected; draw calls drawImage with these fields, so init
	 * has to run again before the next draw.
	 */
	public static void release() {
		softPlay = null;
		softSkip = null;
		softPause = null;
		softBack = null;
		powerBar = null;
		backgroundMid = null;
		backgroundFar = null;
		System.gc();
	}
	
	/**
	 * power is a percentage for the bar fill. timerMin and timerSec are zero-padded to two digits,
	 * so 3 and 7 become "03:07" and 125 minutes becomes "125:..."
	 */
	public static void draw(int timerMin, int timerSec, int monsterCounter, int score, int power) {
		// Textstring zusammenbauen
		String timerString = "";
		if (timerMin < 10) timerString += "0";
		timerString += timerMin;
		if (timerSec < 10)
			timerString += ":0" + timerSec;
		else
			timerString += ":" + timerSec;
		
		// Oberer Balken
		SaveData.screenGraphics.setColor(0xC7C6C4);
		// All widths and right-side positions are measured from the screen width, and all bottom-bar
		// heights from the screen height. The top bar covers rows 0 to 16.
		SaveData.screenGraphics.drawLine(0, 0, SaveData.screenWidth, 0);
		// This grey also draws the first row of the bottom bar's bevel, 12 pixels above the
		// bottom.
		SaveData.screenGraphics.setColor(0x858585);
		SaveData.screenGraphics.fillRect(0, 1, SaveData.screenWidth, 15);		
				
		SaveData.screenGraphics.drawLine(26, SaveData.screenHeight - 12, SaveData.screenWidth - 26, SaveData.screenHeight - 12);
				
		SaveData.screenGraphics.setColor(0x616161);
		SaveData.screenGraphics.drawLine(0, 15, SaveData.screenWidth, 15);
		SaveData.screenGraphics.fillRect(26, SaveData.screenHeight - 10, SaveData.screenWidth-52, 6);
		
		SaveData.screenGraphics.setColor(0x181818);
		SaveData.screenGraphics.drawLine(0, 16, SaveData.screenWidth, 16);
		SaveData.screenGraphics.drawLine(26, SaveData.screenHeight - 13, SaveData.screenWidth - 26, SaveData.screenHeight - 13);
		SaveData.screenGraphics.drawLine(26, SaveData.screenHeight - 3, SaveData.screenWidth - 26, SaveData.screenHeight - 3);

		SaveData.screenGraphics.setColor(0x3F3F3F);
		SaveData.screenGraphics.drawLine(26, SaveData.screenHeight - 11, SaveData.screenWidth - 26, SaveData.screenHeight - 11);
		
		SaveData.screenGraphics.setColor(0xADADAD);
		SaveData.screenGraphics.drawLine(26, SaveData.screenHeight - 4, SaveData.screenWidth - 26, SaveData.screenHeight - 4);

		// Canyon-Hintergrund
		SaveData.screenGraphics.drawImage(backgroundFar, 0, 0, Graphics.LEFT | Graphics.TOP);
		// Non-advanced devices get the mirrored background, the centred middle image and numeric
		// score and monster count; advanced devices get the two yellow captions instead, the left
		// one at x 42.
		if (!SaveData.isAdvanced()) {
			// The mirrored copy is placed so that its right edge meets the right edge of the
			// screen.
			SaveData.screenGraphics.drawRegion(backgroundFar, 0, 0, backgroundFar.getWidth(), backgroundFar.getHeight(), Sprite.TRANS_MIRROR, SaveData.screenWidth - backgroundFar.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
			SaveData.screenGraphics.drawImage(backgroundMid, (SaveData.screenWidth >> 1), 0, Graphics.TOP | Graphics.HCENTER);
		} else {
			SaveData.screenGraphics.setColor(0xFFFF00);
			SaveData.screenGraphics.drawString(leftText, 42, 0, Graphics.TOP | Graphics.LEFT);
			SaveData.screenGraphics.drawString(rightText, SaveData.screenWidth - rightTextWidth - 10, 0, Graphics.TOP | Graphics.LEFT);
		}		
				
		// Softkeys
		switch (state) {
			// Every state draws the back key at bottom left; only the right-hand key changes.
			// Icons are anchored one pixel above the bottom.
			case STATE_RACING:
				// back + pause
				SaveData.screenGraphics.drawImage(softBack, 0, SaveData.screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
				SaveData.screenGraphics.drawImage(softPause, SaveData.screenWidth, SaveData.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
				break;
			case STATE_PAUSED:
			// Paused and finished both show the play key.
			case STATE_FINISHED:
				// play + back
				SaveData.screenGraphics.drawImage(softBack, 0, SaveData.screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
				SaveData.screenGraphics.drawImage(softPlay, SaveData.screenWidth, SaveData.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
				break;
			case STATE_RESTART:
				// skip
				SaveData.screenGraphics.drawImage(softBack, 0, SaveData.screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
				SaveData.screenGraphics.drawImage(softSkip, SaveData.screenWidth, SaveData.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
				break;
		}
				
		// Powerbar
		SaveData.screenGraphics.drawImage(powerBar, 17, SaveData.screenHeight - 13, Graphics.TOP | Graphics.LEFT);
		SaveData.screenGraphics.drawRegion(powerBar, 0, 0, powerBar.getWidth(), powerBar.getHeight(), Sprite.TRANS_MIRROR, SaveData.screenWidth - 26, SaveData.screenHeight - 13, Graphics.TOP | Graphics.LEFT);
		SaveData.screenGraphics.drawImage(powerBar, 17, SaveData.screenHeight - 13, Graphics.TOP | Graphics.LEFT);
		
		// Text
		SaveData.screenGraphics.setColor(0xFFFFFF);
		SaveData.screenGraphics.drawString(timerString, 5, 0, Graphics.TOP | Graphics.LEFT);
		if (!SaveData.isAdvanced()) {
			SaveData.screenGraphics.drawString(score + "", SaveData.screenWidth - 35, 0, Graphics.TOP | Graphics.LEFT);
			
			// A count of zero or less turns red; the colour is reset to green just below, before
			// the bar fill.
			if (monsterCounter <= 0) SaveData.screenGraphics.setColor(0xFF0000);
			SaveData.screenGraphics.drawString("" + monsterCounter, (SaveData.screenWidth >> 1) - 3, 0, Graphics.TOP | Graphics.LEFT);
		}
				
		// Fuellstand der Powerbar
		SaveData.screenGraphics.setColor(0xA4FF1C);
		// power is read as a percentage of the track from x 24 to 24 pixels before the right edge.
		// With a screen width of 176 and power 50 the fill is 64 pixels, and it never drops below 1
		// pixel.
		int powerWidth = Math.max(1, ((SaveData.screenWidth - 48) * power) / 100);
		// The fill is 3 pixels high, starting 9 pixels above the bottom inside the bevelled track.
		SaveData.screenGraphics.fillRect(24, SaveData.screenHeight - 9, powerWidth, 3);		
	}
}
