/*
 * Draws one image, loaded through ImageLoader, at a position its parent may change, then paints
 * any children. If loading throws, the stack trace is printed, the image stays null, the size
 * stays 0 by 0, and only the children are drawn.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.ImageLoader;

// Widget for displaying a single image
public class ImageWidget extends Widget {
    private Graphics graphics;
    private Image image;
    private int x, y;
    private int width, height;

    public ImageWidget(Graphics g, String img, int sx, int sy) {
        this.graphics = g;

        try {
            this.image = ImageLoader.loadDecryptedImage(img);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.x = sx;
        this.y = sy;

        if (image != null) {
            this.width = image.getWidth();
            this.height = image.getHeight();
        }
    }

    public void paint() {
        if (image != null) {
            // MIDP treats anchor 0 as top-left, so x and y give the image's top-left corner.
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
