/*
 * Shows the image URLs passed in the launching Intent as a swipeable, zoomable gallery, with a row
 * of dots marking the selected page, and lets a long press save the shown image as a JPEG.
 * initViews sets up the pager and the dot listener, and initData reads the extras. refreshPages
 * then builds one PhotoView and one dot per non-blank URL, and the adapter serves pages straight
 * from photoViews. refreshPages uses dotContainer, which initViews assigns, so initViews has to
 * run first.
 */
package com.fentanix.app.homepage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import com.github.chrisbanes.photoview.PhotoView;

public class PhotoPreviewActivity extends TTBaseActivity {
    private LinearLayout dotContainer;
    private ViewPager viewPager;
    /**
     * Kept in step with dotViews: page n and dot n always refer to the same image, because
     * refreshPages appends to both together.
     */
    private List<PhotoView> photoViews = new ArrayList<>();
    private List<ImageView> dotViews = new ArrayList<>();

    private DisplayImageOptions displayOptions;
    private String source;
    /**
     * Starts as the "index" extra, which counts over the raw URL list. refreshPages shifts it to
     * count only the pages actually built.
     */
    private int currentPosition = 0;
    private NavigationBar navigationBar;
    private ArticleModel article;

    private List<String> imageUrls = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void initViews() {
        displayOptions = ImageLoaderOptionFactory.photoOptions();

        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.setTitle("预览");
        dotContainer = (LinearLayout) findViewById(R.id.dot_container);

        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot and then focuses the selected one. This relies on dotViews
                // having exactly one entry per page, in page order.
                for (ImageView imageView : dotViews) {
                    imageView.setImageResource(R.drawable.dot_normal);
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
        source = getIntent().getStringExtra("From");
        // Unchecked cast of the serialized extra. refreshPages reads this list by index and skips
        // blank entries.
        imageUrls = (List<String>) getIntent().getSerializableExtra("data");
        currentPosition = getIntent().getIntExtra("index", 0);
        article = (ArticleModel) getIntent().getSerializableExtra("article");
        refreshPages();
        // Called after refreshPages has notified the adapter, so the pager already has the pages
        // to move to.
        viewPager.setCurrentItem(currentPosition);
    }

    private void refreshPages() {
        photoViews.clear();
        dotViews.clear();
        dotContainer.removeAllViews();
        // Counts blank URLs before the requested index, so the index can be remapped onto the kept
        // pages. For example, URLs ["a", "", "b"] with index 2 give skipped 1 and position 1,
        // which is "b". Index 1 in that list also gives position 1.
        int skipped = 0;
        if (imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                String url = imageUrls.get(i);
                if (StringUtil.isNullOrBlank(url)) {
                    if (i < currentPosition) skipped++;
                    continue;
                }
                addPhoto(url);
                // Passes the index of the page just added, so only the first kept image's dot
                // starts focused. onPageSelected moves the focus later.
                addDot(photoViews.size() - 1);
            }
        }
        currentPosition -= skipped;
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop its old pages
        // and re-instantiate them all from photoViews.
        pagerAdapter.notifyDataSetChanged();
    }

    private void addDot(int i) {
        //加圆点
        ImageView image = new ImageView(context);
        // -2 is LayoutParams.WRAP_CONTENT in both directions. The 4dp margin on each side puts 8dp
        // between neighbouring dots.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(ScreenUtil.dpToPx(4.0F), 0, ScreenUtil.dpToPx(4.0F), 0);
        image.setLayoutParams(params);
        if (i == 0) {
            image.setImageResource(R.drawable.dot_focus);
        } else {
            image.setImageResource(R.drawable.dot_normal);
        }
        dotViews.add(image);
        dotContainer.addView(image);
    }

    private void addPhoto(String url) {
        final PhotoView photoView = new PhotoView(context);
        // Sets PhotoView's minimum, medium and maximum zoom to 1x, 2x and 10x.
        photoView.setScaleLevels(1f, 2f, 10f);
        photoViews.add(photoView);
        ImageLoader.getInstance().displayImage(url, photoView, displayOptions);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Item 0 saves the current image and item 1 only dismisses the dialog.
                new AlertDialog.Builder(context).setItems(
                        new String[]{"保存", "取消"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                switch (which) {
                                    case 0:
                                        Drawable drawable = photoView.getDrawable();
                                        // The drawable is null until ImageLoader has set an image,
                                        // so a long press before loading does nothing.
                                        if (drawable == null) {
                                            return;
                                        }
                                        BufferedOutputStream bos = null;
                                        BitmapDrawable bmpDrawable = ((BitmapDrawable) drawable);
                                        String path = FilePathUtil.getImageDir(context);
                                        // The file name is the current time in epoch milliseconds
                                        // plus ".jpg".
                                        String fileName = new Date().getTime() + ".jpg";
                                        File file = new File(path, fileName);
                                        Bitmap bmp = bmpDrawable.getBitmap();
                                        boolean saved = false;
                                        try {
                                            bos = new BufferedOutputStream(new FileOutputStream(file));
                                            // Quality 100. compress reports whether the bitmap was
                                            // written, and that result gates the broadcast and
                                            // toast below.
                                            saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                            // The finally block still runs on this path, but bos
                                            // is still null here, so it does nothing.
                                            return;
                                        } finally {
                                            if (bos != null) {
                                                try {
                                                    // The nested finally makes close run even when flush
                                                    // throws. Either failure clears saved, so nothing is
                                                    // announced.
                                                    try {
                                                        bos.flush();
                                                    } finally {
                                                        bos.close();
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    saved = false;
                                                }
                                            }

                                        }
                                        if (!saved) {
                                            return;
                                        }
                                        // Asks the media scanner to index the new file so gallery
                                        // apps can list it.
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.parse("file://" + file.getAbsolutePath())));

                                        ToastUtil.showToastOnUiThread(context, "图片已保存至com.example.app/image文件夹");
                                        break;
                                    case 1:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }).create().show();
                // Returning true consumes the long press so no other click handling follows.
                return true;
            }
        });
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built in advance by addPhoto, so the adapter only attaches the existing
            // view and returns it as its own key.
            container.addView(photoViews.get(position));
            return photoViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone on each notifyDataSetChanged, so a rebuilt photoViews
            // list is fully re-instantiated.
            return POSITION_NONE;
        }
    };

    private interface State {}
}
