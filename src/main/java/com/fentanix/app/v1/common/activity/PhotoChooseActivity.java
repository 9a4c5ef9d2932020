/*
 * Lets the user pick photos from on-device albums in a grid whose first tile opens the camera,
 * then returns the pick to the calling screen or forwards it to PublishBBSActivity. initData reads
 * the intent options and starts loadTask, which builds floderMap on a worker thread; its
 * completion calls setupPhotoGrid, which fills the grid and builds floderList for the folder
 * drop-down. The drop-down is inflated from a ViewStub on first open and after that is only
 * toggled by two animator sets built once. The live selection is read from PhotoAdapter:
 * selectedPhotos is refilled from it before each hand-off, and onSelectionChanged keeps the bottom
 * bar in step.
 */
package com.fentanix.app.v1.common.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.CameraUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.OtherUtils;
import com.fentanix.app.common.utils.PhotoUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.startup.activity.PhotoPreviewOfDeleteIconActivity;
import com.fentanix.app.startup.adapter.PhotoAdapter;
import com.fentanix.app.startup.model.FloderAdapter;
import com.fentanix.app.startup.model.PhotoFloder;
import com.fentanix.app.v1.home.activity.PublishBBSActivity;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;
import com.fentanix.app.v1.personal.activity.ApplySaleServiceActivity;
import com.fentanix.app.v1.personal.activity.PublishEvalActivity;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoChooseActivity extends TTBaseActivity implements PhotoAdapter.PhotoClickCallBack {
    /**
     * Holds the "SelectMode" extra. Only "mode_single" changes behaviour: the adapter gets that
     * mode, the bottom bar is hidden, and a grid tap finishes at once.
     */
    private String selectMode;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.text_folder)
    TTTextView textFolder;
    @BindView(R.id.img_open_folder)
    ImageView imgOpenFolder;
    @BindView(R.id.open_folder)
    LinearLayout openFolder;
    @BindView(R.id.photo_gridview)
    GridView photoGridview;
    @BindView(R.id.photo_preview)
    TTTextView photoPreview;
    @BindView(R.id.next_step)
    TTTextView nextStep;

    private CameraUtils cameraUtils;

    /**
     * Assigned on the worker thread by loadTask and read only from setupPhotoGrid onward, so it is
     * null until loading completes.
     */
    private Map<String, PhotoFloder> floderMap;
    /**
     * Folders in drop-down order, with the "所有图片" folder at index 0. Built in setupPhotoGrid, so
     * it is null until then.
     */
    private List<PhotoFloder> floderList;

    private ListView floderListView;

    /**
     * Cap passed to the adapter. The "maxSelectNum" extra replaces it unless that extra is absent.
     */
    private int maxSelectNum = 9;

    /**
     * Grid data. Index 0 is always a camera placeholder, followed by the current folder's photos.
     * It is edited in place when the folder changes.
     */
    private List<PhotoAlbumItemModel> photoItems = new ArrayList<PhotoAlbumItemModel>();

    /**
     * Buffer sent under "picker_result" or to PublishBBSActivity. Before the multi-select
     * hand-offs it is cleared and refilled from the adapter's selection.
     */
    private ArrayList<PhotoAlbumItemModel> selectedPhotos = new ArrayList<PhotoAlbumItemModel>();

    /**
     * Drop-down visibility. Only toggleFloderList flips it; the dim layer's touch handler and the
     * open_folder click also read it.
     */
    private boolean floderOpened = false;

    /**
     * Guards the one-time ViewStub inflate. After its first inflate a stub is removed from its
     * parent, and a second inflate throws.
     */
    private boolean floderInflated = false;

    private PhotoAdapter photoAdapter;

    private ProgressDialog loadingDialog;

    /**
     * Replaced in initData by the "selectedPhotos" extra, which may be null if the caller sent
     * none.
     */
    private List<PhotoAlbumItemModel> initialSelectedPhotos = new ArrayList<PhotoAlbumItemModel>();

    /**
     * Draft text carried to PublishBBSActivity as "content" and read back from its result, so it
     * survives a return to the picker.
     */
    private String content;

    private String fromActivity;// 用于标识是从哪里跳转过来的
    @BindView(R.id.bottom_tab_bar)
    RelativeLayout bottomTabBar;
    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBar;

    /**
     * 异步获取所有的相册
     */
    private AsyncTask loadTask = new AsyncTask() {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work. setupPhotoGrid dismisses this
            // dialog.
            loadingDialog = ProgressDialog.show(PhotoChooseActivity.this, null, "loading...");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Passes its result through the field rather than the return value, which is always
            // null.
            floderMap = PhotoUtils.getPhotoFolders(context);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // onPostExecute runs on the main thread after doInBackground, so floderMap is assigned
            // by the time the grid is built.
            setupPhotoGrid();
        }

    };

    /**
     * 显示/关闭相册列表
     *
     * @param floders
     */
    private void showFloderList(final List<PhotoFloder> floders) {
        // On the first call this inflates and wires the list; on later calls it only toggles. The
        // listener keeps the floders passed on the first call, so lists passed later are not used.
        if (!floderInflated) {
            ((ViewStub) findViewById(R.id.floder_stub)).inflate();

            final View dimLayout = findViewById(R.id.dim_layout);

            floderListView = (ListView) findViewById(R.id.listview_floder);

            final FloderAdapter adapter = new FloderAdapter(this, floders);

            floderListView.setAdapter(adapter);

            floderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Clears every folder's flag before marking the tapped one, so exactly one
                    // folder is shown as selected.
                    for (PhotoFloder photoFloder : floders) {
                        photoFloder.setIsSelected(false);
                    }
                    PhotoFloder floder = floders.get(position);
                    floder.setIsSelected(true);
                    adapter.notifyDataSetChanged();
                    photoItems.clear();
                    // Rebuilds the list in place with the placeholder first, so grid position 0
                    // stays the camera tile. For example, a folder of 3 photos gives 4 grid items.
                    PhotoAlbumItemModel cameraItem = new PhotoAlbumItemModel(-1001, "", false);

                    photoItems.add(cameraItem);
                    photoItems.addAll(floder.getPhotoList());

                    // Setting the adapter again makes the GridView reload from the changed
                    // photoItems.
                    photoGridview.setAdapter(photoAdapter);

                    textFolder.setText(floder.getName());

                    toggleFloderList();

                }
            });

            // While the list is open, a touch on the dim layer closes it and is consumed. While it
            // is closed, returning false lets touches pass through.
            dimLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (floderOpened) {
                        toggleFloderList();
                        return true;
                    } else {
                        return false;
                    }

                }
            });

            // The animators target floderListView, so they can only be built after the stub is
            // inflated and the list is found.
            prepareAnimations(dimLayout);

            floderInflated = true;
        }

        // Runs on every call, including the first, so the first click both inflates the list and
        // opens it.
        toggleFloderList();
    }

    /**
     * Sets both buttons from the size of the given list, and a null or empty list disables them.
     * Callers pass the intent list, the adapter's live selection or the result list from
     * PublishBBSActivity.
     */
    private void updateBottomBar(List<PhotoAlbumItemModel> initialSelectedPhotos) {

        if (initialSelectedPhotos != null && initialSelectedPhotos.size() > 0) {

            nextStep.setEnabled(true);
            // A PublishEvalActivity caller gets the choose_img_num label in red. Every other
            // caller gets commit_num in the title colour. With 3 photos, either string is
            // formatted with 3.
            if (PublishEvalActivity.class.getSimpleName().equals(fromActivity)) {
                nextStep.setText(getApplicationContext().getString(R.string.choose_img_num, initialSelectedPhotos.size()));
                nextStep.setTextColor(getResources().getColor(R.color.color_red));
                photoPreview.setEnabled(true);
                photoPreview.setTextColor(getResources().getColor(R.color.color_red));
            } else {
                nextStep.setText(getApplicationContext().getString(R.string.commit_num, initialSelectedPhotos.size()));
                nextStep.setTextColor(getResources().getColor(R.color.title_color));
                photoPreview.setEnabled(true);
                photoPreview.setTextColor(getResources().getColor(R.color.title_color));
            }


        } else {


            photoPreview.setEnabled(false);
            photoPreview.setTextColor(getResources().getColor(R.color.sub_title_color));
            nextStep.setEnabled(false);
            nextStep.setTextColor(getResources().getColor(R.color.sub_title_color));
            // With nothing selected, the eval caller still shows a count of 0, while other callers
            // show the plain commit label.
            if (PublishEvalActivity.class.getSimpleName().equals(fromActivity)) {
                nextStep.setText(getApplicationContext().getString(R.string.choose_img_num, 0));
            } else {
                nextStep.setText(getApplicationContext().getString(R.string.commit));
            }


        }
    }

    /**
     * 初始化图片列表，相册的默认名称为”所有图片“
     */
    private void setupPhotoGrid() {

        // Runs from onPostExecute and first dismisses the dialog shown in onPreExecute.
        loadingDialog.dismiss();

        PhotoAlbumItemModel cameraItem = new PhotoAlbumItemModel(-1001, "", false);

        photoItems.add(cameraItem); // 第一项为拍照入口

        // Requires floderMap to hold a "所有图片" entry, whose photos fill the first grid.
        photoItems.addAll(floderMap.get("所有图片").getPhotoList());

        // getSelectedPhotos on this adapter is what every later step reads as the live selection.
        photoAdapter = new PhotoAdapter(getApplicationContext(), photoItems, initialSelectedPhotos);

        photoAdapter.setMaxCount(maxSelectNum);

        // Only "mode_single" is forwarded; any other value keeps the adapter's default mode.
        if ("mode_single".equals(selectMode)) {
            photoAdapter.setMode("mode_single");
        }

        // Routes the adapter's selection changes to onSelectionChanged.
        photoAdapter.setCallBack(this);

        photoGridview.setAdapter(photoAdapter);

        Set<String> keys = floderMap.keySet();

        floderList = new ArrayList<PhotoFloder>();

        // The map's key order sets the folder order, except that "所有图片" is inserted at index 0 and
        // marked selected to match the grid just shown. For example, keys B, 所有图片, C give [所有图片,
        // B, C].
        for (String key : keys) {

            if ("所有图片".equals(key)) {
                PhotoFloder floder = floderMap.get(key);
                floder.setIsSelected(true);
                floderList.add(0, floder);
            } else {
                floderList.add(floderMap.get(key));
            }
        }

    }

    /**
     * Filled by prepareAnimations and started by toggleFloderList.
     */
    AnimatorSet openAnimator = new AnimatorSet();

    AnimatorSet closeAnimator = new AnimatorSet();

    private void prepareAnimations(View dimLayout) {


        // ----------------dim layout animation ---------------------
        TypedValue tv = new TypedValue();
        // Stays 0 if the theme does not resolve actionBarSize.
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        }
        // The list slides by this many pixels. When opening, it starts that far above its resting
        // place.
        int navigationBarHeight = OtherUtils.getHeightInPx(this);

        // The dim layer fades between transparent and 0.7 alpha. Each set runs linearly for 300
        // ms.
        ObjectAnimator dimLayoutOpen = ObjectAnimator.ofFloat(dimLayout, "alpha", 0f, 0.7f);

        ObjectAnimator dimLayoutClose = ObjectAnimator.ofFloat(dimLayout, "alpha", 0.7f, 0f);

        // --------------- floder list view animation -------------------
        ObjectAnimator floderListViewOpen = ObjectAnimator.ofFloat(floderListView, "translationY", -navigationBarHeight, 0);

        ObjectAnimator floderListViewClose = ObjectAnimator.ofFloat(floderListView, "translationY", 0, -navigationBarHeight);

        LinearInterpolator interpolationInstance = new LinearInterpolator();

        // play().with() starts the slide and the fade together.
        openAnimator.play(floderListViewOpen).with(dimLayoutOpen);

        openAnimator.setDuration(300);

        openAnimator.setInterpolator(interpolationInstance);

        closeAnimator.play(floderListViewClose).with(dimLayoutClose);

        closeAnimator.setDuration(300);

        closeAnimator.setInterpolator(interpolationInstance);

    }

    /**
     * 结束选择，并将选择的返回值回传给调用此操作的Acitivity
     */
    private void finishWithResult() {
        // Returns the buffer with RESULT_OK and closes the picker.
        Intent data = new Intent();
        data.putExtra("picker_result", selectedPhotos);

        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 根据图片选择模式进行相应的处理
     *
     * @param photoItem
     */
    private void selectPhoto(PhotoAlbumItemModel photoItem) {
        // Only single mode acts here. In any other mode a grid tap does nothing in this method.
        LogUtil.logError("PhotoChooseActivity", "selectPhoto");
        if (photoItem == null) {
            return;
        }

        if ("mode_single".equals(selectMode)) {

            // Single mode adds the tapped photo and ends the picker immediately.
            selectedPhotos.add(photoItem);

            finishWithResult();

        }

    }

    /**
     * Flips floderOpened, swaps the arrow icon and plays the matching set. prepareAnimations must
     * have run first, or the sets have nothing to play.
     */
    private void toggleFloderList() {

        if (floderOpened) {
            imgOpenFolder.setBackgroundResource(R.drawable.arrow_down);
            closeAnimator.start();
            floderOpened = false;
        } else {
            imgOpenFolder.setBackgroundResource(R.drawable.arrow_up);
            openAnimator.start();
            floderOpened = true;
        }
    }

    @Override
    protected void initData() {

        // updateBottomBar below changes the bound views, so the bindings must already exist when
        // this runs.
        selectMode = getIntent().getStringExtra("SelectMode");
        fromActivity = getIntent().getStringExtra("from");

        // -1 marks the extra as absent. Any other value, including 0, replaces the default of 9.
        int maxNum = getIntent().getIntExtra("maxSelectNum", -1);

        if (maxNum != -1) {
            maxSelectNum = maxNum;
        }

        // May be null. updateBottomBar treats null as an empty selection.
        initialSelectedPhotos = (ArrayList) getIntent().getSerializableExtra("selectedPhotos");
        updateBottomBar(initialSelectedPhotos);
        if ("mode_single".equals(selectMode)) {
            bottomBar.setVisibility(View.GONE);
        }

        // 判断SD卡是否存在
        if (!OtherUtils.isSdcardExist()) {
            ToastUtil.showToastOnUiThread(context, "No SD card!");
            return;
        }

        // An AsyncTask instance can run only once; calling execute on it again throws.
        loadTask.execute();
    }

    @Override
    protected void initViews() {

        PhotoAlbumItemModel cameraItem = new PhotoAlbumItemModel(-100, "", false);

        cameraUtils = new CameraUtils(PhotoChooseActivity.this);
        // Splits the width left after 50dp into four columns. For example, a 1080 px screen at 3x
        // density gives (1080 - 150) / 4 = 232 px.
        int gridWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(50f)) / 4;
        photoGridview.setColumnWidth(gridWidth);

        // 拦截掉底部区域的点击事件
        bottomTabBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the camera placeholder. Request code 1 routes the capture to case
                // 1 of onActivityResult.
                if (position == 0) {
                    cameraUtils.takePhoto(1);
                } else {
                    selectPhoto(photoAdapter.getItem(position));
                }
            }
        });


    }

    /**
     * 处理返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, such as a cancelled capture, are ignored for both request
        // codes.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 1:

                    LogUtil.logError("result", "执行了result");
                    try {
                        // Reads the first row of the captured image's record, taking column 0 as
                        // the id and column 1 as the path.
                        Uri capturedImage = cameraUtils.getTakePhotoUri();

                        if (capturedImage != null) {

                            Cursor cursor = getContentResolver().query(capturedImage, null, null, null, null);

                            cursor.moveToFirst();

                            int imageId = cursor.getInt(0);

                            String imgPath = cursor.getString(1);

                            cursor.close();

                            LogUtil.logError("imageId+imgPath", imageId + "--" + imgPath);

                            PhotoAlbumItemModel photoItem = new PhotoAlbumItemModel(imageId, imgPath, false); // 这是一条拍照后写进相册中的数据

                            // Adds the shot after the adapter's current selection. For example, 2
                            // selected photos plus the shot sends 3.
                            selectedPhotos.clear();
                            selectedPhotos.addAll(photoAdapter.getSelectedPhotos());
                            selectedPhotos.add(photoItem);
                            if (ApplySaleServiceActivity.class.getSimpleName().equals(fromActivity) || PublishEvalActivity.class.getSimpleName().equals(fromActivity)) {
                                finishWithResult();
                            }


                            // Other callers are sent to PublishBBSActivity under request code 2,
                            // with the photos and the draft content.
                            if (fromActivity != null && (fromActivity.equals(ApplySaleServiceActivity.class.getSimpleName()) || fromActivity.equals(PublishEvalActivity.class.getSimpleName()))) {

                                finishWithResult();

                            } else {
                                Intent intent = new Intent(context, PublishBBSActivity.class);
                                intent.putExtra("data", selectedPhotos);
                                intent.putExtra("content", content);
                                startActivityForResult(intent, 2);
                            }

                        } else {
                            ToastUtil.showToastOnUiThread(this, "获取拍照照片失败");
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();

                        ToastUtil.showToastOnUiThread(this, "获取拍照照片失败");

                    }
                    break;
                case 2:
                    // Reads back the list edited in PublishBBSActivity and replaces the adapter's
                    // selection in place, so the grid and bottom bar show the photos that remain.
                    List<PhotoAlbumItemModel> resultPhotos = (List<PhotoAlbumItemModel>) data.getSerializableExtra("selectedPhotos");
                    content = data.getStringExtra("content");
                    photoAdapter.getSelectedPhotos().clear();
                    photoAdapter.getSelectedPhotos().addAll(resultPhotos);
                    photoAdapter.notifyDataSetChanged();

                    updateBottomBar(resultPhotos);
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {

        // ApplySaleServiceActivity and PublishEvalActivity callers get no result set, which
        // Android reports as RESULT_CANCELED. Other callers get their original selection back with
        // RESULT_OK.
        if (fromActivity != null && (fromActivity.equals(ApplySaleServiceActivity.class.getSimpleName()) || fromActivity.equals(PublishEvalActivity.class.getSimpleName()))) {
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra("picker_result", (Serializable) initialSelectedPhotos);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * The generated binding class calls this, wrapped in debouncing listeners.
     */
    @OnClick({R.id.btn_back, R.id.next_step, R.id.open_folder, R.id.photo_preview})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.next_step:
                selectedPhotos.clear();
                selectedPhotos.addAll(photoAdapter.getSelectedPhotos());

                if (ApplySaleServiceActivity.class.getSimpleName().equals(fromActivity) || PublishEvalActivity.class.getSimpleName().equals(fromActivity)) {
                    finishWithResult();
                } else {
                    Intent intent = new Intent(context, PublishBBSActivity.class);
                    intent.putExtra("data", selectedPhotos);
                    intent.putExtra("content", content);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.open_folder:
                // Sets the icon for the state after the toggle that showFloderList then runs, the
                // same icon toggleFloderList sets.
                if (floderOpened) {
                    imgOpenFolder.setBackgroundResource(R.drawable.arrow_down);
                } else {
                    imgOpenFolder.setBackgroundResource(R.drawable.arrow_up);
                }
                showFloderList(floderList);
                break;
            case R.id.photo_preview:
                // Opens the preview only when at least one photo is selected, passing mode 2.
                if (photoAdapter.getSelectedPhotos().size() > 0) {
                    Intent intent = new Intent(PhotoChooseActivity.this, PhotoPreviewOfDeleteIconActivity.class);
                    intent.putExtra("data", (Serializable) photoAdapter.getSelectedPhotos());
                    intent.putExtra("mode", 2);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    @Override
    public void onSelectionChanged() {
        LogUtil.logError("PhotoChooseActivity", "onPhotoClick");
        updateBottomBar(photoAdapter.getSelectedPhotos());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_choose;
    }
}
