/*
 * Pull-up footer for a SmartRefreshLayout, built like the category header with one centered row
 * holding a 20dp spinner, a status label, a spacer and an arrow. The refresh layout calls
 * onStateChanged, onStartAnimator and onFinish, and all three read progressMode. It switches
 * between a load-more footer with a spinning progress drawable and a prompt to move on to the next
 * category. The arrow angles are the reverse of the header's: 180 degrees while pulling up and 0
 * when ready to release.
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
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * @class describe 商城分类上拉加载组件
 */
public class MallCategotyFooter extends LinearLayout implements RefreshFooter {

    private TextView statusText;
    private ImageView arrowImage;
    private ImageView progressImage;
    private ProgressDrawable progressDrawable;
    /**
     * Defaults to false, which gives the next-category prompts until setProgressMode(true) is
     * called.
     */
    private boolean progressMode;

    public MallCategotyFooter(Context context) {
        this(context, null);
    }

    public MallCategotyFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        statusText = new TextView(context);
        progressDrawable = new ProgressDrawable();
        arrowImage = new ImageView(context);
        progressImage = new ImageView(context);

        progressImage.setImageDrawable(progressDrawable);
        arrowImage.setImageDrawable(new ArrowDrawable());
        addView(progressImage, SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        addView(statusText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(new Space(context), SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        addView(arrowImage, SmartUtil.dp2px(20), SmartUtil.dp2px(20));

        // Keeps at least 60dp of height while the spinner is GONE.
        setMinimumHeight(SmartUtil.dp2px(60));
    }

    /**
     * Only read on later calls to onStateChanged, onFinish and onStartAnimator; nothing already shown is redone.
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
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {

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
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public boolean setNoMoreData(boolean success) {
        // Always returns true and touches no view, so a no-more-data call leaves the current
        // labels and arrow as they are.
        return true;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        if (progressMode) {
            progressDrawable.start();
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // arrowView is the same object as arrowImage, typed as View; the calls below use both
        // names for the same arrow.
        View arrowView = arrowImage;
        if (progressMode) {
            switch (newState) {
                case None:
                case PullUpToLoad:
                    statusText.setText("上拉加载更多");
                    arrowImage.setVisibility(VISIBLE);
                    progressImage.setVisibility(GONE);
                    // Example in progress mode: PullUpToLoad sets the arrow to 180 degrees,
                    // ReleaseToLoad animates it to 0, and Loading or LoadReleased hides it and
                    // shows the spinner.
                    arrowView.animate().rotation(180);
                    break;
                // LoadReleased shares the Loading branch, so the spinner and loading text appear
                // from the moment of release.
                case Loading:
                case LoadReleased:
                    statusText.setText("正在加载");
                    progressImage.setVisibility(VISIBLE);
                    arrowImage.setVisibility(GONE);
                    break;
                case ReleaseToLoad:
                    statusText.setText("释放立即加载");
                    progressImage.setVisibility(VISIBLE);
                    arrowView.animate().rotation(0);
                    break;
            }
        } else {
            // Category mode has only None, PullUpToLoad and ReleaseToLoad cases, so Loading and
            // LoadReleased leave the release prompt on screen until a later state resets it.
            switch (newState) {
                case None:
                case PullUpToLoad:
                    statusText.setText("上拉，至下一分类");
                    arrowImage.setVisibility(VISIBLE);
                    progressImage.setVisibility(GONE);
                    arrowImage.animate().rotation(180);
                    break;
                case ReleaseToLoad:
                    statusText.setText("释放，至下一分类");
                    arrowImage.animate().rotation(0);
                    break;
            }
        }
    }
}
