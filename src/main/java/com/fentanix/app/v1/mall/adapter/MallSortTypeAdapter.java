/*
 * Runs a category list where at most one parent row at a time has its children inserted below it
 * and one row is selected, driven by taps and by moveUp and moveDown, which wrap around at the
 * ends. Landing on a parent closes the open branch and expands the parent. It then selects the
 * first child when moving forward or the last when moving back; a leaf is selected directly.
 * itemState sets each row's background and, on level-1 rows, marks the single active top-level
 * row. Taps post event 1 with the selected item.
 */
package com.fentanix.app.v1.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.Event;
import com.fentanix.app.common.utils.EventBusUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.mall.model.SortType;

import java.util.LinkedList;
import java.util.List;

public class MallSortTypeAdapter extends RecyclerView.Adapter<MallSortTypeAdapter.ViewHolder> implements TreeStateChangeListener {
    /**
     * The constructor copies the given entries into this list, so inserts and removals here leave
     * the caller's list as it was.
     */
    private List<SortType> items = new LinkedList<>();
    /**
     * Index of the parent whose children were last inserted, or -1. collapse does not reset it, so
     * expand checks that row's itemState to see whether the branch is still open.
     */
    private int expandedParentPos = -1;
    private int selectedPos = -1;
    private Context context;
    /**
     * Direction of the last move; expand reads it to select the first child when true and the last
     * child when false.
     */
    private boolean forward = true;

    public MallSortTypeAdapter(Context context, List<SortType> items) {
        this.context = context;
        this.items.addAll(items);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TTTextView mTextView;
        @BindView(R.id.tag)
        View tag;
        @BindView(R.id.ll)
        LinearLayout ll;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mall_category_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        final SortType type = items.get(position);

        if (selectedPos == position) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.mTextView.setTextColor(context.getResources().getColor(R.color.color_sort_red));
        }else {
            holder.tag.setVisibility(View.INVISIBLE);
            holder.mTextView.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Rows are white for itemState 1 and grey otherwise; expand sets 1 on every child it
        // inserts and on the active level-1 row.
        if (type.itemState == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#f7f7f7"));
        }
        holder.mTextView.setText(type.title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyItemChanged only schedules a rebind, and selectedPos is restored before
                // that rebind runs, so this redraws the previously selected row under the current
                // selectedPos.
                refreshSelection();
                // A tap on a row no deeper than the open parent, other than the parent itself,
                // closes that branch first; taps on the parent's own children are deeper and leave
                // it open.
                if (expandedParentPos != -1 && holder.getAdapterPosition() != expandedParentPos) {
                    if (type.level <= items.get(expandedParentPos).level) {
                        collapse(items.get(expandedParentPos),expandedParentPos);
                        selectedPos = holder.getAdapterPosition();
                        notifyItemChanged(selectedPos);
                    }

                }
                // For a collapsed row with children, this inserts them and selects the first
                // child. For a leaf, it only sets itemState 1 and clears the other level-1 rows.
                if (type.itemState == 0) {
                    forward = true;
                    expand(type, holder.getAdapterPosition());

                }

                List<SortType> sortChildList = type.classifys;
                if (sortChildList == null || sortChildList.size() == 0) {
                    selectedPos = holder.getAdapterPosition();
                    notifyItemChanged(selectedPos);
                }

                // When the selection ends on a level-1 row, that row is marked active and every
                // row is rebound to pick up the new colours.
                if (selectedPos != -1 && items.get(selectedPos).getLevel() == 1) {
                    items.get(selectedPos).setItemState(1);
                    notifyDataSetChanged();
                }
                LogUtil.logError("selectIndex", selectedPos + "click");

                EventBusUtil.post(new Event<>(1, items.get(selectedPos)));

            }
        });
    }

    private void resetChildStates(SortType data) {
        List<SortType> children = data.classifys;
        if (children != null) {
            for (SortType child : children) {
                child.itemState = 0;
                resetChildStates(child);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<SortType> getItems() {
        return items;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void moveUp() {
        forward = false;
        refreshSelection();
        if (selectEdgeIfNoneSelected()) {
            return;
        }
        // Moving up from the first row wraps around to the last.
        if (selectedPos == 0) {
            selectLast();
            return;
        }else if (items.get(selectedPos - 1).getLevel() < items.get(selectedPos).getLevel())  {
            // Stepping from a first child onto its parent recurses, so the parent is skipped. With
            // A(1) at 0, B(1) at 1 open over b1 and b2, and b1 selected, selectedPos becomes 1.
            // The recursive call finds A at the same level. It either expands A, closing B and
            // selecting A's last child, or, for a leaf A, collapses B and selects 0.
            selectedPos--;
            moveUp();
        }else if(items.get(selectedPos - 1).getLevel() == (items.get(selectedPos).getLevel())){

            // A same-level neighbour with children is expanded, which closes the open branch and
            // selects the neighbour's last child because forward is false.
            if (items.get(selectedPos - 1).classifys != null && items.get(selectedPos - 1).classifys.size() > 0) {
                expand(items.get(selectedPos - 1), (selectedPos - 1));
            } else {
                // 找到展开的树，先折叠才能选中
                if (items.get(selectedPos).getItemState() == 1) {
                    collapse(items.get(selectedPos), selectedPos);
                }
                notifyItemChanged(--selectedPos);
            }
        }

        // 设置相应tag和索引
        if (items.get(selectedPos).getLevel() == 1) {
            items.get(selectedPos).setItemState(1);
            notifyDataSetChanged();
        }

    }

    public void moveDown() {
        forward = true;
        refreshSelection();
        if (selectEdgeIfNoneSelected()) {
            return;
        }
        // Moving down from the last row wraps around to the first.
        if (selectedPos == items.size() - 1) {
            selectFirst();
            return;
        }
        // Leaving the last child for a shallower row closes the open branch first. collapse resets
        // selectedPos to the parent's index, so the checks below step from the parent onto the row
        // after the branch.
        if (items.get(selectedPos + 1).getLevel() < items.get(selectedPos).getLevel()) {
            collapse(items.get(expandedParentPos), expandedParentPos);
        }

        // A next row with children is expanded, and its first child becomes selected because
        // forward is true.
        if (items.get(selectedPos + 1).classifys != null && items.get(selectedPos + 1).classifys.size() > 0) {
            expand(items.get(selectedPos + 1), (selectedPos + 1));
        } else {
            // 找到展开的树，先折叠才能选中
            if (items.get(selectedPos).getItemState() == 1) {
                collapse(items.get(selectedPos), selectedPos);
            }
            notifyItemChanged(++selectedPos);
        }

        // 设置相应tag和索引
        if (items.get(selectedPos).getLevel() == 1) {
            items.get(selectedPos).setItemState(1);
            notifyDataSetChanged();
        }

    }

    /**
     * With nothing selected, a move enters at the first row going down or the last row going up,
     * and returns true so the caller stops.
     */
    private boolean selectEdgeIfNoneSelected() {
        if (selectedPos == -1) {
            if (forward) {
                selectFirst();
            } else {
                selectLast();
            }
            return true;
        }
        return false;
    }

    private void selectFirst() {

        if (items.get(0).classifys != null && items.get(0).classifys.size() > 0) {
            expand(items.get(0), 0);
        } else {
            if (expandedParentPos != -1) {
                collapse(items.get(expandedParentPos), expandedParentPos);
            }
            selectedPos = 0;
            notifyItemChanged(selectedPos);
        }
        // The last row is rebound so its highlight drops when the selection wraps from the end to
        // the start; selectLast does the same for row 0.
        notifyItemChanged(items.size() - 1);
    }

    private void selectLast() {

        if (items.get(items.size() - 1).classifys != null && items.get(items.size() - 1).classifys.size() > 0) {
            expand(items.get(items.size() - 1), (items.size() - 1));
        } else {
            // 折叠展开树，集成单项树选择
            if (expandedParentPos != -1) {
                collapse(items.get(expandedParentPos), expandedParentPos);
            }
            // 设置相应tag和索引
            selectedPos = items.size() - 1;
            notifyItemChanged(selectedPos);
        }

        notifyItemChanged(0);
    }

    private void refreshSelection() {
        int f = selectedPos;
        selectedPos = -1;
        notifyItemChanged(f);
        selectedPos = f;
    }

    /**
     * 关闭状态的节点
     *
     * @param parent   父节点
     * @param position 父节点在列表中对应的位置
     */
    public void collapse(SortType parent, int position) {

        // Removes the rows after position up to the first row no deeper than parent, then moves
        // the selection to expandedParentPos. A childless level-1 parent has nothing to remove, so
        // only its itemState is cleared.
        List<SortType> items4Adapter = parent.classifys;
        if (items4Adapter != null && items4Adapter.size() > 0) {
            int totalRemove = items.size() - 1;
            if (items.size() > position + 1) {
                for (int j = position + 1; j < items.size(); j++) {
                    if (items.get(j).level <= items.get(position).level) {
                        totalRemove = j - 1;
                        break;
                    }
                }
                resetChildStates(items.get(position));
                if (totalRemove > position) {
                    items.subList(position + 1, totalRemove + 1).clear();
                    parent.itemState = 0;
                    notifyItemRangeRemoved(position + 1, totalRemove - position);
                    notifyItemChanged(position);
                    selectedPos = expandedParentPos;
                }
            }
        } else {
            if (parent.getLevel() == 1) {
                parent.setItemState(0);
            }

        }

    }

    /**
     * 展开管理
     *
     * @param parent   父节点
     * @param position 父节点在此列表中的位置
     */
    public void expand(SortType parent, int position) {

        List<SortType> items4Adapter = parent.classifys;
        if (items4Adapter != null && items4Adapter.size() > 0) {
            Log.i("info----", expandedParentPos + "");
            for (int i = 0; i < parent.classifys.size(); i++) {
                // Children get itemState 1 so their rows are drawn white.
                parent.classifys.get(i).setItemState(1);
            }

            // An open branch elsewhere is closed, and a target lying after it is shifted up by
            // that branch's child count: a parent at 5 below an open parent at 0 with 3 children
            // moves to 2. A tap that already collapsed the branch leaves its itemState at 0, so no
            // second shift happens.
            if (expandedParentPos != -1 && items.get(expandedParentPos).getItemState() != 0) {
                if (position != expandedParentPos) {
                    collapse(items.get(expandedParentPos), expandedParentPos);
                }

                if (position > expandedParentPos) {
                    position -= items.get(expandedParentPos).classifys.size();
                }
            }

            items.addAll(position + 1, parent.classifys);
            parent.itemState = 1;
            notifyItemRangeInserted(position + 1, parent.classifys.size());
            notifyItemChanged(position);
            expandedParentPos = position;

            // 设置相应tag和索引
            if (forward) {
                selectedPos = position + 1;
            } else {
                selectedPos = position + items.get(position).classifys.size();
            }
            deselectOtherTopLevel(parent);
        } else {
            parent.setItemState(1);
            deselectOtherTopLevel(parent);
        }
    }

    /**
     * Sets itemState 0 on each level-1 row whose getTitle() is not the same reference as parent's,
     * so parent keeps its white background while the other top-level rows turn grey. Rows of
     * deeper levels are not touched.
     */
    public void deselectOtherTopLevel(SortType parent) {
        // 处理第一级展开
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTitle() != parent.getTitle() && items.get(i).getLevel() == 1) {
                items.get(i).setItemState(0);
            }

        }
    }

    /**
     * This method and markFirstItem change only the first row's itemState and make no notify call,
     * so the row's background changes on its next rebind.
     */
    public void unmarkFirstItem() {
        items.get(0).setItemState(0);
    }

    public void markFirstItem() {
        items.get(0).setItemState(1);
    }
}
