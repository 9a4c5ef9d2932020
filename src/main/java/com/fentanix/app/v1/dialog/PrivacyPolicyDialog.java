/*
 * Non-cancelable centered dialog that shows agreement text whose links open web pages, with agree
 * and disagree buttons that report the choice. onCreate binds the views, sizes the window to three
 * quarters of the screen width and calls initContent. initContent parses an HTML string resource,
 * copies its color spans onto plain text and replaces each link span with a clickable span.
 * Tapping agree or disagree closes the dialog first, then passes true or false to the listener.
 */
package com.fentanix.app.v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.R;

public class PrivacyPolicyDialog extends Dialog {
    private Activity activity;
    private OnResultListener listener;

    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.content)
    TextView content;

    public PrivacyPolicyDialog(Activity context, OnResultListener listener) {
        super(context, com.fentanix.app.R.style.AddressDialogStyle);
        this.activity = context;
        this.listener = listener;
    }

    /**
     * Rebuilds the text rather than showing the parsed HTML directly. Only ForegroundColorSpan and
     * URLSpan carry over, and other spans in the HTML are dropped. Span offsets stay valid because
     * the plain text is spanned.toString(), which has the same characters.
     */
    private void initContent(){
        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // hides the tap color.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT);
        Spanned spanned = Html.fromHtml(activity.getString(com.fentanix.app.R.string.user_agreement_and_privacy_policy));
        SpannableString spannableString = new SpannableString(spanned.toString());
        ForegroundColorSpan[] foregroundSpans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        URLSpan[] linkSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        for (ForegroundColorSpan span : foregroundSpans) {
            spannableString.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Links are told apart by their order in the text, not by their URL. The first opens the
        // agreement page, the second the privacy agreement page, and any later link does nothing.
        for (int i = 0; i < linkSpans.length; i++) {
            URLSpan span = linkSpans[i];
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            // Copy of i that the anonymous span can capture.
            int index = i;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (index == 0) {
                        LogUtil.logDebug("index--->", "" + index);
                        WebContainerActivity.openWebContainer(activity, "https://sapi.app.example/sys/h5/agreement", "");
                    } else if (index == 1) {
                        LogUtil.logDebug("index--->", "" + index);
                        WebContainerActivity.openWebContainer(activity, "https://sapi.app.example/sys/h5/privacy/agreement", "");
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding without calling super drops both the underline and the default
                    // link color, so any color comes from the copied ForegroundColorSpan.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        content.setText(spannableString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.fentanix.app.R.layout.privacy_policy_dialog);
        ButterKnife.bind(this);

        // Back press and outside taps cannot close the dialog, so the user has to pick one of the
        // two buttons.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Example: a 1080-pixel-wide screen gives an 810-pixel-wide dialog, and the height follows
        // the content.
        window.setLayout(ScreenUtil.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);

        initContent();
    }

    @OnClick({com.fentanix.app.R.id.text_agree, com.fentanix.app.R.id.text_disagree})
    public void onViewClicked(View view) {
        // Dismisses before calling the listener, so the listener runs with the dialog already
        // closed.
        dismiss();
        int i = view.getId();
        if (i == com.fentanix.app.R.id.text_agree) {
            if (listener != null) {
                listener.onResult(true);
            }
        }  else if (i == com.fentanix.app.R.id.text_disagree) {
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    /**
     * Gets true for agree and false for disagree.
     */
    public interface OnResultListener {
        void onResult(boolean result);
    }
}
