/*
 * Lets the user book a door-to-door pickup for the service ticket passed in through launch. The
 * screen shows the product and collects a time slot from a picker dialog. The address starts from
 * the ticket's address and is then updated by local broadcasts from the address list. On confirm
 * it sends two POST requests in order: a same-city check, then the pickup application, which is
 * sent only when the server reports the same city. The confirm handler reads selectedAddress,
 * startDate and endDate and requires all three to be set before any request; each dialog is
 * created once and reused.
 */
package com.fentanix.app.v1.personal.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.fentanix.app.R
import com.fentanix.app.common.base.BaseActivity
import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.DateUtil
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.databinding.ActivityPickUpBinding
import com.android.volley.VolleyError
import com.android.volley.Request
import com.fentanix.app.v1.common.util.GlideUtils
import com.fentanix.app.v1.dialog.CustomTextBtnDialog
import com.fentanix.app.v1.dialog.OneTextTwoBtnDialog
import com.fentanix.app.v1.dialog.PickUpTimeDialog
import com.fentanix.app.v1.personal.address.AddressModel
import com.fentanix.app.v1.personal.address.list.AddressListActivity
import com.fentanix.app.v1.personal.model.PickUpTimeLeftModel
import com.fentanix.app.v1.personal.model.PickUpTimeRightModel
import com.fentanix.app.v1.personal.model.ServiceDetailModel
import com.hjq.toast.ToastUtils
import org.json.JSONObject

class PickUpActivity : BaseActivity(), View.OnClickListener {

    /**
     * Reads the extra that launch stores under the same key. The cast to a non-null type throws if
     * the activity is started without it.
     */
    private val serviceModel: ServiceDetailModel by lazy {
        intent.getSerializableExtra("extra_data") as ServiceDetailModel
    }

    /**
     * A changed address replaces the selection outright. An edited address replaces it only when
     * its addressId matches the current selection, so edits to other addresses are ignored.
     */
    private val addressChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cn.fentanix.action.ACTION_ADDRESS_CHANGED" -> {
                    selectedAddress = intent.getSerializableExtra("data") as AddressModel
                    if (selectedAddress != null) {
                        updateAddressViews()
                    }
                }
                "cn.fentanix.action.ACTION_ADDRESS_EDITED"  -> {
                    val address: AddressModel =
                        intent.getSerializableExtra("data") as AddressModel
                    if (selectedAddress != null && address.addressId == selectedAddress!!.addressId) {
                        selectedAddress = address
                        updateAddressViews()
                    }
                }
            }
        }
    }

    /**
     * Null means no address is chosen yet, and the confirm handler stops there.
     */
    private var selectedAddress: AddressModel? = null
    /**
     * Set together with endDate by the time dialog as "<formatted day> <hour>:00:00". For example,
     * a slot with timeStart 9 and timeEnd 11 gives "<day> 9:00:00" and "<day> 11:00:00".
     */
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * Each dialog field stays null until first use, then keeps the same instance so its listener
     * is attached only once.
     */
    private var pickUpTimeDialog: PickUpTimeDialog? = null
    private var addressUnavailableDialog: CustomTextBtnDialog? = null
    private var sameCityDialog: OneTextTwoBtnDialog? = null
    /**
     * Assigned in onCreate before initViews and initData, which both use it.
     */
    private lateinit var binding: ActivityPickUpBinding

    private fun initViews() {
        binding.navigationBar.setTitle("上门取件")
        // Grey placeholder colour until a slot is picked; updateTimeText switches the text to
        // black.
        binding.textPickUpTime.setTextColor(resources.getColor(R.color.color_666666))
        binding.textPickUpAddress.setVisibility(View.VISIBLE)
        // The placeholder text shows until an address exists; updateAddressViews swaps it for the
        // address container.
        binding.addressContainer.setVisibility(View.GONE)
        binding.rlPickUpTime.setOnClickListener(this)
        binding.rlPickUpAddress.setOnClickListener(this)
        binding.confirmBtn.setOnClickListener(this)
    }

    private fun initData() {
        // Prefills the address from the ticket, so a ticket that already has one can be confirmed
        // without opening the address list.
        selectedAddress = serviceModel.addressDetailView
        Glide.with(this)
            .applyDefaultRequestOptions(GlideUtils.defaultAvatarOptions())
            .load(serviceModel.applySku!!.skuCover)
            .into(binding.imgCover)
        binding.productTitle.setText(serviceModel.applySku!!.productName)
        binding.productSku.setText("规格：" + serviceModel.applySku!!.skuName)
        if (selectedAddress != null) {
            updateAddressViews()
        }
        val filter = IntentFilter()
        filter.addAction("cn.fentanix.action.ACTION_ADDRESS_CHANGED")
        filter.addAction("cn.fentanix.action.ACTION_ADDRESS_EDITED")
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        LocalBroadcastManager.getInstance(context).registerReceiver(addressChangeReceiver, filter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initViews, because every view access goes through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pick_up)
        initViews()
        initData()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so that no broadcast reaches a destroyed screen.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(addressChangeReceiver)
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_pick_up_time     -> showPickUpTimeDialog()
            R.id.rl_pick_up_address  -> AddressListActivity.start(context)
            R.id.confirm_btn         -> {
                // The time is checked before the address, so when both are missing only the time
                // toast appears.
                if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                    ToastUtil.showToastOnUiThread(activity, "请选择取件时间")
                    return
                }
                if (selectedAddress == null) {
                    ToastUtil.showToastOnUiThread(activity, "请填写收件地址")
                    return
                }
                // Confirm does not submit directly; submitPickUp runs only from the same-city
                // response.
                checkSameCity()
            }
        }
    }

    private fun checkSameCity() {
        val data = JSONObject()
        data.put("ticketId", serviceModel.ticketId)
        // With org.json, putting a null value drops the key. Here the address is already known to
        // be non-null.
        data.put("addressId", if (selectedAddress == null) null else selectedAddress!!.addressId)
        val param = data.toString()
        LogUtil.logError("CHECK_PICKUP_SAME_CITY-POST", param)
        // Both callbacks dismiss this progress dialog before doing anything else.
        DialogUtils.showProgress(PickUpActivity@ this)
        val request = TTRequest(context, "https://sapi.example/workTicket/checkPickupSameCity", Request.Method.POST, param, object :
                TTResponseListener {
                override fun onSuccess(jsonObject: JSONObject?) {
                    DialogUtils.dismissProgress()
                    LogUtil.logError("CHECK_PICKUP_SAME_CITY", jsonObject.toString())
                    val response = TTBaseResponse(jsonObject)
                    if (response.statusCode == 200) {
                        // The sameCity flag in the response data decides the next step: false
                        // shows a dialog and nothing is submitted.
                        val isSameCity = JsonUtil.getBoolean(response.data, "sameCity")
                        if (!isSameCity) {
                            showSameCityDialog()
                        } else {
                            submitPickUp()
                        }
                    } else {
                        // Any status other than 200 only shows the server's message, and the user
                        // stays on the screen.
                        ToastUtils.show(response.statusMessage)
                    }
                }

                // A network failure only closes the progress dialog and prints the trace; the user
                // sees no message.
                override fun onErrorResponse(error: VolleyError?) {
                    DialogUtils.dismissProgress()
                    error?.printStackTrace()
                }
            })
        request.send()
    }

    /**
     * Sends the same ticket and address as the check, plus the chosen time window.
     */
    private fun submitPickUp() {
        val data = JSONObject()
        data.put("ticketId", serviceModel.ticketId)
        data.put("addressId", if (selectedAddress == null) null else selectedAddress!!.addressId)
        data.put("startDate", startDate)
        data.put("endDate", endDate)
        val param = data.toString()
        LogUtil.logError("PICK_UP-POST", param)
        DialogUtils.showProgress(PickUpActivity@ this)
        val request = TTRequest(context, "https://sapi.example/workTicket/applyPickup", Request.Method.POST, param, object :
                TTResponseListener {
                override fun onSuccess(jsonObject: JSONObject?) {
                    DialogUtils.dismissProgress()
                    LogUtil.logError("PICK_UP", jsonObject.toString())
                    val response = TTBaseResponse(jsonObject)
                    // On success the screen closes, so the booking cannot be submitted twice from
                    // it.
                    if (response.statusCode == 200) {
                        ToastUtil.showToastOnUiThread(activity, "提交成功")
                        finish()
                    } else if (response.statusCode == 200001) {
                        //取件地址未开通上门取件服务
                        showAddressUnavailableDialog()
                    } else {
                        ToastUtil.showToastOnUiThread(activity, response.statusMessage)
                    }
                }

                override fun onErrorResponse(error: VolleyError?) {
                    DialogUtils.dismissProgress()
                    error?.printStackTrace()
                }
            })
        request.send()
    }

    private fun showAddressUnavailableDialog() {
        if (addressUnavailableDialog == null) {
            addressUnavailableDialog = CustomTextBtnDialog(this, "您的取件地址未开通上门取件服务", "请您更换地址或选择自行寄回",
                "更换地址", "联系客服",
                object : CustomTextBtnDialog.OnResultListener {
                    override fun onResult(confirm: Boolean) {
                        if (confirm) {
                            // Only a true result requests customer service, with the ticket id and
                            // "OTHER"; a false result does nothing in this listener.
                            requestCustomerService(serviceModel.ticketId.toString(), "OTHER")
                        }
                    }
                })
        }
        // Shows the reused dialog only when it is not already visible, so repeated responses
        // cannot stack it.
        if (!(addressUnavailableDialog as CustomTextBtnDialog).isShowing) {
            (addressUnavailableDialog as CustomTextBtnDialog).show()
        }
    }

    private fun showPickUpTimeDialog() {
        if (pickUpTimeDialog == null) {
            pickUpTimeDialog = PickUpTimeDialog(activity,
                object :
                    PickUpTimeDialog.onPickUpListener {
                    override fun onPickUp(left: PickUpTimeLeftModel?, right: PickUpTimeRightModel?) {
                        val dateUtil: DateUtil = DateUtil.getInstance()
                        // The day comes from left's timestamp and the hours from right's start and
                        // end values.
                        val string: String = dateUtil.formatDate(left!!.timeInMillis)
                        startDate = string + " " + right?.timeStart + ":00:00"
                        endDate = string + " " + right?.timeEnd + ":00:00"
                        LogUtil.logError("选择的时间：", "$startDate - $endDate")
                        updateTimeText(left, right)
                    }
                })
        }
        // Same guard as the other dialogs, so repeated taps do not show the picker twice.
        if (!pickUpTimeDialog!!.isShowing) {
            pickUpTimeDialog!!.show()
        }
    }

    private fun showSameCityDialog() {
        if (sameCityDialog == null) {
            sameCityDialog = OneTextTwoBtnDialog(this, "取件地址需与收件地址在同一城市", "我知道了",
                "联系客服", OneTextTwoBtnDialog.OnResultListener { confirm ->
                    if (confirm) {
                        // Same customer-service request as the address dialog, with the same
                        // arguments.
                        requestCustomerService(serviceModel.ticketId.toString(), "OTHER")
                    }
                })
        }
        if (!sameCityDialog!!.isShowing) {
            sameCityDialog!!.show()
        }
    }

    /**
     * Needs selectedAddress to be non-null; every caller checks this first.
     */
    private fun updateAddressViews() {
        binding.textPickUpAddress.setVisibility(View.GONE)
        binding.addressContainer.setVisibility(View.VISIBLE)
        binding.textUserInfo.setText(selectedAddress!!.name + "   " + selectedAddress!!.mobile)
        // Joins the address parts with no separator between them.
        binding.addressDetail.setText(selectedAddress!!.province + selectedAddress!!.city + selectedAddress!!.district + selectedAddress!!.street + selectedAddress!!.address)
    }

    private fun updateTimeText(left: PickUpTimeLeftModel?, right: PickUpTimeRightModel?) {
        binding.textPickUpTime.setTextColor(resources.getColor(R.color.black))
        // Shows the day and the hour range, for example "<day> 9:00 - 11:00".
        binding.textPickUpTime.setText(left?.day
            .toString() + ' ' + right?.timeStart + ":00 - " + right?.timeEnd + ":00")
    }


    companion object {

        /**
         * 打开上门取件
         */
        @JvmStatic
        fun launch(context: Context, serviceModel: ServiceDetailModel) {
            // Stores the model under the key that serviceModel reads.
            val intent = Intent(context, PickUpActivity::class.java)
            intent.putExtra("extra_data", serviceModel)
            context.startActivity(intent)
        }
    }
}
