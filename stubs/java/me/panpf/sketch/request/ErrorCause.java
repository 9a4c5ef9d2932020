// Stand-in for Sketch's ErrorCause: why an image could not be had.
package me.panpf.sketch.request;

public enum ErrorCause {
    URI_NO_SUPPORT,
    DOWNLOAD_EXCEPTION,
    DECODE_FAIL
}
