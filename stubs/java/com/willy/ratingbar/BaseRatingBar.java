// Stand-in for willy's RatingBar: a row of stars that holds a rating. Stars up to the rating are filled; a tap on a
// star sets the rating to it and tells the listener (fromUser true); setRating() sets it from code (fromUser false).
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int FILLED = 0xFFF5A623;
    private static final int EMPTY = 0xFFDDDDDD;
    private final int numStars = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < numStars; i++) {
            final int stars = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            star.setOnClickListener(v -> setRating(stars, true));
            addView(star);
        }
        fill();
    }

    public int getNumStars() {
        return numStars;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        value = Math.max(0, Math.min(numStars, value));
        if (value == rating) return;
        rating = value;
        fill();
        if (listener != null) listener.onRatingChange(this, rating, fromUser);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void fill() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.round(rating) ? FILLED : EMPTY);
        }
    }
}
