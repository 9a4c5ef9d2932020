/*
 * A TextView that treats any non-empty text as HTML. setText sends it through toSpannable, which
 * parses it with Html.fromHtml and keeps only the foreground colors and links. Each link becomes
 * an underlined clickable span that reports its position among the links to the optional
 * OnSpanClickListener instead of opening its URL. The typeface from FontManager's getHeiJian is
 * applied at construction.
 */
package com.fentanix.app.v1.common.widget;

import android.content.Context;
import android.text.Html;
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

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.FontManager;

public class SpanTextView extends AppCompatTextView {

    private OnSpanClickListener onSpanClickListener;

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        setTypeface(FontManager.getInstance(TTApplication.appContext).getHeiJian());
    }


    public CharSequence toSpannable(final Context context, String htmlString) {

        if (TextUtils.isEmpty(htmlString)){
            // Null or empty input is returned unchanged.
            return htmlString;
        }
        Spanned spannedText = Html.fromHtml(htmlString);
        ForegroundColorSpan[] spans = spannedText.getSpans(0, spannedText.length(), ForegroundColorSpan.class);
        final URLSpan[] links = spannedText.getSpans(0, spannedText.length(), URLSpan.class);
        // The new SpannableString holds only the plain text. The loops below put back just the
        // color and link spans, so bold, italics and other HTML styling are dropped.
        SpannableString ss = new SpannableString(spannedText.toString());
        for (ForegroundColorSpan span : spans) {
            int start = spannedText.getSpanStart(span);
            int end = spannedText.getSpanEnd(span);
            ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // links report their index to the listener when clicked
        for (int i = 0; i < links.length; i++) {
            // Captured for each link so that every click reports that link's own index in the
            // links array.
            final int spanIndex = i;
            URLSpan span = links[i];
            int start = spannedText.getSpanStart(span);
            int end = spannedText.getSpanEnd(span);

            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onSpanClickListener != null) {
                        onSpanClickListener.onSpanClick(spanIndex);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true); // set to false to remove underline
                }
            };
            ss.setSpan(clickable, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public void setOnSpanClickListener(OnSpanClickListener onSpanClickListener) {
        this.onSpanClickListener = onSpanClickListener;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            // Any CharSequence is turned into a string before parsing, so spans it already carries
            // are dropped and only its HTML markup counts.
            super.setText(toSpannable(getContext(), text.toString()), type);
        } else {
            super.setText(text, type);
        }
    }

    public interface OnSpanClickListener {
        void onSpanClick(int spanIndex);
    }
}
