/*
 * A Button that shows an image loaded through ImageLoader at a settable position and stays
 * selectable whatever its action's state. Its size is the image size, or 0 by 0 when loading
 * fails; in that case only the inherited painting runs.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.ImageLoader;

// Class representing a selectable Image
public class SpriteWidget extends Button {
    private Graphics graphics;
    private Image image;
    private int x, y;
    private int width, height;

    public SpriteWidget(Graphics g, String img, int sx, int sy, short keyTrigger, Action action) {
        super(action, keyTrigger);

        this.graphics = g;

        try {
            image = ImageLoader.loadDecryptedImage(img);
        } catch (Exception e) {
            // A failed load is dropped without a trace, and width and height are set to 0 below.
            image = null;
        }

        this.x = sx;
        this.y = sy;

        if (image != null) {
            this.width = image.getWidth();
            this.height = image.getHeight();
        } else {
            width = 0;
            height = 0;
        }
    }

    public void paint() {
        if (image != null) {
            graphics.drawImage(image, x, y, 0);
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
}
