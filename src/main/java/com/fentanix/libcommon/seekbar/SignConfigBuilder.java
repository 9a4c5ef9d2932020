/*
 * Collects settings for a SignSeekBar and hands them over in one call. Each setter stores a value
 * and returns the builder so calls can be chained, and apply() passes the whole builder to the
 * seek bar's config method. The constructor is package-private, so only code in this package can
 * create one for a given bar. The fields are package-private too, which lets the bar read them
 * directly; only a few have setters here, and the rest keep Java defaults unless code in the
 * package sets them.
 */
package com.fentanix.libcommon.seekbar;

import androidx.annotation.ColorInt;

import java.text.NumberFormat;

public class SignConfigBuilder {
    float min;
    float max;
    float interval;
    boolean alwaysShowBubble;
    boolean hideTextOnDrag;
    long animationDuration;
    int thumbPadding;
    int thumbSize;
    int thumbRadius;
    int thumbColor;
    int thumbStrokeColor;
    int shadowSize;
    int shadowSizeUnused;
    float trackHeight;
    int trackPadding;
    int trackRadius;
    int trackColor;
    int sectionPadding;
    int sectionRadius;
    int bubbleSize;
    int bubbleTextSize;
    int bubbleColor;
    int textSize;
    int textColor;
    int dividerWidth;
    int dividerHeight;
    boolean hasTickMarks;
    int tickCount;
    String[] sectionTexts;
    boolean showSectionText;
    float sectionTextSize;
    int sectionTextColor;
    int paddingLeft;
    boolean autoMeasure;
    boolean showSectionMark;
    int markerSize;
    SignSeekBar seekBar;
    boolean touchable;
    String unit;
    boolean rtl;
    boolean vertical;
    boolean showBubble;
    int stepCount;
    boolean clickable;
    boolean showThumbText;
    boolean showTickText;
    NumberFormat numberFormat;
    
    SignConfigBuilder(SignSeekBar seekBar) {
        this.seekBar = seekBar;
    }
    
    /**
     * Setters only change this builder's fields; the seek bar sees them only when config is called
     * here.
     */
    public void apply() {
        this.seekBar.config(this);
    }
    
    public SignConfigBuilder setMin(float min) {
        this.min=min;
        return this;
    }
    
    public SignConfigBuilder setInterval(float interval) {
        this.interval=interval;
        return this;
    }
    
    public SignConfigBuilder setMax(float max) {
        this.max = max;
        return this;
    }
    
    public SignConfigBuilder setPaddingLeft(int paddingLeft) {
        this.paddingLeft=paddingLeft;
        return this;
    }
    
    public SignConfigBuilder setThumbColor(@ColorInt int colorValue) {
        this.thumbColor=colorValue;
        return this;
    }
    
    public SignConfigBuilder setTrackColor(int colorValue) {
        this.trackColor=colorValue;
        return this;
    }
    
    /**
     * This converts the sp value to pixels with SignUtils.sp2px and stores it in bubbleTextSize,
     * leaving the textSize field unchanged.
     */
    public SignConfigBuilder setTextSize(int textSize) {
       this.bubbleTextSize= SignUtils.sp2px(textSize);
        return this;
    }
    
    public SignConfigBuilder setTextColor(@ColorInt int colorValue) {
        this.textColor=colorValue;
        return this;
    }


}
