package com.fentanix.app.v1.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a short video with the device's camera app and returns it to the screen that asked
 * (request codes 2000 and 3000): "videoUrl" is the recorded video, "firstFrame" a JPEG of its first
 * frame. Cancelling returns RESULT_CANCELED without data.
 */
public class RecordVideoActivity extends TTBaseActivity {

    private static final int RECORD_VIDEO = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_video;
    }

    @Override
    protected void initViews() {
        Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        record.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        if (record.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToastOnUiThread(context, "无法打开相机");
            finish();
            return;
        }
        startActivityForResult(record, RECORD_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RECORD_VIDEO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Uri video = data.getData();
        Intent result = new Intent();
        result.putExtra("videoUrl", video.toString());
        result.putExtra("firstFrame", saveFirstFrame(video));
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The video's first frame as a JPEG in the cache folder, or null when it can't be read.
     */
    private String saveFirstFrame(Uri video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, video);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            File file = new File(getCacheDir(), "video_frame_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
