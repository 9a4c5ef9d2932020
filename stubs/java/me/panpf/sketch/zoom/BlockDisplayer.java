// Stand-in for Sketch's BlockDisplayer, which shows very large images piece by piece. This stand-in shows images
// whole; it keeps only the paused state that the zoomer's owner sets while its page is out of sight.
package me.panpf.sketch.zoom;

public class BlockDisplayer {
    private boolean paused;

    public void setPause(boolean pause) {
        paused = pause;
    }
}
