/*
 * Horizontal strip of tags backed by a RecyclerView, with a button that opens EditTagViewActivity.
 * setData moves the first hot tag to the front and refreshes the adapter. The item at
 * currentPosition is highlighted with a larger font; tapping any other item makes it current and
 * moves the attached ViewPager to the same index. setCurrent drives the selection from the pager
 * side and scrolls the strip to it. The more button stores a screenshot of the activity content in
 * TTApplication.cachedBitmap for the editor's background and passes the current list as the "data"
 * extra.
 */
package com.fentanix.app.v1.home.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public class TagView extends LinearLayout {
    private RecyclerView recyclerView;
    private ImageView moreButton;

    /**
     * Used for inflation, for starting the editor and for the screenshot, which casts it to
     * Activity, so the view must be created with an Activity context.
     */
    private Context context;

    private List<TagModel> tagList;
    private TagAdapter adapter;
    private ViewPager viewPager;
    /**
     * Index into tagList of the highlighted tag, also used as the ViewPager page index.
     */
    private int currentPosition;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private Bitmap captureScreen() {
        // Builds the drawing cache of the window's content view and returns it as the bitmap.
        View cv = ((Activity) context).getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        cv.buildDrawingCache();
        return cv.getDrawingCache();
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.tag_view, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.tag_container);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Transparent 20dp dividers, including one after the last item, serve as spacing between
        // tags.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this.context)
                .color(getResources().getColor(R.color.transparent))
                .size(ScreenUtil.dpToPx(20))
                .showLastDivider()
                .build());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TagAdapter();
        recyclerView.setAdapter(adapter);

        moreButton = (ImageView) view.findViewById(R.id.more_tag);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TTApplication.cachedBitmap = captureScreen();
                Intent intent = new Intent(TagView.this.context, EditTagViewActivity.class);
                // The list is cast to Serializable, so the list type supplied must be
                // serializable; the editor reads it back as its selection.
                intent.putExtra("data", (Serializable) tagList);
                TagView.this.context.startActivity(intent);
            }
        });

        addView(view);
    }

    public List<TagModel> getTagList() {
        return tagList;
    }

    public void setCurrent(int current) {
        this.currentPosition = current;
        adapter.notifyDataSetChanged();
        // Rebinds every item so both the old and the new current positions redraw, then scrolls
        // the strip to the new one.
        recyclerView.smoothScrollToPosition(current);
    }

    public void setData(List<TagModel> data) {
        tagList = data;

        TagModel hot = null;
        // Only the first hot tag in list order moves, and the list passed in is reordered in
        // place. Example: [A, B, H, C] with H of type 1 becomes [H, A, B, C].
        for (TagModel model : data) {
            if (model.type == 1) {
                hot = model;
                break;
            }
        }

        if (hot != null && tagList.indexOf(hot) != 0) {
            tagList.remove(hot);
            tagList.add(0, hot);
        }

        adapter.notifyDataSetChanged();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    // RecyclerView适配器
    private class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            private TTTextView titleView;
            private RelativeLayout itemLayout;
            private ImageView backgroundImage;

            public ViewHolder(View itemView) {
                super(itemView);
                titleView = (TTTextView) itemView.findViewById(R.id.item);
                backgroundImage = (ImageView) itemView.findViewById(R.id.background_image);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
            }

            void bind(final int position, TagModel model) {
                titleView.setText(model.title);

                // The current item gets no click listener, so tapping it again does nothing.
                if (position == currentPosition) {
                    backgroundImage.setVisibility(View.VISIBLE);
                    itemLayout.setOnClickListener(null);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.default_font_size_larger));
                } else {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.default_font_size_middle));
                    backgroundImage.setVisibility(View.INVISIBLE);
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setViewPager must have been called before any click, since viewPager
                            // is used directly here.
                            currentPosition = position;
                            notifyDataSetChanged();
                            viewPager.setCurrentItem(currentPosition, true);
                        }
                    });
                }
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.bind(position, tagList.get(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout parameters on the item's root in the XML
            // are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // An unset list shows zero items instead of failing.
            return tagList != null ? tagList.size() : 0;
        }
    }
}
