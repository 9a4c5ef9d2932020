/*
 * Builds Glide RequestOptions presets that differ in placeholder drawable, decode format and
 * target size, plus a helper that appends thumbnail parameters to an image URL. Every preset
 * center-crops; the ARGB_8888 presets keep full color, while the RGB_565 ones use half the bytes
 * per pixel.
 */
package com.fentanix.app.v1.common.util;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.ScreenUtil;

import java.text.MessageFormat;

public class GlideUtils {

    public static RequestOptions defaultAvatarOptions() {
        return new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.default_avatar)
                .centerCrop();
    }

    public static RequestOptions defaultGoodsIconOptions() {
        return new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.default_goods_icon)
                .centerCrop();
    }

    public static RequestOptions goodsCoverOptions() {
        // Height is derived from screen width: on a 1080-pixel-wide screen, 1080 / 1.33 = 812.03,
        // truncated to 812.
        int screenWidth = ScreenUtil.getScreenWidth();
        return new RequestOptions()
                .override(screenWidth, (int) (screenWidth / 1.33f))
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.default_goods_icon)
                .centerCrop();
    }

    public static RequestOptions goodsBannerOptions() {
        // Same derivation with 1.68: 1080 / 1.68 = 642.86, truncated to 642.
        int screenWidth = ScreenUtil.getScreenWidth();
        return new RequestOptions()
                .override(screenWidth, (int) (screenWidth / 1.68f))
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.default_goods_icon)
                .centerCrop();
    }


    /**
     * Width and height are passed as strings so MessageFormat applies no locale digit grouping,
     * and 1200 stays 1200 rather than 1,200. For url a.jpg with 200 and 100 the result is
     * a.jpg?imageMogr2/thumbnail/200x100>.
     */
    public static String thumbnailUrl(String url, int width, int height) {
        return MessageFormat.format("{0}?imageMogr2/thumbnail/{1}x{2}>",
                url, String.valueOf(width), String.valueOf(height));
    }


    public static RequestOptions placeholderOptions(@DrawableRes int resId) {
        return new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(resId)
                .centerCrop();
    }

    public static RequestOptions sizedPlaceholderOptions(int width, int height, @DrawableRes int resId) {
        return new RequestOptions()
                .override(width, height)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(resId)
                .centerCrop();
    }

}
