/*
 * A view group that lays out image thumbnails in a grid, loads each one through Glide and marks
 * the first as a video when hasVideo is set. loadImages rebuilds the children. onMeasure then
 * picks the column count and a square item size from the child count and width, forces each child
 * to that size and computes wrap sizes. onLayout places children row by row from the same fields.
 * setHasVideo must come before loadImages for the play icon to show, while the click routing reads
 * hasVideo when the tap happens.
 */
package com.fentanix.app.v1.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;

import java.util.List;

public class FriendsCircleImageLayout extends ViewGroup {

    private boolean hasVideo;
    /**
     * Written by loadImages and its setter, but only its getter reads it; measuring and layout do
     * not use it.
     */
    private float itemAspectRatio;
    /**
     * onMeasure overwrites this on every pass, so a value from setColumnCount lasts only until the
     * next measure.
     */
    private int columnCount;
    private float spacing;
    /**
     * These are set in onMeasure and read by onLayout and the compute helpers.
     */
    private int itemWidth;
    private int itemHeight;

    public interface onItemClickListener {
        void onItemClick(int position);
        void onVideoClick();
    }

    private onItemClickListener itemClickListener;

    public FriendsCircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rows are (count - 1) / columnCount + 1, with one gap between each pair of rows. For example,
     * 5 items in 3 columns give 1 gap and 2 rows, so the height is padding + 2 * itemHeight +
     * spacing. With no children, only the padding is returned.
     */
    private int computeHeight(int itemHeight) {
        int itemCount = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();

        if (itemCount > 0) {
            int verticalGapCount = (itemCount - 1) / columnCount;
            height += (int) ((verticalGapCount + 1) * itemHeight + verticalGapCount * spacing);
        }

        return height;
    }

    /**
     * A grid with fewer items than columns is only as wide as those items. For example, 2 items
     * with 3 columns give 2 * itemWidth + spacing.
     */
    private int computeWidth(int itemWidth) {
        int itemCount = getChildCount();
        int width = getPaddingLeft() + getPaddingRight();
        if (itemCount > 0) {
            if (itemCount < columnCount) {
                width += (int) (itemWidth * itemCount + spacing * (itemCount - 1));
            } else {
                width += (int) (itemWidth * columnCount + spacing * (columnCount - 1));
            }
        }
        return width;
    }

    public boolean getHasVideo() {
        return hasVideo;
    }

    public void loadImages(RequestManager requestManager, List<String> urls) {
        // Clearing first means each call replaces the grid. When AppUtil.isListEmpty reports the
        // list empty, the grid stays empty.
        removeAllViews();

        if (AppUtil.isListEmpty(urls)) {
            return ;
        }

        if (urls.size() == 1) {
            itemAspectRatio = 1.0f;
        } else {
            itemAspectRatio = 1.0f;
        }

        RequestOptions options = GlideUtils.defaultGoodsIconOptions();
        int size = urls.size();

        for (int i=0; i<size; ++i) {
            View v = inflate(getContext(), R.layout.item_malldetail_eval_photo, null);
            RoundedImageView imageView = v.findViewById(R.id.eval_img);
            ImageView videoStartIv = v.findViewById(R.id.img_video_start);
            // The play icon shows only on the first item, based on hasVideo at load time.
            if (i == 0 && getHasVideo()) {
                videoStartIv.setVisibility(VISIBLE);
            } else {
                videoStartIv.setVisibility(GONE);
            }
            requestManager
                    .applyDefaultRequestOptions(options)
                    .load(urls.get(i))
                    .into(imageView);
            addView(v);
            // A final copy of the index is needed so the click listener can capture it.
            final int position = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // With a video, tapping index 0 reports onVideoClick and tapping index 2
                        // reports onItemClick(1), so image positions count from the first
                        // non-video item.
                        if (hasVideo) {
                            if (position == 0) {
                                itemClickListener.onVideoClick();
                            } else {
                                itemClickListener.onItemClick(position - 1);
                            }
                        } else {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public int getColumnCount() {
        return columnCount;
    }

    public float getItemAspectRatio() {
        return itemAspectRatio;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public float getSpacing() {
        return spacing;
    }

    @Override
    protected void measureChild(View child, int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int layoutWidth = getPaddingLeft() + getPaddingRight();
        int layoutHeight = getPaddingLeft() + getPaddingRight();
        // onMeasure has already set params.width and params.height to exact pixel sizes, so
        // getChildMeasureSpec returns EXACTLY specs of the item size.
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, layoutWidth, params.width);
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, layoutHeight, params.height);

        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();

        for (int i=0; i<count; ++i) {
            View child = getChildAt(i);
            // For example, with spacing 24, item 300 and 3 columns, i = 4 is row 1, column 1,
            // placed at padding + 324 on both axes. The float sum is truncated to int.
            int row = i / columnCount;
            int col = i % columnCount;
            int childLeft = (int)(getPaddingLeft() + col * (spacing + itemWidth));
            int childTop = (int)(getPaddingTop() + row * (spacing + itemHeight));
            child.layout(childLeft, childTop, childLeft + itemWidth, childTop + itemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int layoutWidth;

        // The width is taken whatever the mode is. If that size is 0, every item size below is 0
        // as well.
        layoutWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        // A single item takes 70% of the full width, without subtracting padding. For example,
        // with width 1080, no padding and spacing 24: 1 item gives 756, 2 items give (1080 - 24) /
        // 2 = 528, and 3 or more give (1080 - 48) / 3 = 344. Zero children fall into the last
        // branch.
        if (count == 1) {
            columnCount = 1;
            itemWidth = itemHeight = (int)(layoutWidth * 0.7f);
        } else if (count == 2) {
            columnCount = 3;
            itemWidth = itemHeight = (int)((layoutWidth - getPaddingLeft() - getPaddingRight() - spacing * 1) / 2);
        } else {
            columnCount = 3;
            itemWidth = itemHeight = (int)((layoutWidth - getPaddingLeft() - getPaddingRight() - spacing * 2) / 3);
        }

        for (int i=0; i<getChildCount(); ++i) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Overwriting the params is what makes measureChild produce the exact item size.
            params.width = itemWidth;
            params.height = itemHeight;

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // A wrap-style height is replaced by the exact grid height. An EXACTLY spec from the
        // parent is kept as given.
        if (heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(computeHeight(itemHeight), View.MeasureSpec.EXACTLY);
        }

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(computeWidth(itemWidth), View.MeasureSpec.EXACTLY);
        }

        // Each spec is EXACTLY at this point, so the measured size equals the spec size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        invalidate();
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setItemAspectRatio(float itemAspectRatio) {
        this.itemAspectRatio = itemAspectRatio;
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        invalidate();
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default gap is 8 dp in pixels, for example 24 px at density 3.
        this.spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }
}
