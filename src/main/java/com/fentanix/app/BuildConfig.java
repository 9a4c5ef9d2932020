package com.fentanix.app;

public final class BuildConfig {
}
