package com.fentanix.app.v1.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentanix.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a short video for an after-sale request (request code 2000) or a review (3000) and returns its path
 * ("videoUrl") and the path of its first frame ("firstFrame"); leaving without a take returns RESULT_CANCELED. The
 * camera is a stand-in here: a take writes a placeholder clip and a plain first frame into the cache folder.
 */
public class RecordVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void record() {
        long now = System.currentTimeMillis();
        File video = new File(getCacheDir(), "video_" + now + ".mp4");
        File frame = new File(getCacheDir(), "video_" + now + ".jpg");
        try (FileOutputStream videoOut = new FileOutputStream(video);
             FileOutputStream frameOut = new FileOutputStream(frame)) {
            videoOut.write(new byte[0]);
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, frameOut);
        } catch (IOException e) {
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("videoUrl", video.getAbsolutePath());
        data.putExtra("firstFrame", frame.getAbsolutePath());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
