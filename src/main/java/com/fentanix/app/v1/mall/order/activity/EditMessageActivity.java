/*
 * Lets the user write an order message and returns it to the calling screen. An incoming "Msg"
 * extra pre-fills the editor. A confirm label added to the navigation bar sends the trimmed text
 * back under the same "Msg" key and then closes the screen.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.R;

public class EditMessageActivity extends TTBaseActivity {

    @BindView(com.fentanix.app.R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.content)
    TTEditText content;
    /**
     * Created in code in initViews rather than bound from the layout.
     */
    TTTextView confirmText;

    @Override
    protected void initData() {
        super.initData();
        String msg = getIntent().getStringExtra("Msg");
        if(!TextUtils.isEmpty(msg)){
            content.setText(msg);
            // Moves the cursor to the end of the pre-filled text so that typing continues after
            // it.
            content.setSelection(msg.length());
        }
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("填写留言");
        confirmText = new TTTextView(context);
        confirmText.setText("确定");
        confirmText.setTextColor(AppUtil.getColor(com.fentanix.app.R.color.color_red));
        confirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(com.fentanix.app.R.dimen.default_font_size_middle));
        navigationBar.setRightView(confirmText);
        // The listener goes on the container that setRightView placed the label in, so the whole
        // right-hand area reacts to a click. The cast assumes that container is a LinearLayout.
        LinearLayout parent = (LinearLayout) confirmText.getParent();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("Msg", content.getText().toString().trim());
                // -1 is Activity.RESULT_OK. An empty or all-blank message is still returned, as an
                // empty string.
                setResult(-1, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.fentanix.app.R.layout.activity_edit_message;
    }
}
