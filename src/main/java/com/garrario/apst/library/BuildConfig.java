package com.garrario.apst.library;

public final class BuildConfig {
}
