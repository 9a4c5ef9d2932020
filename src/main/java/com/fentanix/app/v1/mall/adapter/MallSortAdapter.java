/*
 * Drives a flattened two-level category list in a RecyclerView, where a level-1 row's children are
 * inserted into items directly after it when it expands and removed again when it collapses.
 * Tapping a collapsed level-1 row closes whatever is open, expands the tapped row and highlights
 * its first child. It then posts event 1 with that child, or with the row itself if it has none,
 * and event 2 with the positions. Tapping a level-2 row highlights it and posts event 1 with it
 * and event 3 with the positions. currentPos, parentPos and context are shared between binding and
 * the click handlers.
 */
package com.fentanix.app.v1.mall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.Event;
import com.fentanix.app.common.utils.EventBusUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.mall.model.CurrentPosition;
import com.fentanix.app.v1.mall.model.SortType;

import java.util.ArrayList;
import java.util.List;

public class MallSortAdapter extends RecyclerView.Adapter<MallSortAdapter.ViewHolder> implements TreeStateChangeListener{
    private List<SortType> items = new ArrayList<>();
    private Context context;

    /**
     * Adapter position of the highlighted row; the divider shows only when the row at this
     * position is level 2.
     */
    int currentPos;
    //父位点
    int parentPos;

    public List<SortType> getSortTypes() {
        return items;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_type)
        TTTextView mTextView;
        @BindView(R.id.tag)
        View mDivider;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is kept from holder creation; binding and the click handlers read it from
        // here.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_mall_category_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final SortType sortType = items.get(position);

        holder.mTextView.setText(sortType.title);
        holder.mTextView.setTextColor(context.getResources().getColor(R.color.color_red));
        if (currentPos == holder.getAdapterPosition() && sortType.level == 2) {
            holder.mDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mDivider.setVisibility(View.INVISIBLE);
        }

        List<SortType> sortChildList = sortType.classifys;
        if(sortChildList != null){
            sortChildList.size();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // parentPos is overwritten on every tap, so for a level-2 tap the positions posted
                // in event 3 carry the tapped row's own position as parentPos.
                parentPos = holder.getAdapterPosition();
                Log.e("tag——点击之前",holder.getAdapterPosition()+"");
                // itemState 0 means collapsed; tapping an already expanded level-1 row reaches
                // only the closing toast and log.
                if(sortType.itemState == 0 && sortType.level == 1){
                    // Open branches are removed first, so getAdapterPosition, which accounts for
                    // pending removals, gives the tapped row's shifted index. With A at 0 open
                    // over two children and B at 3, collapsing A moves B to 1, and B's children go
                    // in at 2.
                    collapseExpandedItems();

                    expand(sortType,holder.getAdapterPosition());

                    parentPos = holder.getAdapterPosition();
                    currentPos = holder.getAdapterPosition() + 1;

                    // Rebinds every row so the divider follows the new currentPos, which now
                    // points at the first inserted child.
                    notifyDataSetChanged();

                    // Event 1 carries the first child, or the tapped row itself when it has no
                    // children.
                    if (sortType.classifys != null && sortType.classifys.size() > 0) {
                        EventBusUtil.post(new Event<>(1, sortType.classifys.get(0)));
                    }else{
                        EventBusUtil.post(new Event<>(1, sortType));
                    }

                    CurrentPosition currentPosition = new CurrentPosition();
                    currentPosition.setCurrentPos(currentPos);
                    currentPosition.setParentPos(parentPos);
                    EventBusUtil.post(new Event<>(2,currentPosition));//存放点击的大标题位置 以及currentPos

                    ToastUtil.showToastOnUiThread(context,"点击的大标题位置：" + parentPos);
                    Log.e("POSITION","最新全部产品数量 :" + getSortTypes().size());
                }else if(sortType.level ==  2){
                    ToastUtil.showToastOnUiThread(context,sortType.title);
                    currentPos = holder.getAdapterPosition();
                    notifyDataSetChanged();

                    EventBusUtil.post(new Event<>(1,sortType));

                    CurrentPosition currentPosition = new CurrentPosition();
                    currentPosition.setCurrentPos(currentPos);
                    currentPosition.setParentPos(parentPos);
                    EventBusUtil.post(new Event<>(3,currentPosition));//存放点击的小标题位置 以及parentPos

                    ToastUtil.showToastOnUiThread(context,"点击的小标题位置：" + currentPos);
                    Log.e("POSITION","最新全部产品数量 :" + getSortTypes().size());
                }

                ToastUtil.showToastOnUiThread(context,"end点击的大标题位置：" + parentPos);
                Log.e("tag——点击之后",holder.getAdapterPosition()+"");

            }
        });
    }

    public List<SortType> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 关闭状态的节点
     *
     * @param parent   父节点
     * @param position 父节点在列表中对应的位置
     */
    public void collapse(SortType parent, int position) {
        // Rows are removed only when parent has children. The scan from position + 1 stops at the
        // first row no deeper than the parent, so totalRemove ends on its last descendant, or on
        // the last index if no such row exists. With A(1), a1(2), a2(2), B(1) and position 0, the
        // scan stops at 3, totalRemove is 2, and rows 1 to 2 are removed.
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
                // Descendants are marked collapsed before removal so they start closed the next
                // time they are inserted.
                resetChildStates(items.get(position));
                // If the row right after the parent is no deeper, totalRemove equals position;
                // nothing is removed and itemState is left at its old value.
                if (totalRemove > position) {
                    items.subList(position + 1, totalRemove + 1).clear();
                    parent.itemState = 0;
                    notifyItemRangeRemoved(position + 1, totalRemove - position);
                    notifyItemChanged(position);
                }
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
        if(position == -1){
            Log.e("onOpen_POSITION",position + "");
        }
        // Inserts the parent's child objects right after it and does not check whether they are
        // already present; the tap handler only calls this for rows whose itemState is 0. A
        // childless parent is left unchanged.
        List<SortType> items4Adapter = parent.classifys;
        if (items4Adapter != null && items4Adapter.size() > 0) {
            items.addAll(position + 1, parent.classifys);
            parent.itemState = 1;
            notifyItemRangeInserted(position + 1, parent.classifys.size());

            notifyItemChanged(position);
        }
    }

    /**
     * Collapses every row whose itemState is 1. The loop re-reads the size on each pass because
     * collapse shrinks items and the rows after i shift down.
     */
    private void collapseExpandedItems() {
        // 从区间0到数据大小
        for (int i = 0; i < getItems().size(); i++) {
            // 如果当前位置已展开，折叠当前位置
            if (getItems().get(i).itemState == 1) {
                collapse(getItems().get(i), i);
            }
        }
    }

    /**
     * Recursively sets itemState 0 on every descendant of data, leaving data itself unchanged.
     */
    private void resetChildStates(SortType data) {
        // get children
        List<SortType> children = data.classifys;
        if (children != null) {
            for (SortType child : children) {
                // set child to collapsed
                child.itemState = 0;
                // recursive call to children of child node
                resetChildStates(child);
            }
        }
    }
}
