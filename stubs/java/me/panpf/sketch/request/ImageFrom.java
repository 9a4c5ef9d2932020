// Stand-in for Sketch's ImageFrom: where a displayed image came from.
package me.panpf.sketch.request;

public enum ImageFrom {
    NETWORK,
    DISK_CACHE,
    LOCAL
}
