// Stand-in for lib_zxing's CaptureActivity, the QR scanner screen. There is no camera here: it shows an empty
// viewfinder with a note and a way back, and returns RESULT_CANCELED, so no code is ever scanned.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView note = new TextView(this);
        note.setTextColor(Color.WHITE);
        note.setGravity(Gravity.CENTER);
        note.setText("将二维码放入框内，即可自动扫描\n(没有可用的相机)");
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        root.addView(note);
        root.addView(back);
        setContentView(root);
    }
}
