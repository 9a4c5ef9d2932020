/*
 * Centered dialog for choosing how many units to apply for, between 1 and the model's buyNum.
 * onCreate inflates the binding, sizes the window and shows the keyboard before setupViews wires
 * the controls, so setupViews relies on the binding already existing. The minus and plus buttons
 * step the field, a text watcher pulls typed values back into range, and confirm reports the
 * number to the listener and then closes.
 */
package com.fentanix.app.v1.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.blankj.utilcode.util.KeyboardUtils
import com.fentanix.app.R
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.databinding.DialogApplyServiceEditProductNumBinding
import com.fentanix.app.v1.ext.updateText
import com.fentanix.app.v1.personal.model.AfterSaleSkumModel

class ApplyServiceEditProductNumDialog(
    val mContext: Context,
    val model: AfterSaleSkumModel,
    val mListener: onEditNumListener
) : Dialog(mContext, R.style.AddressDialogStyle) {

    interface onEditNumListener {
        fun onNumberChanged(number: Int)
    }

    private lateinit var mBinding: DialogApplyServiceEditProductNumBinding

    private fun setupViews() {
        mBinding.num.setText("1")
        mBinding.minus.setOnClickListener {
            // An empty or non-numeric field makes the button do nothing; the floor of 1 is kept by
            // refusing to step below it.
            val number = mBinding.num.text.toString().trim().toIntOrNull() ?: return@setOnClickListener
            if (number > 1) {
                mBinding.num.setText((number - 1).toString())
            }
        }
        mBinding.plus.setOnClickListener {
            val number = (mBinding.num.text.toString().trim().toIntOrNull() ?: return@setOnClickListener) + 1
            // The incremented value is what gets checked, so with buyNum 3 a field showing 3
            // yields 4 and shows the limit toast instead of updating.
            if (number > model.buyNum) {
                ToastUtil.showToastOnUiThread(mContext, "最多申请${this.model.buyNum}个")
            } else {
                mBinding.num.setText(number.toString())
            }
        }
        mBinding.num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val number = p0.toString().trim()
                if (TextUtils.isEmpty(number)) {
                    return
                }
                // A typed 0 becomes 1, and anything above buyNum becomes buyNum, for example 9
                // with buyNum 5 becomes 5; an empty field is left alone so the user can clear it
                // and retype.
                if (number.toInt() == 0) {
                    updateText(mBinding.num, "1")
                } else if (number.toInt() > model.buyNum) {
                    updateText(mBinding.num, this@ApplyServiceEditProductNumDialog.model.buyNum.toString())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        mBinding.cancel.setOnClickListener {
            KeyboardUtils.hideSoftInput(window!!)
            dismiss()
        }
        mBinding.confirm.setOnClickListener {
            // Confirm is ignored while the field is empty, which keeps the dialog open; otherwise
            // the trimmed value, already clamped by the watcher, goes to the listener.
            val number = mBinding.num.text ?: return@setOnClickListener
            if (TextUtils.isEmpty(number.toString().trim())) {
                return@setOnClickListener
            }

            if (mListener != null) {
                mListener.onNumberChanged(number.toString().trim().toInt())
            }

            KeyboardUtils.hideSoftInput(window!!)
            dismiss()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = DialogApplyServiceEditProductNumBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        // Integer math: a screen 1080 px wide gives a dialog 810 px wide.
        val width = (ScreenUtil.getScreenWidth() * 3) / 4
        val window = window
        window?.setGravity(Gravity.CENTER)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        KeyboardUtils.showSoftInput()

        setupViews()
    }
}
