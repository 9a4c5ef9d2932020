/*
 * Shows a swipeable, zoomable preview of the image URLs passed in the launching intent, with one
 * indicator dot per page and a long-press option to save the shown picture as a JPEG. initData
 * reads the extras and calls loadPhotos, which builds one PhotoView and one dot for each non-blank
 * URL; it then turns the requested list index into a page index. pagerAdapter serves the
 * PhotoViews held in photoViews as pages, and onPageSelected keeps dotViews in step with the
 * visible page. initViews must run before initData, because loadPhotos and addPhoto use the
 * dotContainer, viewPager and displayOptions values that it sets.
 */
package com.fentanix.app.v1.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.homepage.model.ArticleModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class PhotoPreviewActivity extends TTBaseActivity {

    private LinearLayout dotContainer;
    private ViewPager viewPager;
    private NavigationBar navigationBar;

    /* 图片视图 */
    private List<PhotoView> photoViews = new ArrayList<>();
    /* 下面的小点点视图 */
    private List<ImageView> dotViews = new ArrayList<>();

    /**
     * Replaced in initData by the list from the "data" extra; null or blank entries in it get no
     * page and no dot.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Set in initViews and passed to every displayImage call in addPhoto.
     */
    private DisplayImageOptions displayOptions;

    @Override
    protected void initData() {
        getIntent().getStringExtra("From");
        imageUrls = (List<String>) getIntent().getSerializableExtra("data");
        int currentIndex = getIntent().getIntExtra("index", 0);
        ArticleModel article = (ArticleModel) getIntent().getSerializableExtra("article");
        loadPhotos();
        // Converts the caller's index in imageUrls into a page index by counting the non-blank
        // URLs before it, because blank entries got no page; for example ["a", "", "b"] with index
        // 2 counts only "a" and gives page 1.
        int pageIndex = 0;
        for (int i = 0; i < currentIndex && i < imageUrls.size(); i++) {
            if (!StringUtil.isNullOrBlank(imageUrls.get(i))) {
                pageIndex++;
            }
        }
        viewPager.setCurrentItem(pageIndex);
    }


    @Override
    protected void initViews() {
        displayOptions = ImageLoaderOptionFactory.getPreviewImageOptions();
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.setTitle("预览");
        dotContainer = (LinearLayout) findViewById(R.id.dot_container);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // On each selection every dot is reset and the one at the same position is focused;
        // loadPhotos adds a dot and a page together for each kept URL, so a page position is
        // always a valid index into dotViews.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (ImageView img : dotViews) {
                    img.setImageResource(R.drawable.dot_normal);
                }
                dotViews.get(position).setImageResource(R.drawable.dot_focus);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    /**
     * Appends one wrap-content indicator dot with 4 dp of space on each side; the argument is only
     * compared with zero, so only a dot added with 0 starts focused.
     */
    private void addDot(int i) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(ScreenUtil.dpToPx(4f), 0, ScreenUtil.dpToPx(4f), 0);
        imageView.setLayoutParams(lp);

        if (i == 0) {
            imageView.setImageResource(R.drawable.dot_focus);
        } else {
            imageView.setImageResource(R.drawable.dot_normal);
        }

        dotViews.add(imageView);
        dotContainer.addView(imageView);
    }

    /**
     * Creates a zoomable page for one URL, appends it to photoViews and hands the URL to the
     * shared ImageLoader, which loads the image into the view asynchronously.
     */
    private void addPhoto(String imageUrl) {
        final PhotoView photoView = new PhotoView(context);
        // Minimum, medium and maximum zoom scales for the PhotoView: 1x, 2x and 10x.
        photoView.setScaleLevels(1f, 2f, 10f);
        photoViews.add(photoView);

        ImageLoader.getInstance().displayImage(
                imageUrl,
                photoView,
                displayOptions);

        photoView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Dialog items map to positions: 0 saves the shown bitmap and 1 dismisses the
                // dialog.
                new AlertDialog.Builder(context)
                        .setItems(new String[]{"保存", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // Nothing is saved while the view holds no drawable.
                                        Drawable drawable = photoView.getDrawable();
                                        if (null == drawable) {
                                            return;
                                        }
                                        BitmapDrawable bd = (BitmapDrawable) drawable;
                                        BufferedOutputStream bufferedOutputStream = null;
                                        boolean saved = false;
                                        // The file goes into the image directory from FilePathUtil
                                        // and is named after the current time in milliseconds plus
                                        // ".jpg".
                                        String path = FilePathUtil.getImageDir(context);
                                        long time = new Date().getTime();
                                        String fileName = time + ".jpg";
                                        File file = new File(path, fileName);
                                        Bitmap bitmap = bd.getBitmap();
                                        try {
                                            bufferedOutputStream = new BufferedOutputStream(
                                                    new FileOutputStream(file));
                                            // Encodes as JPEG at quality 100; saved takes the
                                            // compress result, so a failed encode also skips the
                                            // broadcast and toast below.
                                            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        } finally {
                                            // Flushes and then closes the stream, and closes it
                                            // even when flush throws; an IOException from either
                                            // step marks the save as failed because the file may
                                            // be incomplete.
                                            try {
                                                if (bufferedOutputStream != null) {
                                                    try {
                                                        bufferedOutputStream.flush();
                                                    } finally {
                                                        bufferedOutputStream.close();
                                                    }
                                                }
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                                saved = false;
                                            }
                                        }
                                        // Stops here when the file could not be opened, encoded or
                                        // written, so no toast reports success.
                                        if (!saved) {
                                            return;
                                        }

                                        // Asks the media scanner to index the new file so that
                                        // gallery apps can show it.
                                        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath()));
                                        sendBroadcast(intentBc);
                                        ToastUtil.showToastOnUiThread(context, "图片已保存至com.fentanix.app/image文件夹");
                                        break;
                                    case 1:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        })
                        .create().show();
                // Returning true consumes the long press, so no normal click is delivered after
                // it.
                return true;
            }
        });
    }

    /**
     * 重新加载图片及指示点
     */
    private void loadPhotos() {
        // Clears both lists and the dot views first, so a second call rebuilds the pages instead
        // of appending duplicates.
        photoViews.clear();

        dotViews.clear();
        dotContainer.removeAllViews();

        if (imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                String imgUrl = imageUrls.get(i);
                if (!StringUtil.isNullOrBlank(imgUrl)) {
                    addPhoto(imgUrl);
                    // dotViews.size() read before the add is the new dot's own index, so only the
                    // dot for the first non-blank URL starts focused.
                    addDot(dotViews.size());
                }
            }
        }

        // Must come after the lists are rebuilt, since getCount reads photoViews.size().
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Serves the prebuilt PhotoViews directly: each page's key object is the view itself, so
     * isViewFromObject is an identity check and destroyItem only detaches the view.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same PhotoView instance is added again whenever its page is re-instantiated,
            // which relies on destroyItem having removed it from the container.
            container.addView(photoViews.get(position));
            return photoViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged from loadPhotos
            // makes the ViewPager drop and re-create all of them.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    private interface State {}
}
