/*
 * Shows the photos from the intent's "data" extra as swipeable pages, each with a checkbox, with a
 * row of dot indicators and a finish button that shows how many photos are checked. initData marks
 * every item checked, builds one page and one dot for each item with a non-blank absolutePath, and
 * in browse mode jumps to the photo the user tapped. Checkbox changes adjust the shared
 * checkedCount and the button text. Finish posts the checked items as a CHECK_OUT_PHOTOS event and
 * closes the activities above PublishEvalActivity. displayOptions is set in initViews and read
 * while pages are built, so initViews has to run before initData.
 */
package com.fentanix.app.startup.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;
import com.fentanix.app.v1.personal.activity.PublishEvalActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoPreviewOfDeleteIconActivity extends TTBaseActivity {
    // 当前页面模式
    public interface Mode {
        /**
         * Read from the "mode" extra in initData, where a missing extra means CHOOSE; only BROWSE
         * changes the starting page.
         */
        int CHOOSE = 1;
        int BROWSE = 2;
    }

    private interface State {
    }

    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.dot_container)
    LinearLayout dotContainer;
    @BindView(R.id.finish_btn)
    TTTextView finishBtn;
    @BindView(R.id.navi_left)
    ImageView naviLeft;
    /**
     * Pages and dots are added in pairs in reloadPhotoViews, so index i in one list matches index
     * i in the other, and onPageSelected depends on that.
     */
    private List<View> photoViews = new ArrayList<>();
    private List<ImageView> dotViews = new ArrayList<>();
    private DisplayImageOptions displayOptions;


    private List<PhotoAlbumItemModel> photoList;
    /**
     * Starts at photoList.size() and then moves up or down by one on each checkbox change; finish
     * refuses to go on while it is zero or below.
     */
    private int checkedCount;
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and re-create every page on
            // notifyDataSetChanged, so the views rebuilt by reloadPhotoViews replace the old ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(photoViews.get(position));
            return photoViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    private int mode;

    @Override
    protected void initViews() {
        displayOptions = ImageLoaderOptionFactory.getPreviewImageOptions();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot to normal and then focuses the one at the selected position.
                for (ImageView dot : dotViews) {
                    dot.setImageResource(R.drawable.dot_normal);
                }
                dotViews.get(position).setImageResource(R.drawable.dot_focus);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        mode = getIntent().getIntExtra("mode", Mode.CHOOSE);
        photoList = (List<PhotoAlbumItemModel>) getIntent().getSerializableExtra("data");
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        //初始化全部都是选中状态
        for (int i = 0; i < photoList.size(); i++) {
            photoList.get(i).checked = true;
        }
        // Items with a blank absolutePath get no page or checkbox but are still marked checked
        // above, so they are counted here and also land in the finish list; for example, three
        // items with one blank path give a count of 3 over 2 pages.
        checkedCount = photoList.size();
        showChosenCount(checkedCount);
        reloadPhotoViews();

        if (mode == Mode.CHOOSE) {
        } else if (mode == Mode.BROWSE) {
            //进入后直接走到用户点击的页
            int currentIndex = getIntent().getIntExtra("index", 0);
            // Blank-path items have no page, so the tapped index is turned into a page number by
            // counting the non-blank items before it; for paths [a, blank, b, c] and index 3, the
            // page is 2.
            int page = 0;
            for (int i = 0; i < currentIndex && i < photoList.size(); i++) {
                if (!StringUtil.isNullOrBlank(photoList.get(i).absolutePath)) page++;
            }
            viewPager.setCurrentItem(page);
        }
    }

    /**
     * 重新加载 View
     *
     */
    private void reloadPhotoViews() {
        // Pages, dots and the dot container are all cleared before the rebuild, so calling this
        // again does not duplicate anything.
        photoViews.clear();
        dotViews.clear();
        dotContainer.removeAllViews();
        if (photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                PhotoAlbumItemModel photoAlbumItemModel = photoList.get(i);
                if (!StringUtil.isNullOrBlank(photoAlbumItemModel.absolutePath)) {
                    addPhotoView(photoAlbumItemModel);
                    // dotViews.size() is read before this dot is added, so it equals the new dot's
                    // position and only the first dot starts focused.
                    addDotIndicator(dotViews.size());
                }
            }
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 增加单张相片到 ViewPager
     *
     */
    private void addPhotoView(final PhotoAlbumItemModel photoAlbumItemModel) {
        View view = View.inflate(context, R.layout.photo_preview_checkbox, null);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbx_choose);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.img);
        // The listener closes over this page's model, so toggling writes checked straight into the
        // shared photoList entry and keeps checkedCount in step with it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //改变model的checked状态
                PhotoAlbumItemModel model = photoAlbumItemModel;
                model.checked = isChecked;
                if (isChecked) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }
                showChosenCount(checkedCount);
            }
        });

        photoViews.add(view);
        // The stored absolutePath is turned into a file URI for the image loader.
        ImageLoader.getInstance().displayImage("file://" + photoAlbumItemModel.absolutePath, photoView, displayOptions);
    }

    /**
     * 添加一个圆点到界面中
     *
     */
    private void addDotIndicator(int position) {
        ImageView dot = new ImageView(context);
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A margin of 4 dp on each side puts the dots 8 dp apart.
        dotParams.setMargins(ScreenUtil.dpToPx(4.0F), 0,
                ScreenUtil.dpToPx(4.0F), 0);
        dot.setLayoutParams(dotParams);
        if (position == 0)
            dot.setImageResource(R.drawable.dot_focus);
        else
            dot.setImageResource(R.drawable.dot_normal);
        dotViews.add(dot);
        dotContainer.addView(dot);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    private void showChosenCount(int photoCount) {
        finishBtn.setText(getString(R.string.choose_img_num, photoCount));
    }


    @OnClick({R.id.finish_btn, R.id.navi_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_btn:
                if (checkedCount > 0) {
                    // Collects the checked entries in photoList order, posts them on the event bus
                    // and then asks TTActivityStack to finish the activities above
                    // PublishEvalActivity.
                    ArrayList<PhotoAlbumItemModel> list = new ArrayList<>();
                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i).checked) {
                            list.add(photoList.get(i));
                        }
                    }
                    EventBus.getDefault()
                            .post(new Event(Event.EventType.CHECK_OUT_PHOTOS, list));
                    TTActivityStack.getInstance().finishActivitiesAbove(PublishEvalActivity.class);

                } else {
                    ToastUtil.showToastOnUiThread(context, "至少选择一张照片");
                }
                break;
            case R.id.navi_left:
                onBackPressed();
                break;
        }
    }
}
