// Stand-in for Sketch's zoom Size: a width and a height.
package me.panpf.sketch.zoom;

public class Size {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
