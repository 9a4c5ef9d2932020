// Stand-in for Sketch's ImageSizeCalculator: tells long images, which are read by scrolling along their length.
package me.panpf.sketch.decode;

public class ImageSizeCalculator {
    /** A very tall image (over 3 times higher than wide) is read by filling the width and scrolling down. */
    public boolean canUseReadModeByHeight(int imageWidth, int imageHeight) {
        return imageHeight > imageWidth * 3;
    }

    /** A very wide image (over 3 times wider than high) is read by filling the height and scrolling across. */
    public boolean canUseReadModeByWidth(int imageWidth, int imageHeight) {
        return imageWidth > imageHeight * 3;
    }
}
