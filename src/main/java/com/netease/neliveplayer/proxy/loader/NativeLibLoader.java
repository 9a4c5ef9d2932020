/*
 * Loads a native library by name, retrying under ABI-suffixed names, or loads one from an absolute
 * path. loadLibrary tries System.loadLibrary(name) first; on failure it tries name_<abi> for each
 * ABI the device reports, then name_armeabi-v7a. It throws one UnsatisfiedLinkError carrying all
 * three failure messages only when that last try fails too. loadLibraryFromPath wraps System.load,
 * logging the failure before rethrowing.
 */
package com.netease.neliveplayer.proxy.loader;

import android.annotation.SuppressLint;
import android.os.Build;

import com.netease.neliveplayer.proxy.log.impl.printer.LogPrinter;

public class NativeLibLoader {
    @SuppressLint({"NewApi"})
    public static void loadLibrary(String str) throws UnsatisfiedLinkError {

        boolean loaded = false;
        try {
            System.loadLibrary(str);
        } catch (UnsatisfiedLinkError e) {
            Throwable lastError = new UnsatisfiedLinkError();
            String[] abis = null;
            // SUPPORTED_ABIS exists only from API 21; older devices, or a null result, fall back
            // to the single CPU_ABI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abis = Build.SUPPORTED_ABIS;
            }
            if (abis == null) {
                abis = new String[]{Build.CPU_ABI};
            }
            loaded = false;
            // Try the library name suffixed with each supported ABI until one loads
            StringBuilder stringBuilder = new StringBuilder("Supported ABI[ ");
            // For library foo on a device listing arm64-v8a and armeabi-v7a, this tries
            // foo_arm64-v8a, then foo_armeabi-v7a.
            for (String abi : abis) {
                stringBuilder.append(abi).append(" ");
                // After a load succeeds, the loop keeps running only to finish listing the ABIs
                // for the error message.
                if (!loaded) {
                    try {
                        System.loadLibrary(str + "_" + abi);
                        loaded = true;
                    } catch (UnsatisfiedLinkError abiError) {
                        lastError = abiError;
                    }
                }
            }
            stringBuilder.append("]");

            if (!loaded) {
                try {
                    System.loadLibrary(str + "_" + "armeabi-v7a");
                } catch (UnsatisfiedLinkError fallbackError) {
                    String messages = e.getMessage() + "\n" + lastError.getMessage() + "\n" + fallbackError.getMessage() + "\n";
                    throw new UnsatisfiedLinkError("Can not load " + str + " ," + stringBuilder + "Please use {lib" + str + ".so or lib" + str + "_" + Build.CPU_ABI + ".so} \nLinkError: \n" + messages);
                }
            }
        }
    }

    @SuppressLint({"NewApi", "UnsafeDynamicallyLoadedCode"})
    public static void loadLibraryFromPath(String str) throws UnsatisfiedLinkError {

        try {
            System.load(str);
        } catch (UnsatisfiedLinkError e) {

            LogPrinter.e("NEUtils", "dynamicLoadLibrary failed");
            throw new UnsatisfiedLinkError("Can not load " + str + "\n" + e.getMessage() + "\n");
        }
    }
}
