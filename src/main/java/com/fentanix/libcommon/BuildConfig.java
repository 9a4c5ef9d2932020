package com.fentanix.libcommon;

public final class BuildConfig {
}
