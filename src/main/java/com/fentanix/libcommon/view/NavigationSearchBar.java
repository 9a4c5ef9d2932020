/*
 * Builds a title bar from an inflated layout holding four containers: a back area on the left, a
 * title in the middle, a right slot and a search slot. Construction inflates the layout and fills
 * the containers with a default back image and a single-line title text, emptying the other two.
 * It then wires the left container to the activity's back press and adds the inflated view as this
 * bar's child. The setters swap the contents of one container. For a null view they empty it and,
 * except for the title, also clear its click listener.
 */
package com.fentanix.libcommon.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentanix.libcommon.R;

public class NavigationSearchBar extends RelativeLayout {

    /**
     * Used to build the default views and, on a back click, cast to Activity; a bar created with a
     * non-Activity context throws ClassCastException when the back area is clicked.
     */
    private Context context;

    private View navigationView;

    private LinearLayout leftItem; //返回区域

    private LinearLayout middleItem; //标题

    private LinearLayout rightItem; //右边

    private LinearLayout searchItem;

    private ImageView backView;//返回按钮

    private TextView titleView; // 标题

    public NavigationSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a parent, so the layout root's own layout attributes are dropped, and
        // addView later applies this RelativeLayout's default wrap_content params.
        navigationView = LayoutInflater.from(context).inflate(R.layout.wight_navigationsearch_bar, null);
        leftItem = (LinearLayout) navigationView.findViewById(R.id.left_item);
        rightItem = (LinearLayout) navigationView.findViewById(R.id.right_item);
        middleItem = (LinearLayout) navigationView.findViewById(R.id.middle_item);
        searchItem = (LinearLayout) navigationView.findViewById(R.id.search_item);
        LinearLayout placeholderItem = (LinearLayout) navigationView.findViewById(R.id.placeholder_item);

        // initViews must run before the back listener is set, because it clears the left
        // container's listener; reversing the order would drop the back press handling.
        initViews();

        leftItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) NavigationSearchBar.this.context).onBackPressed();
            }
        });
        addView(navigationView);
    }

    private void initViews() {
        titleView = new TextView(context);
        titleView.setTextColor(context.getResources().getColor(R.color.title_color));
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.custom_home_title_font_size));

        //默认标题居中显示
        middleItem.removeAllViews();
        middleItem.addView(titleView);
        middleItem.setOnClickListener(null);

        //默认返回按钮居左显示
        backView = new ImageView(context);
        backView.setBackgroundResource(R.drawable.back_img);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        backView.setLayoutParams(layoutParams);
        leftItem.removeAllViews();
        leftItem.addView(backView);
        leftItem.setOnClickListener(null);

        //移除右侧View和右侧点击事件
        rightItem.removeAllViews();
        rightItem.setOnClickListener(null);

        //移除搜索View和搜索点击事件
        searchItem.removeAllViews();
        searchItem.setOnClickListener(null);

    }

    /**
     * 设置返回按钮点击监听
     *
     * @param l
     */
    public void setBackClickListener(OnClickListener l) {
        // Replaces the default back-press behaviour set in init. The listener is on the whole left
        // container, not on the back image.
        leftItem.setOnClickListener(l);
    }

    /**
     * 设置返回View
     */
    public void setBackView(View backView) {
        // With a non-null view, the container's current listener stays, so clicking still triggers
        // the back action. With null, both the container's listener and the default back image's
        // listener are cleared, even if that image was already replaced.
        leftItem.removeAllViews();
        if (backView != null) {
            leftItem.addView(backView);
        } else {
            leftItem.setOnClickListener(null);
            this.backView.setOnClickListener(null);
        }
    }

    /**
     * 设置导航栏背景颜色
     */
    public void setNavigationColor(int color) {
        navigationView.setBackgroundColor(color);
    }

    /**
     * 设置右侧View
     */
    public void setRightView(View view) {
        // A given view is added without touching the container's listener; only null clears it.
        rightItem.removeAllViews();
        if (view != null) {
            rightItem.addView(view);
        } else {
            rightItem.setOnClickListener(null);
        }
    }

    /**
     * 设置搜索View
     */
    public void setSearchView(View view) {
        searchItem.removeAllViews();
        if (view != null) {
            searchItem.addView(view);
        } else {
            searchItem.setOnClickListener(null);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Always writes to the default TextView, so after setTitleView has replaced it, the text
        // goes to a view that is no longer shown.
        titleView.setText(title);
    }


    /**
     * 设置标题View
     */
    public void setTitleView(View view) {
        // Unlike the other setters, null here only empties the middle container and leaves its
        // listener as it is.
        middleItem.removeAllViews();
        if (view != null) {
            middleItem.addView(view);
        }
    }
}
