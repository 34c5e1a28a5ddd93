package de.meldalio.android.dslhilfe.ui.camera.util;

/**
 * An axis-aligned rectangle in pixels: its top left corner and its size.
 */
public class Rectangle {

    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The same rectangle with the axes swapped, for a camera image rotated by 90 degrees.
     */
    public Rectangle transpose() {
        return new Rectangle(y, x, height, width);
    }

    @Override
    public String toString() {
        return "Rectangle(" + x + "," + y + " " + width + "x" + height + ")";
    }
}
