/*
 * Caches display metrics in static fields, so dp conversions and screen size lookups work without
 * a Context. initScreenInfo must run first; until then every value is zero.
 */
package com.fentanix.app.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕相关工具类  
 */
public class ScreenUtil {

	private static float density;
	private static int screenWidth;
	private static int screenHeight;

	/**
	 * dp 转 px
	 */
	public static int dpToPx(float f) {
		// Adding 0.5 before truncation rounds to the nearest pixel, e.g. 3dp at density 1.5 gives
		// 4.5 + 0.5 = 5.
		return (int) (f * density + 0.5f);
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void initScreenInfo(Activity activity) {

		DisplayMetrics dMetrics = activity.getResources().getDisplayMetrics();
		int widthPixels = dMetrics.widthPixels;
		int heightPixels = dMetrics.heightPixels;
		int densityDpi = dMetrics.densityDpi;
		float density = dMetrics.density;
		float scaledDensity = dMetrics.scaledDensity;

		setDensity(density);
		setScreenWidth(widthPixels);
		setScreenHeight(heightPixels);
		setDensityDpi(densityDpi);
	}

	public static void setDensity(float density) {
		ScreenUtil.density = density;
	}

	public static void setDensityDpi(int densityDpi) {
	}

	public static void setScreenHeight(int screenHeight) {
		ScreenUtil.screenHeight = screenHeight;
	}

	public static void setScreenWidth(int screenWidth) {
		ScreenUtil.screenWidth = screenWidth;
	}
}
