/*
 * Lets the user write a post with photos and send it through the presenter. The grid adapter's
 * list holds the chosen photos plus, while there are fewer than nine items, an add tile with id
 * -100 at the end. refreshImageGrid rebuilds that list from the intent extras, a picker result or
 * a PHOTO_NUM_CHANGED event. Sending copies the list without the tile. Tapping the tile returns
 * the photos and text to the caller and closes, while tapping a photo opens a preview. initData
 * depends on initViews having already created the adapter.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.MeasureGridView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.startup.activity.PhotoPreviewOfDeleteIconActivity;
import com.fentanix.app.v1.home.adapter.PublishImageGridAdapter;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PublishBBSActivity extends TTBaseActivity implements PublishBBSContract.View {


    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    /**
     * Built in code and placed in the navigation bar; its color shows whether the post text is
     * blank.
     */
    private TTTextView sendTextView;

    /**
     * Set only through setData.
     */
    private PublishBBSContract.Presenter presenter;

    @BindView(R.id.post_content)
    TTEditText postContent;

    @BindView(R.id.image_container)
    MeasureGridView imageContainer;

    /**
     * The add tile. It is removed from copies of the list by identity, and the click handler
     * recognizes it by its id.
     */
    private PhotoAlbumItemModel addPhotoItem;
    private PublishImageGridAdapter imageAdapter;

    private List<PhotoAlbumItemModel> pickedPhotos;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_bbs;
    }

    @Override
    protected void initData() {
        // The data extra must be a non-null list, because refreshImageGrid adds all of its items.
        List<PhotoAlbumItemModel> photos = (List<PhotoAlbumItemModel>) getIntent().getSerializableExtra("data");
        String content = getIntent().getStringExtra("content");
        // Restores text that the caller passed back.
        if (content != null && !TextUtils.isEmpty(content)) {
            postContent.setText(content);
        }
        refreshImageGrid(photos);
    }

    @Override
    protected void initViews() {
        // The new presenter is not stored here; the presenter field is filled only when setData is
        // called.
        new PublishBBSPresenter(this);
        // Paired with unregister in onDestroy; onEvent receives nothing without it.
        EventBus.getDefault().register(this);

        navigationBar.setTitle("发布内容");
        sendTextView = new TTTextView(context);
        sendTextView.setText("发送");
        sendTextView.setTextColor(AppUtil.getColor(R.color.color_999999));
        sendTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));

        // The click listener below goes on the text view's parent, which the cast expects to be a
        // LinearLayout.
        navigationBar.setRightView(sendTextView);

        ((LinearLayout) sendTextView.getParent()).setOnClickListener(v -> {
            // The add tile is left out of a copy so only real photos are published. The grid keeps
            // it.
            List<PhotoAlbumItemModel> toPublish = new ArrayList<>(imageAdapter.getItems());
            toPublish.remove(addPhotoItem);
            presenter.publishPost(context, postContent.getText().toString().trim(), toPublish);
        });

        postContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the color changes; sending still works when the text is blank.
                if (StringUtil.isNullOrBlank(s.toString().trim())) {
                    sendTextView.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    sendTextView.setTextColor(getResources().getColor(R.color.color_red));

                }
            }
        });

        // The id -100 marks this item as the add tile for the click handler.
        addPhotoItem = new PhotoAlbumItemModel(-100, "", false);

        imageAdapter = new PublishImageGridAdapter(context);
        imageContainer.setAdapter(imageAdapter);
        imageContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoAlbumItemModel item = (PhotoAlbumItemModel) parent.getItemAtPosition(position);
                // Tapping the add tile or a null item removes it, returns the remaining items as
                // selectedPhotos with the trimmed text, and finishes with RESULT_OK.
                if (item == null || item.id == -100) {
                    imageAdapter.getItems().remove(position);
                    Intent intent = new Intent();
                    intent.putExtra("selectedPhotos", (Serializable) imageAdapter.getItems());
                    intent.putExtra("content", postContent.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    // The preview gets a copy without the add tile. Because refreshImageGrid puts
                    // the tile last, the photo positions still match the grid positions.
                    List<PhotoAlbumItemModel> currentPhotos = new ArrayList<>(imageAdapter.getItems());
                    if (currentPhotos.contains(addPhotoItem)) {
                        currentPhotos.remove(addPhotoItem);
                    }
                    Intent previewIntent = new Intent(context, PhotoPreviewOfDeleteIconActivity.class);
                    previewIntent.putExtra("index", position);
                    previewIntent.putExtra("data", (Serializable) currentPhotos);
                    previewIntent.putExtra("mode", 2);
                    startActivity(previewIntent);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 10004 replaces the grid with the picker_result
        // list; every result still reaches super.
        if (resultCode == RESULT_OK && requestCode == 10004) {
            pickedPhotos = (List<PhotoAlbumItemModel>) data.getSerializableExtra("picker_result");
            refreshImageGrid(pickedPhotos);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Clears and refills the adapter's own list, then adds the add tile when there are fewer than
     * nine items: 3 photos give 4 cells, and 9 photos give 9 cells with no tile.
     */
    private void refreshImageGrid(List<PhotoAlbumItemModel> photos) {
        imageAdapter.getItems().clear();
        imageAdapter.getItems().addAll(photos);
        if (imageAdapter.getItems().size() < 9)
            imageAdapter.getItems().add(addPhotoItem);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back does not close this screen on its own. Confirming the dialog finishes the
        // activities above MainActivity, and declining keeps the user editing.
        new TTDialog(context, "提示", "确定退出此次编辑吗？", new TTDialog.OnResultListener() {
            @Override
            public void onResult(boolean result) {
                if (result) TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
            }
        }).show();
    }

    @Override
    public void setData(PublishBBSContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void showLoading() {
        // Runs on the UI thread so the presenter can call this from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showProgress(PublishBBSActivity.this);
            }
        });

    }

    @Override
    public void dismissLoading() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissProgress();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case PHOTO_NUM_CHANGED:
                // The event data is used as the new photo list, and the add tile is added again as
                // needed.
                refreshImageGrid((List<PhotoAlbumItemModel>) event.getData());
                break;
        }
    }

}
