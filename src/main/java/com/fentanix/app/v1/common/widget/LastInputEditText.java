/*
 * An edit text that keeps the cursor at the end of its text. Whenever the selection collapses to a
 * single caret, the caret moves to the last position, so taps in the middle are undone while range
 * selections are kept.
 */
package com.fentanix.app.v1.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fentanix.app.common.widget.TTEditText;

public class LastInputEditText extends TTEditText {
    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if(selStart == selEnd){
            if(getText() == null){
                this.setSelection(0);
            }else {
                this.setSelection(getText().length());
            }
        }
    }
}
