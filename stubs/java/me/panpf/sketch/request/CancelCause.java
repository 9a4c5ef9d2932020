// Stand-in for Sketch's CancelCause: why a request stopped before its end.
package me.panpf.sketch.request;

public enum CancelCause {
    /** The view was given another uri before this one arrived. */
    BIND_DISCONNECT
}
