/*
 * Bottom-anchored action sheet for an article. The constructor stores the author's user id and a
 * listener. onCreate inflates the layout, binds the buttons and stretches the window to the full
 * screen width. It then shows either delete, or reply and report, depending on whether that id
 * matches the signed-in user. Each button except cancel goes through onClick, which maps it to a
 * fixed integer and hands it to selectItem, so the listener only ever receives that integer after
 * the dialog has closed.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.widget.TTTextView;

public class ArticleDetailDialog extends Dialog {
    private Context context;
    private SelectItemListener listener;

    /**
     * Compared against TTApplication.getUserId in onCreate to decide which buttons are visible, so
     * it must be set before the dialog is first shown.
     */
    private long userId;

    @BindView(R.id.reply_btn)
    TTTextView replyBtn;
    @BindView(R.id.delete_btn)
    TTTextView deleteBtn;
    @BindView(R.id.report_btn)
    TTTextView reportBtn;

    public interface SelectItemListener {
        void onItemSelected(int type);
    }

    public ArticleDetailDialog(Context context, long userId, int themeResId, SelectItemListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.userId = userId;
    }

    /**
     * Dismisses first and notifies second, so the listener runs after the dialog has closed; with
     * a null listener the dialog simply closes.
     */
    public void selectItem(int type) {
        dismiss();
        if (listener != null)
            listener.onItemSelected(type);
    }

    @OnClick({R.id.copy_btn, R.id.reply_btn, R.id.delete_btn, R.id.report_btn, R.id.cancel_btn})
    public void onClick(View view) {
        // Cancel closes the dialog without going through selectItem, so the listener gets no
        // callback for it.
        switch (view.getId()) {
            case R.id.copy_btn:
                selectItem(34);
                break;
            case R.id.reply_btn:
                selectItem(17);
                break;
            case R.id.delete_btn:
                selectItem(51);
                break;
            case R.id.report_btn:
                selectItem(68);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_article_detail);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        int width = d.getWidth();

        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // On the user's own article only delete is shown; on anyone else's, reply and report are
        // shown and delete is hidden. The copy button is not toggled here.
        if (userId == TTApplication.getUserId(context)) {
            replyBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
            reportBtn.setVisibility(View.GONE);
        } else {
            replyBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
            reportBtn.setVisibility(View.VISIBLE);
        }
    }
}
