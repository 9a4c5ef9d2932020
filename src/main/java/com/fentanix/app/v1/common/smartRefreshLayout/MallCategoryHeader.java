/*
 * Pull-down header for a SmartRefreshLayout with one centered row holding a 20dp spinner, a status
 * label, a spacer and an arrow. The refresh layout drives it through onStateChanged,
 * onStartAnimator and onFinish, and all three read progressMode. In progress mode it acts as a
 * normal refresh header with a spinning progress drawable. Otherwise it shows a prompt to go to
 * the previous category and never shows the spinner or a refreshing label.
 */
package com.fentanix.app.v1.common.smartRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.classics.ArrowDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * @class describe 分类页面，下拉刷新组件
 */
public class MallCategoryHeader extends LinearLayout implements RefreshHeader {

    private TextView statusText;
    private ImageView arrowImage;
    private ImageView progressImage;
    private ProgressDrawable progressDrawable;
    /**
     * False by default, so a new header shows the previous-category prompts until
     * setProgressMode(true) is called.
     */
    private boolean progressMode;

    public MallCategoryHeader(Context context) {
        this(context, null);
    }

    public MallCategoryHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        statusText = new TextView(context);
        progressDrawable = new ProgressDrawable();
        arrowImage = new ImageView(context);
        progressImage = new ImageView(context);

        progressImage.setImageDrawable(progressDrawable);
        arrowImage.setImageDrawable(new ArrowDrawable());
        // Children are added left to right: spinner, label, a spacer and the arrow. Each fixed box
        // is 20dp, converted to pixels by SmartUtil.dp2px.
        addView(progressImage, SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        addView(statusText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(new Space(context), SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        addView(arrowImage, SmartUtil.dp2px(20), SmartUtil.dp2px(20));

        // Keeps the header at least 60dp tall even when the spinner is GONE and only the label and
        // arrow remain.
        setMinimumHeight(SmartUtil.dp2px(60));
    }

    /**
     * Only read on later calls to onStateChanged, onFinish and onStartAnimator; views already showing keep their text until the next
     * state change.
     */
    public void setProgressMode(boolean mode) {
        progressMode = mode;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (progressMode) {
            progressDrawable.stop();
        }
        // Returns 100 in both modes; the spinner is stopped only in progress mode, matching the
        // start in onStartAnimator.
        return 100;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Both branches treat None like PullDownToRefresh, so returning to idle resets the label,
        // shows the arrow, hides the spinner and turns the arrow back to 0 degrees.
        if (progressMode) {
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    statusText.setText("下拉可以刷新");
                    arrowImage.setVisibility(VISIBLE);
                    progressImage.setVisibility(GONE);
                    arrowImage.animate().rotation(0);
                    break;
                case Refreshing:
                    statusText.setText("正在刷新");
                    progressImage.setVisibility(VISIBLE);
                    arrowImage.setVisibility(GONE);
                    break;
                case ReleaseToRefresh:
                    statusText.setText("释放立即刷新");
                    // The arrow turns 180 degrees to show that letting go will act, and visibility
                    // stays as PullDownToRefresh left it.
                    arrowImage.animate().rotation(180);
                    break;
            }
        } else {
            // Category mode has no Refreshing case, so after release the label keeps the release
            // prompt until a later state such as None resets it.
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    statusText.setText("下拉，至上一分类");
                    arrowImage.setVisibility(VISIBLE);
                    progressImage.setVisibility(GONE);
                    arrowImage.animate().rotation(0);
                    break;
                case ReleaseToRefresh:
                    statusText.setText("释放，至上一分类");
                    arrowImage.animate().rotation(180);
                    break;
            }
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        if (progressMode) {
            // The spinner only animates in progress mode. In category mode it stays GONE and is
            // never started, so onFinish has nothing to stop.
            progressDrawable.start();
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }


}
