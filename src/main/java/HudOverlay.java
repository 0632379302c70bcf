/*
 * Draws a dogfight heads-up display onto SaveData.screenGraphics from static images shared by
 * every caller. loadImages must run before draw, because draw uses every image without null
 * checks, and releaseImages drops them again. Each draw call builds the top strip and bottom bar
 * from grey lines and fills, then lays the crosshair, minimap, corner bar, soft-key icons and
 * power bars over them. It then writes the time and score, plots minimap dots for the ship's
 * children and escorts, and finishes with a speed bar.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import core.Camera;
import core.ImageLoader;
import core.SaveData;
import game.effects.PlayerShip;

/**
 * Dogfight HUD overlay with crosshair, status bars, minimap, and soft key icons.
 */
public class HudOverlay
{
    /**
     * Selects the soft-key icons: playing shows back and pause, paused and cleared show back and
     * play, failed shows back only.
     */
    public static final short STATE_PLAYING = 0;
    public static final short STATE_PAUSED = 1;
    public static final short STATE_CLEARED = 2;
    public static final short STATE_FAILED = 3;

    /**
     * The images stay null until loadImages runs and become null again after releaseImages.
     */
    private static Image dogfightCrosshair;
    private static Image topLeftBar;
    private static Image minimap;
    private static Image powerBar;
    private static Image softBack;
    private static Image softPause;
    private static Image softPlay;

    /**
     * Public so other code can switch the soft-key icons; loadImages resets it to STATE_PLAYING,
     * and any value outside the four states draws no soft keys.
     */
    public static short softKeyState = 0;

    public static void loadImages()
    {
        softKeyState = STATE_PLAYING;
        // An exception stops loading at the failing image and is swallowed, so that image and the
        // ones after it keep their previous values, which are null after releaseImages.
        try
        {
            dogfightCrosshair = ImageLoader.loadDecryptedImage("/data/interface/crosshair_dogfight1.png");
            topLeftBar = ImageLoader.loadDecryptedImage("/data/interface/leiste_obenlinks.png");
            minimap = ImageLoader.loadDecryptedImage("/data/interface/minimap.png");
            powerBar = ImageLoader.loadDecryptedImage("/data/interface/powerbar.png");
            softBack = ImageLoader.loadDecryptedImage("/data/interface/soft_back.png");
            softPause = ImageLoader.loadDecryptedImage("/data/interface/soft_pause.png");
            softPlay = ImageLoader.loadDecryptedImage("/data/interface/soft_play.png");
        }
        catch (Exception ignored)
        {
        }
    }

    public static void releaseImages()
    {
        // Every reference is dropped before System.gc() so the images can be collected; draw must
        // not run again until loadImages has.
        softPlay = null;
        softPause = null;
        softBack = null;
        powerBar = null;
        minimap = null;
        topLeftBar = null;
        dogfightCrosshair = null;
        System.gc();
    }

    /**
     * Draw the full HUD overlay.
     */
    public static void draw(int minutes, int seconds, int score, int speed,
                            PlayerShip ship, Camera camera)
    {
        // Builds an mm:ss label with both parts zero-padded to two digits, so 3 minutes 7 seconds
        // gives "03:07" and 12 minutes 45 seconds gives "12:45"; 100 minutes or more print all
        // their digits.
        String label;
        if (minutes < 10)
        {
            label = "" + "0" + minutes;
        }
        else
        {
            label = "" + minutes;
        }
        if (seconds < 10)
        {
            label = new StringBuffer().append(label).append(":0").append(seconds).toString();
        }
        else
        {
            label = new StringBuffer().append(label).append(":").append(seconds).toString();
        }
        // The top strip fills the gap between the corner bar and the minimap, so its width follows
        // both image widths: a 176-pixel screen with a 45-pixel bar and a 60-pixel minimap gives x
        // 45 to 116.
        int xStart = topLeftBar.getWidth();
        int xEnd = SaveData.screenWidth - minimap.getWidth();
        SaveData.screenGraphics.setColor(0xC7C6C4);
        SaveData.screenGraphics.drawLine(xStart, 0, xEnd, 0);
        SaveData.screenGraphics.setColor(0x858585);
        // The fill covers rows 1 to 15, and the lines at rows 0, 15 and 16 in different greys form
        // its edges.
        SaveData.screenGraphics.fillRect(xStart, 1, xEnd - xStart, 15);
        // The bottom bar runs from x 26 to screenWidth - 26. It is made of single lines at
        // screenHeight - 13, -12, -11, -4 and -3 around a 6-pixel fill on rows screenHeight - 10
        // to -5. Each line takes the colour set just before it, so the order of the setColor calls
        // matters.
        SaveData.screenGraphics.drawLine(26, SaveData.screenHeight - 12, SaveData.screenWidth - 26, SaveData.screenHeight - 12);
        SaveData.screenGraphics.setColor(0x616161);
        SaveData.screenGraphics.drawLine(xStart, 15, xEnd, 15);
        SaveData.screenGraphics.fillRect(26, SaveData.screenHeight - 10, SaveData.screenWidth - 52, 6);
        SaveData.screenGraphics.setColor(0x181818);
        SaveData.screenGraphics.drawLine(xStart, 16, xEnd, 16);
        SaveData.screenGraphics.drawLine(26, SaveData.screenHeight - 13, SaveData.screenWidth - 26, SaveData.screenHeight - 13);
        SaveData.screenGraphics.drawLine(26, SaveData.screenHeight - 3, SaveData.screenWidth - 26, SaveData.screenHeight - 3);
        // Shifting right by one halves each screen size, which centres the crosshair.
        SaveData.screenGraphics.drawImage(dogfightCrosshair, SaveData.screenWidth >> 1, SaveData.screenHeight >> 1,
            Graphics.HCENTER | Graphics.VCENTER);
        SaveData.screenGraphics.setColor(0x3F3F3F);
        SaveData.screenGraphics.drawLine(26, SaveData.screenHeight - 11, SaveData.screenWidth - 26, SaveData.screenHeight - 11);
        SaveData.screenGraphics.setColor(0xADADAD);
        SaveData.screenGraphics.drawLine(26, SaveData.screenHeight - 4, SaveData.screenWidth - 26, SaveData.screenHeight - 4);
        SaveData.screenGraphics.drawImage(minimap, SaveData.screenWidth, 0, Graphics.RIGHT | Graphics.TOP);
        // MIDP treats an anchor of 0 as TOP | LEFT, which pins the bar to the top-left corner.
        SaveData.screenGraphics.drawImage(topLeftBar, 0, 0, 0);
        switch (softKeyState)
        {
            case STATE_PLAYING:
                // Soft-key icons sit on row screenHeight - 1, aligned to the bottom-left and
                // bottom-right corners.
                SaveData.screenGraphics.drawImage(softBack, 0, SaveData.screenHeight - 1,
                    Graphics.LEFT | Graphics.BOTTOM);
                SaveData.screenGraphics.drawImage(softPause, SaveData.screenWidth, SaveData.screenHeight - 1,
                    Graphics.RIGHT | Graphics.BOTTOM);
                break;
            case STATE_PAUSED:
            case STATE_CLEARED:
                SaveData.screenGraphics.drawImage(softBack, 0, SaveData.screenHeight - 1,
                    Graphics.LEFT | Graphics.BOTTOM);
                SaveData.screenGraphics.drawImage(softPlay, SaveData.screenWidth, SaveData.screenHeight - 1,
                    Graphics.RIGHT | Graphics.BOTTOM);
                break;
            case STATE_FAILED:
                SaveData.screenGraphics.drawImage(softBack, 0, SaveData.screenHeight - 1,
                    Graphics.LEFT | Graphics.BOTTOM);
                break;
            default:
                break;
        }
        // The power bar is drawn at x 17 and, mirrored, at screenWidth - 26, both with their top
        // on row screenHeight - 13, the upper edge of the bottom bar.
        SaveData.screenGraphics.drawImage(powerBar, 17, SaveData.screenHeight - 13, 0);
        SaveData.screenGraphics.drawRegion(powerBar, 0, 0, powerBar.getWidth(), powerBar.getHeight(),
            Sprite.TRANS_MIRROR, SaveData.screenWidth - 26, SaveData.screenHeight - 13, 0);
        SaveData.screenGraphics.drawImage(powerBar, 17, SaveData.screenHeight - 13, 0);
        SaveData.screenGraphics.setColor(0xFFFFFF);
        // The time and the score use the white set above; a score of zero or less switches to red
        // before the score is drawn at x 49.
        SaveData.screenGraphics.drawString(label, 5, 0, 0);
        if (score <= 0)
        {
            SaveData.screenGraphics.setColor(0xFF0000);
        }
        SaveData.screenGraphics.drawString(new StringBuffer().append("").append(score).toString(), 49, 0, 0);
        // minimap dots for all targets, clamped to the map edge when far away
        SaveData.screenGraphics.setColor(0xA4FF1C);
        if (ship.getChildren() != null)
        {
            // The minimap centre is fixed at (screenWidth - 35, 33), and each dot is placed
            // relative to it.
            int iconX = SaveData.screenWidth - 35;
            int iconY = 33;
            for (int i = 0; i < ship.getChildren().length; ++i)
            {
                // Only rows 0 and 2 of the view matrix are applied, which gives the target's
                // camera-space x and z. Each product is shifted right by 12, dividing it by 4096,
                // so matrix entries act as fixed point with 4096 as one. The translation m03 or
                // m23 is added unscaled.
                long dx = ((long)(ship.getChildren()[i].getX() * camera.view.m00) >> 12)
                        + ((long)(ship.getChildren()[i].getY() * camera.view.m01) >> 12)
                        + ((long)(ship.getChildren()[i].getZ() * camera.view.m02) >> 12) + camera.view.m03;
                long dz = ((long)(ship.getChildren()[i].getX() * camera.view.m20) >> 12)
                        + ((long)(ship.getChildren()[i].getY() * camera.view.m21) >> 12)
                        + ((long)(ship.getChildren()[i].getZ() * camera.view.m22) >> 12) + camera.view.m23;
                // Dividing by 300 turns world units into minimap pixels and truncates toward zero,
                // so anything within 299 units lands on the centre.
                long scaledX = dx / 300L;
                long scaledZ = dz / 300L;
                long distSq = scaledX * scaledX + scaledZ * scaledZ;
                // A squared distance above 900 means more than 30 pixels from the centre, and such
                // dots are pulled back onto the 30-pixel rim. For scaledX 60 and scaledZ 0, scale
                // is 30 / 60 = 0.5, so the 2x2 dot lands at iconX + 30.
                if (distSq > 900L)
                {
                    float fx = scaledX;
                    float fz = scaledZ;
                    float scale = 30.0F / (float)Math.sqrt(fx * fx + fz * fz);
                    // Z grows upward on the minimap, so it is subtracted from iconY.
                    SaveData.screenGraphics.fillRect((int)((long)iconX + (long)(fx * scale)),
                        (int)((long)iconY - (long)(fz * scale)), 2, 2);
                }
                else
                {
                    // Near targets are 3x3 dots whose top-left corner, not their centre, sits on
                    // the mapped point.
                    SaveData.screenGraphics.fillRect((int)(iconX + scaledX), (int)(iconY - scaledZ), 3, 3);
                }
            }
        }
        // minimap dots for escorts
        SaveData.screenGraphics.setColor(0xF7D51D);
        if (ship.getEscorts() != null)
        {
            int iconX = SaveData.screenWidth - 35;
            int iconY = 33;
            for (int i = 0; i < ship.getEscorts().length; ++i)
            {
                // Escorts take world coordinates from getWorldX/Y/Z but use the same projection,
                // scaling and rim clamping as the targets above.
                long dx = ((long)(ship.getEscorts()[i].getWorldX() * camera.view.m00) >> 12)
                        + ((long)(ship.getEscorts()[i].getWorldY() * camera.view.m01) >> 12)
                        + ((long)(ship.getEscorts()[i].getWorldZ() * camera.view.m02) >> 12) + camera.view.m03;
                long dz = ((long)(ship.getEscorts()[i].getWorldX() * camera.view.m20) >> 12)
                        + ((long)(ship.getEscorts()[i].getWorldY() * camera.view.m21) >> 12)
                        + ((long)(ship.getEscorts()[i].getWorldZ() * camera.view.m22) >> 12) + camera.view.m23;
                long scaledX = dx / 300L;
                long scaledZ = dz / 300L;
                long distSq = scaledX * scaledX + scaledZ * scaledZ;
                if (distSq > 900L)
                {
                    float fx = scaledX;
                    float fz = scaledZ;
                    float scale = 30.0F / (float)Math.sqrt(fx * fx + fz * fz);
                    SaveData.screenGraphics.fillRect((int)((long)iconX + (long)(fx * scale)),
                        (int)((long)iconY - (long)(fz * scale)), 2, 2);
                }
                else
                {
                    // Near escorts draw as 5×5 dots, larger than targets, to tell them apart.
                    SaveData.screenGraphics.fillRect((int)(iconX + scaledX), (int)(iconY - scaledZ), 5, 5);
                }
            }
        }
        // bar scaled by speed
        SaveData.screenGraphics.setColor(0xA4FF1C);
        // Width is (screenWidth - 48) * speed / 100 and never less than 1 pixel: on a 176-pixel
        // screen speed 50 gives 64 pixels, and speed 0 still gives 1.
        int boostBarWidth = Math.max(1, (SaveData.screenWidth - 48) * speed / 100);
        SaveData.screenGraphics.fillRect(24, SaveData.screenHeight - 9, boostBarWidth, 3);
    }
}
