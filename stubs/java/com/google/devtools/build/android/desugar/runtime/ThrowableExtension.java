// Stand-in for desugar's ThrowableExtension (the helper that desugared code calls for Throwable methods): prints
// the stack trace as Throwable does.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
