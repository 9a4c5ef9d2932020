/*
 * Turns any non-empty text set on this view into styled text parsed from HTML, keeping font
 * colours and making every link clickable. Each link, whatever its href, opens
 * WebContainerActivity with the URL last given to setLoadUrl, passed as the audio extra. Because
 * loadUrl is read when a link is tapped, setLoadUrl may be called before or after setText.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fentanix.app.homepage.activity.WebContainerActivity;

/**
 * 支持TextView中的超链接跳转
 */
public class AgreementTextView extends AppCompatTextView {

    private String loadUrl;

    public AgreementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }


    private void initView(Context context) {

    }

    /**
     * 转化超连接HtmlText
     * @param context
     * @param htmlText
     */
    public CharSequence buildClickableHtml(final Context context, String htmlText) {
        if (TextUtils.isEmpty(htmlText)) {
            return htmlText;
        }
        Spanned sp = Html.fromHtml(htmlText);
        ForegroundColorSpan[] spans =
                sp.getSpans(0, sp.length(), ForegroundColorSpan.class);
        URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);
        // Only the parsed plain text is copied, so spans other than colours and links, such as
        // bold, are dropped.
        SpannableString ssb = new SpannableString(sp.toString());
        for (ForegroundColorSpan span : spans) {
            int start = sp.getSpanStart(span), end = sp.getSpanEnd(span);
            ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (int i = 0; i < urls.length; i++) {
            URLSpan span = urls[i];
            final int start = sp.getSpanStart(span), end = sp.getSpanEnd(span);
            final ClickableSpan myUrl = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    Intent intent = new Intent(context, WebContainerActivity.class);
                    intent.putExtra("audio", loadUrl);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {// 去下划线
                    // Not calling super leaves the text colour unchanged and draws no underline.
                    ds.setUnderlineText(false);
                }
            };
            ssb.setSpan(myUrl, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public void setLoadUrl(String url) {
        loadUrl = url;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            // Only the string form is parsed, so any spans already on a passed CharSequence are
            // replaced by what the HTML yields.
            super.setText(buildClickableHtml(getContext(), text.toString()), type);

        } else {
            super.setText(text, type);
        }
    }

}
