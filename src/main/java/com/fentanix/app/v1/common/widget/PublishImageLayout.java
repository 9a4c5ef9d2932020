/*
 * A grid view group for a publish form that holds a video slot, picked images and an add-photo
 * button. Child 0 is the video slot (the add-video button or the chosen video's cover), children 1
 * to imageCount are images, and the add-photo button follows while addButtonShown is true. reset
 * builds the two starting buttons, and addImages, setVideo and the delete handlers insert or
 * remove children by those positions, so reset must run first. onMeasure sizes every child to one
 * cell from the width, columnCount and aspect ratio, and onLayout places the cells row by row.
 * Clicks and deletions go to the optional listener interfaces at the bottom.
 */
package com.fentanix.app.v1.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;

import java.util.ArrayList;
import java.util.List;

public class PublishImageLayout extends ViewGroup {

    /**
     * Images that have a cell in the grid. It never exceeds 5, because addImages adds no cell once
     * this count reaches 5.
     */
    private int imageCount = 0;
    /**
     * Zero until setColumnCount runs or the first measure, where onMeasure turns a value of zero
     * or below into 3.
     */
    private int columnCount;

    /**
     * Worked out in onMeasure and read by onLayout and computeWidth, so layout uses the sizes from
     * the last measure pass.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Pixel gap between cells, both across and down.
     */
    private float spacing;
    /**
     * Width divided by height, so 1 gives square cells and 2 gives cells half as tall as they are
     * wide.
     */
    private float itemAspectRatio = 1f;

    /**
     * True while the add-photo button is the last child. addImages clears it when the fifth image
     * takes that cell.
     */
    private boolean addButtonShown;

    /**
     * Holds the same order as the image children for the first imageCount entries, so list index i
     * matches child i + 1.
     */
    private List<PhotoAlbumItemModel> imageUrls = new ArrayList<>();

    private String videoUrl;
    private String videoCover;

    private onImageClickListener imageClickListener;
    private onVideoClickListener videoClickListener;
    private onImgDeleteListener imgDeleteListener;
    private onCameraClickListener cameraClickListener;
    private onRecordClickListener recordClickListener;


    public PublishImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3 dp converted with the screen density, e.g. 9 px at a density of 3.
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
    }

    /**
     * Appends the add-photo cell at the end. Its delete icon is INVISIBLE, so it keeps its space,
     * and the play icon is GONE.
     */
    private void addPhotoButton(){
        View item = View.inflate(getContext(), R.layout.item_publish_eval_photo, null);
        item.findViewById(R.id.img_eval_delete).setVisibility(INVISIBLE);
        item.findViewById(R.id.img_video_start).setVisibility(GONE);
        RoundedImageView addPhoto = item.findViewById(R.id.eval_img);
        addPhoto.setImageResource(R.drawable.img_eval_add_photo);
        addPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraClickListener != null) cameraClickListener.onCameraClick();
            }
        });
        addView(item);
        addButtonShown = true;
    }

    /**
     * Inserts the add-video cell at index 0, the video slot. It leaves addButtonShown alone, since
     * that flag tracks only the photo button.
     */
    private void addVideoButton(){
        View item = View.inflate(getContext(), R.layout.item_publish_eval_photo, null);
        item.findViewById(R.id.img_eval_delete).setVisibility(INVISIBLE);
        item.findViewById(R.id.img_video_start).setVisibility(GONE);
        RoundedImageView addVideo = item.findViewById(R.id.eval_img);
        addVideo.setImageResource(R.drawable.img_eval_add_video);
        addVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordClickListener != null) recordClickListener.onRecordClick();
            }
        });
        addView(item, 0);
    }


    /**
     * Height of the rows of cells with spacing between them. E.g. 5 children in 3 columns: last
     * index 4 / 3 = 1, so 2 rows, giving 2 * itemHeight + 1 * spacing plus vertical padding.
     */
    private int computeHeight(int itemHeight) {
        int height = getPaddingTop() + getPaddingBottom();
        int childCount = getChildCount();

        if (childCount > 0) {
            int lastChildIndex = childCount - 1;
            int lineTotal = lastChildIndex / columnCount;
            // The compound assignment truncates the float sum back to an int.
            height += (lineTotal + 1) * itemHeight + lineTotal * spacing;
        }
        return height;
    }

    /**
     * Lays the children side by side, at most columnCount per row. E.g. two 354 px items with 9 px spacing give 717 px plus
     * horizontal padding.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private int computeWidth(int itemWidth) {
        int width = getPaddingLeft() + getPaddingRight();
        int childCount = getChildCount();
        if (childCount > 0) {
            if (childCount < columnCount) {
                width += itemWidth * childCount + spacing * (childCount - 1);
            } else {
                width += itemWidth * columnCount + spacing * (columnCount - 1);
            }
        }
        return width;
    }


    /**
     * The count of columns
     *
     */
    public int getColumnCount() {
        return columnCount;
    }
    /**
     * The size of images.
     */
    public int getImageSize(){
        return imageCount;
    }

    public List<PhotoAlbumItemModel> getImageUrls(){
        return imageUrls;
    }


    /**
     * the aspect ratio of the item. default is 1.0 means it's a square.
     * @return The aspect ratio of a item,which is width / height.
     */
    public float getItemAspectRatio() {
        return itemAspectRatio;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public float getSpacing() {
        return spacing;
    }

    public String getVideoCover(){
        return videoCover;
    }

    public String getVideoUrl(){
        return videoUrl;
    }

    /**
     * onMeasure sets lp.width and lp.height to fixed pixel sizes before calling this, so
     * getChildMeasureSpec asks each child for exactly one cell.
     */
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        final int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                lp.width);
        final int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, getPaddingLeft() + getPaddingRight(),
                lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Child i goes to row i / columnCount and column i % columnCount. E.g. with 3 columns,
            // child 4 lands in row 1, column 1.
            int columnIndex = i % columnCount;
            int lineIndex = i / columnCount;

            // Each step across or down is one cell plus spacing, truncated to whole pixels.
            int left = (int) (getPaddingLeft() + (itemWidth + spacing) * columnIndex);
            int top = (int) (getPaddingTop() + (itemHeight + spacing) * lineIndex);

            childView.layout(left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Three columns unless set otherwise; onLayout and computeHeight divide by columnCount, so it
        // must be nonzero before they run.
        if (columnCount <= 0) columnCount = 3;
        // E.g. width 1080, no padding, spacing 9 and 3 columns gives (1080 - 18) / 3 = 354 px per
        // cell.
        itemWidth = (int)((width - getPaddingLeft() - getPaddingRight() - spacing * (columnCount - 1)) / columnCount);
        itemHeight = (int) (itemWidth / itemAspectRatio);

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            ViewGroup.LayoutParams lp = childView.getLayoutParams();
            // Overwrites each child's params with the cell size, so any size set in the item
            // layout is replaced.
            lp.width = itemWidth;
            lp.height = itemHeight;
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the parent does not fix the height, the height becomes exactly what the rows need.
        // An EXACTLY height is kept as given.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(computeHeight(itemHeight), MeasureSpec.EXACTLY);
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The width is handled the same way, and computeWidth counts at most columnCount cells
        // across.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(computeWidth(itemWidth), MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     *
     * @param requestManager  glide requestManager
     * @param imageList        the images to show.
     */
    public void addImages(RequestManager requestManager, List<PhotoAlbumItemModel> imageList){
        // Keeps the caller's list object itself, so the delete handler and clearImages change the
        // caller's list too.
        imageUrls = imageList;
        RequestOptions options = GlideUtils.defaultGoodsIconOptions();
        for (int i = 0; i < imageUrls.size(); i++){
            View item = View.inflate(getContext(), R.layout.item_publish_eval_photo, null);
            final ImageView deleteImg = item.findViewById(R.id.img_eval_delete);
            RoundedImageView image = item.findViewById(R.id.eval_img);
            ImageView startImg = item.findViewById(R.id.img_video_start);
            startImg.setVisibility(GONE);
            // The model is stored on the delete icon so the handler can look up its current index
            // after earlier deletions have shifted the list.
            deleteImg.setTag(imageUrls.get(i));
            deleteImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoAlbumItemModel tag = (PhotoAlbumItemModel) deleteImg.getTag();
                    // Looked up at click time. A model that is no longer in the list throws here
                    // instead of removing some other view.
                    int index = imageUrls.indexOf(tag);
                    if (index == -1) throw new IllegalArgumentException("The image of tag is:" + tag.absolutePath
                            + ",index = " + index + ", ImageSize=" + imageUrls.size());
                    imageUrls.remove(index);
                    // The + 1 skips the video slot at child 0.
                    PublishImageLayout.this.removeViewAt(index + 1);
                    // Deleting from a full grid brings the add-photo button back at the end.
                    if (!addButtonShown) addPhotoButton();
                    imageCount--;
                    if (imgDeleteListener != null) imgDeleteListener.onImageDelete(index);
                }
            });

            // Sets default options on the shared RequestManager, so they also apply to later loads
            // made through it.
            requestManager.applyDefaultRequestOptions(options);
            requestManager.load(imageUrls.get(i).absolutePath).into(image);
            // Below 4 images, the cell goes just before the last child, the add-photo button. E.g.
            // with 4 images the children are video, 4 images and the button, so the fifth image
            // removes the button and is appended, leaving 6 children. Later images get no cell.
            if (imageCount < 4) {
                PublishImageLayout.this.addView(item, getChildCount() - 1);
                imageCount++;
            } else if (imageCount== 4){
                PublishImageLayout.this.removeViewAt(getChildCount() - 1);
                addButtonShown = false;
                PublishImageLayout.this.addView(item);
                imageCount++;
            }
            LogUtil.logError("选择图片的个数：", imageCount + "");

            final PhotoAlbumItemModel model = imageUrls.get(i);
            // Reports the image's current position in the list at click time.
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageClickListener != null)
                        imageClickListener.onImageClick(imageUrls.indexOf(model));
                }
            });
        }
    }


    /**
     *  Replaces the first item with the given video.
     * @param videoUrl     url of the video.
     * @param cover        cover picture of video.
     */
    public void setVideo(RequestManager manager, String videoUrl, String cover){
        // Removes child 0 and puts the cover cell there. After reset, that child is the add-video
        // button.
        this.videoUrl = videoUrl;
        this.videoCover = cover;
        RequestOptions options = GlideUtils.defaultGoodsIconOptions();
        View item = View.inflate(getContext(), R.layout.item_publish_eval_photo, null);
        final ImageView deleteImg = item.findViewById(R.id.img_eval_delete);
        ImageView startImg = item.findViewById(R.id.img_video_start);
        startImg.setVisibility(VISIBLE);
        RoundedImageView thumbnailImg = item.findViewById(R.id.eval_img);
        deleteImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both fields makes hasVideo false and lets isEmpty see no video, and the
                // add-video button then takes index 0 back.
                PublishImageLayout.this.videoUrl = null;
                PublishImageLayout.this.videoCover = null;
                PublishImageLayout.this.removeViewAt(0);
                addVideoButton();
            }
        });

        manager.applyDefaultRequestOptions(options);
        manager.load(cover).into(thumbnailImg);
        PublishImageLayout.this.removeViewAt(0);
        PublishImageLayout.this.addView(item, 0);


        thumbnailImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the video fields as they are at click time.
                if (videoClickListener != null) videoClickListener.onVideoClick(PublishImageLayout.this.videoUrl, videoCover);
            }
        });
    }


    /**
     * remove all images loaded.
     */
    public void clearImages(){
        // Returns early when AppUtil reports the list empty, which leaves the views as they are.
        if (AppUtil.isListEmpty(imageUrls)) return;
        // Only the first imageCount images have views after the video slot, children 1 to imageCount.
        PublishImageLayout.this.removeViews(1, imageCount);
        // Empties the list object that was passed to addImages, which the caller shares.
        imageUrls.clear();
        imageCount = 0;
        // Brings back the add-photo button if a fifth image had taken its place.
        if (!addButtonShown) addPhotoButton();
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        // invalidate only redraws, so the new count is used at the next measure and layout pass.
        invalidate();
    }

    public void setItemAspectRatio(float itemAspectRatio) {
        // There is no invalidate or layout request here, so the ratio is used at the next measure.
        this.itemAspectRatio = itemAspectRatio;
    }


    public void setOnCameraClickListener(onCameraClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    public void setOnImageClickListener(onImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setOnImgDeleteListener(onImgDeleteListener imgDeleteListener) {
        this.imgDeleteListener = imgDeleteListener;
    }

    public void setOnRecordClickListener(onRecordClickListener recordClickListener) {
        this.recordClickListener = recordClickListener;
    }

    public void setOnVideoClickListener(onVideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        invalidate();
    }

    public void reset(){
        // Rebuilds the starting state: the add-video button as child 0, then the add-photo button.
        PublishImageLayout.this.removeAllViews();
        imageCount = 0;
        // A new list is created, so the list last passed to addImages keeps its contents.
        imageUrls = new ArrayList<>();
        videoUrl = null;
        videoCover = null;
        addVideoButton();
        addPhotoButton();
    }

    public boolean isEmpty(){
        // True only when there are no image cells and neither video field is set. An empty string
        // counts as set here, unlike in hasVideo.
        return imageCount == 0 && videoCover == null && videoUrl == null;
    }

    public boolean hasVideo(){
        return !TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(videoCover);
    }



    public interface onImageClickListener {
        void onImageClick(int position);
    }

    public interface onVideoClickListener {
        void onVideoClick(String videoUrl, String cover);
    }

    public interface onImgDeleteListener {
        void onImageDelete(int position);
    }


    public interface onCameraClickListener {
        void onCameraClick();
    }

    public interface onRecordClickListener {
        void onRecordClick();
    }

}
