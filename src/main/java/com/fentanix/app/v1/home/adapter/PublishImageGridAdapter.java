/*
 * Shows a grid of picked album photos, each decoded from its file path at cell size. An item with
 * id -100 is drawn as an add icon instead of a photo.
 */
package com.fentanix.app.v1.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.utils.BitmapUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;

public class PublishImageGridAdapter extends TTBaseAdapter<PhotoAlbumItemModel> {

  /**
   * Cell edge is a quarter of the screen width left after 45dp of spacing. For example, a 1080px
   * screen at density 3 gives (1080 - 135) / 4 = 236px, used as both decode width and height.
   */
  private int itemSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(45.0F)) / 4;
  private BitmapFactory.Options bitmapOptions;

  public PublishImageGridAdapter(Context context) {
    super(context);
    bitmapOptions = new BitmapFactory.Options();
    bitmapOptions.inScaled = false;
  }

  @Override public int getItemLayout(int position) {
    return R.layout.publish_image_grid_item;
  }

  @Override public IViewHolder createViewHolder(int position) {
    return new IViewHolder<PhotoAlbumItemModel>() {

      private ImageView imageView;

      @Override public void initView(View view) {
        imageView = (ImageView) view.findViewById(R.id.img);
      }

      @Override public void bindData(int position, PhotoAlbumItemModel model) {
        // id -100 marks the "add image" placeholder item
        if (model.id == -100) {
          imageView.setImageResource(R.drawable.ic_add_member);
        } else {
          // Every bind decodes the file again on the calling thread, sampled toward itemSize on
          // each side.
          imageView.setImageBitmap(BitmapUtil.decodeSampledBitmap(model.absolutePath, itemSize, itemSize));
        }
      }
    };
  }
}
