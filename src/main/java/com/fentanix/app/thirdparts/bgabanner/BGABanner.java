/*
 * Shows swiping pages in a ViewPager, with a row of dots over the bottom edge and optional timed
 * paging. setData stores the page views and their models, adds click handlers, rebuilds the dots
 * and installs a new pager adapter. That adapter asks the Adapter callback to fill each page as it
 * is created. Page changes recolour the dots and are then passed on to any outside listener.
 * Auto-play is a Runnable that posts itself again; it starts when the view is attached or when
 * data or the flag changes, and stops on detach.
 */
package com.fentanix.app.thirdparts.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一页一个条目（默认一张图片），底部圆点指示当前页，可自动翻页；
 * 条目由 Adapter 填充，点击交给 Delegate。setAspectRatio 按宽度定高度。
 */
public class BGABanner extends FrameLayout {
    /**
     * The delay between automatic page turns, in milliseconds.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<View> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlayAble;
    private float aspectRatio;

    /**
     * Moves one page forward and wraps: with three pages, page 2 goes to (2 + 1) % 3 = 0. It posts
     * itself again only while there is more than one page, so with zero or one page the chain
     * stops after one run.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A view id lets the pager's own state be saved and restored with the window.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        // This internal listener runs before the outside one, so the dots match the page before
        // outside code sees the change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int dp(int value) {
        // Rounds to whole pixels: at density 3, dp(8) is 24 and dp(6) is 18.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        // Cancelling first stops repeated calls from running several chains at once, which would
        // turn pages faster than the interval.
        removeCallbacks(autoPlay);
        // Nothing is posted while detached; onAttachedToWindow calls this method again to start
        // it.
        if (autoPlayAble && isAttachedToWindow()) {
            postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Width over height: the banner's height follows its width.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * One image page per model.
     */
    public void setData(List<?> models, List<String> tips) {
        List<View> images = new ArrayList<>();
        for (int i = 0; i < (models == null ? 0 : models.size()); i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.add(image);
        }
        setData(images, models, tips);
    }

    /**
     * The pages given, one per model.
     */
    public void setData(List<? extends View> views, List<?> models, List<String> tips) {
        this.views.clear();
        if (views != null) {
            this.views.addAll(views);
        }
        // There may be fewer models than views. modelAt gives null for pages past the end of the
        // models.
        this.models = models == null ? new ArrayList<>() : models;
        for (int i = 0; i < this.views.size(); i++) {
            final int position = i;
            // Each listener holds its own index, so a click reports that page's position and
            // model.
            this.views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, v, modelAt(position), position);
                    }
                }
            });
        }
        indicator.removeAllViews();
        // No dots are made for a single page, so updateIndicator has nothing to colour then.
        for (int i = 0; i < this.views.size() && this.views.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        // A new pager adapter on each call makes the pager drop the old pages and rebuild them
        // from the new list.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BGABanner.this.views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = BGABanner.this.views.get(position);
                // The same view objects are handed to each new adapter. Detaching a view from its
                // old parent first avoids adding a view that already has a parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                // Filling happens each time a page is created, so a page scrolled away and back is
                // filled again.
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, view, modelAt(position), position);
                }
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        updateIndicator(0);
        // Restarts the timer for the new pages if auto-play is on and the banner is attached.
        setAutoPlayAble(autoPlayAble);
    }

    private Object modelAt(int position) {
        return position < models.size() ? models.get(position) : null;
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is solid white and the others are white at half alpha. New drawables
            // are made on every call.
            dot.setColor(i == current ? Color.WHITE : Color.argb(0x80, 0xff, 0xff, 0xff));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    public View getItemView(int position) {
        return position < views.size() ? views.get(position) : null;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a width of 1080 and a ratio of 2 force an exact height of 540. A ratio of 0 or
        // less keeps the parent's height spec.
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlayAble(autoPlayAble);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer here keeps posted runs from going on after the view leaves the
        // window.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}
