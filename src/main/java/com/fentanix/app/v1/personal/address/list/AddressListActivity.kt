/*
 * Shows the user's saved addresses in a RecyclerView and lets them add, edit, delete or mark one
 * as default. Network work is handed to the presenter, which calls back through the View contract.
 * Results from the edit screen return through onActivityResult under two request codes and patch
 * the adapter's data list in place. That list is the state that showAddresses, removeItem and
 * onActivityResult all share. When the screen is opened through start(), tapping a row broadcasts
 * the chosen address locally and closes the screen, and adds, edits and default changes are
 * broadcast too; otherwise rows are not tappable and nothing is broadcast.
 */
package com.fentanix.app.v1.personal.address.list

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentanix.app.R
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.v1.personal.activity.EditAddressActivity
import com.fentanix.app.v1.personal.address.AddressModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_address_list_v1.*
import kotlinx.android.synthetic.main.address_list_item_v1.view.*
import org.jetbrains.anko.startActivityForResult

class AddressListActivity : TTBaseActivity(), AddressListContract.View {

    /**
     * Rows are built as AddressListItem holders; being an inner class, each holder reaches the
     * presenter, mode and request codes of this activity.
     */
    private val adapter: RecyclerViewAdapter<AddressModel, AddressListActivity> by lazy { RecyclerViewAdapter(context, this, AddressListItem::class.java) }

    private val addressPresenter: AddressListContract.Presenter by lazy { AddressListPresenter(this) }

    // -1 when not started through start(); change/edit broadcasts are then skipped
    private val mode: Int by lazy { intent.getIntExtra("mode", -1) }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_list_v1
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Results arrive later through showAddresses with append false, or through showEmptyView when
     * the request fails.
     */
    override fun initData() {
        addressPresenter.loadAddresses()
    }

    override fun initViews() {
        navigation.setTitle("地址管理")
        var layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        addressList.layoutManager = layoutManager
        var builder = HorizontalDividerItemDecoration.Builder(context)
        builder.color(Color.parseColor("#f7f7f7"))
        // Rows are separated by a 15dp light-gray band rather than a thin line.
        builder.size(ScreenUtil.dpToPx(15f))
        var decoration = builder.build()
        addressList.addItemDecoration(decoration)
        addressList.itemAnimator = DefaultItemAnimator()
        addressList.adapter = adapter

        // A result under this request code is treated as a brand-new address and appended to the
        // end of the list.
        addAddressButton.setOnClickListener { startActivityForResult<EditAddressActivity>(addRequestCode) }

        // Reloading replaces the current rows with the server's list instead of merging them.
        rootView.refreshButton.setOnClickListener {
            addressPresenter.loadAddresses()
        }
    }

    override fun showLoading() {
        DialogUtils.showProgress(this)
    }

    override fun hideLoading() {
        DialogUtils.dismissProgress()
    }

    override fun showEmptyView() {
        addressList.visibility = View.GONE

        rootView.setBlankViewWithText(true, "暂无地址信息")
        rootView.setErrorViewVisible(false)
    }

    /**
     * When append is false the list is replaced; when it is true the rows are added to the end.
     * Only a replace can show the empty view: an empty server list clears the data, adds nothing,
     * and then calls showEmptyView, while appending an empty list leaves the rows as they are.
     */
    override fun showAddresses(data: List<AddressModel>, append: Boolean) {
        addressList.visibility = View.VISIBLE
        rootView.setErrorViewVisible(false)
        // Clears any earlier blank or error state so the list shows again after an empty result.
        rootView.setBlankViewWithText(false, "")

        if (!append) {
            adapter.data.clear()
        }

        adapter.data.addAll(data)
        adapter.notifyDataSetChanged()

        if (!append && adapter.data.isEmpty()) {
            showEmptyView()
        }
    }

    /**
     * Called by the presenter after the default changes and by the add result below.
     */
    override fun broadcastAddressChanged(addressModel: AddressModel) {
        if (mode == -1)
            return
        var intent = Intent("cn.fentanix.action.ACTION_ADDRESS_CHANGED")
        intent.putExtra("data", addressModel)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private val addRequestCode: Int = 2000
    private val editRequestCode: Int = 1000

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == addRequestCode) {
                if (data != null) {
                    var address = data.getSerializableExtra("data") as AddressModel
                    showAddresses(listOf(address), true)
                    broadcastAddressChanged(address)
                }
            } else if (requestCode == editRequestCode) {
                if (data != null) {
                    var address = data.getSerializableExtra("data") as AddressModel

                    // Finding the row depends on AddressModel equality; when no row matches,
                    // nothing is updated and no edit broadcast is sent.
                    var index = adapter.data.indexOf(address)
                    if (index != -1) {
                        adapter.data[index] = address
                        adapter.notifyItemChanged(index)
                        broadcastAddressEdited(address)
                    }
                }
            }
        }
    }

    fun broadcastAddressEdited(addressModel: AddressModel) {
        if (mode == -1)
            return
        var intent = Intent("cn.fentanix.action.ACTION_ADDRESS_EDITED")
        intent.putExtra("data", addressModel)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Refreshing every row rebinds the holders, so the positions captured by the long-click
     * listeners match the shortened list.
     */
    override fun removeItem(position: Int) {
        adapter.data.removeAt(position)
        adapter.notifyDataSetChanged()

        if (adapter.data.isEmpty())
            showEmptyView()
    }

    @BindLayout(R.layout.address_list_item_v1)
    inner class AddressListItem(itemView: View) : RecyclerViewAdapter.ViewHolder<AddressModel>(itemView) {
        /**
         * Runs on every bind, so the listeners are set again each time a holder is reused for
         * another address.
         */
        override fun updateItemAtPosition(context: Context, data: AddressModel, position: Int) {
            if (data.defaultd == 1)
                itemView.defaultAddressImage.setBackgroundResource(R.drawable.default_address_selected)
            else
                itemView.defaultAddressImage.setBackgroundResource(R.drawable.default_address_normal)

            itemView.addressInfo.text = "${data.province} ${data.city} ${data.district} ${data.street} ${data.address}"
            // A gender of "M", in either case, picks one form of address; any other value,
            // including an empty one, picks the other.
            itemView.userInfo.text = "${data.name}  (${if (data.gender.equals("M", true)) "先生" else "女士"})  ${data.mobile}"

            itemView.defaultLayout.setOnClickListener {
                // Tapping the address that is already the default sends no request.
                if (data.defaultd == 1)
                    return@setOnClickListener

                addressPresenter.setDefaultAddress(data)
            }

            // Passes this row's model so the edit screen can open with its values; the saved
            // address returns under editRequestCode.
            itemView.editLayout.setOnClickListener {
                (context as Activity).startActivityForResult<EditAddressActivity>(editRequestCode, "data" to data)
            }

            if (mode == -1) {
                itemView.setOnClickListener(null)
            } else {
                // Picking a row sends the same change broadcast as broadcastAddressChanged and
                // then closes the list.
                itemView.setOnClickListener { v ->
                    var intent = Intent("cn.fentanix.action.ACTION_ADDRESS_CHANGED")
                    intent.putExtra("data", data)
                    LocalBroadcastManager.getInstance(this@AddressListActivity.context).sendBroadcast(intent)
                    finish()
                }
            }

            // A long press asks for confirmation before deleting; OK sends the address id together
            // with the position this row had when it was bound. Returning true consumes the long
            // press, so it is not treated as a tap as well.
            itemView.setOnLongClickListener { v ->
                AlertDialog.Builder(this@AddressListActivity.context)
                        .setMessage("确认删除地址？")
                        .setTitle("提示")
                        .setPositiveButton(android.R.string.ok, { dialog, which -> addressPresenter.deleteAddress(data.addressId, position) })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                return@setOnLongClickListener true
            }
        }
    }

    companion object {
        /**
         * Any mode other than -1 turns on row selection and broadcasts; this entry point uses 100.
         */
        fun start(context: Context) {
            var intent = Intent(context, AddressListActivity::class.java)
            intent.putExtra("mode", 100)
            context.startActivity(intent)
        }
    }
}
