/*
 * Shows a bottom-anchored, full-width dialog with two horizontal rows: five share targets built
 * from parallel icon and label arrays, and one post action. The action is delete when ownPost is
 * true and complaint otherwise. onCreate turns each row into maps keyed ItemImage and ItemText and
 * loads them into two lazily built adapters, whose holders bind those maps. A tap in either row
 * goes through notifyCallback, which closes the dialog and then passes one of the companion-object
 * ids to the optional callback; Cancel only closes it.
 */
package com.fentanix.app.v1.forum

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentanix.app.R
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.widget.TTTextView
import java.util.HashMap

class ForumShareDialog(context: Context, private val ownPost: Boolean, private val callback: ForumShareCallback?) :
    Dialog(context, R.style.CustomAlertDialogBackground) {
    // 定义数组来存放按钮图片
    private val imageIds =
        intArrayOf(R.drawable.ssdk_oks_classic_wechat,
            R.drawable.ssdk_oks_classic_wechatmoments,
            R.drawable.ssdk_oks_classic_qq,
            R.drawable.ssdk_oks_classic_qzone,
            R.drawable.ssdk_oks_classic_sinaweibo)
    // 定义数组来存放按钮文字
    private val itemTexts =
        arrayOf("微信好友",
            "微信朋友圈",
            "QQ",
            "QQ空间",
            "新浪微博")

    /**
     * Built on first access, which happens in onCreate when its data list is filled; the holder
     * type is passed as a Class object rather than as an instance.
     */
    private val platformAdapter: RecyclerViewAdapter<HashMap<String, Any>, ForumShareDialog> by lazy {
        RecyclerViewAdapter<HashMap<String, Any>, ForumShareDialog>(
            context,
            this,
            PlatformItemViewHolder::class.java)
    }

    /**
     * Same setup as platformAdapter but with OpItemViewHolder; it only ever holds the single
     * action item built in onCreate.
     */
    private val opAdapter: RecyclerViewAdapter<HashMap<String, Any>, ForumShareDialog> by lazy {
        RecyclerViewAdapter<HashMap<String, Any>, ForumShareDialog>(
            context,
            this,
            OpItemViewHolder::class.java)
    }


    /**
     * Dismisses before notifying, so the callback runs after the dialog is told to close; with a
     * null callback a tap just closes the dialog.
     */
    private fun notifyCallback(id: Int) {
        dismiss()
        callback?.onItemSelected(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.forum_share_dialog)
        val window = window
        window!!.setGravity(Gravity.BOTTOM) // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialog_anim) // 添加动画
        window.decorView.setPadding(0,
            0,
            0,
            0) // 消除边距
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = manager.defaultDisplay // 获取屏幕宽、高用
        // Example: on a display 1080 px wide the window becomes 1080 px wide and as tall as its
        // content, and with the zero decor padding it spans the full screen width.
        getWindow()!!.setLayout(d.width, WindowManager.LayoutParams.WRAP_CONTENT) // 宽度设置为屏幕宽度

        val listItem =
            ArrayList<HashMap<String, Any>>()
        // Loops over the labels and indexes imageIds by the same i, so each map pairs icon i with
        // label i; the keys ItemImage and ItemText are the ones the holders read back.
        for (i in itemTexts.indices) {
            val map =
                HashMap<String, Any>()
            map["ItemImage"] = imageIds[i] // 添加图像资源的ID
            map["ItemText"] =
                itemTexts[i] // 按序号做ItemText
            listItem.add(map)
        }
        val opImages: IntArray
        val opTexts: Array<String>
        // Only one action is offered: the delete action when ownPost is true, the complaint action
        // otherwise; OpItemViewHolder checks ownPost again on click rather than using the
        // position.
        if (ownPost) {
            opImages = intArrayOf(R.drawable.delete_forum)
            opTexts = arrayOf("删除")
        } else {
            opImages = intArrayOf(R.drawable.complaint)
            opTexts = arrayOf("投诉")
        }

        val opItems =
            ArrayList<HashMap<String, Any>>()
        for (i in opImages.indices) {
            val map =
                HashMap<String, Any>()
            map["ItemImage"] = opImages[i] // 添加图像资源的ID
            map["ItemText"] = opTexts[i] // 按序号做ItemText
            opItems.add(map)
        }

        // Clears before adding, so the row holds exactly the built items even if data already had
        // entries.
        platformAdapter.data.apply {
            clear()
            addAll(listItem)
        }
        val layoutManager = LinearLayoutManager(context)
        // A horizontal layout puts the share targets in one scrollable row.
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.platformRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.platformRecyclerView).adapter = platformAdapter

        opAdapter.data.apply {
            clear()
            addAll(opItems)
        }
        val opLayoutManager = LinearLayoutManager(context)
        opLayoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.opRecyclerView).layoutManager = opLayoutManager
        findViewById<RecyclerView>(R.id.opRecyclerView).adapter = opAdapter

        // Cancel closes the dialog without calling the callback.
        findViewById<Button>(R.id.cancel).setOnClickListener { dismiss() }
    }

    /**
     * Binds one share target and maps its adapter position to an id: position 0 gives wechatId, 1
     * gives wechatMomentsId and so on up to 4 giving weiboId; any other position makes the tap do
     * nothing.
     */
    @BindLayout(R.layout.forum_share_dialog_item)
    inner class PlatformItemViewHolder(itemView: View) : RecyclerViewAdapter.ViewHolder<HashMap<String, Any>>(itemView) {
        override fun updateItemAtPosition(context: Context?, data: HashMap<String, Any>, position: Int) {
            // The casts rely on onCreate putting an Int under ItemImage and a String under
            // ItemText; a missing key or another type throws here.
            itemView.findViewById<ImageView>(R.id.imageView).setImageResource(data["ItemImage"] as Int)
            itemView.findViewById<TTTextView>(R.id.textView).text = data["ItemText"] as String
            itemView.setOnClickListener {
                when (position) {
                    0 -> notifyCallback(wechatId)
                    1 -> notifyCallback(wechatMomentsId)
                    2 -> notifyCallback(qqId)
                    3 -> notifyCallback(qzoneId)
                    4 -> notifyCallback(weiboId)
                }
            }
        }
    }

    /**
     * Binds the single action item; the click result depends only on ownPost, giving deleteId for
     * own posts and complaintId otherwise.
     */
    @BindLayout(R.layout.forum_share_dialog_item)
    inner class OpItemViewHolder(itemView: View) : RecyclerViewAdapter.ViewHolder<HashMap<String, Any>>(itemView) {
        override fun updateItemAtPosition(context: Context?, data: HashMap<String, Any>, position: Int) {
            itemView.findViewById<ImageView>(R.id.imageView).setImageResource(data["ItemImage"] as Int)
            // toString is used here instead of a cast, so a missing value would show as the text
            // null.
            itemView.findViewById<TTTextView>(R.id.textView).text = data["ItemText"].toString()
            itemView.setOnClickListener {
                when {
                    ownPost -> {
                        notifyCallback(deleteId)
                    }
                    else -> {
                        notifyCallback(complaintId)
                    }
                }
            }
        }
    }

    /**
     * Seven distinct ids; the value a ForumShareCallback receives is always one of these.
     */
    companion object {
        val wechatId = 17
        val wechatMomentsId = 34
        val qqId = 51
        val qzoneId = 68
        val weiboId = 85
        val complaintId = 102
        val deleteId = 119
    }

    /**
     * onItemSelected is called once per tap, after dismiss, with one of the companion ids.
     */
    interface ForumShareCallback {
        fun onItemSelected(id: Int)
    }
}
