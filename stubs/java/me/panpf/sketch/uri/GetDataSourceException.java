// Stand-in for Sketch's GetDataSourceException: an image's bytes could not be reached.
package me.panpf.sketch.uri;

public class GetDataSourceException extends Exception {
    public GetDataSourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
