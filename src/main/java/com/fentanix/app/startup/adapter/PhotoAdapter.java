/*
 * Backs a photo-picker grid that shows album photos as square cells and tracks which ones the user
 * has ticked. getView fills a new or reused cell through its ViewHolder and draws the camera entry
 * (id -1001) as a plain icon. For other photos it stores the model on the image view and, outside
 * single mode, shows whether that photo is selected. The shared click listener reads that model
 * back, toggles it in selectedPhotos up to maxCount and notifies the callback. setMode,
 * setMaxCount and setCallBack affect later bindings and clicks.
 */
package com.fentanix.app.startup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentanix.app.R;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.OtherUtils;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoAlbumItemModel> photos;
    protected DisplayImageOptions displayOptions;
    private int itemSize;
    private View.OnClickListener itemClickListener;

    /**
     * A private copy of the list passed in, so ticking photos never changes the caller's list;
     * getSelectedPhotos returns this copy itself.
     */
    private List<PhotoAlbumItemModel> selectedPhotos;

    /**
     * The upper bound on selections is checked only when adding, so lowering it with setMaxCount
     * does not drop photos already chosen.
     */
    private int maxCount = 9;

    private PhotoClickCallBack callBack;
    private String mode;

    public PhotoAdapter(Context context, List<PhotoAlbumItemModel> photos, List<PhotoAlbumItemModel> selectedPhotos) {
        this.photos = photos;
        this.context = context;
        // Three columns share the screen width minus two 2dp gaps: on a 1080px screen where dip2px
        // gives 12px for 4dp, each cell is (1080 - 12) / 3 = 356px.
        this.itemSize = (OtherUtils.getScreenWidth(context) - OtherUtils.dip2px(context, 2.0f * 2)) / 3;
        displayOptions = ImageLoaderOptionFactory.photoOptions();
        this.selectedPhotos = new ArrayList<PhotoAlbumItemModel>();
        if (selectedPhotos != null && selectedPhotos.size() > 0)
            this.selectedPhotos.addAll(selectedPhotos);
        createClickListener();
    }

    private void createClickListener() {
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is the cell's wrap layout, so the image and the photo model
                // getView stored on it are found beneath that layout.
                ImageView imageView = (ImageView) v.findViewById(R.id.imageview_photo);
                PhotoAlbumItemModel photo = (PhotoAlbumItemModel) imageView.getTag(R.id.tag_first);
                // Membership and removal use the model's equals, so a photo counts as selected if
                // an equal model is in the list, not only the same instance.
                if (selectedPhotos.contains(photo)) {
                    imageView.setColorFilter(null);
                    v.findViewById(R.id.checkmark).setSelected(false);
                    v.findViewById(R.id.mask).setVisibility(View.GONE);
                    selectedPhotos.remove(photo);
                } else {
                    // At the cap the toast shows maxCount and the method returns early, so the
                    // callback is not told about the rejected tap.
                    if (selectedPhotos.size() >= maxCount) {
                        Toast.makeText(context, context.getString(R.string.msg_maxi_capacity, maxCount), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedPhotos.add(photo);
                    // Dims the image with a translucent black filter, matching the mask and
                    // checkmark set on the next lines.
                    imageView.setColorFilter(Color.parseColor("#77000000"));
                    v.findViewById(R.id.checkmark).setSelected(true);
                    v.findViewById(R.id.mask).setVisibility(View.VISIBLE);
                }
                if (callBack != null) {
                    callBack.onSelectionChanged();
                }
            }
        };
    }

    @Override
    public PhotoAlbumItemModel getItem(int position) {
        return photos.get(position);
    }

    public List<PhotoAlbumItemModel> getSelectedPhotos() {
        return selectedPhotos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        return photos.get(position).id;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets its own view type, so its recycled view is reused only for position 0;
        // getViewTypeCount must stay at 2 to cover types 0 and 1.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_layout, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imageview_photo);
            viewHolder.checkmark = (ImageView) convertView.findViewById(R.id.checkmark);
            viewHolder.mask = convertView.findViewById(R.id.mask);
            viewHolder.wrapLayout = (FrameLayout) convertView.findViewById(R.id.wrap_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A placeholder is set first so that a recycled cell does not show the previous photo
        // while the new one loads.
        viewHolder.image.setImageResource(R.drawable.ic_photo_loading);
        PhotoAlbumItemModel item = getItem(position);
        // -1001 marks the camera entry
        if (item.id == -1001) {
            viewHolder.image.setImageResource(R.drawable.picker_ic_camera);
            // Only the camera cell is resized here; photo cells use itemSize only as the target
            // size passed to the image loader.
            ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            viewHolder.image.setLayoutParams(params);
            viewHolder.checkmark.setVisibility(View.GONE);
            viewHolder.mask.setVisibility(View.GONE);
            viewHolder.image.setColorFilter(null);
        } else {
            // Outside single mode each cell gets the shared toggle listener and its model tag, and
            // its look follows selectedPhotos; in single mode only the checkmark is hidden.
            if (!"mode_single".equals(mode)) {
                viewHolder.wrapLayout.setOnClickListener(itemClickListener);
                viewHolder.image.setTag(R.id.tag_first, item);
                viewHolder.checkmark.setVisibility(View.VISIBLE);
                if (selectedPhotos != null && selectedPhotos.contains(item)) {
                    viewHolder.checkmark.setSelected(true);
                    viewHolder.mask.setVisibility(View.VISIBLE);
                    viewHolder.image.setColorFilter(Color.parseColor("#77000000"));
                } else {
                    viewHolder.checkmark.setSelected(false);
                    viewHolder.mask.setVisibility(View.GONE);
                    viewHolder.image.setColorFilter(null);
                }
            } else {
                viewHolder.checkmark.setVisibility(View.GONE);
            }
            // Loads the photo from its local file path at itemSize by itemSize, using the options
            // built in the constructor.
            ImageLoader.getInstance().displayImage("file://" + item.absolutePath,
                    new ImageViewAware(viewHolder.image), displayOptions, new ImageSize(itemSize, itemSize), null, null);
        }
        return convertView;
    }

    public interface PhotoClickCallBack {
        void onSelectionChanged();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCallBack(PhotoClickCallBack callBack) {
        this.callBack = callBack;
    }

    private class ViewHolder {
        private FrameLayout wrapLayout;
        private ImageView image;
        private ImageView checkmark;
        private View mask;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
