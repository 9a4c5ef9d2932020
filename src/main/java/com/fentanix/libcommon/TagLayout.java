/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would not fit
 * the available width. onMeasure measures each child, computes its frame in this view's
 * coordinates starting at 0,0, and stores the frame in childRects at the child's index. onLayout
 * then only places each child in its stored frame, so it depends on a measure pass having run for
 * the current set of children. horizontalSpace sets the gap between children in a row, and
 * verticalSpace sets the gap between rows.
 */
package com.fentanix.libcommon;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends ViewGroup {
    /**
     * Converted from dp once, when the class loads. The setters override these per instance but do
     * not request a new layout themselves.
     */
    private static final int DEFAULT_HORIZONTAL_SPACE = ConvertUtils.dp2px(6);
    private static final int DEFAULT_VERTICAL_SPACE = ConvertUtils.dp2px(8);

    //存储所有子子的位置Rect
    private List<Rect> childRects;

    private int horizontalSpace;
    private int verticalSpace;

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        childRects = new ArrayList<>();

        horizontalSpace = DEFAULT_HORIZONTAL_SPACE;
        verticalSpace = DEFAULT_VERTICAL_SPACE;
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置水平方向item的间距
     *
     * @param horizontalSpace 间距px
     */
    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    /**
     * 设置垂直方向item的间距
     *
     * @param verticalSpace 间距px
     */
    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }


    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Margin params are needed because measureChildWithMargins casts each child's params to
        // MarginLayoutParams. Children added in code and children inflated from XML both get them
        // here.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // requestLayout makes the next pass measure this view again, which recreates the rects
        // through the add branch before onLayout reads them.
        childRects.clear();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Reads childRects by index only up to getChildCount. The list can hold extra entries left
        // by children removed earlier, and those entries are ignored.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            Rect childFrame = childRects.get(i);
            childView.layout(childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthUsed = 0;
        int heightUsed = 0;

        int measuredWidth = 0;
        int measuredHeight = 0;
        int lineHeight = 0;//换行后重新计算的高度

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // This measure passes the width already used on the row, so a child can be squeezed
            // into what is left. If the child then wraps, it is measured again with widthUsed
            // reset to 0, which gives it the full row width.
            measureChildWithMargins(childView, widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);

            //判断是否换行
            if (childView.getMeasuredWidth() + widthUsed + horizontalSpace > widthSize && widthMode != MeasureSpec.UNSPECIFIED) {
                heightUsed += lineHeight + verticalSpace;
                //重置为0
                lineHeight = 0;
                widthUsed = 0;
                //进行测量
                measureChildWithMargins(childView, widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
            } else if (i != 0) {//第一个不需要计算横向间距
                widthUsed += horizontalSpace;
            }


            // A frame is created on the first measure that sees a child at this index and is
            // reused afterwards, so the list grows with the child count but never shrinks here.
            if (childRects.size() <= i) {
                Rect childPosition = new Rect();
                childPosition.set(widthUsed, heightUsed, widthUsed + childView.getMeasuredWidth(),
                        heightUsed + childView.getMeasuredHeight());
                childRects.add(childPosition);
            } else {
                childRects.get(i).set(widthUsed, heightUsed, widthUsed + childView.getMeasuredWidth(),
                        heightUsed + childView.getMeasuredHeight());
            }

            //累加
            widthUsed += childView.getMeasuredWidth();
            //取最大值
            measuredWidth = Math.max(measuredWidth, widthUsed);

            //取lineHeight的变高值
            lineHeight = Math.max(lineHeight, childView.getMeasuredHeight());
        }
        // Height is the rows above plus the tallest child in the last row, and width is the widest
        // row reached. With no children, both are 0.
        measuredHeight = heightUsed + lineHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

}
