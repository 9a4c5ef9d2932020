/*
 * Draws the theme's listDivider drawable as grid lines in a RecyclerView that uses a grid or
 * staggered grid layout. getItemOffsets reserves room to the right of and below each item. It
 * leaves out the bottom gap for the last row and the right gap for the last column, which it finds
 * from the position, the span count and the adapter's item count. onDraw then paints a horizontal
 * line under, and a vertical line to the right of, every visible child.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider//系统分隔线的drawable
    };

    private Drawable divider;

    public DividerGridItemDecoration(Context context) {
        //在这里通过ObtainStyledAttributes、方法获得主题中的listDivider的item，实际上获得的就是一个drawable
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        //把drawable赋值到我们的divider当中
        divider = a.getDrawable(0);
        //最后把内存回收操作
        a.recycle();
    }

    /**
     * Returns -1 for any other layout manager. The row and column checks use the span count only
     * inside their grid branches, so with such a manager both return false and every item gets
     * full offsets.
     */
    private int getSpanCount(RecyclerView parent) {
        /**
         * 新实例化一个spanCount，用来储存行数与列数
         */
        int spanCount = -1;
        //获得布局管理器
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //判断
        if (layoutManager instanceof GridLayoutManager) {
            //强制转型成GridLayoutManager从而获得spanCount
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }//判断
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //强制转型成StaggeredGridLayoutManager从而获得spanCount
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //如果是GridLayoutManager
        if (layoutManager instanceof GridLayoutManager) {
            //判断是否是最后一列
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } //如果是StaggeredGridLayoutManager
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //判断是否是水平排列还是垂直排列
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            //垂直排列
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                //判断是否是最后一列
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                //判断是否是最后一列
                if (pos >= childCount - ((childCount - 1) % spanCount + 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //如果是GridLayoutManager
        if (layoutManager instanceof GridLayoutManager) {
            /**
             * 判断依据：pos >= childCount - ((childCount - 1) % spanCount + 1) 时，item处于最后一行
             */
            if (pos >= childCount - ((childCount - 1) % spanCount + 1)) {
                return true;
            }
        } //如果是StaggeredGridLayoutManager
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //通过判断，判断当前layoutManager是否为纵向还是横向方向排列
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            //如果是纵向排列
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                /**
                 * 垂直的情况，直接就将当前item的pos进行判断，从而得出它是否是在最后一行
                 */
                if (pos >= childCount - ((childCount - 1) % spanCount + 1)) {
                    return true;

                }
            } else {// StaggeredGridLayoutManager且横向滚动
                /**
                 * 横向滚动时，(pos + 1) % spanCount == 0 的item处于最后一行
                 */
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 画横线
     *
     * @param canvas
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        //开始循环遍历所有的item
        for (int i = 0; i < childCount; i++) {
            //把当前遍历到的item赋值给child
            View child = parent.getChildAt(i);
            //将它强转成LayoutParams
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line extends one divider width past the right margin, so it also covers the
            // crossing with the vertical line.
            int left = child.getLeft() - params.leftMargin;
            //右边加上分割线的宽度
            int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            //获得分隔线的顶部位置
            int top = child.getBottom() + params.bottomMargin;
            //底部为顶部加上分割线的高度
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 画竖线
     *
     * @param canvas
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        //开始遍历所有的item
        for (int i = 0; i < childCount; i++) {
            //把当前遍历的item赋值给child
            final View child = parent.getChildAt(i);
            //取出对应的layoutParams
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //top就是与顶部的开始位置坐标
            final int top = child.getTop() - params.topMargin;
            //bottom为item底部加上底部外边距
            final int bottom = child.getBottom() + params.bottomMargin;
            //竖线从item右边开始
            final int left = child.getRight() + params.rightMargin;
            // The vertical line spans only the item's height plus margins, since the horizontal
            // line already fills the corner below it.
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 根据item所在的行列设置分隔线的偏移
     *
     * @param outRect
     * @param itemPosition
     * @param parent
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // The item count comes from the adapter, not from the visible children, so the last row
        // and column are judged against the whole list.
        int childCount = parent.getAdapter().getItemCount();

        // The last row is tested first, so the item at the end of the last row still keeps its
        // right offset; e.g. with 9 items in 3 spans, position 8 gets only the right gap.
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {// 如果是最后一行，则不需要绘制底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {// 如果是最后一列，则不需要绘制右边
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    /**
     * onDraw runs before the children are drawn, so the lines sit beneath the items.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //画出分隔线
        drawHorizontal(c, parent);
        drawVertical(c, parent);

    }
}
