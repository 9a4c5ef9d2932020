/*
 * A floating top bar with a back button, an optional right button and a sliding tab strip. As the
 * page scrolls, it fades from a transparent bar with white icons on dark circles to an opaque
 * white bar with black icons and fully visible tabs. init inflates the layout, binds the views,
 * applies the transparent look and only then adds the view to this frame. Callers drive the fade
 * through setScrollHeight (pixels) or setScrollScale (0 to 1). Both use the same colour setters,
 * and setTabAlpha records the alpha that getTabAlpha reports.
 */
package com.fentanix.app.v1.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.ScreenUtil;

/**
 * 悬浮导航栏与选项卡
 */

public class FloatNavAndTab extends FrameLayout {

    /**
     * Set to a third of the screen height, read once when the class loads. setScrollHeight reaches
     * full opacity at this many pixels.
     */
    public static final int scrollThreshold = ScreenUtil.getScreenHeight()/3;

    @BindView(R.id.nav_left) ImageView navLeft;
    @BindView(R.id.nav_right) ImageView navRight;
    @BindView(R.id.tab_layout) SlidingTabLayout tabLayout;
    @BindView(R.id.navigation) RelativeLayout navigation;

    private Context context;
    /**
     * Holds the last alpha passed to setTabAlpha. The scroll setters keep it within 0..255.
     */
    private int tabAlpha; // 0~255
    /**
     * Only setScrollHeight updates this. setScrollScale and applyOpaqueStyle leave it unchanged.
     */
    private float tabScrollScale; // 0~1

    public interface onRightClickListener {
        void onRightClick();
    }

    /**
     * May be null, in which case right-button taps do nothing.
     */
    private onRightClickListener rightClickListener;

    public FloatNavAndTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.float_nav_and_tab, null);
        // The binding must come before the setters below, because each of them uses a bound view.
        ButterKnife.bind(this, view);
        // 设置初始状态
        setNavBgColor(Color.TRANSPARENT);
        setTabAlpha(0);
        setLeftImageColor(Color.rgb(255, 255, 255));
        // An alpha of 153/255 is a 60% black circle behind the white icon.
        setLeftImageBgColor(Color.argb(153, 0, 0, 0));
        setRightImageColor(Color.rgb(255, 255, 255));
        setRightImageBgColor(Color.argb(153, 0, 0, 0));
        setRightImageVisible(true);
        setRightImageResourse(R.drawable.share_circle);
        addView(view);
    }

    // 不透明的导航栏，完整显示选项卡
    public void applyOpaqueStyle() {
        // Gives the same look as the top band of setScrollHeight, but tabScrollScale keeps its
        // previous value.
        setNavBgColor(Color.argb(255, 255, 255, 255));
        setTabAlpha(255);
        setLeftImageColor(Color.rgb(0, 0, 0));
        setLeftImageBgColor(Color.argb(0, 0, 0, 0));
        setRightImageColor(Color.rgb(0, 0, 0));
        setRightImageBgColor(Color.argb(0, 0, 0, 0));
    }

    public int getTabAlpha() {
        return tabAlpha;
    }

    public SlidingTabLayout getTabLayout() {
        return tabLayout;
    }

    public float getTabScrollScale() {
        return tabScrollScale;
    }

    @OnClick({R.id.nav_left, R.id.nav_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_left:
                ((Activity) context).onBackPressed();
                break;
            case R.id.nav_right:
                if (rightClickListener != null)
                    rightClickListener.onRightClick();
                break;
        }
    }

    public void setLeftImageBgColor(int color) {
        // The background of navLeft must be a GradientDrawable, or the cast throws.
        GradientDrawable drawable = (GradientDrawable) navLeft.getBackground();
        drawable.setColor(color);
    }

    public void setLeftImageColor(int color) {
        navLeft.setColorFilter(color);
    }

    public void setNavBgColor(int color) {
        navigation.setBackgroundColor(color);
    }

    public void setOnRightClickListener(onRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setRightImageBgColor(int color) {
        GradientDrawable drawable = (GradientDrawable) navRight.getBackground();
        drawable.setColor(color);
    }

    public void setRightImageColor(int color) {
        navRight.setColorFilter(color);
    }

    public void setRightImageResourse(int id) {
        navRight.setImageResource(id);
    }

    public void setRightImageVisible(boolean visible) {
        if (visible)
            navRight.setVisibility(VISIBLE);
        else
            navRight.setVisibility(GONE);
    }

    /**
     * Splits the height into three bands: at most 0 (transparent), up to scrollThreshold (linear
     * fade) and beyond (opaque). For example, with a threshold of 600 and a height of 150, the
     * scale is 0.25, alpha is (int) 63.75 = 63 and the icon grey is (int) 191.25 = 191.
     */
    public void setScrollHeight(int height) {
        if (height <= 0) {
            tabScrollScale = 0.0f;
            setNavBgColor(Color.TRANSPARENT);
            setTabAlpha(0);
            setLeftImageColor(Color.rgb(255, 255, 255));
            setLeftImageBgColor(Color.argb(153, 0, 0, 0));
            setRightImageColor(Color.rgb(255, 255, 255));
            setRightImageBgColor(Color.argb(153, 0, 0, 0));
        } else if (height > 0 && height <= scrollThreshold) {
            tabScrollScale = (float)height/(scrollThreshold);
            int alpha = (int) (255 * tabScrollScale);
            int imageColor = (int) (255 * (1 - tabScrollScale));
            setNavBgColor(Color.argb(alpha, 255, 255, 255));
            setTabAlpha(alpha);
            setLeftImageColor(Color.rgb(imageColor, imageColor, imageColor));
            // The icon circles keep alpha 153 while their grey rises from black to white along
            // with alpha.
            setLeftImageBgColor(Color.argb(153, alpha, alpha, alpha));
            setRightImageColor(Color.rgb(imageColor, imageColor, imageColor));
            setRightImageBgColor(Color.argb(153, alpha, alpha, alpha));
        } else {
            tabScrollScale = 1.0f;
            setNavBgColor(Color.argb(255, 255, 255, 255));
            setTabAlpha(255);
            setLeftImageColor(Color.rgb(0, 0, 0));
            setLeftImageBgColor(Color.argb(0, 0, 0, 0));
            setRightImageColor(Color.rgb(0, 0, 0));
            setRightImageBgColor(Color.argb(0, 0, 0, 0));
        }
    }

    /**
     * Uses the same mapping as setScrollHeight, but the caller supplies the progress directly.
     * Values below 0 or above 1 are clamped to the transparent or opaque look. For example, 0.5
     * gives alpha 127 and an icon grey of 127.
     */
    public void setScrollScale(float scale) {
        if (scale <= 0.0f) {
            setNavBgColor(Color.TRANSPARENT);
            setTabAlpha(0);
            setLeftImageColor(Color.rgb(255, 255, 255));
            setLeftImageBgColor(Color.argb(153, 0, 0, 0));
            setRightImageColor(Color.rgb(255, 255, 255));
            setRightImageBgColor(Color.argb(153, 0, 0, 0));
        } else if (scale > 0.0f && scale <= 1.0f) {
            int alpha = (int) (255 * scale);
            int imageColor = (int) (255 * (1 - scale));
            setNavBgColor(Color.argb(alpha, 255, 255, 255));
            setTabAlpha(alpha);
            setLeftImageColor(Color.rgb(imageColor, imageColor, imageColor));
            setLeftImageBgColor(Color.argb(153, alpha, alpha, alpha));
            setRightImageColor(Color.rgb(imageColor, imageColor, imageColor));
            setRightImageBgColor(Color.argb(153, alpha, alpha, alpha));
        } else {
            setNavBgColor(Color.argb(255, 255, 255, 255));
            setTabAlpha(255);
            setLeftImageColor(Color.rgb(0, 0, 0));
            setLeftImageBgColor(Color.argb(0, 0, 0, 0));
            setRightImageColor(Color.rgb(0, 0, 0));
            setRightImageBgColor(Color.argb(0, 0, 0, 0));
        }
    }

    /**
     * Selected and unselected tab text use the same black at this alpha, and the indicator uses
     * the same alpha, so at 0 the whole tab strip is invisible.
     */
    public void setTabAlpha(int alpha) {
        this.tabAlpha = alpha;
        tabLayout.setTextSelectColor(Color.argb(alpha, 0, 0, 0));
        tabLayout.setTextUnselectColor(Color.argb(alpha, 0, 0, 0));
        tabLayout.setIndicatorColor(Color.argb(alpha, 187, 29, 29));
    }
}
