/*
 * Centered dialog for editing a product's quantity, starting from model.num. onCreate inflates the
 * binding, sizes the window to three quarters of the screen width and raises the keyboard before
 * setupViews wires the controls. Plus and minus step the value, a text watcher clamps typed input
 * against the purchase limit and the stock, and confirm passes the final number to the listener
 * and closes.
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
import com.fentanix.app.common.utils.AppUtil
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.databinding.DialogEditProductNumBinding
import com.fentanix.app.v1.ext.updateText
import com.fentanix.app.v1.mall.model.ProductModel

class EditProductNumDialog(
    val mContext: Context,
    val model: ProductModel,
    val mListener: onEditNumListener
) : Dialog(mContext, R.style.AddressDialogStyle) {

    interface onEditNumListener {
        fun onNumberChanged(number: Int)
    }

    private lateinit var mBinding: DialogEditProductNumBinding

    private fun setupViews() {
        // The watcher is attached after this, so the starting value is shown as given until the
        // field is next edited.
        mBinding.num.setText(model.num.toString())
        mBinding.minus.setOnClickListener {
            // Minus stops at 1 and ignores non-numeric text.
            val number = mBinding.num.text.toString().trim().toIntOrNull() ?: return@setOnClickListener
            if (number > 1) {
                mBinding.num.setText((number - 1).toString())
            }
        }
        mBinding.plus.setOnClickListener {
            val number = mBinding.num.text.toString().trim().toIntOrNull() ?: return@setOnClickListener
            // A limit of 0 means no purchase limit, so only stock bounds the button. The limit is
            // checked first, so a step blocked by both shows only the limit message.
            if (model.limit != 0 && number + 1 > model.limit) {
                ToastUtil.showToastOnUiThread(mContext, AppUtil.getFormattedString(R.string.limit_not_enough, model.limit))
            } else if ((number + 1) > model.skuStock) {
                ToastUtil.showToastOnUiThread(mContext, AppUtil.getString(R.string.stock_not_enough))
            } else {
                mBinding.num.setText((number + 1).toString())
            }
        }
        mBinding.num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val number = p0.toString().trim()
                if (TextUtils.isEmpty(number)) {
                    return
                }
                // The order of clamping is fixed: 0 becomes 1, then a non-zero limit caps the
                // value, and stock is checked only when the value is within the limit. With limit
                // 5, typing 9 gives 5 and no stock toast; with limit 0 and stock 3, typing 4 gives
                // 3 and a stock toast.
                if (number.toInt() == 0) {
                    updateText(mBinding.num, "1")
                } else {
                    if (model.limit != 0 && number.toInt() > model.limit) {
                        updateText(mBinding.num, model.limit.toString())
                    } else {
                        if (number.toInt() > model.skuStock) {
                            // With no stock, the field falls back to 1 rather than to 0 or a
                            // negative number, and the stock toast still shows.
                            if (model.skuStock <= 0) {
                                updateText(mBinding.num, "1")
                            } else {
                                updateText(mBinding.num, model.skuStock.toString())
                            }
                            ToastUtil.showToastOnUiThread(mContext, AppUtil.getString(R.string.stock_not_enough))
                        }
                    }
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
            // An empty field leaves the dialog open; otherwise the trimmed text, already clamped
            // by the watcher, is parsed and reported.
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
        mBinding = DialogEditProductNumBinding.inflate(LayoutInflater.from(context))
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
