/*
 * A centred dialog for choosing a purchase quantity for one SKU, either by typing or with minus
 * and plus buttons, kept within the SKU's purchase limit and stock, and reported to a listener on
 * confirm. onCreate must set mBinding and size the window before bindListeners wires the views.
 * Stepped values are written into the same field, so the text watcher applies the same rules to
 * typed and stepped input. Cancel and confirm both hide the keyboard and dismiss.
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
import android.view.Window
import android.widget.LinearLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.fentanix.app.R
import com.fentanix.app.common.utils.AppUtil
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.databinding.DialogMallDetailEditProductNumBinding
import com.fentanix.app.v1.ext.updateText
import com.fentanix.app.v1.mall.model.MallSkuModel

class MallDetailEditProductNumDialog(
    private val mContext: Context,
    private val initialNum: Int,
    val model: MallSkuModel,
    val mListener: onEditNumListener,
) : Dialog(mContext, R.style.AddressDialogStyle) {
    private lateinit var mBinding: DialogMallDetailEditProductNumBinding

    interface onEditNumListener {
        fun onNumChanged(num: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = DialogMallDetailEditProductNumBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        // Three quarters of the screen width, with integer division; for example a 1080-pixel
        // screen gives 810.
        val dialogW = ScreenUtil.getScreenWidth() * 3 / 4
        window?.apply {
            setGravity(Gravity.CENTER)
            decorView.setPadding(0, 0, 0, 0)
            setLayout(dialogW, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        KeyboardUtils.showSoftInput()
        bindListeners()
    }

    private fun bindListeners() {
        // The field is filled before the watcher is added, so the initial number is not clamped
        // here.
        mBinding.numEdit.setText(initialNum.toString())
        mBinding.subLayout.setOnClickListener {
            // an empty field has no number to step from
            var num = mBinding.numEdit.text.toString().trim().toIntOrNull() ?: return@setOnClickListener
            // The minus button never takes the count below 1; at 1 it does nothing.
            if (num > 1) {
                num--
                mBinding.numEdit.setText(num.toString())
            }
        }
        mBinding.addLayout.setOnClickListener {
            val v = mBinding.numEdit.text.toString().trim()
            val num = v.toIntOrNull() ?: return@setOnClickListener

            // A limit of 0 means no purchase limit. For example, with limit 5 and a count of 5, 6
            // > 5, so a toast shows and the field stays at 5.
            if (model.limit != 0 && num + 1 > model.limit) {
                ToastUtil.showToastOnUiThread(
                    mContext,
                    AppUtil.getFormattedString(R.string.limit_not_enough, model.limit)
                )
                return@setOnClickListener
            }
            // The stock check runs only after the limit check has passed, so when both are
            // exceeded only the limit toast shows.
            if (num + 1 > model.skuStock) {
                ToastUtil.showToastOnUiThread(mContext, AppUtil.getString(R.string.stock_not_enough))
                return@setOnClickListener
            }
            mBinding.numEdit.setText((num + 1).toString())
        }

        mBinding.numEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                val str = s.toString().trim()
                if (TextUtils.isEmpty(str)) {
                    return
                }
                // Too many digits for an Int is more than any limit or stock, so it is clamped below.
                val num = str.toIntOrNull() ?: Int.MAX_VALUE
                if (num == 0) {
                    // 输入框最小为1
                    updateText(mBinding.numEdit, "1")
                    return
                }
                // Typed values over the limit are cut to the limit with no toast. The limit is
                // checked before stock, so limit 5, stock 3 and input 9 gives 5 in this pass.
                if (model.limit != 0 && num > model.limit) {
                    updateText(mBinding.numEdit, model.limit.toString())
                    return
                }
                // For example, stock 3 with input 7 gives 3 and a toast. With stock 0 or less the
                // field becomes 1, even though that exceeds the stock.
                if (num > model.skuStock) {
                    if (model.skuStock <= 0) {
                        updateText(mBinding.numEdit, "1")
                    } else {
                        updateText(mBinding.numEdit, model.skuStock.toString())
                    }
                    ToastUtil.showToastOnUiThread(mContext, AppUtil.getString(R.string.stock_not_enough))
                }
            }
        })
        mBinding.cancelBtn.setOnClickListener {
            KeyboardUtils.hideSoftInput(window!!)
            dismiss()
        }
        mBinding.confirmBtn.setOnClickListener {
            val str = mBinding.numEdit.text
            str?.run {
                // An empty field leaves the dialog open. Otherwise the trimmed text is parsed and
                // sent to the listener.
                if (TextUtils.isEmpty(toString().trim())) {
                    return@setOnClickListener
                }
                mListener?.onNumChanged(toString().trim().toInt())
                KeyboardUtils.hideSoftInput(window!!)
                dismiss()
            }

        }
    }

    /**
     * Returns the context passed to the constructor.
     */
    fun getHostContext(): Context {
        return mContext
    }
}
