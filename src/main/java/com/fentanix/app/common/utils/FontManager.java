/*
 * Loads four typefaces from the app's assets once, on the first getInstance call, and hands out
 * the same objects afterwards.
 */
package com.fentanix.app.common.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

	private static FontManager instance;

	private Typeface fontHeiJian;
	private Typeface fontHeiXi;
	private final Typeface fontHeiTeJian;
	private final Typeface fontMonImpact;

	private FontManager(Context context) {
		// Each file must exist under assets/fonts; createFromAsset throws when one is missing, and
		// the instance is then not stored.
		fontHeiJian = Typeface.createFromAsset(context.getResources().getAssets(),
				"fonts/LanTingHeiJIan.TTF");
		fontHeiXi = Typeface.createFromAsset(context.getResources().getAssets(),
				"fonts/LanTingXiHei.TTF");
		fontHeiTeJian = Typeface.createFromAsset(context.getResources().getAssets(),
				"fonts/LanTingTeHeiJian.TTF");
		fontMonImpact = Typeface.createFromAsset(context.getResources().getAssets(),
				"fonts/MonImpact.TTF");
	}

	public static FontManager getInstance(Context context) {
		// The context matters only on the first call; later calls return the stored instance
		// whatever context they pass.
		if (instance == null) {
			synchronized (FontManager.class)

			{
				if (instance == null) {

					instance = new FontManager(context);
				}
			}
		}

		return instance;
	}

	public Typeface getMonImpact() {
		return fontMonImpact;

	}

	public Typeface getHeiJian() {
		return fontHeiJian;
	}

	public Typeface getHeiXi() {
		return fontHeiXi;
	}

	public Typeface getHeiTeJian() {
		return fontHeiTeJian;
	}

}
