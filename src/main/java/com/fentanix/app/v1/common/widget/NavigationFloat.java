/*
 * A floating top bar with back, right and favourite buttons and a title. As scrolling goes on, it
 * fades from a transparent bar with white icons on dark circles to an opaque white bar with black
 * icons and a black title. setScrollHeight stores the height and recolours everything.
 * setFaveIsSelected and applyOpaqueStyle rely on that stored height so a deselected favourite gets
 * its scroll-based colour back. The scroll recolouring leaves the favourite tint alone while it is
 * selected, and applyOpaqueStyle applies the highlight instead.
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

import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.TTTextView;

/**
 * 悬浮导航栏
 */

public class NavigationFloat extends FrameLayout {

    /**
     * Set to an eighth of the screen height, read once at class load, so this bar turns opaque
     * after a shorter scroll than FloatNavAndTab.
     */
    public static final int scrollThreshold = ScreenUtil.getScreenHeight()/8;

    @BindView(R.id.nav_left) ImageView navLeft;// 左侧图标
    @BindView(R.id.nav_right) ImageView navRight;// 右侧按钮
    @BindView(R.id.nav_fave)
    ImageView navFave;// 右侧按钮-收藏
    @BindView(R.id.nav_title) TTTextView navTitle;// 标题
    @BindView(R.id.navigation) RelativeLayout navigation;

    /**
     * Holds the last height given to setScrollHeight, or threshold + 1 after applyOpaqueStyle. It
     * starts at 0.
     */
    private int scrollHeight;
    private Context context;

    public interface onRightClickListener {
        void onRightClick();
    }
    public interface onFaveClickListener {
        void onFaveClick(boolean isSelected);
    }

    private onRightClickListener rightClickListener;
    private onFaveClickListener faveClickListener;

    public NavigationFloat(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.navigation_float, null);
        ButterKnife.bind(this, view);
        // 设置初始状态
        setNavBgColor(Color.TRANSPARENT);
        // The title starts fully transparent and only shows as the bar fades in.
        setTitleColor(Color.argb(0, 0, 0, 0));
        setLeftImageColor(Color.rgb(255, 255, 255));
        setLeftImageBgColor(Color.argb(153, 0, 0, 0));
        setRightImageColor(Color.rgb(255, 255, 255));
        setRightImageBgColor(Color.argb(153, 0, 0, 0));
        setRightImageVisible(true);
        setRightImageResourse(R.drawable.share_circle);

        setFaveImageColor(Color.rgb(255, 255, 255));
        setFaveImageBgColor(Color.argb(153, 0, 0, 0));
        // The favourite button starts hidden but is already tinted, so setFaveVisible(true) shows
        // it in the transparent style.
        setFaveVisible(false);
        setFaveImageResourse(R.drawable.navi_fave);
        addView(view);
    }

    // 不透明样式，显示标题
    public void applyOpaqueStyle() {
        // threshold + 1 puts the stored height in the opaque band, so a later
        // setFaveIsSelected(false) reapplies the opaque look.
        this.scrollHeight = scrollThreshold + 1;
        setNavBgColor(Color.argb(255, 255, 255, 255));
        setTitleColor(Color.argb(255, 0, 0, 0));
        setLeftImageColor(Color.rgb(0, 0, 0));
        setLeftImageBgColor(Color.argb(0, 0, 0, 0));
        setRightImageColor(Color.rgb(0, 0, 0));
        setRightImageBgColor(Color.argb(0, 0, 0, 0));

        // A selected favourite keeps its highlight colour instead of turning black.
        if (navFave.isSelected())
            setFaveImageColor(AppUtil.getColor(R.color.color_fave));
        else
            setFaveImageColor(Color.rgb(0, 0, 0));
        setFaveImageBgColor(Color.argb(0, 0, 0, 0));
    }

    @OnClick({R.id.nav_left, R.id.nav_right, R.id.nav_fave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_fave:
                // Returns early when AppUtil.isDoubleClick reports a repeat tap. The listener
                // receives the negated current state, but the icon's selected state changes only
                // through setFaveIsSelected.
                if(AppUtil.isDoubleClick())return;
                if (faveClickListener != null)
                    faveClickListener.onFaveClick(!navFave.isSelected());
                break;
            case R.id.nav_left:
                ((Activity) context).onBackPressed();
                break;
            case R.id.nav_right:
                if (rightClickListener != null)
                    rightClickListener.onRightClick();
                break;
        }
    }

    public void setFaveImageBgColor(int color) {
        GradientDrawable drawable = (GradientDrawable) navFave.getBackground();
        drawable.setColor(color);
    }

    public void setFaveImageColor(int color) {
        navFave.setColorFilter(color);
    }

    /**
     * The parameter hides the field, hence this.navFave.
     */
    public void setFaveImageResourse(int navFave) {
        this.navFave.setImageResource(navFave);
    }

    /**
     * Deselecting replays setScrollHeight with the stored height, which recolours the whole bar to
     * match the current scroll. With a stored height of 0, the favourite turns white again.
     */
    public void setFaveIsSelected(boolean isSelected) {
        navFave.setSelected(isSelected);
        if(isSelected){
            setFaveImageColor(AppUtil.getColor(R.color.color_fave));
        }else{
            setScrollHeight(scrollHeight);
        }
    }

    public void setFaveVisible(boolean visible) {
        this.navFave.setVisibility(visible?VISIBLE:GONE);
    }

    public void setLeftImageBgColor(int color) {
        GradientDrawable drawable = (GradientDrawable) navLeft.getBackground();
        drawable.setColor(color);
    }

    public void setLeftImageColor(int color) {
        navLeft.setColorFilter(color);
    }

    public void setNavBgColor(int color) {
        navigation.setBackgroundColor(color);
    }

    public void setOnFaveClickListener(onFaveClickListener faveClickListener) {
        this.faveClickListener = faveClickListener;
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
     * For example, on a 1920-pixel screen the threshold is 240, so a height of 60 gives a factor
     * of 0.25, alpha 63 and an icon grey of 191. Heights at or below 0 give the transparent look,
     * and heights above the threshold give the opaque look.
     */
    public void setScrollHeight(int height) {
        this.scrollHeight = height;
        if (height <= 0) {
            setNavBgColor(Color.TRANSPARENT);
            setTitleColor(Color.argb(0, 0, 0, 0));
            setLeftImageColor(Color.rgb(255, 255, 255));
            setLeftImageBgColor(Color.argb(153, 0, 0, 0));
            setRightImageColor(Color.rgb(255, 255, 255));
            setRightImageBgColor(Color.argb(153, 0, 0, 0));
            if (!navFave.isSelected()) {
                setFaveImageColor(Color.rgb(255, 255, 255));
            }
            // The favourite's circle follows the scroll whether or not it is selected; only the
            // icon tint is held back.
            setFaveImageBgColor(Color.argb(153, 0, 0, 0));
        } else if (height > 0 && height <= scrollThreshold) {
            float alphaFactor = (float)height/(scrollThreshold);
            int alpha = (int) (255 * alphaFactor);
            int imageColor = (int) (255 * (1 - alphaFactor));
            setNavBgColor(Color.argb(alpha, 255, 255, 255));
            setTitleColor(Color.argb(alpha, 0, 0, 0));
            setLeftImageColor(Color.rgb(imageColor, imageColor, imageColor));
            setLeftImageBgColor(Color.argb(153, alpha, alpha, alpha));
            setRightImageColor(Color.rgb(imageColor, imageColor, imageColor));
            setRightImageBgColor(Color.argb(153, alpha, alpha, alpha));
            if (!navFave.isSelected()) {
                setFaveImageColor(Color.rgb(imageColor, imageColor, imageColor));
            }
            setFaveImageBgColor(Color.argb(153, alpha, alpha, alpha));
        } else {
            setNavBgColor(Color.argb(255, 255, 255, 255));
            setTitleColor(Color.argb(255, 0, 0, 0));
            setLeftImageColor(Color.rgb(0, 0, 0));
            setLeftImageBgColor(Color.argb(0, 0, 0, 0));
            setRightImageColor(Color.rgb(0, 0, 0));
            setRightImageBgColor(Color.argb(0, 0, 0, 0));
            if (!navFave.isSelected()) {
                setFaveImageColor(Color.rgb(0, 0, 0));
            }
            setFaveImageBgColor(Color.argb(0, 0, 0, 0));
        }
    }

    public void setTitle(String s) {
        navTitle.setText(s);
    }

    /**
     * The alpha of color sets how visible the title is, so the scroll setters fade the title by
     * passing black with a changing alpha.
     */
    public void setTitleColor(int color) {
        navTitle.setTextColor(color);
    }

}
