/*
 * Shows a centred, screen-wide popup with the text of a present code and a confirm button whose
 * image and effect depend on the code's action. With action 1, confirm only closes the popup; with
 * any other action, it first opens MyCourseActivity. Closing reports false and confirming reports
 * true to the optional listener, each before dismiss is called.
 */
package com.fentanix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.personalpage.activity.MyCourseActivity;
import com.fentanix.app.startup.model.PresentCodeModel;

public class PopUpPresentCodeDialog extends Dialog {

    private Context context;
    @BindView(R.id.present_text)
    TextView presentText;
    @BindView(R.id.confirm)
    ImageView confirm;
    private PresentCodeModel presentCode;
    private PopupListener listener;

    /**
     * presentCode must not be null, because onCreate and onClick read its fields; the constructor
     * is protected, so only this package or a subclass can create the popup.
     */
    protected PopUpPresentCodeDialog(Context context, PresentCodeModel presentCode, PopupListener listener) {
        super(context);
        this.context = context;
        this.presentCode = presentCode;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_present_code);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);// 使控件可以和边界接触
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenW = windowManager.getDefaultDisplay().getWidth();
        getWindow().setLayout(screenW, ViewGroup.LayoutParams.WRAP_CONTENT);// 这句话是控制dialog的大小的，这样就可以控制布局的大小了
        // Binding must come before presentText and confirm are used below.
        ButterKnife.bind(this);
        // The present code given to the constructor supplies the content and action read here.
        presentText.setText(presentCode.content);
        // Same test as in onClick: action 1 gets the know_img image here and skips
        // MyCourseActivity there, so the two checks must change together.
        if (presentCode.action == 1) {
            confirm.setBackgroundResource(R.drawable.know_img);
        } else {
            confirm.setBackgroundResource(R.drawable.pop_confirm);
        }
    }

    public interface PopupListener {
        void onResult(boolean has);
    }

    @OnClick({R.id.pop_close, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_close:
                if (listener != null) {
                    listener.onResult(false);
                }
                dismiss();
                break;

            case R.id.confirm:
                if (presentCode.action != 1) {
                    getContext().startActivity(new Intent(getContext(), MyCourseActivity.class));
                }
                // The listener is called before dismiss, whether or not MyCourseActivity was
                // started.
                if (listener != null) {
                    listener.onResult(true);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
