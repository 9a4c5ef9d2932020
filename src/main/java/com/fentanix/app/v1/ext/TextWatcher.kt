/*
 * Sets the edit text's content without this watcher seeing the change, by removing it, setting the
 * text, then adding it back.
 */
package com.fentanix.app.v1.ext

import android.text.TextWatcher

import com.fentanix.app.v1.common.widget.LastInputEditText

fun TextWatcher.updateText(editText: LastInputEditText, num: String) {
    editText.removeTextChangedListener(this)
    editText.setText(num)
    editText.addTextChangedListener(this)
}
